// Stand-in for net.zenremex.empresario.EJBFachadaEmpresario: the empresario facade, over the shared store (Almacen, entity EPR, key CAM_EPR_IDE).
package net.zenremex.empresario;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoBase;
import net.obj.InfoComunicaciones;
import net.obj.InfoEpr;
import net.zenremex.almacen.Almacen;
import net.zenremex.clases.DatosException;

/**
 * Los cambios de identificador llegan como CAM_EPR_IDE_EPR_SEC (el guardado) y
 * CAM_EPR_IDE / CAM_EPR_IDE_EPR_PRI / CAM_EPR_IDE_NUE (el nuevo); el registro
 * pasa a la clave nueva y esos campos no se guardan. La activacion deja
 * CAM_EPR_ACTIVO a S y la desactivacion a N.
 */
public class EJBFachadaEmpresario {

    private static final String ENTIDAD = "EPR";
    private static final String IDE = "CAM_EPR_IDE";
    private static final String ACTIVO = "CAM_EPR_ACTIVO";
    /** Campos del cambio de identificador y codigo de retorno de SISPE, que no se guardan */
    private static final String[] NO_GUARDADOS = {"CAM_EPR_IDE_NUE", "CAM_EPR_IDE_EPR_SEC", "CAM_EPR_IDE_EPR_PRI", "CAM_COD_RET"};

    public InfoEpr activaEmpresario(InterfaceSesionUsuario isu, InfoEpr empresario) throws RemoteException, DatosException {
        return (InfoEpr) cambia(guardado(empresario), (String) empresario.get(IDE), empresario, "S", new InfoEpr());
    }

    public InfoEpr altaActivacionEmpresario(InterfaceSesionUsuario isu, InfoEpr empresario) throws RemoteException, DatosException {
        return (InfoEpr) altaActivacion(empresario, new InfoEpr());
    }

    public InfoComunicaciones altaActivacionEmpresarioInBound(InterfaceSesionUsuario isu, InfoComunicaciones datos) throws RemoteException, DatosException {
        return responde(altaActivacion(datos, new InfoComunicaciones()), datos);
    }

    public InfoEpr altaEmpresario(InterfaceSesionUsuario isu, InfoEpr empresario) throws RemoteException, DatosException {
        return (InfoEpr) Almacen.alta(ENTIDAD, (String) empresario.get(IDE), empresario, new InfoEpr());
    }

    public InfoEpr borraEmpresario(InterfaceSesionUsuario isu, InfoEpr empresario) throws RemoteException, DatosException {
        return (InfoEpr) Almacen.borra(ENTIDAD, (String) empresario.get(IDE), new InfoEpr());
    }

    public InfoEpr cambioIdentificadorEmpresario(InterfaceSesionUsuario isu, InfoEpr empresario) throws RemoteException, DatosException {
        return (InfoEpr) cambia(guardado(empresario), (String) empresario.get("CAM_EPR_IDE_EPR_PRI"), empresario, null, new InfoEpr());
    }

    public InfoComunicaciones cambioIdentificadorInBound(InterfaceSesionUsuario isu, InfoComunicaciones datos) throws RemoteException, DatosException {
        return responde(cambia((String) datos.get(IDE), (String) datos.get("CAM_EPR_IDE_NUE"), datos, null, new InfoComunicaciones()), datos);
    }

    public InfoEpr consultaClaveEmpresario(InterfaceSesionUsuario isu, String identificador, Object otros) throws RemoteException, DatosException {
        return (InfoEpr) Almacen.consulta(ENTIDAD, identificador, new InfoEpr());
    }

    public InfoEpr consultaEmpresario(InterfaceSesionUsuario isu, String identificador, Object otros) throws RemoteException, DatosException {
        return (InfoEpr) Almacen.consulta(ENTIDAD, identificador, new InfoEpr());
    }

