// Stand-in for net.obj.InfoList.
package net.obj;

import java.util.HashMap;
import java.util.List;

public class InfoList extends HashMap {
    public InfoList() {
    }

    public List getErrores() {
        return null;
    }

    public List getLista() {
        return null;
    }

    public void setLista(List p0) {
    }
}
