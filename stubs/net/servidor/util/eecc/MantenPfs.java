// Stand-in for the back end's net.servidor.util.eecc.MantenPfs: activates in the store a persona fisica brought from the remote system.
package net.servidor.util.eecc;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.zenremex.almacen.Almacen;

public class MantenPfs {

    public MantenPfs() {
    }

    /** Mezcla la persona en la guardada con su documento (error en la persona si no existe) */
    public void activaPfs(InfoProceso proceso, InterfaceSesionUsuario isu, InfoPfs persona) {
        Almacen.modifica("PFS", Almacen.clave(persona, new String[] {"CAM_PFS_TIP_DOC", "CAM_PFS_NUM_DOC", "CAM_PFS_LET_DOC"}), persona, persona);
    }
}
