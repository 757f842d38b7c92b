// Stand-in for the back end's net.obj.InfoDem map.
package net.obj;

import java.util.List;
import local.seguridad.InterfaceSesionUsuario;

public class InfoDem extends InfoBase {
    public InfoDem() {
    }

    public List getAccionesControl() {
        return null;
    }

    public List getColectivosEspeciales() {
        return null;
    }

    public List getFormacionOcupacional() {
        return null;
    }

    public List getProximaRenovacion() {
        return null;
    }

    public void setColectivosEspeciales(List p0) {
    }
}
