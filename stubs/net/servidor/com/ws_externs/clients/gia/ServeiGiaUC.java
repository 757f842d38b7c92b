// Stand-in for the GIA web service client ServeiGiaUC (unidades de competencia of a person): fills xmlEntrada with the person's document and answers from the in-memory store.
package net.servidor.com.ws_externs.clients.gia;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoProceso;

/**
 * La respuesta lleva el XML de entrada, el documento, el codigo de retorno y
 * las filas AGR_DEM_UNI_COM de la demanda (o su error).
 */
public class ServeiGiaUC extends ServeiGia {

    public static Object xmlEntrada;

    public ServeiGiaUC(InterfaceSesionUsuario isu, InfoProceso infoProceso, String tipDoc, String numDoc, String letDoc) {
        super("AGR_DEM_UNI_COM");
        xmlEntrada = xml("UC", tipDoc, numDoc, letDoc);
    }
}
