// Stand-in for net.obj.InfoDir.
package net.obj;

import java.util.HashMap;
import java.util.List;

public class InfoDir extends HashMap {
    public InfoDir() {
    }

    public List getDocumentacionPresentar() {
        return null;
    }
}
