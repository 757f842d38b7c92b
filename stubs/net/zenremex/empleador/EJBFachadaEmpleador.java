// Stand-in for net.zenremex.empleador.EJBFachadaEmpleador: the empleador facade, over the shared store (Almacen, entity EPL, key regimen-provincia-numero de cotizacion).
package net.zenremex.empleador;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoBase;
import net.obj.InfoComunicaciones;
import net.obj.InfoEpl;
import net.zenremex.almacen.Almacen;
import net.zenremex.clases.DatosException;

/**
 * Una modificacion que trae REGIMEN_COTIZACION_NUEVO, PROVINCIA_COTIZACION_NUEVO,
 * NUMERO_SECUENCIAL_NUEVO y CAM_EPR_IDE_NUE pasa el registro a esa cuenta de
 * cotizacion y empresario. La activacion deja CAM_EPL_ACTIVO a S y la
 * desactivacion a N.
 */
public class EJBFachadaEmpleador {

    private static final String ENTIDAD = "EPL";
    private static final String ACTIVO = "CAM_EPL_ACTIVO";
    private static final String[] CLAVE = {"CAM_EPL_REG_COT", "CAM_EPL_PRO_COT", "CAM_EPL_NUM_SEC", "CAM_EPR_IDE"};
    private static final String[] NUEVA = {"REGIMEN_COTIZACION_NUEVO", "PROVINCIA_COTIZACION_NUEVO", "NUMERO_SECUENCIAL_NUEVO", "CAM_EPR_IDE_NUE"};

    public InfoEpl activaEmpleador(InterfaceSesionUsuario isu, InfoEpl empleador) throws RemoteException, DatosException {
        return (InfoEpl) cambia(empleador, "S", new InfoEpl());
    }

    public InfoEpl altaActivacionEmpleador(InterfaceSesionUsuario isu, InfoEpl empleador) throws RemoteException, DatosException {
        if (Almacen.existe(ENTIDAD, clave(empleador))) return (InfoEpl) cambia(empleador, "S", new InfoEpl());
        return (InfoEpl) Almacen.alta(ENTIDAD, clave(empleador), registro(empleador, "S"), new InfoEpl());
    }

    public InfoEpl altaEmpleador(InterfaceSesionUsuario isu, InfoEpl empleador) throws RemoteException, DatosException {
        return (InfoEpl) Almacen.alta(ENTIDAD, clave(empleador), empleador, new InfoEpl());
    }

    public void borraEmpleador(InterfaceSesionUsuario isu, InfoEpl empleador) throws RemoteException, DatosException {
        Almacen.borra(ENTIDAD, clave(empleador), new InfoEpl());
    }

    public InfoEpl consultaClavesEmpleador(InterfaceSesionUsuario isu, String regimen, String provincia, String numero, String nif) throws RemoteException, DatosException {
        return (InfoEpl) Almacen.consulta(ENTIDAD, clave(peticion(regimen, provincia, numero, nif)), new InfoEpl());
    }

    public InfoEpl consultaEmpleador(InterfaceSesionUsuario isu, InfoEpl empleador) throws RemoteException, DatosException {
        return (InfoEpl) Almacen.consulta(ENTIDAD, clave(empleador), new InfoEpl());
    }

    public InfoEpl consultaEmpleadorSepeE(InterfaceSesionUsuario isu, String regimen, String provincia, String numero, String nif) throws RemoteException, DatosException {
        Map peticion = peticion(regimen, provincia, numero, nif);
        InfoEpl resultado = new InfoEpl();
        resultado.putAll(Almacen.comunica(ENTIDAD, clave(peticion), peticion));
        return resultado;
    }

    public InfoEpl consultaUltimaCuentaCotizacionSepeE(InterfaceSesionUsuario isu, String nif) throws RemoteException, DatosException {
        InfoEpl resultado = new InfoEpl();
        List cuentas = Almacen.lista(ENTIDAD, peticion(null, null, null, nif));
        for (int i = 0; i < cuentas.size(); i++) {
            if (resultado.isEmpty() || clave((Map) cuentas.get(i)).compareTo(clave(resultado)) > 0) resultado.putAll((Map) cuentas.get(i));
        }
        if (resultado.isEmpty()) resultado.addError("NO EXISTE " + ENTIDAD + " DEL EMPRESARIO " + nif);
        return resultado;
    }

