// Stand-in for net.zenremex.comunicaciones.InterfaceServicioComunicaciones: the remote services of the demand (certificados, unidades de competencia, EURES, colectivo 43), answered from the in-memory store.
package net.zenremex.comunicaciones;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoComunicaciones;
import net.zenremex.almacen.Almacen;
import net.zenremex.demanda.EJBFachadaDemanda;

/**
 * Los certificados profesionales son las filas AGR_DEM_CER_PRO (codigo
 * CAM_DEM_CP_COD) y las unidades de competencia las AGR_DEM_UNI_COM (codigo
 * CAM_DEM_UC_COD) de la demanda DMD; el consentimiento EURES es un registro
 * de la entidad EUR con la clave de la demanda.
 */
public class InterfaceServicioComunicaciones {

    private static final int ALTA = 0, MODIFICACION = 1, BAJA = 2;

    public InterfaceServicioComunicaciones() {
    }

    public InfoComunicaciones altaCertificadoProfesional(InterfaceSesionUsuario isu, InfoComunicaciones certificado) {
        return cambiaFila(certificado, "AGR_DEM_CER_PRO", "CAM_DEM_CP_", ALTA);
    }

    public InfoComunicaciones altaConsentimentEURES(InterfaceSesionUsuario isu, InfoComunicaciones consentimiento) {
        return (InfoComunicaciones) Almacen.alta("EUR", clave(consentimiento), consentimiento, new InfoComunicaciones());
    }

    /** IDEARCPX: alta local de la demanda que tiene el remoto o, si ya esta, su reactivacion (estado A) */
    public InfoComunicaciones altaDemandaReanudacionPrestaciones(InterfaceSesionUsuario isu, InfoComunicaciones demanda) {
        InfoComunicaciones datos = Almacen.comunica("DMD", clave(demanda), null);
        if (!datos.getErrores().isEmpty()) return datos;
        datos.remove("CAM_COD_RET");
        datos.put("CAM_DEM_EST_DEM", "A");
        InfoComunicaciones respuesta = (InfoComunicaciones) EJBFachadaDemanda.guarda("DMD", clave(demanda), datos, !Almacen.existe("DMD", clave(demanda)), new InfoComunicaciones());
        respuesta.put("CAM_COD_RET", respuesta.getErrores().isEmpty() ? "00" : "01");
        return respuesta;
    }

    public InfoComunicaciones altaUnidadesCompetencia(InterfaceSesionUsuario isu, ArrayList unidades) {
        InfoComunicaciones respuesta = new InfoComunicaciones();
        for (int i = 0; i < unidades.size(); i++) {
            Map unidad = (Map) unidades.get(i);
            junta(respuesta, cambiaFila(unidad, "AGR_DEM_UNI_COM", "CAM_DEM_UC_", ALTA), unidad, "AGR_DEM_UNI_COM", "CAM_DEM_UC_COD");
        }
        return respuesta;
    }

    public InfoComunicaciones bajaCertificadoProfesional(InterfaceSesionUsuario isu, InfoComunicaciones certificado) {
        return cambiaFila(certificado, "AGR_DEM_CER_PRO", "CAM_DEM_CP_", BAJA);
    }

    public InfoComunicaciones bajaUnidadCompetencia(InterfaceSesionUsuario isu, InfoComunicaciones unidad) {
        return cambiaFila(unidad, "AGR_DEM_UNI_COM", "CAM_DEM_UC_", BAJA);
    }

    public InfoComunicaciones consultaCertificadosProfesionales(InterfaceSesionUsuario isu, InfoComunicaciones peticion) {
        InfoComunicaciones respuesta = Almacen.comunica("DMD", clave(peticion), peticion);
        respuesta.put("AGR_DEM_CER_PRO", filas(respuesta, peticion, "AGR_DEM_CER_PRO", "CAM_DEM_CP_COD"));
        return respuesta;
    }

    public Object consultaConsentimentEURES(InterfaceSesionUsuario isu, InfoComunicaciones peticion) {
        return Almacen.comunica("EUR", clave(peticion), peticion);
    }

    public InfoComunicaciones consultaUnidadesCompetencia(InterfaceSesionUsuario isu, ArrayList peticiones) {
        InfoComunicaciones respuesta = new InfoComunicaciones();
        for (int i = 0; i < peticiones.size(); i++) {
            Map peticion = (Map) peticiones.get(i);
            junta(respuesta, Almacen.comunica("DMD", clave(peticion), peticion), peticion, "AGR_DEM_UNI_COM", "CAM_DEM_UC_COD");
        }
        return respuesta;
    }

    /** Guarda en la demanda los colectivos recibidos (con el 43) */
    public InfoComunicaciones inscRetrCole43(InterfaceSesionUsuario isu, InfoComunicaciones demanda) {
        return (InfoComunicaciones) EJBFachadaDemanda.guarda("DMD", clave(demanda), demanda, false, new InfoComunicaciones());
    }

