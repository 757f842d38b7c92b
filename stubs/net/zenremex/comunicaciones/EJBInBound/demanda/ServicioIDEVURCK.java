// Stand-in for net.zenremex.comunicaciones.EJBInBound.demanda.ServicioIDEVURCK.
package net.zenremex.comunicaciones.EJBInBound.demanda;

import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.comunicaciones.Buffer;

public class ServicioIDEVURCK {
    public ServicioIDEVURCK() {
    }

    public Buffer ejecuta(Buffer p0, InterfaceSesionUsuario p1) {
        return null;
    }
}
