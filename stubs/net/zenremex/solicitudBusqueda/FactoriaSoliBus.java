// Stand-in for net.zenremex.solicitudBusqueda.FactoriaSoliBus.
package net.zenremex.solicitudBusqueda;

public class FactoriaSoliBus {
    public static FachadaSolicitudBusqueda getFachadaSolBus() {
        return null;
    }
}
