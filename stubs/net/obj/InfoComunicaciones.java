// Stand-in for the back end's net.obj.InfoComunicaciones map.
package net.obj;

import java.util.List;
import java.util.Map;

public class InfoComunicaciones extends InfoBase {
    public InfoComunicaciones() {
    }

    public void setEntidad(String p0) {
    }
}
