// Stand-in for net.obj.InfoCandidato.
package net.obj;

import java.util.HashMap;
import java.util.List;

public class InfoCandidato extends HashMap {
    public InfoCandidato() {
    }

    public List getErrores() {
        return null;
    }
}
