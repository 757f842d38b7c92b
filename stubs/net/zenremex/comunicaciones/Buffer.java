// Stand-in for the back end's net.zenremex.comunicaciones.Buffer: a Tuxedo message, a fixed header, an error area and the data.
package net.zenremex.comunicaciones;

import java.util.HashMap;
import java.util.Map;

/**
 * Formato: cabecera (LONGITUD_CABECERA, ver Cabecera) + zona de error
 * (LONGITUD_ERROR: estado "A" aceptado / "E" error, y el mensaje) + datos.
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

    /** Respuesta a esta peticion: su cabecera, la zona de error y los datos dados */
    public Buffer respuesta(boolean aceptado, String mensaje, String datos) {
        String error = String.format("%-" + LONGITUD_ERROR + "s", (aceptado ? "A" : "E") + (mensaje == null ? "" : mensaje));
        return new Buffer(String.format("%-" + LONGITUD_CABECERA + "s", obtenCabecera()) + error.substring(0, LONGITUD_ERROR) + (datos == null ? "" : datos));
    }

    public Object obtenBloque(String bloque) {
        return null;
    }

    public String toString() {
        return texto;
    }
}
