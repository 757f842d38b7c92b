// Stand-in for the back end's net.obj.InfoDir map.
package net.obj;

import java.util.List;

public class InfoDir extends InfoBase {
    public InfoDir() {
    }

    public List getDocumentacionPresentar() {
        return null;
    }
}
