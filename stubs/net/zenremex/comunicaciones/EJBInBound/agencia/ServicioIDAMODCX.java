// Stand-in for net.zenremex.comunicaciones.EJBInBound.agencia.ServicioIDAMODCX.
package net.zenremex.comunicaciones.EJBInBound.agencia;

import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.comunicaciones.Buffer;

public class ServicioIDAMODCX {
    public ServicioIDAMODCX() {
    }

    public Buffer ejecuta(Buffer p0, InterfaceSesionUsuario p1) {
        return null;
    }
}
