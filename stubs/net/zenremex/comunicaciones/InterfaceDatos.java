// Stand-in for net.zenremex.comunicaciones.InterfaceDatos: in-bound data changes, over the shared store (Almacen).
package net.zenremex.comunicaciones;

import java.util.HashMap;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoComunicaciones;
import net.zenremex.almacen.Almacen;

public class InterfaceDatos {

    private static final String[] CLAVE = {"CAM_EPL_REG_COT", "CAM_EPL_PRO_COT", "CAM_EPL_NUM_SEC", "CAM_EPR_IDE"};
    private static final String[] NUEVA = {"REGIMEN_COTIZACION_NUEVO", "PROVINCIA_COTIZACION_NUEVO", "NUMERO_SECUENCIAL_NUEVO", "CAM_EPR_IDE_NUE"};

    public InterfaceDatos() {
    }

    /**
     * Pasa el empleador guardado bajo CAM_EPL_REG_COT-CAM_EPL_PRO_COT-CAM_EPL_NUM_SEC
     * a la cuenta y el empresario de los campos ..._NUEVO / CAM_EPR_IDE_NUE.
     */
    public InfoComunicaciones cambioIdentificadorEmpleador(InterfaceSesionUsuario isu, InfoComunicaciones datos) {
        Map registro = new HashMap(datos);
        for (int i = 0; i < NUEVA.length; i++) {
            Object valor = registro.remove(NUEVA[i]);
            if (valor != null) registro.put(CLAVE[i], valor);
        }
        String[] cuenta = {CLAVE[0], CLAVE[1], CLAVE[2]};
        InfoComunicaciones resultado = (InfoComunicaciones) Almacen.cambiaClave("EPL", Almacen.clave(datos, cuenta), Almacen.clave(registro, cuenta), registro, new InfoComunicaciones());
        if (!resultado.getErrores().isEmpty()) return resultado;
        return Almacen.comunica("EPL", Almacen.clave(registro, cuenta), datos);
    }
}
