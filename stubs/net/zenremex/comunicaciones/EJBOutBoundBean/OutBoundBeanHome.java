// Stand-in for net.zenremex.comunicaciones.EJBOutBoundBean.OutBoundBeanHome: the EJB home bound as "OutBoundBean", creating the outbound bean.
package net.zenremex.comunicaciones.EJBOutBoundBean;

public class OutBoundBeanHome {
    public OutBoundBean create() {
        return new OutBoundBean();
    }
}
