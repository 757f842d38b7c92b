// Stand-in for the back end's net.obj.InfoComunicaciones map.
package net.obj;

import java.util.List;
import java.util.Map;

public class InfoComunicaciones extends InfoBase {
    public InfoComunicaciones() {
    }

    /** La entidad de la comunicacion (p.ej. IEC, IUC, ICV), bajo la clave ENTIDAD */
    public void setEntidad(String entidad) {
        put("ENTIDAD", entidad);
    }
}
