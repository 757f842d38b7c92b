// Stand-in for net.zenremex.demanda.util.UtilidadesDatos.
package net.zenremex.demanda.util;

import java.sql.Connection;
import local.seguridad.InterfaceSesionUsuario;

public class UtilidadesDatos {
    public static UtilidadesDatos getInstancia() {
        return null;
    }

    public void closeConnection(Connection p0, InterfaceSesionUsuario p1, boolean p2) {
    }
}
