// Stand-in for the GIA web service client ServeiGiaCP (certificados de profesionalidad of a person): fills xmlEntrada with the person's document and answers from the in-memory store.
package net.servidor.com.ws_externs.clients.gia;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoProceso;

/**
 * La respuesta lleva el XML de entrada, el documento, el codigo de retorno y
 * las filas AGR_DEM_CER_PRO de la demanda (o su error).
 */
public class ServeiGiaCP extends ServeiGia {

    public static Object xmlEntrada;

    public ServeiGiaCP(InterfaceSesionUsuario isu, InfoProceso infoProceso, String tipDoc, String numDoc, String letDoc) {
        super("AGR_DEM_CER_PRO");
        xmlEntrada = xml("CP", tipDoc, numDoc, letDoc);
    }
}
