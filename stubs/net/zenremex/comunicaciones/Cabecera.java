// Stand-in for the back end's net.zenremex.comunicaciones.Cabecera: the fixed-width header of a Tuxedo buffer.
package net.zenremex.comunicaciones;

/**
 * servicio (8) + identificador de transaccion (12) + usuario (10) + UAG (10)
 * + longitud de los datos (6) = Buffer.LONGITUD_CABECERA
 */
public class Cabecera {

    private String texto;

    public Cabecera(String servicio, String transaccion, Object usuario, Object uag, int longitud) {
        texto = campo(servicio, 8) + campo(transaccion, 12) + campo(usuario, 10) + campo(uag, 10)
                + String.format("%06d", longitud);
    }

    private static String campo(Object valor, int longitud) {
        String s = String.format("%-" + longitud + "s", valor == null ? "" : valor);
        return s.substring(0, longitud);
    }

    public String toString() {
        return texto;
    }
}
