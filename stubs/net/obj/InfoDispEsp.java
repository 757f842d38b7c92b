// Stand-in for net.obj.InfoDispEsp.
package net.obj;

import java.util.HashMap;
import java.util.List;

public class InfoDispEsp extends HashMap {
    public InfoDispEsp() {
    }

    public List getErrores() {
        return null;
    }
}
