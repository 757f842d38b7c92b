// Stand-in for net.zenremex.comunicaciones.ServiciosGenerales.
package net.zenremex.comunicaciones;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoComunicaciones;

public class ServiciosGenerales {
    public ServiciosGenerales() {
    }

    public Object consultaNivelSincronizacion(InterfaceSesionUsuario p0, InfoComunicaciones p1) {
        return null;
    }
}
