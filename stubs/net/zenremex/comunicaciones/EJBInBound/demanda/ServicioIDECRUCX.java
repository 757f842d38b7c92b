// Stand-in for the in-bound Tuxedo service IDECRUCX (cruce de la demanda): reads its buffer and answers from the in-memory store.
package net.zenremex.comunicaciones.EJBInBound.demanda;

import java.util.Map;

import net.obj.InfoBase;
import net.obj.InfoDem;
import net.zenremex.almacen.Almacen;
import net.zenremex.comunicaciones.EJBInBound.ServicioDocumento;

/**
 * Datos de entrada: tipo (1), numero (9) y letra (1) de documento, CAM_DEM_TIP_CRU (2), CAM_DEM_FEC_CRU (8).
 * Respuesta: el documento y esos campos tal como quedan en DMD.
 */
public class ServicioIDECRUCX extends ServicioDocumento {

    public ServicioIDECRUCX() {
        super("MODIFICADO", new String[] {"CAM_DEM_TIP_CRU", "CAM_DEM_FEC_CRU"}, new int[] {2, 8});
    }

    protected InfoBase opera(String clave, Map datos) {
        return Almacen.modifica("DMD", clave, datos, new InfoDem());
    }
}
