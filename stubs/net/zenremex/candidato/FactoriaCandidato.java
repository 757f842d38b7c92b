// Stand-in for net.zenremex.candidato.FactoriaCandidato.
package net.zenremex.candidato;

public class FactoriaCandidato {
    public static FachadaCandidato getFachadaCandidato() {
        return null;
    }
}
