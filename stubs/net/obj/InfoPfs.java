// Stand-in for net.obj.InfoPfs.
package net.obj;

import java.util.HashMap;
import java.util.List;
import local.seguridad.InterfaceSesionUsuario;

public class InfoPfs extends HashMap {
    public InfoPfs() {
    }

    public List getErrores() {
        return null;
    }

    public boolean getExiste() {
        return false;
    }

    public void setInterfaceTV(InterfaceSesionUsuario p0) {
    }
}
