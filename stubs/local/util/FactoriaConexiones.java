// Stand-in for local.util.FactoriaConexiones.
package local.util;

import java.sql.Connection;
import javax.naming.Context;
import javax.transaction.UserTransaction;
import local.seguridad.InterfaceSesionUsuario;

public class FactoriaConexiones {
    public static Connection getConnection(boolean p0, InterfaceSesionUsuario p1) {
        return null;
    }

    public static Connection getConnectionXA(boolean p0, InterfaceSesionUsuario p1) {
        return null;
    }

    public static Context getInitialContext() {
        return null;
    }

    public static UserTransaction getUserTransaction() {
        return null;
    }

    public static boolean transaccionActiva(UserTransaction p0) {
        return false;
    }
}