    public InfoEpl desactivaEmpleador(InterfaceSesionUsuario isu, InfoEpl empleador) throws RemoteException, DatosException {
        return (InfoEpl) cambia(empleador, "N", new InfoEpl());
    }

    public InfoEpl modificaEmpleador(InterfaceSesionUsuario isu, InfoEpl empleador) throws RemoteException, DatosException {
        return (InfoEpl) cambia(empleador, null, new InfoEpl());
    }

    public InfoComunicaciones modificaEmpleadorInBound(InterfaceSesionUsuario isu, InfoComunicaciones datos) throws RemoteException, DatosException {
        return responde(cambia(datos, null, new InfoComunicaciones()), datos);
    }

    public InfoComunicaciones nivelaEmpleadorInBound(InterfaceSesionUsuario isu, InfoComunicaciones datos) throws RemoteException, DatosException {
        return responde(cambia(datos, null, new InfoComunicaciones()), datos);
    }

    /** Las cuentas de cotizacion guardadas del empresario CAM_EPR_IDE (y del regimen CAM_EPL_REG_COT, si lo trae) */
    public InfoComunicaciones obtenCuentasCotizacion(InterfaceSesionUsuario isu, InfoComunicaciones datos) throws RemoteException {
        InfoComunicaciones resultado = new InfoComunicaciones();
        resultado.putAll(datos);
        List cuentas = Almacen.lista(ENTIDAD, peticion((String) datos.get("CAM_EPL_REG_COT"), null, null, (String) datos.get("CAM_EPR_IDE")));
        resultado.put("CUENTAS_COTIZACION", cuentas);
        if (cuentas.isEmpty()) resultado.addError("NO EXISTE " + ENTIDAD + " DEL EMPRESARIO " + datos.get("CAM_EPR_IDE"));
        return resultado;
    }

    public InfoComunicaciones obtenDatosSispe(InterfaceSesionUsuario isu, InfoComunicaciones datos) throws RemoteException {
        return Almacen.comunica(ENTIDAD, clave(datos), datos);
    }

    /** Los indicadores son los campos IND_NIV_* del empleador */
    public InfoComunicaciones obtenIndicadoresNivelSispe(InterfaceSesionUsuario isu, InfoComunicaciones datos) throws RemoteException {
        return Almacen.comunicaIndicadores(ENTIDAD, clave(datos), datos);
    }

    /** regimen-provincia-numero de cotizacion */
    private static String clave(Map datos) {
        return Almacen.clave(datos, new String[] {CLAVE[0], CLAVE[1], CLAVE[2]});
    }

    /** Los campos de la clave dados (los nulos no se ponen) */
    private static Map peticion(String regimen, String provincia, String numero, String nif) {
        String[] valores = {regimen, provincia, numero, nif};
        Map peticion = new HashMap();
        for (int i = 0; i < CLAVE.length; i++) if (valores[i] != null) peticion.put(CLAVE[i], valores[i]);
        return peticion;
    }

    /** Lo que se guarda de los datos: con la clave nueva si la traen, el indicador de activacion y sin el codigo de retorno de SISPE */
    private static Map registro(Map datos, String activo) {
        Map registro = new HashMap(datos);
        for (int i = 0; i < NUEVA.length; i++) {
            Object valor = registro.remove(NUEVA[i]);
            if (valor != null) registro.put(CLAVE[i], valor);
        }
        if (activo != null) registro.put(ACTIVO, activo);
        registro.remove("CAM_COD_RET");
        return registro;
    }

    /** Mezcla los datos en el registro guardado y, si traen la clave nueva, lo deja bajo ella */
    private static InfoBase cambia(Map datos, String activo, InfoBase resultado) {
        Map registro = registro(datos, activo);
        return Almacen.cambiaClave(ENTIDAD, clave(datos), clave(registro), registro, resultado);
    }

    /** Respuesta de una llamada in-bound: el error del almacen o lo que guarda ahora para la clave */
    private static InfoComunicaciones responde(InfoBase resultado, Map peticion) {
        if (!resultado.getErrores().isEmpty()) return (InfoComunicaciones) resultado;
        return Almacen.comunica(ENTIDAD, clave(resultado), peticion);
    }
}
