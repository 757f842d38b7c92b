// Stand-in for the back end's net.obj.InfoSoli map.
package net.obj;

import java.util.ArrayList;

public class InfoSoli extends InfoBase {
    public InfoSoli() {
    }

    public void setResultadosEmparejamientoEstatal(ArrayList p0) {
    }
}
