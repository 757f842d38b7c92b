// Stand-in for net.zenremex.demanda.remoto.DemandaConsultasRemoto: the remote demand queries, answered from the in-memory store.
package net.zenremex.demanda.remoto;

import java.util.List;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoDem;
import net.obj.InfoList;
import net.util.DeepClone;
import net.zenremex.almacen.Almacen;

public class DemandaConsultasRemoto {

    private static final DemandaConsultasRemoto instancia = new DemandaConsultasRemoto();

    public static DemandaConsultasRemoto getInstancia() {
        return instancia;
    }

    /** El historial remoto (AGR_DEM_HIS_<tipo>) de la demanda; error si no existe */
    public InfoList consultaHistorial(InterfaceSesionUsuario isu, String tipDoc, String numDoc, String letDoc,
            String tipoHistorial, String fechaInicio, String fechaFin) {
        InfoDem demanda = (InfoDem) Almacen.consulta("DMD", tipDoc + "-" + numDoc + "-" + letDoc, new InfoDem());
        InfoList historial = new InfoList();
        if (!demanda.getErrores().isEmpty()) historial.setErrores(demanda.getErrores());
        if (demanda.get("AGR_DEM_HIS_" + tipoHistorial) != null) {
            historial.setLista((List) DeepClone.clone(demanda.get("AGR_DEM_HIS_" + tipoHistorial)));
        }
        return historial;
    }
}
