// Stand-in for net.servidor.util.UtilsServidor: the server's helpers.
package net.servidor.util;

import java.io.PrintWriter;
import java.io.StringWriter;

import net.zenremex.clases.DatosException;

public class UtilsServidor {

    /** La traza de la excepcion como texto */
    public static Object stackTraceToString(DatosException excepcion) {
        StringWriter traza = new StringWriter();
        excepcion.printStackTrace(new PrintWriter(traza));
        return traza.toString();
    }
}
