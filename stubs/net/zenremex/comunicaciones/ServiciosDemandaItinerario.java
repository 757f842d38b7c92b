// Stand-in for net.zenremex.comunicaciones.ServiciosDemandaItinerario: the remote itinerary services, answered from the in-memory store (entity ITD).
package net.zenremex.comunicaciones;

import java.util.HashMap;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoComunicaciones;
import net.zenremex.almacen.Almacen;

/**
 * Un itinerario es un registro de la entidad ITD con la clave
 * tipo-numero-letra de documento-CAM_DEM_COD_ITD_SPE_SER.
 */
public class ServiciosDemandaItinerario {

    public ServiciosDemandaItinerario() {
    }

    public InfoComunicaciones altaItinerari(InterfaceSesionUsuario isu, InfoComunicaciones itinerario) {
        return (InfoComunicaciones) Almacen.alta("ITD", clave(itinerario), itinerario, new InfoComunicaciones());
    }

    public InfoComunicaciones ampliacioItinerari(InterfaceSesionUsuario isu, InfoComunicaciones itinerario) {
        return (InfoComunicaciones) Almacen.modifica("ITD", clave(itinerario), itinerario, new InfoComunicaciones());
    }

    public InfoComunicaciones baixaItinerari(InterfaceSesionUsuario isu, InfoComunicaciones itinerario) {
        return (InfoComunicaciones) Almacen.borra("ITD", clave(itinerario), new InfoComunicaciones());
    }

    /** El itinerario pedido (AGR_DATOS_CONSULTA) o, sin codigo, los de la persona bajo AGR_DEM_ITD */
    public InfoComunicaciones consultaItinerari(InterfaceSesionUsuario isu, InfoComunicaciones peticion) {
        Map datos = (Map) peticion.get("AGR_DATOS_CONSULTA");
        if (datos.get("CAM_DEM_COD_ITD_SPE_SER") != null) return Almacen.comunica("ITD", clave(datos), datos);
        Map criterios = new HashMap();
        criterios.put("CAM_PFS_TIP_DOC", datos.get("CAM_PFS_TIP_DOC"));
        criterios.put("CAM_PFS_NUM_DOC", datos.get("CAM_PFS_NUM_DOC"));
        criterios.put("CAM_PFS_LET_DOC", datos.get("CAM_PFS_LET_DOC"));
        InfoComunicaciones respuesta = new InfoComunicaciones();
        respuesta.putAll(datos);
        respuesta.put("AGR_DEM_ITD", Almacen.lista("ITD", criterios));
        return respuesta;
    }

    private static String clave(Map datos) {
        return datos.get("CAM_PFS_TIP_DOC") + "-" + datos.get("CAM_PFS_NUM_DOC") + "-" + datos.get("CAM_PFS_LET_DOC")
                + "-" + datos.get("CAM_DEM_COD_ITD_SPE_SER");
    }
}
