// Stand-in for net.zenremex.personaFisica.local.PersonaFisica.
package net.zenremex.personaFisica.local;

public class PersonaFisica {
    public PersonaFisica() {
    }
}
