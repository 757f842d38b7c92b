// Stand-in for the back end's database: one small in-memory store shared by every facade stand-in.
package net.zenremex.almacen;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.obj.InfoBase;
import net.obj.InfoComunicaciones;
import net.util.DeepClone;

/**
 * Guarda los registros (mapas) de cada entidad por su clave. Cada operacion
 * devuelve el objeto Info que recibe, relleno con el registro o con el error.
 */
public class Almacen {

    /** entidad -> (clave -> registro) */
    private static final Map entidades = new HashMap();

    /** entidad -> (clave -> versiones {fecha de la escritura, registro o null si se borro}) */
    private static final Map versiones = new HashMap();

    /** Sufijo de la entidad que guarda los registros que solo tiene el sistema remoto */
    private static final String REMOTO = "_REMOTO";

    /**
     * Registros que el almacen tiene al arrancar, de /almacen.properties:
     * datos maestros que ningun proceso del modulo da de alta y registros
     * que solo tiene el remoto (<entidad>_REMOTO) (<entidad>.<clave>.<campo>=<valor>)
     */
    static {
        Properties iniciales = new Properties();
        try (InputStream in = Almacen.class.getResourceAsStream("/almacen.properties")) {
            if (in != null) iniciales.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("NO SE PUEDE LEER /almacen.properties", e);
        }
        Iterator it = iniciales.keySet().iterator();
        while (it.hasNext()) {
            String[] partes = ((String) it.next()).split("\\.", 3);
            Map registro = (Map) registros(partes[0]).get(partes[1]);
            if (registro == null) registros(partes[0]).put(partes[1], registro = new HashMap());
            registro.put(partes[2], iniciales.getProperty(partes[0] + "." + partes[1] + "." + partes[2]));
        }
    }

    /** Une los valores de los campos indicados con '-' para formar la clave */
    public static String clave(Map datos, String[] campos) {
        StringBuffer clave = new StringBuffer();
        for (int i = 0; i < campos.length; i++) {
            if (i > 0) clave.append('-');
            clave.append(datos.get(campos[i]));
        }
        return clave.toString();
    }

    private static Map registros(String entidad) {
        Map registros = (Map) entidades.get(entidad);
        if (registros == null) {
            registros = new HashMap();
            entidades.put(entidad, registros);
        }
        return registros;
    }

    /** Copia sin ERRORES que no comparte con los datos sus listas ni mapas */
    private static Map copia(Map datos) {
        Map copia = new HashMap(datos);
        copia.remove("ERRORES");
        return (Map) DeepClone.clone(copia);
    }

    /** Anota como version de la clave, con la fecha de ahora, lo que guarda ahora (null si nada) */
    private static void version(String entidad, String clave) {
        Map claves = (Map) versiones.get(entidad);
        if (claves == null) versiones.put(entidad, claves = new HashMap());
        List lista = (List) claves.get(clave);
        if (lista == null) claves.put(clave, lista = new ArrayList());
        Map registro = (Map) registros(entidad).get(clave);
        lista.add(new Object[] {new Date(), registro == null ? null : copia(registro)});
    }

    /** Copia de todo lo guardado, que restaura vuelve a poner (deshace lo escrito despues) */
    public static synchronized Object copiaTodo() {
        return DeepClone.clone(new Object[] {entidades, versiones});
    }

    public static synchronized void restaura(Object copia) {
        Object[] todo = (Object[]) DeepClone.clone(copia);
        entidades.clear();
        entidades.putAll((Map) todo[0]);
        versiones.clear();
        versiones.putAll((Map) todo[1]);
    }

    /** Guarda una copia de los datos; error si la clave ya existe */
    public static synchronized InfoBase alta(String entidad, String clave, Map datos, InfoBase resultado) {
        resultado.putAll(datos);
        if (registros(entidad).containsKey(clave)) {
            resultado.addError("YA EXISTE " + entidad + " " + clave);
        } else {
            registros(entidad).put(clave, copia(datos));
            version(entidad, clave);
            resultado.setExiste(true);
        }
        return resultado;
    }

    /** Lee el registro de la clave; error si no existe */
    public static synchronized InfoBase consulta(String entidad, String clave, InfoBase resultado) {
        return lee(entidad, clave, (Map) registros(entidad).get(clave), resultado);
    }

    /** Pone en el resultado una copia del registro leido de la clave; error si no lo hay */
    private static InfoBase lee(String entidad, String clave, Map registro, InfoBase resultado) {
        if (registro == null) {
            resultado.addError("NO EXISTE " + entidad + " " + clave);
        } else {
            resultado.putAll(copia(registro));
            resultado.setExiste(true);
        }
        return resultado;
    }

    /**
     * El registro de la clave como estaba antes de la fecha: la ultima version
     * anterior; error si no habia ninguna o estaba borrado
     */
    public static synchronized InfoBase consultaAFecha(String entidad, String clave, Date fecha, InfoBase resultado) {
        Map registro = null;
        List lista = versiones.get(entidad) == null ? null : (List) ((Map) versiones.get(entidad)).get(clave);
        for (int i = 0; lista != null && i < lista.size(); i++) {
            Object[] version = (Object[]) lista.get(i);
            if (((Date) version[0]).before(fecha)) registro = (Map) version[1];
        }
        return lee(entidad, clave, registro, resultado);
    }

