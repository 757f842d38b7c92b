// Stand-in for the maker's net.zenremex.clases.CaosException: an inconsistent state of the data.
package net.zenremex.clases;

public class CaosException extends Exception {
    public CaosException(String mensaje) {
        super(mensaje);
    }
}
