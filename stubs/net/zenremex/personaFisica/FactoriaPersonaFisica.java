// Stand-in for net.zenremex.personaFisica.FactoriaPersonaFisica.
package net.zenremex.personaFisica;

public class FactoriaPersonaFisica {
    public static EJBFachadaPersonaFisica getFachadaPfs() {
        return new EJBFachadaPersonaFisica();
    }
}
