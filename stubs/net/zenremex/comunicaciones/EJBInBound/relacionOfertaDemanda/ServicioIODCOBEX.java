// Stand-in for the back end's in-bound service IODCOBEX (cobertura de una oferta por una demanda): answers with the candidato of the store.
package net.zenremex.comunicaciones.EJBInBound.relacionOfertaDemanda;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.almacen.Almacen;
import net.zenremex.comunicaciones.Buffer;

/**
 * Datos de la peticion (posiciones fijas tras la zona de error): tipo de
 * documento (1), numero (10), letra (1), autonomia de la oferta (2), año (4)
 * y secuencia (10). Responde aceptado con los mismos datos y el id del
 * candidato de esa demanda en esa oferta (10), o error si no lo hay.
 */
public class ServicioIODCOBEX {

    private static final int[] CAMPOS = {1, 10, 1, 2, 4, 10};

    public ServicioIODCOBEX() {
    }

    public Buffer ejecuta(Buffer peticion, InterfaceSesionUsuario isu) {
        String datos = peticion.datos();
        String[] valores = new String[CAMPOS.length];
        for (int i = 0, desde = 0; i < CAMPOS.length; desde += CAMPOS[i], i++) {
            valores[i] = peticion.campo(desde, desde + CAMPOS[i]);
        }
        String demanda = valores[0] + "-" + valores[1] + "-" + valores[2], oferta = valores[3] + "-" + valores[4] + "-" + valores[5];
        Map criterios = new HashMap();
        criterios.put("CAM_SCC_PER_COD", Almacen.campo("PFS", demanda, "CAM_PFS_COD"));
        criterios.put("CAM_SCC_OFE_SEC", Almacen.campo("OFE", oferta, "CAM_OFE_IDE_OFE_BDA"));
        List candidatos = Almacen.lista("CAN", criterios);
        if (candidatos.isEmpty()) return peticion.respuesta(false, "NO EXISTE CAN " + demanda + " " + oferta, datos);
        return peticion.respuesta(true, "", String.format("%-28s%-10s", datos, ((Map) candidatos.get(0)).get("CAM_SCC_CAN_ID")));
    }
}
