// Stand-in for net.zenremex.comunicaciones.Cabecera.
package net.zenremex.comunicaciones;

public class Cabecera {
    public Cabecera(String p0, String p1, Object p2, Object p3, int p4) {
    }
}
