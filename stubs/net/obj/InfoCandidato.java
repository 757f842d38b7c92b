// Stand-in for the back end's net.obj.InfoCandidato map.
package net.obj;

import java.util.List;

public class InfoCandidato extends InfoBase {
    public InfoCandidato() {
    }
}
