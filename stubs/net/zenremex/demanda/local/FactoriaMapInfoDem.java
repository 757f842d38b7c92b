// Stand-in for net.zenremex.demanda.local.FactoriaMapInfoDem: makes the empty InfoDem of a session.
package net.zenremex.demanda.local;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoDem;

public class FactoriaMapInfoDem {

    private InterfaceSesionUsuario isu;

    public FactoriaMapInfoDem(boolean completa, InterfaceSesionUsuario isu) {
        this.isu = isu;
    }

    public Object crearMap() {
        InfoDem demanda = new InfoDem();
        demanda.setInterfaceTV(isu);
        return demanda;
    }
}
