// Stand-in for net.zenremex.comunicaciones.EJBInBound.InBound.
package net.zenremex.comunicaciones.EJBInBound;

import weblogic.wtc.jatmi.Reply;
import weblogic.wtc.jatmi.TPServiceInformation;

public class InBound {
    public InBound() {
    }

    public Reply service(TPServiceInformation p0) {
        return null;
    }
}
