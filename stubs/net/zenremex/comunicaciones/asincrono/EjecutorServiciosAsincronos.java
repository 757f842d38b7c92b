// Stand-in for net.zenremex.comunicaciones.asincrono.EjecutorServiciosAsincronos.
package net.zenremex.comunicaciones.asincrono;

import net.zenremex.comunicaciones.Buffer;

public class EjecutorServiciosAsincronos {
    public static Buffer ejecuta(Buffer p0) {
        return null;
    }
}
