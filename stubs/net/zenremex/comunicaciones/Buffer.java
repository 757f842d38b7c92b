// Stand-in for the back end's net.zenremex.comunicaciones.Buffer: a Tuxedo message, a fixed header, an error area and the data.
package net.zenremex.comunicaciones;

import java.util.HashMap;
import java.util.Map;

import net.obj.InfoComunicaciones;

/**
 * Formato: cabecera (LONGITUD_CABECERA, ver Cabecera) + zona de error
 * (LONGITUD_ERROR: estado "A" aceptado / "E" error, y el mensaje) + datos.
 *
 * Bloques de los datos (campo y longitud, en este orden):
 * <pre>
 * Buffer de empresario: Bloque0BEM, seguido de Bloque1BEM
 *   Bloque0BEM    (identificacion, 65): CAM_EPR_IDE 15, CAM_EPR_COD 10, CAM_EPR_RAZ_SOC 40
 *   Bloque1BEM    (domicilio, 60):      CAM_EPR_DOM 40, CAM_EPR_COD_POS 5, CAM_EPR_MUN 5, CAM_EPR_TEL 10
 * Buffer de empresario nuevo: Bloque0BEMNue
 *   Bloque0BEMNue (identificacion, 80): CAM_EPR_IDE 15, CAM_EPR_IDE_NUE 15, CAM_EPR_COD 10, CAM_EPR_RAZ_SOC 40
 * Buffer de empleador: Bloque0EMPL
 *   Bloque0EMPL   (identificacion, 42): CAM_EPL_REG_COT 4, CAM_EPL_PRO_COT 2, CAM_EPL_NUM_SEC 11,
 *                                       CAM_EPL_COD 10, CAM_EPR_IDE 15
 * </pre>
 */
public class Buffer {

    public static final int LONGITUD_CABECERA = 46;
    public static final int LONGITUD_ERROR = 36;

    private String texto;

    public Buffer(String texto) {
        this.texto = texto == null ? "" : texto;
    }

    private String parte(int desde, int hasta) {
        if (desde >= texto.length()) return "";
        return texto.substring(desde, Math.min(hasta, texto.length()));
    }

    public String obtenCabecera() {
        return parte(0, LONGITUD_CABECERA);
    }

    /** La zona de error y los datos */
    public String obtenDatos() {
        return parte(LONGITUD_CABECERA, texto.length());
    }

    /** "0": estado (A aceptado, E error), "1": mensaje */
    public Map bufferError() {
        String zona = parte(LONGITUD_CABECERA, LONGITUD_CABECERA + LONGITUD_ERROR);
        Map error = new HashMap();
        error.put("0", zona.length() > 0 ? zona.substring(0, 1).trim() : "");
        error.put("1", zona.length() > 1 ? zona.substring(1).trim() : "");
        return error;
    }

    /** Los datos que siguen a la zona de error */
    public String datos() {
        return parte(LONGITUD_CABECERA + LONGITUD_ERROR, texto.length());
    }

    /** Un campo de los datos, de la posicion desde a la hasta, sin los blancos de relleno ("" si los datos no llegan) */
    public String campo(int desde, int hasta) {
        return parte(LONGITUD_CABECERA + LONGITUD_ERROR + desde, LONGITUD_CABECERA + LONGITUD_ERROR + hasta).trim();
    }

    /** El valor ("" si es null) con blancos a la derecha, o recortado, hasta la longitud dada */
    public static String relleno(Object valor, int longitud) {
        return String.format("%-" + longitud + "s", valor == null ? "" : valor).substring(0, longitud);
    }

    /** Respuesta a esta peticion: su cabecera, la zona de error y los datos dados */
    public Buffer respuesta(boolean aceptado, String mensaje, String datos) {
        String error = relleno((aceptado ? "A" : "E") + (mensaje == null ? "" : mensaje), LONGITUD_ERROR);
        return new Buffer(relleno(obtenCabecera(), LONGITUD_CABECERA) + error + (datos == null ? "" : datos));
    }

    /** Bloque -> {posicion en los datos, campo, longitud, campo, longitud...} */
    private static final Map BLOQUES = new HashMap();

    static {
        BLOQUES.put("Bloque0BEM", new Object[] {0, "CAM_EPR_IDE", 15, "CAM_EPR_COD", 10, "CAM_EPR_RAZ_SOC", 40});
        BLOQUES.put("Bloque1BEM", new Object[] {65, "CAM_EPR_DOM", 40, "CAM_EPR_COD_POS", 5, "CAM_EPR_MUN", 5, "CAM_EPR_TEL", 10});
        BLOQUES.put("Bloque0BEMNue", new Object[] {0, "CAM_EPR_IDE", 15, "CAM_EPR_IDE_NUE", 15, "CAM_EPR_COD", 10, "CAM_EPR_RAZ_SOC", 40});
        BLOQUES.put("Bloque0EMPL", new Object[] {0, "CAM_EPL_REG_COT", 4, "CAM_EPL_PRO_COT", 2, "CAM_EPL_NUM_SEC", 11, "CAM_EPL_COD", 10, "CAM_EPR_IDE", 15});
    }

    /**
     * Los campos del bloque dado, leidos de los datos del buffer (sin los
     * blancos de relleno); un error si el bloque no existe o los datos no lo
     * contienen entero.
     */
    public Object obtenBloque(String bloque) {
        InfoComunicaciones campos = new InfoComunicaciones();
        Object[] formato = (Object[]) BLOQUES.get(bloque);
        if (formato == null) {
            campos.addError("NO EXISTE EL BLOQUE " + bloque);
            return campos;
        }
        String datos = datos();
        int posicion = ((Integer) formato[0]).intValue();
        for (int i = 1; i < formato.length; i += 2) {
            int longitud = ((Integer) formato[i + 1]).intValue();
            if (posicion + longitud > datos.length()) {
                campos.addError("EL BUFFER NO CONTIENE EL BLOQUE " + bloque + " ENTERO: FALTA " + formato[i]);
                return campos;
            }
            campos.put(formato[i], datos.substring(posicion, posicion + longitud).trim());
            posicion += longitud;
        }
        return campos;
    }

    public String toString() {
        return texto;
    }
}
