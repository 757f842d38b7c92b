// Stand-in for net.obj.InfoComunicaciones.
package net.obj;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoComunicaciones extends HashMap {
    public InfoComunicaciones() {
    }

    public List getErrores() {
        return null;
    }

    public Map getIndicadoresNivel() {
        return null;
    }

    public void setEntidad(String p0) {
    }

    public void setIndicadoresNivel(Map p0) {
    }
}
