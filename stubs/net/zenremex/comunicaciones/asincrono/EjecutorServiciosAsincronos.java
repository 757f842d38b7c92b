// Stand-in for net.zenremex.comunicaciones.asincrono.EjecutorServiciosAsincronos: runs an asynchronous in-bound buffer with the module of the service named in its header.
package net.zenremex.comunicaciones.asincrono;

import net.zenremex.comunicaciones.Buffer;
import net.zenremex.comunicaciones.EJBInBound.coordinador.ServicioNCOCONCK;
import net.zenremex.comunicaciones.asincrono.modulosEjecucionServicios.ModuloEjecucionNPFMODCW;

public class EjecutorServiciosAsincronos {

    /**
     * El servicio son las 8 primeras posiciones de la cabecera (ver Cabecera).
     * NPFMODCW va a su modulo; NCOCONCK se contesta del almacen como la
     * consulta in-bound, con la entidad y la clave en los datos (ver
     * ServicioNCOCONCK); cualquier otro, SERVICIO DESCONOCIDO.
     */
    public static Buffer ejecuta(Buffer buffer) {
        String cabecera = buffer.obtenCabecera();
        String servicio = cabecera.substring(0, Math.min(8, cabecera.length())).trim();
        if ("NPFMODCW".equals(servicio)) {
            return new ModuloEjecucionNPFMODCW().ejecuta(buffer);
        }
        if ("NCOCONCK".equals(servicio)) {
            return new ServicioNCOCONCK().ejecuta(buffer, null);
        }
        return buffer.respuesta(false, "SERVICIO DESCONOCIDO " + servicio, "");
    }
}
