// Stand-in for the back end's net.obj.InfoDir map: a direccionamiento of a demand, with its documents to present.
package net.obj;

import java.util.ArrayList;
import java.util.List;

public class InfoDir extends InfoBase {
    public InfoDir() {
    }

    /** Las filas de AGR_DIR_DOC_PRE; vacia (y guardada) si no hay */
    public List getDocumentacionPresentar() {
        if (get("AGR_DIR_DOC_PRE") == null) put("AGR_DIR_DOC_PRE", new ArrayList());
        return (List) get("AGR_DIR_DOC_PRE");
    }
}
