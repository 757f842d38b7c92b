// Stand-in for net.obj.InfoSoli.
package net.obj;

import java.util.ArrayList;
import java.util.HashMap;

public class InfoSoli extends HashMap {
    public InfoSoli() {
    }

    public void setResultadosEmparejamientoEstatal(ArrayList p0) {
    }
}
