// Stand-in for the back end's net.obj.InfoComunicaciones map: the request and answer of a remote or communication service.
package net.obj;

public class InfoComunicaciones extends InfoBase {
    public InfoComunicaciones() {
    }

    /** La entidad de la comunicacion (p.ej. IEC, IUC, ICV), bajo la clave ENTIDAD */
    public void setEntidad(String entidad) {
        put("ENTIDAD", entidad);
    }
}
