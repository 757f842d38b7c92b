// Stand-in for net.obj.InfoContrato.
package net.obj;

import java.util.HashMap;
import local.seguridad.InterfaceSesionUsuario;

public class InfoContrato extends HashMap {
    public InfoContrato() {
    }

    public void setInterfaceTV(InterfaceSesionUsuario p0) {
    }
}
