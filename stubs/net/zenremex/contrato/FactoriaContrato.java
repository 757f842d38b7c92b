// Stand-in for net.zenremex.contrato.FactoriaContrato.
package net.zenremex.contrato;

public class FactoriaContrato {
    public static EJBFachadaContrato getFachadaContrato() {
        return null;
    }
}
