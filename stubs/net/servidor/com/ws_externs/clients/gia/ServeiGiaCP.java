// Stand-in for net.servidor.com.ws_externs.clients.gia.ServeiGiaCP.
package net.servidor.com.ws_externs.clients.gia;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoProceso;

public class ServeiGiaCP {
    public ServeiGiaCP(InterfaceSesionUsuario p0, InfoProceso p1, String p2, String p3, String p4) {
    }

    public static Object xmlEntrada;

    public Object executeServei(Object p0, Object[] p1) {
        return null;
    }
}
