// Stand-in for net.zenremex.personaFisica.agrupacion.remoto.AgrupacionRemotoImpl.
package net.zenremex.personaFisica.agrupacion.remoto;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoAgrupacionPFS;
import net.obj.InfoList;
import net.zenremex.personaFisica.agrupacion.interfaces.AgrupacionRemoto;

public class AgrupacionRemotoImpl implements AgrupacionRemoto {
    public static AgrupacionRemoto getInstancia() {
        return null;
    }

    public InfoAgrupacionPFS anulacionAgrupacion(InterfaceSesionUsuario p0, InfoAgrupacionPFS p1) {
        return null;
    }

    public InfoList consultaAgrupacion(InterfaceSesionUsuario p0, InfoAgrupacionPFS p1) {
        return null;
    }

    public InfoAgrupacionPFS desbloqueoAgrupacion(InterfaceSesionUsuario p0, InfoAgrupacionPFS p1) {
        return null;
    }

    public InfoAgrupacionPFS inicioAgrupacion(InterfaceSesionUsuario p0, InfoAgrupacionPFS p1) {
        return null;
    }

    public InfoAgrupacionPFS modificacionAgrupacion(InterfaceSesionUsuario p0, InfoAgrupacionPFS p1) {
        return null;
    }

    public InfoAgrupacionPFS validacionAgrupacion(InterfaceSesionUsuario p0, InfoAgrupacionPFS p1) {
        return null;
    }
}
