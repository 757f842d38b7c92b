// Stand-in for net.zenremex.empleador.FactoriaEmpleador.
package net.zenremex.empleador;

public class FactoriaEmpleador {
    public static EJBFachadaEmpleador getFachadaEmpleador() {
        return new EJBFachadaEmpleador();
    }
}
