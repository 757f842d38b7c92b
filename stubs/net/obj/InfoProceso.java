// Stand-in for the back end's net.obj.InfoProceso: who runs a process (module, process, session), its data and its errors.
package net.obj;

import java.util.HashMap;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;
import net.interfaces.InterfaceInfoProceso;

public class InfoProceso implements InterfaceInfoProceso {

    private String modulo;
    private String proceso;
    private InterfaceSesionUsuario isu;
    private InfoError mapaMsgErrores;
    private Map datos = new HashMap();

    public InfoProceso(InterfaceSesionUsuario isu) {
        this(null, null, null, null, isu);
    }

    /**
     * @param modulo modulo que ejecuta el proceso
     * @param proceso nombre del proceso
     * @param subproceso subproceso (se guarda con los datos)
     * @param origen origen de la llamada (se guarda con los datos)
     */
    public InfoProceso(String modulo, String proceso, String subproceso, String origen, InterfaceSesionUsuario isu) {
        this.modulo = modulo;
        this.proceso = proceso;
        this.isu = isu;
        this.mapaMsgErrores = new InfoError(isu);
        datos.put("SUBPROCESO", subproceso);
        datos.put("ORIGEN", origen);
    }

    public InfoError getMapaMsgErrores() {
        return mapaMsgErrores;
    }

    public String getModulo() {
        return modulo;
    }

    public String getProceso() {
        return proceso;
    }

    public void addDatos(Map datos) {
        this.datos.putAll(datos);
    }
}
