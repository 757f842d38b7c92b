// Stand-in for the back end's net.zenremex.solicitudBusqueda.FactoriaSoliBus: hands out the solicitudes de busqueda facade.
package net.zenremex.solicitudBusqueda;

public class FactoriaSoliBus {
    public static FachadaSolicitudBusqueda getFachadaSolBus() {
        return new FachadaSolicitudBusqueda();
    }
}
