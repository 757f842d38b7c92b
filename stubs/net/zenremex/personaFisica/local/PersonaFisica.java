// Stand-in for net.zenremex.personaFisica.local.PersonaFisica: the local persona fisica bean, only built by its callers.
package net.zenremex.personaFisica.local;

public class PersonaFisica {
    public PersonaFisica() {
    }
}
