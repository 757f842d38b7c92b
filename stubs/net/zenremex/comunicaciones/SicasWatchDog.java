// Stand-in for net.zenremex.comunicaciones.SicasWatchDog: says whether a Tuxedo service can be called.
package net.zenremex.comunicaciones;

public class SicasWatchDog {

    /** Los servicios Tuxedo estan disponibles cuando la conexion (sicas.factoria.dao.tuxedo) esta activa */
    public static boolean servicioDisponible(String servicio) {
        return "activa".equalsIgnoreCase(System.getProperty("sicas.factoria.dao.tuxedo"));
    }
}
