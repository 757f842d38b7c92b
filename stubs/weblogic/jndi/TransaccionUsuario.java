// Stand-in for WebLogic's javax.transaction.UserTransaction: keeps the begin/commit/rollback status and undoes the store's writes on rollback.
package weblogic.jndi;

import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import net.zenremex.almacen.Almacen;

public class TransaccionUsuario implements UserTransaction {

    private int estado = Status.STATUS_NO_TRANSACTION;

    /** El almacen como estaba en begin; rollback y setRollbackOnly lo vuelven a poner */
    private Object copia = null;

    public synchronized void begin() {
        estado = Status.STATUS_ACTIVE;
        copia = Almacen.copiaTodo();
    }

    public synchronized void commit() {
        estado = Status.STATUS_COMMITTED;
        copia = null;
    }

    public synchronized void rollback() {
        deshace();
        estado = Status.STATUS_ROLLEDBACK;
        copia = null;
    }

    public synchronized void setRollbackOnly() {
        deshace();
        estado = Status.STATUS_MARKED_ROLLBACK;
    }

    /** Deshace lo escrito en el almacen desde begin */
    private void deshace() {
        if (copia != null) Almacen.restaura(copia);
    }

    public synchronized int getStatus() throws SystemException {
        return estado;
    }

    public void setTransactionTimeout(int segundos) {
    }

    public String toString() {
        return "UserTransaction estado=" + estado;
    }
}
