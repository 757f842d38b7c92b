// Stand-in for the back end's net.zenremex.configuracionBusqueda.FachadaConfiguracionBusqueda: the search settings facade, only built by its callers.
package net.zenremex.configuracionBusqueda;

public class FachadaConfiguracionBusqueda {
    public FachadaConfiguracionBusqueda() {
    }
}
