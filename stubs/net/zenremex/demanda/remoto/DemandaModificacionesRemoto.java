// Stand-in for net.zenremex.demanda.remoto.DemandaModificacionesRemoto.
package net.zenremex.demanda.remoto;

import java.sql.Connection;
import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoComunicaciones;
import net.obj.InfoDem;
import net.zenremex.clases.DatosException;

public class DemandaModificacionesRemoto {
    public static DemandaModificacionesRemoto getInstancia() {
        return null;
    }

    public void modificaHistDemaRemoto(InterfaceSesionUsuario p0, InfoComunicaciones p1, InfoDem p2, Connection p3) throws DatosException {
    }
}
