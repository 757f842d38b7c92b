// Stand-in for the back end's net.obj.InfoDem map.
package net.obj;

import java.util.ArrayList;
import java.util.List;
import local.seguridad.InterfaceSesionUsuario;

public class InfoDem extends InfoBase {
    public InfoDem() {
    }

    public List getAccionesControl() {
        return null;
    }

    public List getColectivosEspeciales() {
        if (get("AGR_DEM_COL_ESP") == null) put("AGR_DEM_COL_ESP", new ArrayList());
        return (List) get("AGR_DEM_COL_ESP");
    }

    public List getFormacionOcupacional() {
        if (get("AGR_DEM_FOR_OCU") == null) put("AGR_DEM_FOR_OCU", new ArrayList());
        return (List) get("AGR_DEM_FOR_OCU");
    }

    public List getProximaRenovacion() {
        return null;
    }

    public void setColectivosEspeciales(List colectivos) {
        put("AGR_DEM_COL_ESP", colectivos);
    }
}
