// Stand-in for the back end's net.zenremex.candidato.FactoriaCandidato: hands out the candidato facade.
package net.zenremex.candidato;

public class FactoriaCandidato {
    public static FachadaCandidato getFachadaCandidato() {
        return new FachadaCandidato();
    }
}
