// Stand-in for net.zenremex.comunicaciones.EJBInBound.coordinador.ServicioNCOCONCK.
package net.zenremex.comunicaciones.EJBInBound.coordinador;

import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.comunicaciones.Buffer;

public class ServicioNCOCONCK {
    public ServicioNCOCONCK() {
    }

    public Buffer ejecuta(Buffer p0, InterfaceSesionUsuario p1) {
        return null;
    }
}
