// Stand-in for the maker's local.util.Debug: the module's debug log, written through log4j.
package local.util;

import org.apache.log4j.Logger;

public class Debug {

    private static final Logger log = Logger.getLogger(Debug.class);

    private static String origen(Object o) {
        return o == null ? "" : (o instanceof String ? (String) o : o.getClass().getName()) + "| ";
    }

    public static void error(Exception e) {
        log.error(e.getMessage(), e);
    }

    public static void error(Object origen, Object error) {
        if (error instanceof Throwable) log.error(origen(origen) + ((Throwable) error).getMessage(), (Throwable) error);
        else log.error(origen(origen) + error);
    }

    public static void error(Object origen, Exception e, String mensaje) {
        log.error(origen(origen) + mensaje, e);
    }

    public static boolean isMensajeEnabled() {
        return log.isDebugEnabled();
    }

    public static boolean isWarningEnabled() {
        return log.isEnabledFor(org.apache.log4j.Level.WARN);
    }

    public static void mensaje(String mensaje) {
        log.debug(mensaje);
    }

    public static void mensaje(Object origen, String mensaje) {
        log.debug(origen(origen) + mensaje);
    }

    public static void mensaje(Object origen, String mensaje, Object valor) {
        log.debug(origen(origen) + mensaje + " " + valor);
    }

    public static void warning(String mensaje) {
        log.warn(mensaje);
    }
}
