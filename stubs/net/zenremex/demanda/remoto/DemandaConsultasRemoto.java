// Stand-in for net.zenremex.demanda.remoto.DemandaConsultasRemoto.
package net.zenremex.demanda.remoto;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoList;

public class DemandaConsultasRemoto {
    public static DemandaConsultasRemoto getInstancia() {
        return null;
    }

    public InfoList consultaHistorial(InterfaceSesionUsuario p0, String p1, String p2, String p3, String p4, String p5, String p6) {
        return null;
    }
}
