// Stand-in for net.zenremex.personaFisica.agrupacion.interfaces.AgrupacionRemoto: the remote agrupacion services (NAG*).
package net.zenremex.personaFisica.agrupacion.interfaces;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoAgrupacionPFS;
import net.obj.InfoList;

public interface AgrupacionRemoto {
    InfoAgrupacionPFS anulacionAgrupacion(InterfaceSesionUsuario isu, InfoAgrupacionPFS datos);

    InfoList consultaAgrupacion(InterfaceSesionUsuario isu, InfoAgrupacionPFS datos);

    InfoAgrupacionPFS desbloqueoAgrupacion(InterfaceSesionUsuario isu, InfoAgrupacionPFS datos);

    InfoAgrupacionPFS inicioAgrupacion(InterfaceSesionUsuario isu, InfoAgrupacionPFS datos);

    InfoAgrupacionPFS modificacionAgrupacion(InterfaceSesionUsuario isu, InfoAgrupacionPFS datos);

    InfoAgrupacionPFS validacionAgrupacion(InterfaceSesionUsuario isu, InfoAgrupacionPFS datos);
}
