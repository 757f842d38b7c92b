// Stand-in for net.servidor.dem.SrvConsultarAnotarPrestaciones.
package net.servidor.dem;

import local.seguridad.InterfaceSesionUsuario;
import net.interfaces.InterfaceInfoProceso;

public class SrvConsultarAnotarPrestaciones {
    public SrvConsultarAnotarPrestaciones(InterfaceInfoProceso p0, InterfaceSesionUsuario p1, Object p2) {
    }

    public InterfaceInfoProceso realizaAccion() {
        return null;
    }
}
