// Stand-in for net.zenremex.demanda.remoto.DemandaModificacionesRemoto: remote demand changes, made in the in-memory store.
package net.zenremex.demanda.remoto;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoComunicaciones;
import net.obj.InfoDem;
import net.util.DeepClone;
import net.zenremex.almacen.Almacen;
import net.zenremex.clases.DatosException;

public class DemandaModificacionesRemoto {

    private static final DemandaModificacionesRemoto instancia = new DemandaModificacionesRemoto();

    public static DemandaModificacionesRemoto getInstancia() {
        return instancia;
    }

    /**
     * Mezcla las OCURRENCIAS en las filas del historial remoto
     * (AGR_DEM_HIS_<CAM_DEM_HIST_TIP>) que contienen; errores en solucion.
     */
    public void modificaHistDemaRemoto(InterfaceSesionUsuario isu, InfoComunicaciones peticion, InfoDem solucion, Connection conexion) throws DatosException {
        String clave = peticion.get("CAM_PFS_TIP_DOC") + "-" + peticion.get("CAM_PFS_NUM_DOC") + "-" + peticion.get("CAM_PFS_LET_DOC");
        String agrupacion = "AGR_DEM_HIS_" + peticion.get("CAM_DEM_HIST_TIP");
        InfoDem demanda = (InfoDem) Almacen.consulta("DMD", clave, new InfoDem());
        if (!demanda.getErrores().isEmpty()) {
            solucion.setErrores(demanda.getErrores());
            return;
        }
        List historial = demanda.get(agrupacion) == null ? new ArrayList() : (List) DeepClone.clone(demanda.get(agrupacion));
        List ocurrencias = (List) peticion.get("OCURRENCIAS");
        for (int i = 0; ocurrencias != null && i < ocurrencias.size(); i++) {
            Map ocurrencia = (Map) ocurrencias.get(i);
            for (int j = 0; j < historial.size(); j++) {
                Map fila = (Map) historial.get(j);
                if (ocurrencia.entrySet().containsAll(fila.entrySet())) fila.putAll(ocurrencia);
            }
        }
        Map datos = new HashMap();
        datos.put(agrupacion, historial);
        Almacen.modifica("DMD", clave, datos, solucion);
    }
}
