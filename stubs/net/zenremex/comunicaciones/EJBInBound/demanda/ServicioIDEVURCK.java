// Stand-in for the in-bound Tuxedo service IDEVURCK (renovacion de demandas internas): reads its buffer and answers from the in-memory store.
package net.zenremex.comunicaciones.EJBInBound.demanda;

import java.util.Map;

import net.obj.InfoBase;
import net.obj.InfoDem;
import net.zenremex.almacen.Almacen;
import net.zenremex.comunicaciones.EJBInBound.ServicioDocumento;

/**
 * Datos de entrada: tipo (1), numero (9) y letra (1) de documento, CAM_DEM_FEC_PRO_REN (8).
 * Respuesta: el documento y esos campos tal como quedan en DMD.
 */
public class ServicioIDEVURCK extends ServicioDocumento {

    public ServicioIDEVURCK() {
        super("RENOVADA", new String[] {"CAM_DEM_FEC_PRO_REN"}, new int[] {8});
    }

    protected InfoBase opera(String clave, Map datos) {
        return Almacen.modifica("DMD", clave, datos, new InfoDem());
    }
}
