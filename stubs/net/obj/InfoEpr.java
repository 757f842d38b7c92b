// Stand-in for the back end's net.obj.InfoEpr map.
package net.obj;

import java.util.List;
import local.seguridad.InterfaceSesionUsuario;

public class InfoEpr extends InfoBase {
    public InfoEpr() {
    }
}
