// Stand-in for net.servidor.adm.extracciobi.ExtraccioBIHelper.
package net.servidor.adm.extracciobi;

import local.seguridad.InterfaceSesionUsuario;
import net.interfaces.InterfaceExtraccioBI;
import net.zenremex.clases.DatosException;

public class ExtraccioBIHelper {
    public static void eliminacioFitxersDirecta(Integer p0) throws DatosException {
    }

    public static InterfaceExtraccioBI extraccioFactory(InterfaceSesionUsuario p0, String p1) {
        return null;
    }
}
