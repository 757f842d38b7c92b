// Stand-in for the back end's net.obj.InfoEpl map.
package net.obj;

import java.util.List;
import local.seguridad.InterfaceSesionUsuario;

public class InfoEpl extends InfoBase {
    public InfoEpl() {
    }
}
