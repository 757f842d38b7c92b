// Stand-in for the maker's local.util.FactoriaConexiones: the naming context, the UserTransaction and database connections.
package local.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import local.seguridad.InterfaceSesionUsuario;
import weblogic.jndi.Environment;

public class FactoriaConexiones {

    /** Base de datos en memoria que hace de la del servidor */
    private static final String URL = "jdbc:h2:mem:sicas;DB_CLOSE_DELAY=-1";

    public static Connection getConnection(boolean autoCommit, InterfaceSesionUsuario isu) throws SQLException {
        Connection c = DriverManager.getConnection(URL, "sa", "");
        c.setAutoCommit(autoCommit);
        return c;
    }

    public static Connection getConnectionXA(boolean autoCommit, InterfaceSesionUsuario isu) throws SQLException {
        return getConnection(autoCommit, isu);
    }

    public static Context getInitialContext() throws NamingException {
        return new Environment().getContext("");
    }

    public static UserTransaction getUserTransaction() throws NamingException {
        return (UserTransaction) getInitialContext().lookup("javax.transaction.UserTransaction");
    }

    public static boolean transaccionActiva(UserTransaction tx) {
        try {
            return tx.getStatus() == Status.STATUS_ACTIVE;
        } catch (SystemException e) {
            return false;
        }
    }
}
