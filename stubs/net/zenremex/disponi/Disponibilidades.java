// Stand-in for net.zenremex.disponi.Disponibilidades.
package net.zenremex.disponi;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoDispEsp;

public class Disponibilidades {
    public Disponibilidades() {
    }

    public InfoDispEsp altaDispEsp(InfoDispEsp p0, InterfaceSesionUsuario p1) {
        return null;
    }

    public InfoDispEsp consultaDispEsp(InfoDispEsp p0, InterfaceSesionUsuario p1) {
        return null;
    }
}
