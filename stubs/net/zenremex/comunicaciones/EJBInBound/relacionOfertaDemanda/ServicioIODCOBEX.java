// Stand-in for net.zenremex.comunicaciones.EJBInBound.relacionOfertaDemanda.ServicioIODCOBEX.
package net.zenremex.comunicaciones.EJBInBound.relacionOfertaDemanda;

import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.comunicaciones.Buffer;

public class ServicioIODCOBEX {
    public ServicioIODCOBEX() {
    }

    public Buffer ejecuta(Buffer p0, InterfaceSesionUsuario p1) {
        return null;
    }
}
