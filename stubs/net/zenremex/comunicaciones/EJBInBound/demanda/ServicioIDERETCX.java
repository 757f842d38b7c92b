// Stand-in for net.zenremex.comunicaciones.EJBInBound.demanda.ServicioIDERETCX.
package net.zenremex.comunicaciones.EJBInBound.demanda;

import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.comunicaciones.Buffer;

public class ServicioIDERETCX {
    public ServicioIDERETCX() {
    }

    public Buffer ejecuta(Buffer p0, InterfaceSesionUsuario p1) {
        return null;
    }
}
