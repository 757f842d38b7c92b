// Stand-in for net.zenremex.demanda.FactoriaDemanda.
package net.zenremex.demanda;

public class FactoriaDemanda {
    public static EJBFachadaDemanda getFachadaDemanda() {
        return new EJBFachadaDemanda();
    }
}
