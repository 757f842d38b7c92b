// Stand-in for net.zenremex.configuracionBusqueda.FachadaConfiguracionBusqueda.
package net.zenremex.configuracionBusqueda;

public class FachadaConfiguracionBusqueda {
    public FachadaConfiguracionBusqueda() {
    }
}
