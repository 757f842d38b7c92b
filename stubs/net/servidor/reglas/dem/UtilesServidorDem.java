// Stand-in for net.servidor.reglas.dem.UtilesServidorDem: asks and marks the state of the user transaction.
package net.servidor.reglas.dem;

import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;
import net.obj.InfoError;

public class UtilesServidorDem {
    public UtilesServidorDem() {
    }

    public static boolean transaccionActiva(UserTransaction tx) {
        try {
            return tx != null && tx.getStatus() == Status.STATUS_ACTIVE;
        } catch (SystemException e) {
            return false;
        }
    }

    /** La transaccion solo podra deshacerse */
    public void marcaParaRollback(UserTransaction tx, InfoError error) {
        try {
            if (transaccionActiva(tx)) tx.setRollbackOnly();
        } catch (SystemException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean transaccionActiva(UserTransaction tx, InfoError error) {
        return transaccionActiva(tx);
    }
}
