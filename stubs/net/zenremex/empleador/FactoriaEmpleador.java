// Stand-in for net.zenremex.empleador.FactoriaEmpleador: hands out the empleador facade.
package net.zenremex.empleador;

public class FactoriaEmpleador {
    public static EJBFachadaEmpleador getFachadaEmpleador() {
        return new EJBFachadaEmpleador();
    }
}
