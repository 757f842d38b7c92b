// Stand-in for the maker's net.util.datos.ordenacion.OrdenadorMultiple: sorts maps by several comparators in turn.
package net.util.datos.ordenacion;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class OrdenadorMultiple implements Comparator {

    private List ordenaciones = new ArrayList();

    public OrdenadorMultiple() {
    }

    public void addOrdenacion(Object ordenacion) {
        ordenaciones.add(ordenacion);
    }

    public int compare(Object a, Object b) {
        for (int i = 0; i < ordenaciones.size(); i++) {
            int c = ((Comparator) ordenaciones.get(i)).compare(a, b);
            if (c != 0) return c;
        }
        return 0;
    }
}
