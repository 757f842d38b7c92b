// Stand-in for net.obj.InfoDem.
package net.obj;

import java.util.HashMap;
import java.util.List;
import local.seguridad.InterfaceSesionUsuario;

public class InfoDem extends HashMap {
    public InfoDem() {
    }

    public List getAccionesControl() {
        return null;
    }

    public List getColectivosEspeciales() {
        return null;
    }

    public List getErrores() {
        return null;
    }

    public boolean getExiste() {
        return false;
    }

    public List getFormacionOcupacional() {
        return null;
    }

    public Object getIndicadoresNivel() {
        return null;
    }

    public List getProximaRenovacion() {
        return null;
    }

    public void setColectivosEspeciales(List p0) {
    }

    public void setErrores(List p0) {
    }

    public void setIndicadoresNivel(Object p0) {
    }

    public void setInterfaceTV(InterfaceSesionUsuario p0) {
    }
}
