// Stand-in for the common base of the back end's net.obj.Info* maps: a HashMap that also carries its errors, indicators and session.
package net.obj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;

public class InfoBase extends HashMap {

    /** Sesion del usuario que ha creado el objeto */
    private transient InterfaceSesionUsuario interfaceTV = null;

    /** Indica si el registro existe en el almacen */
    private boolean existe = false;

    /**
     * Los errores van bajo la clave ERRORES, para que la pagina los muestre
     */
    public List getErrores() {
        if (get("ERRORES") == null) put("ERRORES", new ArrayList());
        return (List) get("ERRORES");
    }

    public void setErrores(List errores) {
        put("ERRORES", errores);
    }

    public void addError(String mensaje) {
        InfoError error = new InfoError(interfaceTV);
        error.put("MENSAJE", mensaje);
        getErrores().add(error);
    }

    public Map getIndicadoresNivel() {
        return (Map) get("INDICADORES_NIVEL");
    }

    public void setIndicadoresNivel(Map indicadores) {
        put("INDICADORES_NIVEL", indicadores);
    }

    public void setInterfaceTV(InterfaceSesionUsuario isu) {
        this.interfaceTV = isu;
    }

    public boolean getExiste() {
        return existe;
    }

    public void setExiste(boolean existe) {
        this.existe = existe;
    }
}
