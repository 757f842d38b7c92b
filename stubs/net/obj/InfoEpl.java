// Stand-in for net.obj.InfoEpl.
package net.obj;

import java.util.HashMap;
import java.util.List;
import local.seguridad.InterfaceSesionUsuario;

public class InfoEpl extends HashMap {
    public InfoEpl() {
    }

    public List getErrores() {
        return null;
    }

    public void setInterfaceTV(InterfaceSesionUsuario p0) {
    }
}
