// Stand-in for the back end's net.zenremex.comunicaciones.Cabecera: the fixed-width header of a Tuxedo buffer.
package net.zenremex.comunicaciones;

/**
 * servicio (8) + identificador de transaccion (12) + usuario (10) + UAG (10)
 * + longitud de los datos (6) = Buffer.LONGITUD_CABECERA
 */
public class Cabecera {

    private String texto;

    public Cabecera(String servicio, String transaccion, Object usuario, Object uag, int longitud) {
        texto = Buffer.relleno(servicio, 8) + Buffer.relleno(transaccion, 12) + Buffer.relleno(usuario, 10) + Buffer.relleno(uag, 10)
                + String.format("%06d", longitud);
    }

    public String toString() {
        return texto;
    }
}
