// Stand-in for net.servidor.util.eecc.MantenPfs.
package net.servidor.util.eecc;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoPfs;
import net.obj.InfoProceso;

public class MantenPfs {
    public MantenPfs() {
    }

    public void activaPfs(InfoProceso p0, InterfaceSesionUsuario p1, InfoPfs p2) {
    }
}
