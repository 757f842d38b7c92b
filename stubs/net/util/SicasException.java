// Stand-in for the maker's net.util.SicasException: an error of the SICAS services.
package net.util;

public class SicasException extends Exception {
    public SicasException(String p0) {
        super(p0);
    }

    public SicasException(String p0, Exception p1) {
        super(p0, p1);
    }
}
