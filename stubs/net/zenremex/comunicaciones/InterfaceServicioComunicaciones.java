// Stand-in for net.zenremex.comunicaciones.InterfaceServicioComunicaciones.
package net.zenremex.comunicaciones;

import java.util.ArrayList;
import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoComunicaciones;

public class InterfaceServicioComunicaciones {
    public InterfaceServicioComunicaciones() {
    }

    public InfoComunicaciones altaCertificadoProfesional(InterfaceSesionUsuario p0, InfoComunicaciones p1) {
        return null;
    }

    public InfoComunicaciones altaConsentimentEURES(InterfaceSesionUsuario p0, InfoComunicaciones p1) {
        return null;
    }

    public InfoComunicaciones altaUnidadesCompetencia(InterfaceSesionUsuario p0, ArrayList p1) {
        return null;
    }

    public InfoComunicaciones bajaCertificadoProfesional(InterfaceSesionUsuario p0, InfoComunicaciones p1) {
        return null;
    }

    public InfoComunicaciones bajaUnidadCompetencia(InterfaceSesionUsuario p0, InfoComunicaciones p1) {
        return null;
    }

    public InfoComunicaciones consultaCertificadosProfesionales(InterfaceSesionUsuario p0, InfoComunicaciones p1) {
        return null;
    }

    public Object consultaConsentimentEURES(InterfaceSesionUsuario p0, InfoComunicaciones p1) {
        return null;
    }

    public InfoComunicaciones consultaUnidadesCompetencia(InterfaceSesionUsuario p0, ArrayList p1) {
        return null;
    }

    public InfoComunicaciones inscRetrCole43(InterfaceSesionUsuario p0, InfoComunicaciones p1) {
        return null;
    }

    public InfoComunicaciones modiConsentimentEURES(InterfaceSesionUsuario p0, InfoComunicaciones p1) {
        return null;
    }

    public InfoComunicaciones modificacionCertificadoProfesional(InterfaceSesionUsuario p0, InfoComunicaciones p1) {
        return null;
    }

    public InfoComunicaciones modificacionUnidadCompetencia(InterfaceSesionUsuario p0, InfoComunicaciones p1) {
        return null;
    }
}
