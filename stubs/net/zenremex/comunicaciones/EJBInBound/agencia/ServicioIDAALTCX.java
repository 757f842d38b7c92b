// Stand-in for the in-bound Tuxedo service IDAALTCX (alta de la relacion demanda/convenio de agencia): reads its buffer and answers from the in-memory store.
package net.zenremex.comunicaciones.EJBInBound.agencia;

import java.util.Map;

import net.obj.InfoBase;
import net.zenremex.almacen.Almacen;
import net.zenremex.comunicaciones.EJBInBound.ServicioDocumento;

/**
 * Datos de entrada: tipo (1), numero (9) y letra (1) de documento, CAM_DEM_COD_CNV_AGE (10), CAM_DEM_FEC_CNV_AGE (8).
 * Respuesta: el documento y esos campos tal como quedan en AGE.
 */
public class ServicioIDAALTCX extends ServicioDocumento {

    public ServicioIDAALTCX() {
        super("ALTA", new String[] {"CAM_DEM_COD_CNV_AGE", "CAM_DEM_FEC_CNV_AGE"}, new int[] {10, 8});
    }

    protected InfoBase opera(String clave, Map datos) {
        return Almacen.alta("AGE", clave, datos, new InfoBase());
    }
}
