// Stand-in for net.zenremex.comunicaciones.EJBOutBoundBean.OutBoundBeanHome.
package net.zenremex.comunicaciones.EJBOutBoundBean;

public class OutBoundBeanHome {
    public OutBoundBean create() {
        return null;
    }
}
