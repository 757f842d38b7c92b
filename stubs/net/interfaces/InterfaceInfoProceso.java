// Stand-in for net.interfaces.InterfaceInfoProceso.
package net.interfaces;

import java.util.Map;

public interface InterfaceInfoProceso {
    void addDatos(Map p0);
}
