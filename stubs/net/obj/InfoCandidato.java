// Stand-in for the back end's net.obj.InfoCandidato: a candidato's record as a map, with its errors.
package net.obj;

public class InfoCandidato extends InfoBase {
    public InfoCandidato() {
    }
}
