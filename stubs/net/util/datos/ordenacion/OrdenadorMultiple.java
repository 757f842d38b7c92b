// Stand-in for net.util.datos.ordenacion.OrdenadorMultiple.
package net.util.datos.ordenacion;

import java.util.Comparator;

public class OrdenadorMultiple implements Comparator {
    public OrdenadorMultiple() {
    }

    public void addOrdenacion(Object p0) {
    }

    public int compare(Object p0, Object p1) {
        return 0;
    }
}
