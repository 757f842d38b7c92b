// Stand-in for the in-bound Tuxedo service IDACONCK (consulta de la relacion demanda/convenio de agencia): reads its buffer and answers from the in-memory store.
package net.zenremex.comunicaciones.EJBInBound.agencia;

import java.util.Map;

import net.obj.InfoBase;
import net.zenremex.almacen.Almacen;
import net.zenremex.comunicaciones.EJBInBound.ServicioDocumento;

/**
 * Datos de entrada: tipo (1), numero (9) y letra (1) de documento.
 * Respuesta: el documento y, de AGE, CAM_DEM_COD_CNV_AGE (10), CAM_DEM_FEC_CNV_AGE (8).
 */
public class ServicioIDACONCK extends ServicioDocumento {

    public ServicioIDACONCK() {
        super("CONSULTADO", new String[] {"CAM_DEM_COD_CNV_AGE", "CAM_DEM_FEC_CNV_AGE"}, new int[] {10, 8});
    }

    protected InfoBase opera(String clave, Map datos) {
        return Almacen.consulta("AGE", clave, new InfoBase());
    }
}
