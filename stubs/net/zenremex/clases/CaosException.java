// Stand-in for net.zenremex.clases.CaosException.
package net.zenremex.clases;

public class CaosException extends Exception {
    public CaosException(String p0) {
        super(p0);
    }
}
