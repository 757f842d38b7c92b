// Stand-in for net.servidor.pfs.SrvModificacionMasivaPersonaFisica: the batch that modifies every persona fisica in the store.
package net.servidor.pfs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.zenremex.almacen.Almacen;

/**
 * Marca en cada persona fisica del almacen el modulo y proceso que la ha
 * modificado (CAM_PFS_MOD_MOD, CAM_PFS_PRO_MOD) y devuelve las modificadas.
 */
public class SrvModificacionMasivaPersonaFisica {

    private static final String[] CLAVE = {"CAM_PFS_TIP_DOC", "CAM_PFS_NUM_DOC", "CAM_PFS_LET_DOC"};

    private InfoProceso infoProceso;
    private InterfaceSesionUsuario isu;

    public SrvModificacionMasivaPersonaFisica(InfoProceso infoProceso, InterfaceSesionUsuario isu) {
        this.infoProceso = infoProceso;
        this.isu = isu;
    }

    public Object realizaAccion() {
        Map cambios = new HashMap();
        cambios.put("CAM_PFS_MOD_MOD", infoProceso.getModulo());
        cambios.put("CAM_PFS_PRO_MOD", infoProceso.getProceso());
        List modificadas = new ArrayList();
        for (Iterator it = Almacen.lista("PFS", null).iterator(); it.hasNext();) {
            InfoPfs resultado = new InfoPfs();
            resultado.setInterfaceTV(isu);
            modificadas.add(Almacen.modifica("PFS", Almacen.clave((Map) it.next(), CLAVE), cambios, resultado));
        }
        return modificadas;
    }
}
