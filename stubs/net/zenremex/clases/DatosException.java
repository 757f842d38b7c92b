// Stand-in for the maker's net.zenremex.clases.DatosException: a data error that keeps its message.
package net.zenremex.clases;

public class DatosException extends Exception {
    public DatosException(String mensaje) {
        super(mensaje);
    }

    public String getMensaje() {
        return getMessage();
    }
}
