// Stand-in for WebLogic's javax.transaction.UserTransaction: keeps the begin/commit/rollback status.
package weblogic.jndi;

import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

public class TransaccionUsuario implements UserTransaction {

    private int estado = Status.STATUS_NO_TRANSACTION;

    public synchronized void begin() {
        estado = Status.STATUS_ACTIVE;
    }

    public synchronized void commit() {
        estado = Status.STATUS_COMMITTED;
    }

    public synchronized void rollback() {
        estado = Status.STATUS_ROLLEDBACK;
    }

    public synchronized void setRollbackOnly() {
        estado = Status.STATUS_MARKED_ROLLBACK;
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
