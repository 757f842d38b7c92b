// Stand-in for net.obj.InfoError.
package net.obj;

import java.util.HashMap;
import local.seguridad.InterfaceSesionUsuario;

public class InfoError extends HashMap {
    public InfoError(InterfaceSesionUsuario p0) {
    }
}
