// Stand-in for net.servidor.util.UtilsServidor.
package net.servidor.util;

import net.zenremex.clases.DatosException;

public class UtilsServidor {
    public static Object stackTraceToString(DatosException p0) {
        return null;
    }
}
