// Stand-in for the maker's net.zenremex.clases.fecha.FechaException: a date that does not parse.
package net.zenremex.clases.fecha;

public class FechaException extends Exception {
    public FechaException(String mensaje) {
        super(mensaje);
    }
}
