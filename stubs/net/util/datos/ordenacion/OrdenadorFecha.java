// Stand-in for the maker's net.util.datos.ordenacion.OrdenadorFecha: sorts maps by a date key.
package net.util.datos.ordenacion;

import java.util.Comparator;
import java.util.Map;

import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;

public class OrdenadorFecha implements Comparator {

    private String clave;
    private boolean ascendente;
    private boolean nulosPrimero;

    public OrdenadorFecha(String clave, boolean ascendente, boolean nulosPrimero) {
        this.clave = clave;
        this.ascendente = ascendente;
        this.nulosPrimero = nulosPrimero;
    }

    private Long valor(Object o) {
        try {
            Object v = ((Map) o).get(clave);
            return v == null ? null : Long.valueOf(new java.text.SimpleDateFormat("yyyyMMdd").format(
                    new java.text.SimpleDateFormat("dd/MM/yyyy").parse(new Fecha((String) v).getFechaCorta())));
        } catch (FechaException | java.text.ParseException e) {
            return null;
        }
    }

    public int compare(Object a, Object b) {
        Long va = valor(a), vb = valor(b);
        if (va == null || vb == null) {
            if (va == vb) return 0;
            return (va == null) == nulosPrimero ? -1 : 1;
        }
        return ascendente ? va.compareTo(vb) : vb.compareTo(va);
    }
}
