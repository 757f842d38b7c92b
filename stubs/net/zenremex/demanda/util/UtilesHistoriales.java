// Stand-in for net.zenremex.demanda.util.UtilesHistoriales.
package net.zenremex.demanda.util;

public class UtilesHistoriales {
    public static void getInstancia() {
    }
}
