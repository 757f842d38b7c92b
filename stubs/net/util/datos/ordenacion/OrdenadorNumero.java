// Stand-in for net.util.datos.ordenacion.OrdenadorNumero.
package net.util.datos.ordenacion;

public class OrdenadorNumero {
    public OrdenadorNumero(String p0, boolean p1) {
    }
}
