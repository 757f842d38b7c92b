// Stand-in for net.servidor.dem.SrvConsultarAnotarPrestaciones: the service that consults and notes a demanda's prestaciones; hands back the process it was given.
package net.servidor.dem;

import local.seguridad.InterfaceSesionUsuario;
import net.interfaces.InterfaceInfoProceso;

public class SrvConsultarAnotarPrestaciones {

    private InterfaceInfoProceso infoProceso;

    public SrvConsultarAnotarPrestaciones(InterfaceInfoProceso infoProceso, InterfaceSesionUsuario isu, Object conexion) {
        this.infoProceso = infoProceso;
    }

    public InterfaceInfoProceso realizaAccion() {
        return infoProceso;
    }
}
