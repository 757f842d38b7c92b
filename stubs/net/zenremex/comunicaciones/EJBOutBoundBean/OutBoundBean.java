// Stand-in for net.zenremex.comunicaciones.EJBOutBoundBean.OutBoundBean.
package net.zenremex.comunicaciones.EJBOutBoundBean;

import net.zenremex.comunicaciones.Buffer;

public class OutBoundBean {
    public Buffer Servicio(Buffer p0) {
        return null;
    }

    public Buffer ServicioNoTx(Buffer p0) {
        return null;
    }
}
