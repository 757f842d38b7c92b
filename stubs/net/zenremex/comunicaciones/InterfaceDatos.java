// Stand-in for net.zenremex.comunicaciones.InterfaceDatos.
package net.zenremex.comunicaciones;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoComunicaciones;

public class InterfaceDatos {
    public InterfaceDatos() {
    }

    public InfoComunicaciones cambioIdentificadorEmpleador(InterfaceSesionUsuario p0, InfoComunicaciones p1) {
        return null;
    }
}
