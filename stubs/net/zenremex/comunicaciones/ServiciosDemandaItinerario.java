// Stand-in for net.zenremex.comunicaciones.ServiciosDemandaItinerario.
package net.zenremex.comunicaciones;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoComunicaciones;

public class ServiciosDemandaItinerario {
    public ServiciosDemandaItinerario() {
    }

    public InfoComunicaciones altaItinerari(InterfaceSesionUsuario p0, InfoComunicaciones p1) {
        return null;
    }

    public InfoComunicaciones ampliacioItinerari(InterfaceSesionUsuario p0, InfoComunicaciones p1) {
        return null;
    }

    public InfoComunicaciones baixaItinerari(InterfaceSesionUsuario p0, InfoComunicaciones p1) {
        return null;
    }

    public InfoComunicaciones consultaItinerari(InterfaceSesionUsuario p0, InfoComunicaciones p1) {
        return null;
    }
}
