// Stand-in for net.zenremex.empresario.FactoriaEmpresario.
package net.zenremex.empresario;

public class FactoriaEmpresario {
    public static EJBFachadaEmpresario getFachadaEmpresario() {
        return new EJBFachadaEmpresario();
    }
}
