// Stand-in for net.zenremex.clases.DatosException.
package net.zenremex.clases;

public class DatosException extends Exception {
    public DatosException(String p0) {
        super(p0);
    }

    public String getMensaje() {
        return null;
    }
}
