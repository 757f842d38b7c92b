// Stand-in for net.zenremex.disponi.Disponibilidades.
package net.zenremex.disponi;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoDispEsp;
import net.zenremex.almacen.Almacen;

public class Disponibilidades {
    public Disponibilidades() {
    }

    public InfoDispEsp altaDispEsp(InfoDispEsp disponibilidad, InterfaceSesionUsuario isu) {
        return (InfoDispEsp) Almacen.alta("DIS", (String) disponibilidad.get("CAM_DIS_ESP_COD_DIS_ESP"), disponibilidad, new InfoDispEsp());
    }

    public InfoDispEsp consultaDispEsp(InfoDispEsp p0, InterfaceSesionUsuario p1) {
        return null;
    }
}
