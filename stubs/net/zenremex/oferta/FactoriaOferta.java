// Stand-in for net.zenremex.oferta.FactoriaOferta: hands out the offer facade stand-in.
package net.zenremex.oferta;

public class FactoriaOferta {
    public static EJBFachadaOferta getFachadaOferta() {
        return new EJBFachadaOferta();
    }
}
