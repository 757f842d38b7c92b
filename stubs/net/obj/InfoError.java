// Stand-in for net.obj.InfoError: one error of the back end, its message under MENSAJE.
package net.obj;

import java.util.HashMap;

import local.seguridad.InterfaceSesionUsuario;

public class InfoError extends HashMap {
    public InfoError(InterfaceSesionUsuario isu) {
    }
}
