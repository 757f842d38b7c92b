// Stand-in for net.zenremex.demanda.FactoriaDemanda: hands out the demand facade over the in-memory store.
package net.zenremex.demanda;

public class FactoriaDemanda {
    public static EJBFachadaDemanda getFachadaDemanda() {
        return new EJBFachadaDemanda();
    }
}
