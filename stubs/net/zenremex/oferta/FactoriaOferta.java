// Stand-in for net.zenremex.oferta.FactoriaOferta.
package net.zenremex.oferta;

public class FactoriaOferta {
    public static EJBFachadaOferta getFachadaOferta() {
        return new EJBFachadaOferta();
    }
}
