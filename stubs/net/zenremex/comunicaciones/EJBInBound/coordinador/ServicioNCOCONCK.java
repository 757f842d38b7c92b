// Stand-in for net.zenremex.comunicaciones.EJBInBound.coordinador.ServicioNCOCONCK: the in-bound service through which the state (INEM) consults a record, answered from the store.
package net.zenremex.comunicaciones.EJBInBound.coordinador;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoComunicaciones;
import net.zenremex.almacen.Almacen;
import net.zenremex.comunicaciones.Buffer;

/**
 * Datos de la peticion: entidad del almacen (posiciones 0-2, p.ej. EPR, EPL,
 * PFS) y su clave (de la 3 al final, sin blancos de relleno; los campos de una
 * clave compuesta unidos por '-', p.ej. 0111-08-12345678901).
 * Respuesta: "A" y los campos del registro ("CAMPO=valor;" por orden de
 * campo), o "E" y el error si no existe.
 */
public class ServicioNCOCONCK {

    public ServicioNCOCONCK() {
    }

    public Buffer ejecuta(Buffer buffer, InterfaceSesionUsuario isu) {
        String datos = buffer.datos();
        String entidad = datos.length() < 3 ? datos.trim() : datos.substring(0, 3);
        String clave = buffer.campo(3, datos.length());
        InfoComunicaciones respuesta = Almacen.comunica(entidad, clave, null);
        if (!respuesta.getErrores().isEmpty()) {
            return buffer.respuesta(false, "NO EXISTE " + entidad + " " + clave, null);
        }
        StringBuffer campos = new StringBuffer();
        Iterator it = new TreeMap(respuesta).entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry campo = (Map.Entry) it.next();
            if (!"ERRORES".equals(campo.getKey())) campos.append(campo.getKey()).append('=').append(campo.getValue()).append(';');
        }
        return buffer.respuesta(true, null, campos.toString());
    }
}
