// Stand-in for the back end's net.obj.InfoAgrupacionPFS map.
package net.obj;

import java.util.List;

public class InfoAgrupacionPFS extends InfoBase {
    public InfoAgrupacionPFS() {
    }

    public void setPfsPrincipal(InfoPfs p0) {
    }

    public void setPfsResultante(InfoPfs p0) {
    }

    public void setPfsSecundaria(InfoPfs p0) {
    }
}
