// Stand-in for net.zenremex.comunicaciones.EJBInBound.personaFisica.ServicioNAGSARCK.
package net.zenremex.comunicaciones.EJBInBound.personaFisica;

import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.comunicaciones.Buffer;

public class ServicioNAGSARCK {
    public ServicioNAGSARCK() {
    }

    public Buffer ejecuta(Buffer p0, InterfaceSesionUsuario p1) {
        return null;
    }
}
