// Stand-in for net.zenremex.comunicaciones.EJBInBound.agencia.ServicioIDAALTCX.
package net.zenremex.comunicaciones.EJBInBound.agencia;

import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.comunicaciones.Buffer;

public class ServicioIDAALTCX {
    public ServicioIDAALTCX() {
    }

    public Buffer ejecuta(Buffer p0, InterfaceSesionUsuario p1) {
        return null;
    }
}
