// Stand-in for net.zenremex.demanda.util.UtilesHistoriales: the historial helpers' singleton (nothing to set up here).
package net.zenremex.demanda.util;

public class UtilesHistoriales {
    public static void getInstancia() {
    }
}
