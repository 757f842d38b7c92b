// Stand-in for net.obj.InfoList: a list of records (under LISTA) with its errors.
package net.obj;

import java.util.ArrayList;
import java.util.List;

public class InfoList extends InfoBase {
    public InfoList() {
        put("LISTA", new ArrayList());
    }

    public List getLista() {
        return (List) get("LISTA");
    }

    public void setLista(List lista) {
        put("LISTA", lista);
    }
}
