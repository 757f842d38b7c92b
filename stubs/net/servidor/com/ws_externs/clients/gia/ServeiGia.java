// Stand-in for what the GIA web service clients ServeiGiaCP and ServeiGiaUC share: the request XML with the person's document and the answer from the in-memory store.
package net.servidor.com.ws_externs.clients.gia;

import net.obj.InfoComunicaciones;
import net.zenremex.almacen.Almacen;

abstract class ServeiGia {

    /** Filas de la demanda que lleva la respuesta */
    private final String agrupacion;

    ServeiGia(String agrupacion) {
        this.agrupacion = agrupacion;
    }

    static String xml(String servei, String tipDoc, String numDoc, String letDoc) {
        return "<consulta servei=\"" + servei + "\"><tipus_document>" + tipDoc + "</tipus_document><numero_document>" + numDoc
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
        respuesta.put(agrupacion, demanda.get(agrupacion));
        respuesta.setErrores(demanda.getErrores());
        return respuesta;
    }
}
