// Stand-in for net.zenremex.demanda.local.FactoriaMapInfoDem.
package net.zenremex.demanda.local;

import local.seguridad.InterfaceSesionUsuario;

public class FactoriaMapInfoDem {
    public FactoriaMapInfoDem(boolean p0, InterfaceSesionUsuario p1) {
    }

    public Object crearMap() {
        return null;
    }
}
