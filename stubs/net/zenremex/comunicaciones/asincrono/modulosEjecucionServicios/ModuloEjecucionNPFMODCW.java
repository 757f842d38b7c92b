// Stand-in for net.zenremex.comunicaciones.asincrono.modulosEjecucionServicios.ModuloEjecucionNPFMODCW: runs the asynchronous persona fisica modification NPFMODCW over the store.
package net.zenremex.comunicaciones.asincrono.modulosEjecucionServicios;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import net.obj.InfoError;
import net.obj.InfoPfs;
import net.zenremex.almacen.Almacen;
import net.zenremex.comunicaciones.Buffer;

/**
 * Datos (Buffer.datos()): tipo de documento (1), numero (10), letra (1) y los
 * campos a modificar como CAMPO=VALOR separados por ';'. Respuesta: el
 * documento (12); en la zona de error, A o E y el mensaje.
 */
public class ModuloEjecucionNPFMODCW {
    public ModuloEjecucionNPFMODCW() {
    }

    public Buffer ejecuta(Buffer peticion) {
        String datos = peticion.datos();
        Map cambios = new HashMap();
        for (StringTokenizer st = new StringTokenizer(peticion.campo(12, datos.length()), ";"); st.hasMoreTokens();) {
            String par = st.nextToken();
            int igual = par.indexOf('=');
            if (igual > 0) cambios.put(par.substring(0, igual).trim(), par.substring(igual + 1).trim());
        }
        String clave = peticion.campo(0, 1) + "-" + peticion.campo(1, 11) + "-" + peticion.campo(11, 12);
        InfoPfs resultado = (InfoPfs) Almacen.modifica("PFS", clave, cambios, new InfoPfs());
        boolean aceptado = resultado.getErrores().isEmpty();
        String mensaje = aceptado ? "" : (String) ((InfoError) resultado.getErrores().get(0)).get("MENSAJE");
        return peticion.respuesta(aceptado, mensaje, String.format("%-12.12s", datos));
    }
}
