// Stand-in for net.interfaces.InterfaceInfoProceso: a running process's data, as the back-end services take it.
package net.interfaces;

import java.util.Map;

public interface InterfaceInfoProceso {
    void addDatos(Map datos);
}
