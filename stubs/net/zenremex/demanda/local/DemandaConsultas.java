// Stand-in for net.zenremex.demanda.local.DemandaConsultas.
package net.zenremex.demanda.local;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import net.zenremex.clases.fecha.Fecha;

public class DemandaConsultas {
    public static DemandaConsultas getInstancia() {
        return null;
    }

    public Map consultaClave(String p0, Connection p1) {
        return null;
    }

    public List getDatosHistorial(Connection p0, String p1, String p2, Fecha p3, Fecha p4) {
        return null;
    }
}
