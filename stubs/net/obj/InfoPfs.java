// Stand-in for the back end's net.obj.InfoPfs map.
package net.obj;

import java.util.List;
import local.seguridad.InterfaceSesionUsuario;

public class InfoPfs extends InfoBase {
    public InfoPfs() {
    }
}
