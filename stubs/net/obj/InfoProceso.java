// Stand-in for net.obj.InfoProceso.
package net.obj;

import java.util.Map;
import local.seguridad.InterfaceSesionUsuario;
import net.interfaces.InterfaceInfoProceso;

public class InfoProceso implements InterfaceInfoProceso {
    public InfoProceso(InterfaceSesionUsuario p0) {
    }

    public InfoProceso(String p0, String p1, String p2, String p3, InterfaceSesionUsuario p4) {
    }

    public InfoError getMapaMsgErrores() {
        return null;
    }

    public String getModulo() {
        return null;
    }

    public String getProceso() {
        return null;
    }

    public void addDatos(Map p0) {
    }
}
