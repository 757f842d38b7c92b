// Stand-in for net.zenremex.comunicaciones.EJBInBound.demanda.ServicioIDECRCPK.
package net.zenremex.comunicaciones.EJBInBound.demanda;

import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.comunicaciones.Buffer;

public class ServicioIDECRCPK {
    public ServicioIDECRCPK() {
    }

    public Buffer ejecuta(Buffer p0, InterfaceSesionUsuario p1) {
        return null;
    }
}
