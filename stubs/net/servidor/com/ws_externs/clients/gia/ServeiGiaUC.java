// Stand-in for the GIA web service client ServeiGiaUC (unidades de competencia of a person): fills xmlEntrada with the person's document and answers from the in-memory store.
package net.servidor.com.ws_externs.clients.gia;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoComunicaciones;
import net.obj.InfoProceso;
import net.zenremex.almacen.Almacen;

/**
 * La respuesta lleva el XML de entrada, el documento, el codigo de retorno y
 * las filas AGR_DEM_UNI_COM de la demanda (o su error).
 */
public class ServeiGiaUC {

    public static Object xmlEntrada;

    public ServeiGiaUC(InterfaceSesionUsuario isu, InfoProceso infoProceso, String tipDoc, String numDoc, String letDoc) {
        xmlEntrada = "<consulta servei=\"UC\"><tipus_document>" + tipDoc + "</tipus_document><numero_document>" + numDoc
                + "</numero_document><lletra_document>" + letDoc + "</lletra_document></consulta>";
    }

    /** argumentos: tipo, numero y letra de documento */
    public Object executeServei(Object xml, Object[] argumentos) {
        InfoComunicaciones demanda = Almacen.comunica("DMD", argumentos[0] + "-" + argumentos[1] + "-" + argumentos[2], null);
        InfoComunicaciones respuesta = new InfoComunicaciones();
        respuesta.put("XML_ENTRADA", xml);
        respuesta.put("CAM_PFS_TIP_DOC", argumentos[0]);
        respuesta.put("CAM_PFS_NUM_DOC", argumentos[1]);
        respuesta.put("CAM_PFS_LET_DOC", argumentos[2]);
        respuesta.put("CAM_COD_RET", demanda.get("CAM_COD_RET"));
        respuesta.put("AGR_DEM_UNI_COM", demanda.get("AGR_DEM_UNI_COM"));
        respuesta.setErrores(demanda.getErrores());
        return respuesta;
    }
}
