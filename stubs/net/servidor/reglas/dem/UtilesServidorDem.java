// Stand-in for net.servidor.reglas.dem.UtilesServidorDem.
package net.servidor.reglas.dem;

import javax.transaction.UserTransaction;
import net.obj.InfoError;

public class UtilesServidorDem {
    public UtilesServidorDem() {
    }

    public static boolean transaccionActiva(UserTransaction p0) {
        return false;
    }

    public void marcaParaRollback(UserTransaction p0, InfoError p1) {
    }

    public boolean transaccionActiva(UserTransaction p0, InfoError p1) {
        return false;
    }
}
