// Stand-in for the back end's net.obj.InfoDem map: a demand with its child groups (AGR_DEM_*) as lists of rows.
package net.obj;

import java.util.ArrayList;
import java.util.List;

public class InfoDem extends InfoBase {
    public InfoDem() {
    }

    public List getAccionesControl() {
        return agrupacion("AGR_DEM_ACC_CON");
    }

    public List getColectivosEspeciales() {
        return agrupacion("AGR_DEM_COL_ESP");
    }

    public List getFormacionOcupacional() {
        return agrupacion("AGR_DEM_FOR_OCU");
    }

    public List getProximaRenovacion() {
        return agrupacion("AGR_DEM_PRO_REN_SIC");
    }

    public void setColectivosEspeciales(List colectivos) {
        put("AGR_DEM_COL_ESP", colectivos);
    }

    /** Las filas de la agrupacion; vacia (y guardada) si no hay */
    private List agrupacion(String clave) {
        if (get(clave) == null) put(clave, new ArrayList());
        return (List) get(clave);
    }
}
