// Stand-in for net.zenremex.comunicaciones.SicasWatchDog.
package net.zenremex.comunicaciones;

public class SicasWatchDog {
    public static boolean servicioDisponible(String p0) {
        return false;
    }
}
