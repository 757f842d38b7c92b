// Stand-in for the maker's net.util.datos.ordenacion.OrdenadorNumero: sorts maps by a numeric key.
package net.util.datos.ordenacion;

import java.util.Comparator;
import java.util.Map;

public class OrdenadorNumero implements Comparator {

    private String clave;
    private boolean ascendente;

    public OrdenadorNumero(String clave, boolean ascendente) {
        this.clave = clave;
        this.ascendente = ascendente;
    }

    private double valor(Object o) {
        Object v = ((Map) o).get(clave);
        try {
            return v == null ? Double.NEGATIVE_INFINITY : Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return Double.NEGATIVE_INFINITY;
        }
    }

    public int compare(Object a, Object b) {
        int c = Double.compare(valor(a), valor(b));
        return ascendente ? c : -c;
    }
}
