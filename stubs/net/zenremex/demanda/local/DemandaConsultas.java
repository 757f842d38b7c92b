// Stand-in for net.zenremex.demanda.local.DemandaConsultas: the local demand queries, answered from the in-memory store.
package net.zenremex.demanda.local;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoDem;
import net.util.DeepClone;
import net.zenremex.almacen.Almacen;
import net.zenremex.clases.fecha.Fecha;

public class DemandaConsultas {

    private static final DemandaConsultas instancia = new DemandaConsultas();

    public static DemandaConsultas getInstancia() {
        return instancia;
    }

    /** La demanda de la persona (CAM_PFS_COD); vacia si no hay */
    public Map consultaClave(String perCod, Connection conexion) {
        Map criterios = new HashMap();
        criterios.put("CAM_PFS_COD", perCod);
        List demandas = Almacen.lista("DMD", criterios);
        InfoDem demanda = new InfoDem();
        if (!demandas.isEmpty()) demanda.putAll((Map) DeepClone.clone(demandas.get(0)));
        return demanda;
    }

    /**
     * El historial local de ese tipo local de la demanda de la persona, en la agrupacion que leen las
     * consultas locales (01: AGR_DEM_HIS_SIT_ADM, 11 bajas anuladas: AGR_DEM_HIS_SIT_ADM_ANU; si no AGR_DEM_HIS_LOC_<tipo>)
     */
    public List getDatosHistorial(Connection conexion, String tipoHistorial, String perCod, Fecha fechaInicio, Fecha fechaFin) {
        String agrupacion = "01".equals(tipoHistorial) ? "SIT_ADM" : "11".equals(tipoHistorial) ? "SIT_ADM_ANU" : "LOC_" + tipoHistorial;
        List historial = (List) consultaClave(perCod, conexion).get("AGR_DEM_HIS_" + agrupacion);
        return historial == null ? new ArrayList() : historial;
    }
}