    public InfoEpr consultaEmpresarioSepeE(InterfaceSesionUsuario isu, String identificador) throws RemoteException, DatosException {
        Map peticion = new HashMap();
        peticion.put(IDE, identificador);
        InfoEpr resultado = new InfoEpr();
        resultado.putAll(Almacen.comunica(ENTIDAD, identificador, peticion));
        return resultado;
    }

    public InfoEpr desactivaEmpresario(InterfaceSesionUsuario isu, InfoEpr empresario) throws RemoteException, DatosException {
        return (InfoEpr) cambia(guardado(empresario), (String) empresario.get(IDE), empresario, "N", new InfoEpr());
    }

    public InfoEpr modificaEmpresario(InterfaceSesionUsuario isu, InfoEpr empresario) throws RemoteException, DatosException {
        return (InfoEpr) cambia(guardado(empresario), (String) empresario.get(IDE), empresario, null, new InfoEpr());
    }

    public InfoComunicaciones modificaEmpresarioInBound(InterfaceSesionUsuario isu, InfoComunicaciones datos) throws RemoteException, DatosException {
        return responde(cambia((String) datos.get(IDE), (String) datos.get(IDE), datos, null, new InfoComunicaciones()), datos);
    }

    public InfoComunicaciones nivelaEmpresarioInBound(InterfaceSesionUsuario isu, InfoComunicaciones datos) throws RemoteException, DatosException {
        return responde(cambia((String) datos.get(IDE), (String) datos.get(IDE), datos, null, new InfoComunicaciones()), datos);
    }

    public InfoComunicaciones obtenDatosSispe(InterfaceSesionUsuario isu, InfoComunicaciones datos) throws RemoteException {
        return Almacen.comunica(ENTIDAD, (String) datos.get(IDE), datos);
    }

    /** Los indicadores son los campos IND_NIV_* del empresario */
    public InfoComunicaciones obtenIndicadoresNivelSispe(InterfaceSesionUsuario isu, InfoComunicaciones datos) throws RemoteException {
        return Almacen.comunicaIndicadores(ENTIDAD, (String) datos.get(IDE), datos);
    }

    /** Identificador con el que esta guardado: el secundario de un cambio, si lo trae */
    private static String guardado(Map datos) {
        Object secundario = datos.get("CAM_EPR_IDE_EPR_SEC");
        return (String) (secundario != null ? secundario : datos.get(IDE));
    }

    /** Lo que se guarda de los datos: sin los campos NO_GUARDADOS, con el identificador nuevo y el indicador de activacion */
    private static Map registro(Map datos, String nuevo, String activo) {
        Map registro = new HashMap(datos);
        for (int i = 0; i < NO_GUARDADOS.length; i++) registro.remove(NO_GUARDADOS[i]);
        if (nuevo != null) registro.put(IDE, nuevo);
        if (activo != null) registro.put(ACTIVO, activo);
        return registro;
    }

    /** Mezcla los datos en el registro guardado y lo deja bajo el identificador nuevo */
    private static InfoBase cambia(String guardado, String nuevo, Map datos, String activo, InfoBase resultado) {
        return Almacen.cambiaClave(ENTIDAD, guardado, nuevo, registro(datos, nuevo, activo), resultado);
    }

    /** Alta del empresario activado o, si ya esta guardado, su activacion */
    private static InfoBase altaActivacion(Map datos, InfoBase resultado) {
        String identificador = (String) datos.get(IDE);
        if (Almacen.existe(ENTIDAD, identificador)) return cambia(identificador, identificador, datos, "S", resultado);
        return Almacen.alta(ENTIDAD, identificador, registro(datos, identificador, "S"), resultado);
    }

    /** Respuesta de una llamada in-bound: el error del almacen o lo que guarda ahora para el identificador */
    private static InfoComunicaciones responde(InfoBase resultado, Map peticion) {
        if (!resultado.getErrores().isEmpty()) return (InfoComunicaciones) resultado;
        return Almacen.comunica(ENTIDAD, (String) resultado.get(IDE), peticion);
    }
}
