// Stand-in for net.zenremex.comunicaciones.EJBInBound.demanda.ServicioIDECRUCX.
package net.zenremex.comunicaciones.EJBInBound.demanda;

import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.comunicaciones.Buffer;

public class ServicioIDECRUCX {
    public ServicioIDECRUCX() {
    }

    public Buffer ejecuta(Buffer p0, InterfaceSesionUsuario p1) {
        return null;
    }
}
