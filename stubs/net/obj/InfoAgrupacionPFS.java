// Stand-in for net.obj.InfoAgrupacionPFS.
package net.obj;

import java.util.HashMap;
import java.util.List;

public class InfoAgrupacionPFS extends HashMap {
    public InfoAgrupacionPFS() {
    }

    public void addError(String p0) {
    }

    public List getErrores() {
        return null;
    }

    public void setErrores(List p0) {
    }

    public void setPfsPrincipal(InfoPfs p0) {
    }

    public void setPfsResultante(InfoPfs p0) {
    }

    public void setPfsSecundaria(InfoPfs p0) {
    }
}
