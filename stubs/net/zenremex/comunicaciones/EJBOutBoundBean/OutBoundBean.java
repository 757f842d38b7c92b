// Stand-in for net.zenremex.comunicaciones.EJBOutBoundBean.OutBoundBean: sends a Tuxedo buffer to a remote service, answered from the in-memory store.
package net.zenremex.comunicaciones.EJBOutBoundBean;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import local.util.Debug;
import net.obj.InfoComunicaciones;
import net.zenremex.almacen.Almacen;
import net.zenremex.comunicaciones.Buffer;

/**
 * Peticion: cabecera (el servicio en sus 8 primeras posiciones, ver Cabecera) + zona
 * de error + datos; los datos son la entidad del almacen (3 posiciones: OFE, EPR, EPL,
 * PFS, DMD, CON...) seguida de su clave tal como la guarda el almacen (campos unidos
 * por '-'), p. ej. "OFE09-2024-000001".
 * Respuesta: la misma cabecera, zona de error "A" (encontrado) o "E" + el error del
 * almacen, y como datos los campos del registro, "CAMPO=valor" separados por ';'
 * en orden de nombre (mas CAM_COD_RET: 00 encontrado, 01 no existe).
 * Servicios que atiende: las consultas (???CON??, p.ej. IEPCONSK, IOFCON1K) y la
 * difusion EURES de una oferta (IOFDIEUX); cualquier otro, SERVICIO DESCONOCIDO.
 */
public class OutBoundBean {

    private static final String DIFUSION_EURES = "IOFDIEUX";

    public Buffer Servicio(Buffer peticion) {
        return responde(peticion);
    }

    public Buffer ServicioNoTx(Buffer peticion) {
        return responde(peticion);
    }

    private static Buffer responde(Buffer peticion) {
        String servicio = peticion.obtenCabecera().length() < 8 ? peticion.obtenCabecera() : peticion.obtenCabecera().substring(0, 8);
        String datos = peticion.datos();
        String entidad = datos.length() < 3 ? datos : datos.substring(0, 3);
        String clave = peticion.campo(3, datos.length());
        if (!servicio.startsWith("CON", 3) && !DIFUSION_EURES.equals(servicio)) return peticion.respuesta(false, "SERVICIO DESCONOCIDO " + servicio.trim(), "");
        if (Debug.isMensajeEnabled()) Debug.mensaje("OutBoundBean: servicio " + servicio.trim() + ", " + entidad + " " + clave);
        InfoComunicaciones respuesta = Almacen.comunica(entidad, clave, null);
        StringBuffer campos = new StringBuffer();
        Iterator it = new TreeMap(respuesta).entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry campo = (Map.Entry) it.next();
            if (campo.getKey().equals("ERRORES")) continue;
            if (campos.length() > 0) campos.append(';');
            campos.append(campo.getKey()).append('=').append(campo.getValue());
        }
        String error = respuesta.getErrores().isEmpty() ? "" : (String) ((Map) respuesta.getErrores().get(0)).get("MENSAJE");
        return peticion.respuesta(respuesta.getErrores().isEmpty(), error, campos.toString());
    }
}
