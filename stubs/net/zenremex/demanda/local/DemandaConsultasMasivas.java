// Stand-in for net.zenremex.demanda.local.DemandaConsultasMasivas.
package net.zenremex.demanda.local;

import java.sql.Connection;
import java.util.List;

public class DemandaConsultasMasivas {
    public static DemandaConsultasMasivas getInstancia() {
        return null;
    }

    public List consultaMultipleGenericaRetornaPerCod(Connection p0, String p1, Object p2) {
        return null;
    }
}
