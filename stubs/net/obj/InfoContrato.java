// Stand-in for the back end's net.obj.InfoContrato map.
package net.obj;

import local.seguridad.InterfaceSesionUsuario;

public class InfoContrato extends InfoBase {
    public InfoContrato() {
    }
}
