// Stand-in for the in-bound Tuxedo service IDECRCPK (consulta del cruce de prestaciones): reads its buffer and answers from the in-memory store.
package net.zenremex.comunicaciones.EJBInBound.demanda;

import java.util.Map;

import net.obj.InfoBase;
import net.obj.InfoDem;
import net.zenremex.almacen.Almacen;
import net.zenremex.comunicaciones.EJBInBound.ServicioDocumento;

/**
 * Datos de entrada: tipo (1), numero (9) y letra (1) de documento.
 * Respuesta: el documento y, de DMD, CAM_DEM_TIP_CRU (2), CAM_DEM_FEC_CRU (8), CAM_DEM_SIT_ADM (2).
 */
public class ServicioIDECRCPK extends ServicioDocumento {

    public ServicioIDECRCPK() {
        super("CONSULTADO", new String[] {"CAM_DEM_TIP_CRU", "CAM_DEM_FEC_CRU", "CAM_DEM_SIT_ADM"}, new int[] {2, 8, 2});
    }

    protected InfoBase opera(String clave, Map datos) {
        return Almacen.consulta("DMD", clave, new InfoDem());
    }
}
