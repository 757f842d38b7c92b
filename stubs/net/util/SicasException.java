// Stand-in for the maker's net.util.SicasException: an error of the SICAS services.
package net.util;

public class SicasException extends Exception {
    public SicasException(String mensaje) {
        super(mensaje);
    }

    public SicasException(String mensaje, Exception causa) {
        super(mensaje, causa);
    }
}
