// Stand-in for the back end's net.obj.InfoOfe map.
package net.obj;

import java.util.List;
import local.seguridad.InterfaceSesionUsuario;

public class InfoOfe extends InfoBase {
    public InfoOfe() {
    }
}
