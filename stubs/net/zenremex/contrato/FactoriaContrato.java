// Stand-in for net.zenremex.contrato.FactoriaContrato: hands out the contract facade stand-in.
package net.zenremex.contrato;

public class FactoriaContrato {
    public static EJBFachadaContrato getFachadaContrato() {
        return new EJBFachadaContrato();
    }
}
