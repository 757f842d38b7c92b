// Stand-in for net.zenremex.demanda.util.UtilidadesDatos: data access helpers (closing connections).
package net.zenremex.demanda.util;

import java.sql.Connection;
import java.sql.SQLException;

import local.seguridad.InterfaceSesionUsuario;
import org.apache.log4j.Logger;

public class UtilidadesDatos {

    private static final UtilidadesDatos instancia = new UtilidadesDatos();

    public static UtilidadesDatos getInstancia() {
        return instancia;
    }

    public void closeConnection(Connection conexion, InterfaceSesionUsuario isu, boolean rollback) {
        try {
            if (conexion != null && !conexion.isClosed()) conexion.close();
        } catch (SQLException e) {
            Logger.getLogger(UtilidadesDatos.class).error(e);
        }
    }
}
