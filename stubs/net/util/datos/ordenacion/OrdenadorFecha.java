// Stand-in for net.util.datos.ordenacion.OrdenadorFecha.
package net.util.datos.ordenacion;

public class OrdenadorFecha {
    public OrdenadorFecha(String p0, boolean p1, boolean p2) {
    }
}
