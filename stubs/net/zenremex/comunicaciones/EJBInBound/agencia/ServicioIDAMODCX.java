// Stand-in for the in-bound Tuxedo service IDAMODCX (modificacion de la relacion demanda/convenio de agencia): reads its buffer and answers from the in-memory store.
package net.zenremex.comunicaciones.EJBInBound.agencia;

import java.util.HashMap;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoBase;
import net.zenremex.almacen.Almacen;
import net.zenremex.comunicaciones.Buffer;

/**
 * Datos de entrada: tipo (1), numero (9) y letra (1) de documento, CAM_DEM_COD_CNV_AGE (10), CAM_DEM_FEC_CNV_AGE (8).
 * Respuesta: el documento y esos campos tal como quedan en AGE.
 */
public class ServicioIDAMODCX {

    /** Documento de la demanda al principio de los datos: tipo (1), numero (9) y letra (1) */
    private static final int FIN_DOCUMENTO = 11;

    private static String campo(String datos, int desde, int hasta) {
        return desde >= datos.length() ? "" : datos.substring(desde, Math.min(hasta, datos.length())).trim();
    }

    private static String clave(String datos) {
        return campo(datos, 0, 1) + "-" + campo(datos, 1, 10) + "-" + campo(datos, 10, FIN_DOCUMENTO);
    }

    private static String relleno(Object valor, int longitud) {
        return String.format("%-" + longitud + "s", valor == null ? "" : valor).substring(0, longitud);
    }

    public ServicioIDAMODCX() {
    }

    public Buffer ejecuta(Buffer peticion, InterfaceSesionUsuario isu) {
        String entrada = peticion.datos();
        Map datos = new HashMap();
        datos.put("CAM_PFS_TIP_DOC", campo(entrada, 0, 1));
        datos.put("CAM_PFS_NUM_DOC", campo(entrada, 1, 10));
        datos.put("CAM_PFS_LET_DOC", campo(entrada, 10, FIN_DOCUMENTO));
        datos.put("CAM_DEM_COD_CNV_AGE", campo(entrada, 11, 21));
        datos.put("CAM_DEM_FEC_CNV_AGE", campo(entrada, 21, 29));
        InfoBase resultado = Almacen.modifica("AGE", clave(entrada), datos, new InfoBase());
        if (!resultado.getErrores().isEmpty()) {
            return peticion.respuesta(false, (String) ((Map) resultado.getErrores().get(0)).get("MENSAJE"), relleno(entrada, FIN_DOCUMENTO));
        }
        return peticion.respuesta(true, "MODIFICADO", relleno(entrada, FIN_DOCUMENTO) + relleno(resultado.get("CAM_DEM_COD_CNV_AGE"), 10) + relleno(resultado.get("CAM_DEM_FEC_CNV_AGE"), 8));
    }
}
