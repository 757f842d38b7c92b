// Stand-in for net.obj.InfoOfe.
package net.obj;

import java.util.HashMap;
import java.util.List;
import local.seguridad.InterfaceSesionUsuario;

public class InfoOfe extends HashMap {
    public InfoOfe() {
    }

    public List getErrores() {
        return null;
    }

    public void setInterfaceTV(InterfaceSesionUsuario p0) {
    }
}
