// Stand-in for the in-bound Tuxedo service ISERSCOK (consulta del servicio de la demanda): reads its buffer and answers from the in-memory store.
package net.zenremex.comunicaciones.EJBInBound.demanda;

import java.util.Map;

import net.obj.InfoBase;
import net.obj.InfoDem;
import net.zenremex.almacen.Almacen;
import net.zenremex.comunicaciones.EJBInBound.ServicioDocumento;

/**
 * Datos de entrada: tipo (1), numero (9) y letra (1) de documento.
 * Respuesta: el documento y, de DMD, CAM_DEM_COD_SER (6), CAM_DEM_FEC_INI_SER (8).
 */
public class ServicioISERSCOK extends ServicioDocumento {

    public ServicioISERSCOK() {
        super("CONSULTADO", new String[] {"CAM_DEM_COD_SER", "CAM_DEM_FEC_INI_SER"}, new int[] {6, 8});
    }

    protected InfoBase opera(String clave, Map datos) {
        return Almacen.consulta("DMD", clave, new InfoDem());
    }
}
