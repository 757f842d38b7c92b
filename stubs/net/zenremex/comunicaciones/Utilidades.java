// Stand-in for net.zenremex.comunicaciones.Utilidades.
package net.zenremex.comunicaciones;

public class Utilidades {
    public static Object repiteXVeces(int p0, String p1) {
        return null;
    }
}
