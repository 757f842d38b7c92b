// Stand-in for net.zenremex.personaFisica.agrupacion.interfaces.AgrupacionRemoto.
package net.zenremex.personaFisica.agrupacion.interfaces;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoAgrupacionPFS;
import net.obj.InfoList;

public interface AgrupacionRemoto {
    InfoAgrupacionPFS anulacionAgrupacion(InterfaceSesionUsuario p0, InfoAgrupacionPFS p1);

    InfoList consultaAgrupacion(InterfaceSesionUsuario p0, InfoAgrupacionPFS p1);

    InfoAgrupacionPFS desbloqueoAgrupacion(InterfaceSesionUsuario p0, InfoAgrupacionPFS p1);

    InfoAgrupacionPFS inicioAgrupacion(InterfaceSesionUsuario p0, InfoAgrupacionPFS p1);

    InfoAgrupacionPFS modificacionAgrupacion(InterfaceSesionUsuario p0, InfoAgrupacionPFS p1);

    InfoAgrupacionPFS validacionAgrupacion(InterfaceSesionUsuario p0, InfoAgrupacionPFS p1);
}
