// Stand-in for net.zenremex.empresario.FactoriaEmpresario: hands out the empresario facade.
package net.zenremex.empresario;

public class FactoriaEmpresario {
    public static EJBFachadaEmpresario getFachadaEmpresario() {
        return new EJBFachadaEmpresario();
    }
}
