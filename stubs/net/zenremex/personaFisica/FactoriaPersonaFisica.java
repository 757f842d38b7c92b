// Stand-in for net.zenremex.personaFisica.FactoriaPersonaFisica: hands out the personas fisicas facade.
package net.zenremex.personaFisica;

public class FactoriaPersonaFisica {
    public static EJBFachadaPersonaFisica getFachadaPfs() {
        return new EJBFachadaPersonaFisica();
    }
}
