// Stand-in for net.zenremex.comunicaciones.EJBInBound.personaFisica.ServicioNAGSARCK: in-bound request of the data a persona fisica has in the CA, answered from the store.
package net.zenremex.comunicaciones.EJBInBound.personaFisica;

import java.util.HashMap;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoComunicaciones;
import net.obj.InfoError;
import net.zenremex.almacen.Almacen;
import net.zenremex.comunicaciones.Buffer;

/**
 * Datos de la peticion (Buffer.datos()): tipo de documento (1), numero (10),
 * letra (1). Respuesta: esos 12 caracteres, el codigo de la persona fisica
 * CAM_PFS_COD (10) y S/N si tiene demanda; en la zona de error, A o E y el
 * mensaje.
 */
public class ServicioNAGSARCK {
    public ServicioNAGSARCK() {
    }

    public Buffer ejecuta(Buffer peticion, InterfaceSesionUsuario isu) {
        String datos = peticion.datos();
        Map documento = new HashMap();
        documento.put("CAM_PFS_TIP_DOC", peticion.campo(0, 1));
        documento.put("CAM_PFS_NUM_DOC", peticion.campo(1, 11));
        documento.put("CAM_PFS_LET_DOC", peticion.campo(11, 12));
        String clave = documento.get("CAM_PFS_TIP_DOC") + "-" + documento.get("CAM_PFS_NUM_DOC") + "-" + documento.get("CAM_PFS_LET_DOC");
        InfoComunicaciones respuesta = Almacen.comunica("PFS", clave, documento);
        boolean aceptado = "00".equals(respuesta.get("CAM_COD_RET"));
        String mensaje = aceptado ? "" : (String) ((InfoError) respuesta.getErrores().get(0)).get("MENSAJE");
        String codigo = respuesta.get("CAM_PFS_COD") == null ? "" : (String) respuesta.get("CAM_PFS_COD");
        return peticion.respuesta(aceptado, mensaje, String.format("%-12.12s%-10.10s%s", datos, codigo, Almacen.existe("DMD", clave) ? "S" : "N"));
    }
}
