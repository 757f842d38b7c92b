// Stand-in for local.util.Debug.
package local.util;

public class Debug {
    public static void error(Exception p0) {
    }

    public static void error(Object p0, Object p1) {
    }

    public static void error(Object p0, Exception p1, String p2) {
    }

    public static boolean isMensajeEnabled() {
        return false;
    }

    public static boolean isWarningEnabled() {
        return false;
    }

    public static void mensaje(String p0) {
    }

    public static void mensaje(Object p0, String p1) {
    }

    public static void mensaje(Object p0, String p1, Object p2) {
    }

    public static void warning(String p0) {
    }
}
