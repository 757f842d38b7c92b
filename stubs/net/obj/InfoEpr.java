// Stand-in for net.obj.InfoEpr.
package net.obj;

import java.util.HashMap;
import java.util.List;
import local.seguridad.InterfaceSesionUsuario;

public class InfoEpr extends HashMap {
    public InfoEpr() {
    }

    public List getErrores() {
        return null;
    }

    public void setInterfaceTV(InterfaceSesionUsuario p0) {
    }
}