    /** Mezcla los datos en el registro guardado; error si no existe */
    public static synchronized InfoBase modifica(String entidad, String clave, Map datos, InfoBase resultado) {
        Map registro = (Map) registros(entidad).get(clave);
        if (registro == null) {
            resultado.putAll(copia(datos));
            resultado.addError("NO EXISTE " + entidad + " " + clave);
        } else {
            registro.putAll(copia(datos));
            version(entidad, clave);
            resultado.putAll(copia(registro));
            resultado.setExiste(true);
        }
        return resultado;
    }

    /**
     * Mezcla los datos en el registro de la clave anterior y lo deja bajo la
     * clave nueva (los datos traen ya los campos de la nueva); error si la
     * anterior no existe o la nueva ya esta ocupada. Con la misma clave, modifica.
     */
    public static synchronized InfoBase cambiaClave(String entidad, String anterior, String nueva, Map datos, InfoBase resultado) {
        if (nueva == null || nueva.equals(anterior)) return modifica(entidad, anterior, datos, resultado);
        resultado.putAll(datos);
        if (!registros(entidad).containsKey(anterior)) {
            resultado.addError("NO EXISTE " + entidad + " " + anterior);
        } else if (registros(entidad).containsKey(nueva)) {
            resultado.addError("YA EXISTE " + entidad + " " + nueva);
        } else {
            Map registro = (Map) registros(entidad).remove(anterior);
            registro.putAll(copia(datos));
            registros(entidad).put(nueva, registro);
            version(entidad, anterior);
            version(entidad, nueva);
            resultado.putAll(copia(registro));
            resultado.setExiste(true);
        }
        return resultado;
    }

    /** Quita el registro de la clave; error si no existe */
    public static synchronized InfoBase borra(String entidad, String clave, InfoBase resultado) {
        Map registro = (Map) registros(entidad).remove(clave);
        if (registro == null) {
            resultado.addError("NO EXISTE " + entidad + " " + clave);
        } else {
            version(entidad, clave);
            resultado.putAll(registro);
        }
        return resultado;
    }

    public static synchronized boolean existe(String entidad, String clave) {
        return registros(entidad).containsKey(clave);
    }

    /**
     * El valor del campo en el registro de la clave (el codigo de una persona,
     * el OFE_SEC de una oferta); si no lo hay, "NO EXISTE <entidad> <clave>",
     * que no es el valor de ningun campo
     */
    public static synchronized String campo(String entidad, String clave, String campo) {
        Map registro = (Map) registros(entidad).get(clave);
        return registro == null || registro.get(campo) == null ? "NO EXISTE " + entidad + " " + clave : (String) registro.get(campo);
    }

    /** Copias de los registros de la entidad cuyos valores coinciden con los criterios no nulos */
    public static synchronized List lista(String entidad, Map criterios) {
        List lista = new ArrayList();
        Iterator it = registros(entidad).values().iterator();
        while (it.hasNext()) {
            Map registro = (Map) it.next();
            boolean coincide = true;
            if (criterios != null) {
                Iterator claves = criterios.keySet().iterator();
                while (coincide && claves.hasNext()) {
                    Object campo = claves.next();
                    Object valor = criterios.get(campo);
                    if (valor instanceof String && !valor.equals(registro.get(campo))) coincide = false;
                }
            }
            if (coincide) lista.add(copia(registro));
        }
        return lista;
    }

    /**
     * Respuesta de un servicio remoto o de comunicaciones: los campos de la
     * peticion, lo que el almacen tiene para la clave (o, si no lo tiene, el
     * registro que solo tiene el remoto) y un codigo de retorno
     * (CAM_COD_RET: 00 encontrado, 01 no existe).
     */
    public static synchronized InfoComunicaciones comunica(String entidad, String clave, Map peticion) {
        InfoComunicaciones respuesta = new InfoComunicaciones();
        if (peticion != null) respuesta.putAll(peticion);
        Map registro = (Map) registros(entidad).get(clave);
        if (registro == null) registro = (Map) registros(entidad + REMOTO).get(clave);
        if (registro == null) {
            respuesta.put("CAM_COD_RET", "01");
            respuesta.addError("NO EXISTE " + entidad + " " + clave);
        } else {
            respuesta.putAll(copia(registro));
            respuesta.put("CAM_COD_RET", "00");
            respuesta.setExiste(true);
        }
        return respuesta;
    }

    /** Como comunica, con los indicadores de nivel (INDICADORES_NIVEL): los campos IND_NIV_* de la respuesta */
    public static synchronized InfoComunicaciones comunicaIndicadores(String entidad, String clave, Map peticion) {
        InfoComunicaciones respuesta = comunica(entidad, clave, peticion);
        Map indicadores = new HashMap();
        for (Iterator it = respuesta.keySet().iterator(); it.hasNext();) {
            String campo = (String) it.next();
            if (campo.startsWith("IND_NIV_")) indicadores.put(campo, respuesta.get(campo));
        }
        respuesta.setIndicadoresNivel(indicadores);
        return respuesta;
    }
}
