// Stand-in for net.zenremex.comunicaciones.EJBInBound.InBound: the Tuxedo in-bound service (SISCAFRN), answering each buffer from the shared store (Almacen).
package net.zenremex.comunicaciones.EJBInBound;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import net.obj.InfoBase;
import net.obj.InfoComunicaciones;
import net.zenremex.almacen.Almacen;
import net.zenremex.comunicaciones.Buffer;

import org.apache.log4j.Logger;

import weblogic.wtc.jatmi.Reply;
import weblogic.wtc.jatmi.TPServiceInformation;
import weblogic.wtc.jatmi.TypedString;

/**
 * Buffer de peticion (ver Buffer y Cabecera):
 * <pre>
 *   cabecera (46)      servicio (8) + transaccion (12) + usuario (10) + UAG (10) + longitud (6)
 *   zona de error (36) en blanco
 *   datos              clave de la entidad, campos de ancho fijo (se quitan los blancos):
 *                        servicio NPF...: persona fisica (PFS): tipo doc (1) + numero doc (10) + letra doc (1)
 *                        servicio NEM...: empresario (EPR): CAM_EPR_IDE (15)
 *                      si el servicio es ???CAI??: a continuacion la clave nueva, con el mismo formato
 *                      y despues los campos a guardar: CAMPO=VALOR;CAMPO=VALOR;...
 * </pre>
 * Servicio ???CAI?? (p.ej. NPFCAICX): cambio de identificador, el registro pasa
 * a la clave nueva con los campos dados; cualquier otro (NPFMODCX, NEMMODCX...):
 * modificacion, los campos se mezclan en el registro guardado.
 * <p>
 * Respuesta (Buffer.respuesta): la misma cabecera, la zona de error "A" o
 * "E" + el error del almacen (p.ej. NO EXISTE PFS D-12345678-Z) y como datos la
 * clave (nueva) con el mismo formato y, si se acepta, el registro guardado:
 * CAMPO=VALOR; por orden de campo.
 */
public class InBound {

    private static final Logger log = Logger.getLogger(InBound.class);

    /** prefijo del servicio, entidad, campos de la clave y sus anchos */
    private static final Object[][] ENTIDADES = {
        {"NPF", "PFS", new String[] {"CAM_PFS_TIP_DOC", "CAM_PFS_NUM_DOC", "CAM_PFS_LET_DOC"}, new int[] {1, 10, 1}},
        {"NEM", "EPR", new String[] {"CAM_EPR_IDE"}, new int[] {15}},
    };

    public InBound() {
    }

    public Reply service(TPServiceInformation informacion) {
        Buffer peticion = new Buffer(String.valueOf(informacion.getServiceData()));
        String servicio = peticion.obtenCabecera().substring(0, Math.min(8, peticion.obtenCabecera().length())).trim();
        log.info("InBound " + informacion.getServiceName() + " peticion: " + peticion);
        Buffer respuesta = peticion.respuesta(false, "SERVICIO DESCONOCIDO " + servicio, "");
        for (int i = 0; i < ENTIDADES.length; i++) {
            if (servicio.startsWith((String) ENTIDADES[i][0])) respuesta = ejecuta(servicio, ENTIDADES[i], peticion);
        }
        log.info("InBound " + informacion.getServiceName() + " respuesta: " + respuesta);
        informacion.setReplyBuffer(new TypedString(respuesta.toString()));
        return informacion;
    }

    /** Modifica o cambia de clave el registro de la entidad y responde con lo guardado */
    private static Buffer ejecuta(String servicio, Object[] entidad, Buffer peticion) {
        String[] campos = (String[]) entidad[2];
        int[] anchos = (int[]) entidad[3];
        String datos = peticion.datos();
        Map registro = new HashMap();
        int posicion = lee(peticion, 0, campos, anchos, registro);
        String clave = Almacen.clave(registro, campos);
        if (servicio.startsWith("CAI", 3)) posicion = lee(peticion, posicion, campos, anchos, registro);
        StringTokenizer pares = new StringTokenizer(datos.substring(Math.min(posicion, datos.length())), ";");
        while (pares.hasMoreTokens()) {
            String par = pares.nextToken();
            int igual = par.indexOf('=');
            if (igual > 0) registro.put(par.substring(0, igual).trim(), par.substring(igual + 1).trim());
        }
        InfoBase resultado = Almacen.cambiaClave((String) entidad[1], clave, Almacen.clave(registro, campos), registro, new InfoComunicaciones());
        StringBuffer respuesta = new StringBuffer();
        for (int i = 0; i < campos.length; i++) respuesta.append(Buffer.relleno(registro.get(campos[i]), anchos[i]));
        if (!resultado.getErrores().isEmpty()) {
            return peticion.respuesta(false, (String) ((Map) resultado.getErrores().get(0)).get("MENSAJE"), respuesta.toString());
        }
        Map ordenado = new TreeMap(resultado);
        for (Iterator it = ordenado.keySet().iterator(); it.hasNext();) {
            Object campo = it.next();
            if (ordenado.get(campo) instanceof String) respuesta.append(campo).append('=').append(ordenado.get(campo)).append(';');
        }
        return peticion.respuesta(true, "", respuesta.toString());
    }

    /** Lee los campos de ancho fijo desde la posicion dada; devuelve la posicion siguiente */
    private static int lee(Buffer peticion, int posicion, String[] campos, int[] anchos, Map registro) {
        for (int i = 0; i < campos.length; i++) {
            registro.put(campos[i], peticion.campo(posicion, posicion + anchos[i]));
            posicion += anchos[i];
        }
        return posicion;
    }
}
