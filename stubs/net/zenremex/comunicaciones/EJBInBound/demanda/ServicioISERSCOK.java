// Stand-in for net.zenremex.comunicaciones.EJBInBound.demanda.ServicioISERSCOK.
package net.zenremex.comunicaciones.EJBInBound.demanda;

import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.comunicaciones.Buffer;

public class ServicioISERSCOK {
    public ServicioISERSCOK() {
    }

    public Buffer ejecuta(Buffer p0, InterfaceSesionUsuario p1) {
        return null;
    }
}
