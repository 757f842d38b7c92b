// Stand-in for net.obj.InfoSerRec.
package net.obj;

import java.util.HashMap;
import java.util.List;

public class InfoSerRec extends HashMap {
    public InfoSerRec() {
    }

    public List getErrores() {
        return null;
    }
}
