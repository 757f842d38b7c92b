// Stand-in for net.zenremex.comunicaciones.ServiciosGenerales: the general communication services, answered from the store.
package net.zenremex.comunicaciones;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoComunicaciones;
import net.zenremex.almacen.Almacen;

public class ServiciosGenerales {

    public ServiciosGenerales() {
    }

    /**
     * Nivel de sincronizacion de una entidad (ENTIDAD: IEC certificado, IUC
     * unidad de competencia, ICV): la demanda de la persona cuyo documento
     * llega en CAM_PFS_TIP_DOC/NUM_DOC/LET_DOC con el sufijo de la entidad
     * (_CP, _UC, _ICV), con CAM_COD_RET 00 si existe y 01 si no.
     */
    public Object consultaNivelSincronizacion(InterfaceSesionUsuario isu, InfoComunicaciones peticion) {
        String entidad = (String) peticion.get("ENTIDAD");
        String sufijo = "IEC".equals(entidad) ? "_CP" : "IUC".equals(entidad) ? "_UC" : "_" + entidad;
        String clave = Almacen.clave(peticion, new String[] {"CAM_PFS_TIP_DOC" + sufijo, "CAM_PFS_NUM_DOC" + sufijo, "CAM_PFS_LET_DOC" + sufijo});
        return Almacen.comunica("DMD", clave, peticion);
    }
}
