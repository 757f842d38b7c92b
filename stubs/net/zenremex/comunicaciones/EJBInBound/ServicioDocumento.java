// Stand-in for what the in-bound Tuxedo services keyed by a demanda's document share (demanda: IDECRCPK, IDECRUCX, IDERETCX, IDEVURCK, ISERSCOK; agencia: IDAALTCX, IDACONCK, IDAMODCX): reads the buffer and answers from the in-memory store.
package net.zenremex.comunicaciones.EJBInBound;

import java.util.HashMap;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoBase;
import net.zenremex.comunicaciones.Buffer;

/**
 * Datos de entrada: tipo (1), numero (9) y letra (1) de documento y, a
 * continuacion, los campos del servicio con sus longitudes (los de consulta no
 * los usan). Respuesta: "E", el primer error del almacen y el documento; o
 * "A", el mensaje del servicio, el documento y esos campos tal como los
 * devuelve el almacen.
 */
public abstract class ServicioDocumento {

    /** Documento de la demanda al principio de los datos: tipo (1), numero (9) y letra (1) */
    private static final int FIN_DOCUMENTO = 11;

    private final String mensaje;
    private final String[] campos;
    private final int[] longitudes;

    protected ServicioDocumento(String mensaje, String[] campos, int[] longitudes) {
        this.mensaje = mensaje;
        this.campos = campos;
        this.longitudes = longitudes;
    }

    /** La operacion del servicio en el almacen sobre la clave tipo-numero-letra, con los datos leidos */
    protected abstract InfoBase opera(String clave, Map datos);

    public Buffer ejecuta(Buffer peticion, InterfaceSesionUsuario isu) {
        Map datos = new HashMap();
        datos.put("CAM_PFS_TIP_DOC", peticion.campo(0, 1));
        datos.put("CAM_PFS_NUM_DOC", peticion.campo(1, 10));
        datos.put("CAM_PFS_LET_DOC", peticion.campo(10, FIN_DOCUMENTO));
        for (int i = 0, desde = FIN_DOCUMENTO; i < campos.length; desde += longitudes[i], i++) {
            datos.put(campos[i], peticion.campo(desde, desde + longitudes[i]));
        }
        InfoBase resultado = opera(datos.get("CAM_PFS_TIP_DOC") + "-" + datos.get("CAM_PFS_NUM_DOC") + "-" + datos.get("CAM_PFS_LET_DOC"), datos);
        StringBuffer respuesta = new StringBuffer(Buffer.relleno(peticion.datos(), FIN_DOCUMENTO));
        if (!resultado.getErrores().isEmpty()) {
            return peticion.respuesta(false, (String) ((Map) resultado.getErrores().get(0)).get("MENSAJE"), respuesta.toString());
        }
        for (int i = 0; i < campos.length; i++) respuesta.append(Buffer.relleno(resultado.get(campos[i]), longitudes[i]));
        return peticion.respuesta(true, mensaje, respuesta.toString());
    }
}
