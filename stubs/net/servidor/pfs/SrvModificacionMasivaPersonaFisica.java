// Stand-in for net.servidor.pfs.SrvModificacionMasivaPersonaFisica.
package net.servidor.pfs;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoProceso;

public class SrvModificacionMasivaPersonaFisica {
    public SrvModificacionMasivaPersonaFisica(InfoProceso p0, InterfaceSesionUsuario p1) {
    }

    public Object realizaAccion() {
        return null;
    }
}