    public InfoComunicaciones modiConsentimentEURES(InterfaceSesionUsuario isu, InfoComunicaciones consentimiento) {
        return (InfoComunicaciones) Almacen.modifica("EUR", clave(consentimiento), consentimiento, new InfoComunicaciones());
    }

    public InfoComunicaciones modificacionCertificadoProfesional(InterfaceSesionUsuario isu, InfoComunicaciones certificado) {
        return cambiaFila(certificado, "AGR_DEM_CER_PRO", "CAM_DEM_CP_", MODIFICACION);
    }

    public InfoComunicaciones modificacionUnidadCompetencia(InterfaceSesionUsuario isu, InfoComunicaciones unidad) {
        return cambiaFila(unidad, "AGR_DEM_UNI_COM", "CAM_DEM_UC_", MODIFICACION);
    }

    /** Clave de la demanda: tipo-numero-letra de documento */
    private static String clave(Map datos) {
        return datos.get("CAM_PFS_TIP_DOC") + "-" + datos.get("CAM_PFS_NUM_DOC") + "-" + datos.get("CAM_PFS_LET_DOC");
    }

    /** Las filas de la agrupacion de la respuesta con el codigo pedido (todas si no se pide), con el documento */
    private static ArrayList filas(Map respuesta, Map peticion, String agrupacion, String campoCodigo) {
        ArrayList filas = new ArrayList();
        List guardadas = (List) respuesta.get(agrupacion);
        for (int i = 0; guardadas != null && i < guardadas.size(); i++) {
            Map fila = new HashMap((Map) guardadas.get(i));
            if (peticion.get(campoCodigo) == null || peticion.get(campoCodigo).equals(fila.get(campoCodigo))) {
                fila.put("CAM_PFS_TIP_DOC", peticion.get("CAM_PFS_TIP_DOC"));
                fila.put("CAM_PFS_NUM_DOC", peticion.get("CAM_PFS_NUM_DOC"));
                fila.put("CAM_PFS_LET_DOC", peticion.get("CAM_PFS_LET_DOC"));
                filas.add(fila);
            }
        }
        return filas;
    }

    /** Suma a la respuesta las filas pedidas y los errores de la respuesta de una demanda */
    private static void junta(InfoComunicaciones respuesta, InfoComunicaciones parcial, Map peticion, String agrupacion, String campoCodigo) {
        if (respuesta.get(agrupacion) == null) respuesta.put(agrupacion, new ArrayList());
        ((List) respuesta.get(agrupacion)).addAll(filas(parcial, peticion, agrupacion, campoCodigo));
        respuesta.getErrores().addAll(parcial.getErrores());
        respuesta.put("CAM_COD_RET", parcial.get("CAM_COD_RET"));
    }

    /**
     * Alta (error si el codigo ya esta), modificacion o baja (error si no
     * esta) de la fila de una agrupacion de la demanda; la fila son los
     * campos de la peticion con el prefijo dado.
     */
    private static InfoComunicaciones cambiaFila(Map peticion, String agrupacion, String prefijo, int operacion) {
        InfoComunicaciones respuesta = Almacen.comunica("DMD", clave(peticion), peticion);
        if (!respuesta.getErrores().isEmpty()) return respuesta;
        Map fila = new HashMap();
        for (Iterator it = peticion.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry campo = (Map.Entry) it.next();
            if (((String) campo.getKey()).startsWith(prefijo)) fila.put(campo.getKey(), campo.getValue());
        }
        String campoCodigo = prefijo + "COD";
        ArrayList filas = respuesta.get(agrupacion) == null ? new ArrayList() : new ArrayList((List) respuesta.get(agrupacion));
        int indice = -1;
        for (int i = 0; i < filas.size(); i++) {
            if (fila.get(campoCodigo) != null && fila.get(campoCodigo).equals(((Map) filas.get(i)).get(campoCodigo))) indice = i;
        }
        if (operacion == ALTA && indice >= 0) {
            respuesta.addError("YA EXISTE " + campoCodigo + " " + fila.get(campoCodigo));
        } else if (operacion != ALTA && indice < 0) {
            respuesta.addError("NO EXISTE " + campoCodigo + " " + fila.get(campoCodigo));
        } else {
            if (operacion == ALTA) {
                filas.add(fila);
            } else if (operacion == MODIFICACION) {
                Map modificada = new HashMap((Map) filas.get(indice));
                modificada.putAll(fila);
                filas.set(indice, modificada);
            } else {
                filas.remove(indice);
            }
            Map datos = new HashMap();
            datos.put(agrupacion, filas);
            Almacen.modifica("DMD", clave(peticion), datos, respuesta);
        }
        return respuesta;
    }
}
