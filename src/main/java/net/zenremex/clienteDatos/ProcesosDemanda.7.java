package net.zenremex.clienteDatos;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import javax.transaction.UserTransaction;

import local.seguridad.InterfaceSesionUsuario;
import local.util.Debug;

import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.zenremex.comunicaciones.Buffer;
import net.zenremex.comunicaciones.EJBInBound.demanda.ServicioIDECRCPK;
import net.zenremex.comunicaciones.EJBInBound.demanda.ServicioIDECRUCX;
import net.zenremex.comunicaciones.EJBInBound.demanda.ServicioIDERETCX;
import net.zenremex.comunicaciones.EJBInBound.demanda.ServicioIDEVURCK;
import net.zenremex.comunicaciones.EJBInBound.demanda.ServicioISERSCOK;
import net.zenremex.comunicaciones.InterfaceServicioComunicaciones;
import net.zenremex.demanda.EJBFachadaDemanda;
import net.obj.InfoComunicaciones;
import net.obj.InfoDem;
import net.obj.UtilesInfo;
import org.apache.log4j.Logger;

public class ProcesosDemanda implements ProcesosCliente {

	private UserTransaction tx = null;
	private EJBFachadaDemanda fachada = null;
	private InterfaceSesionUsuario isu = null;

	    private List avisoAutomaticoRenovacionDiscapacidad(String parametros,Map datos) throws Exception {
        List listaDems = new ArrayList();
        Debug.mensaje("LISTA RETORNADA avisoAutomaticoRenovacionDiscapacidad ");
        return listaDems;
    }
    private List consultarDemandantesNoCandidatos(String parametros) throws Exception {

        StringTokenizer toki = new StringTokenizer(parametros, ";");
        String fechaInicio = toki.nextToken();
        String fechaFin = toki.nextToken();
        String ambitosS = tratarValor(toki.nextToken());
        String entidadesS = tratarValor(toki.nextToken());
        String modulo = tratarValor(toki.nextToken());
        String proceso = tratarValor(toki.nextToken());
        List ambitos = null;
        List entidades = null;
        if (ambitosS != null) {
            StringTokenizer toki2 = new StringTokenizer(ambitosS, ",");
            while (toki2.hasMoreTokens()) {
                String ambitoS = tratarValor(toki2.nextToken());
                if (ambitoS != null) {
                    String[] ambito = {ambitoS.substring(0, ambitoS.indexOf(":")), ambitoS.substring(ambitoS.indexOf(":") + 1)};
                    if (ambitos == null) {
                        ambitos = new ArrayList();
                    }
                    ambitos.add(ambito);
                }
            }
        }
        if (entidadesS != null) {
            StringTokenizer toki2 = new StringTokenizer(entidadesS, ",");
            while (toki2.hasMoreTokens()) {
                String entidadS = tratarValor(toki2.nextToken());
                if (entidades == null) {
                    entidades = new ArrayList();
                }
                entidades.add(entidadS);
            }
        }
        List listaDems = fachada.consultarDemandantesNoCandidatos(isu, fechaInicio, fechaFin, ambitos, entidades, modulo, proceso);
        return listaDems;
    }
    private InfoDem consultarCVFecha(String parametros) throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipDoc = null;
        String numDoc = null;
        String letDoc = null;
        String fecha = null;
        String modulo = null;
        String proceso = null;
        tipDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        numDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        letDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        fecha = toki.hasMoreTokens() ? toki.nextToken() : null;
        modulo = toki.hasMoreTokens() ? toki.nextToken() : null;
        proceso = toki.hasMoreTokens() ? toki.nextToken() : null;
        InfoDem demanda = fachada.consultarDemAuditoria(tipDoc, numDoc, letDoc, fecha, isu, modulo, proceso);
        demanda.put("AGR_SER_REC", fachada.consultarServiciosAuditoria(tipDoc, numDoc, letDoc, fecha, isu, modulo, proceso));
        return demanda;
    }

    private List consultarHistorialArranque(String parametros) throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipDoc = null;
        String numDoc = null;
        String letDoc = null;
        String modulo = null;
        String proceso = null;
        tipDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        numDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        letDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        modulo = toki.hasMoreTokens() ? toki.nextToken() : null;
        proceso = toki.hasMoreTokens() ? toki.nextToken() : null;
        List lista = fachada.consultarHistorialArranque(tipDoc, numDoc, letDoc, isu, modulo, proceso);
        return lista;
    }

    private InfoDem modificarFormacionOcupacionalInBound(String parametros) throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipDoc = null;
        String numDoc = null;
        String letDoc = null;
        tipDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        numDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        letDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        //Obtención datos local demandante.
        InfoDem demanda = fachada.consultarLocal(tipDoc, numDoc, letDoc, isu, null, null);
        UtilesInfo.cambiarEstadoFilasHijas(demanda.getFormacionOcupacional(), "1");
        demanda = fachada.modificarFormacionOcupacionalInBound(demanda, isu);
        return demanda;
    }

    /**
     * Este método llama al método que modifica los ámbitos de búsqueda de
     * empleo.
     * Parámetros de entrada el Tipo de documento, Número de documento y Letra
     * del Demandante.
     */
    private InfoDem modificarAmbitoBusquedaEmpleo(String parametros, InfoDem datos) throws DatosException, RemoteException {
        InfoDem demanda = null;
        try {
            tx.begin();
            StringTokenizer toki = new StringTokenizer(parametros, ",");
            String tipDoc = null;
            String numDoc = null;
            String letDoc = null;
            tipDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
            numDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
            letDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
            if (tipDoc != null) {
                datos.put("CAM_PFS_TIP_DOC", tipDoc);
                datos.put("CAM_PFS_NUM_DOC", numDoc);
                datos.put("CAM_PFS_LET_DOC", letDoc);
            }
            InfoDem aux = consultarDemandaLocal(datos);
            //quitar el indicador global
            datos.remove("INDICADORES_NIVEL");
            fusionDem(aux, datos);
            demanda = fachada.modificarAmbitoRestringido(aux, isu);
            tratarErrores(demanda.getErrores());
            return demanda;
        } catch (Exception e) {
            rollback(e);
            throw new DatosException(e.getMessage());
        } 
    }

    /**
     * Consulta los datos locales del demandante.
     */
    private InfoDem consultaLocal(String parametros, InfoDem datos) throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ","); //tipoDocPers,numDocPers,letraDocPers
        String tipDoc = null;
        String numDoc = null;
        String letDoc = null;
        tipDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        numDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        letDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        if (tipDoc != null) {
            datos.put("CAM_PFS_TIP_DOC", tipDoc);
            datos.put("CAM_PFS_NUM_DOC", numDoc);
            datos.put("CAM_PFS_LET_DOC", letDoc);
        }
        //Obtención datos local demandante. 
        return consultarDemandaLocal(datos);
    }
    private Object idecrucx(String parametro) throws Exception {
        // Generamos un bufer output para recibir la operación y buscamos su ejecutor.
        // Parametros de Entrada
        Buffer b = new Buffer(parametro);
        ServicioIDECRUCX s = new ServicioIDECRUCX();
        // Iniciamos transacción y ejecutamos la operación
        tx.begin();
        b = s.ejecuta(b, isu);
        // Recogemos los errores del bufer y si no hay o solo hay errores de
        // aviso hacemos la transacción sino hacemos rollback
        Debug.mensaje("Buffer error " + b.bufferError());
        if ("A".equals(b.bufferError().get("0"))) {
            tx.commit();
        } else {
            tx.rollback();
        }
        // Y nos devuelve un buffer output como nos pedia el buffer input.
        Debug.mensaje("Buffer de retorno " + b.toString());
        ArrayList ret = new ArrayList();
        ret.add(b.toString().replace(' ','-'));
        	
        return ret;
    }
    private Object idecrcpk(String parametro) throws Exception {
        // Generamos un bufer output para recibir la operación y buscamos su ejecutor.
        // Parametros de Entrada
        Buffer b = new Buffer(parametro);
        ServicioIDECRCPK s = new ServicioIDECRCPK();
        // Ejecutamos la operación
        b = s.ejecuta(b, isu);
        // Recogemos los errores del bufer
        Debug.mensaje("Buffer error " + b.bufferError());
        // Y nos devuelve un buffer output como nos pedia el buffer input.
        Debug.mensaje("Buffer de retorno " + b.toString());
        ArrayList ret = new ArrayList();
        ret.add(b.toString().replace(' ','-'));
        return ret;
    }
    private Object idevurck(String parametro) throws Exception {
        // Generamos un bufer output para recibir la operación y buscamos su ejecutor.
        // Parametros de Entrada
        Buffer b = new Buffer(parametro);
        ServicioIDEVURCK s = new ServicioIDEVURCK();
        // Iniciamos transacción y ejecutamos la operación
        tx.begin();
        b = s.ejecuta(b, isu);
        // Recogemos los errores del bufer y si no hay o solo hay errores de
        // aviso hacemos la transacción sino hacemos rollback
        Debug.mensaje("Buffer error " + b.bufferError());
        if ("A".equals(b.bufferError().get("0"))) {
            tx.commit();
        } else {
            tx.rollback();
        }
        // Y nos devuelve un buffer output como nos pedia el buffer input.
        Debug.mensaje("Buffer de retorno " + b.toString());
        ArrayList ret = new ArrayList();
        ret.add(b.toString().replace(' ','-'));
        return ret;
    }

    /**
     * Este método llama al método de traslado.
     * Parámetros de entrada el Tipo de documento, Número de documento y Letra
     * del Demandante.
     */
    private InfoDem modificarTrasladoLocal(String parametros, InfoDem datos) throws DatosException, RemoteException {
        InfoDem demanda = null;
        try {
            tx.begin();
            StringTokenizer toki = new StringTokenizer(parametros, ",");
            String tipDoc = null;
            String numDoc = null;
            String letDoc = null;
            tipDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
            numDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
            letDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
            if (tipDoc != null) {
                datos.put("CAM_PFS_TIP_DOC", tipDoc);
                datos.put("CAM_PFS_NUM_DOC", numDoc);
                datos.put("CAM_PFS_LET_DOC", letDoc);
            }
            InfoDem aux = consultarDemandaLocal(datos);
            //quitar el indicador global
            datos.remove("INDICADORES_NIVEL");
            fusionDem(aux, datos);
            demanda = fachada.modificarDemTraslado(aux, isu);
            tratarErrores(demanda.getErrores());
            return demanda;
        } catch (Exception e) {
            rollback(e);
            throw new DatosException(e.getMessage());
        } 
    }

    private InfoDem consultarDemandaLocal(Map datos) throws DatosException, RemoteException {
        String tipDoc = (String) datos.get("CAM_PFS_TIP_DOC");
        String numDoc = (String) datos.get("CAM_PFS_NUM_DOC");
        String letDoc = (String) datos.get("CAM_PFS_LET_DOC");
        return fachada.consultarLocal(tipDoc, numDoc, letDoc, isu, null, null);
    }

    private static void cambiaEstado(List lista, String nuevoEstado) {
        for (int i = 0; i < lista.size(); i++) {
            Map reg = (Map) lista.get(i);
            reg.put("CAM_ESTADO", nuevoEstado);
        }
    }

    /**
     * Método corto para tratar los valores de la entrada: devuelve null si el
     * valor es nulo o está vacío.
     */
    private String tratarValor(String valor) {
        if (valor != null) {
            if (valor.trim().length() == 0) {
                return null;
            } else {
                return valor;
            }
        }
        return null;
    }

    private List parseListNIFs(StringTokenizer toki) {
        List ids = new ArrayList();
        while (toki.hasMoreTokens()) {
            String tipDoc = toki.nextToken();
            String numDoc = null;
            String letDoc = null;
            Map idPers = new HashMap();
            try {
                Long.parseLong(tipDoc);
                idPers.put("CAM_PFS_COD", tipDoc);
            } catch (NumberFormatException fe) {
                numDoc = toki.nextToken();
                letDoc = toki.nextToken();
                idPers.put("CAM_PFS_TIP_DOC", tipDoc);
                idPers.put("CAM_PFS_NUM_DOC", numDoc);
                idPers.put("CAM_PFS_LET_DOC", letDoc);
            }
            ids.add(idPers);
        }
        return ids;
    }

    /**
     * Sumamos todos los indicadores de conjunto e incrementamos en uno cada
     * valor.
     */
    private long sumarIndicadores(Map indi) {
        long suma = 0;
        for (Iterator it = indi.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry valor = (Map.Entry) it.next();
            long valorL = Long.parseLong((String) valor.getValue());
            suma += valorL;
            valor.setValue(String.valueOf(valorL + 1));
        }
        return suma;
    }

    private void incrementaValor(List datos, String clave) {
        if ((datos != null) && (datos.size() > 0)) {
            Map registro = (Map) datos.get(0);
            incrementaValor(registro, clave);
        }
    }

    /**
     * Esto incrementa el valor de una clave del mapa como long
     *
     * @param datos
     * @param clave
     */
    private void incrementaValor(Map datos, String clave) {
        datos.put(clave, String.valueOf(Long.parseLong((String) datos.get(clave)) + 1));
    }

    /**
     * Esto incrementa en un día la fecha de una clave del mapa
     *
     * @param datos
     * @param clave
     * @throws FechaException
     */
    private void incrementaFecha(Map datos, String clave) throws FechaException {
        Fecha fecha = new Fecha((String) datos.get(clave));
        fecha.sumaDias(1);
        datos.put(clave, fecha.getFechaCorta());
    }

    private void tratarErrores(List errores) throws DatosException {
        try {
            if ( errores.size()  > 0 ){
                if ( Debug.isMensajeEnabled() ) Debug.mensaje("MODIFICA DMD = ROLLBACK"); 
                tx.rollback();
            }else {
                if ( Debug.isMensajeEnabled() ) Debug.mensaje("MODIFICA DMD = COMMIT"); 
                tx.commit();
            }
        } catch (Exception e) {
            Debug.error(this, e);
            throw new DatosException("ERROR GENERAL DATOS");
        }
    }
    
    private void rollback(Exception e){
        try {
            if ( Debug.isMensajeEnabled() ) Debug.mensaje("MODIFICA DMD EX. = ROLLBACK"); 
            tx.rollback();
        } catch (Exception e1) {
            Logger l = Logger.getLogger(this.getClass().getName());
            if ( l.isDebugEnabled()) l.debug(ProcesosDemanda.class.getName() + "| " + e1.getMessage());
        }
    } 
    
    private Object altaDemandaReanudacionPrestaciones(String parametros) throws Exception {
    	StringTokenizer toki = new StringTokenizer(parametros, ",");
        InterfaceServicioComunicaciones srvComunicaciones = new InterfaceServicioComunicaciones();
        InfoComunicaciones infoCom = new InfoComunicaciones();
        infoCom.putAll(consultaRemoto(parametros));
        

        return null;
           
        
    } 
    

    private Object iserscok(String parametro) throws Exception {
        // Generamos un bufer output para recibir la operación y buscamos su ejecutor.
        // Parametros de Entrada
        Buffer b = new Buffer(parametro);
        ServicioISERSCOK s = new ServicioISERSCOK();
        // Iniciamos transacción y ejecutamos la operación
        tx.begin();
        b = s.ejecuta(b, isu);
        // Recogemos los errores del bufer y si no hay o solo hay errores de
        // aviso hacemos la transacción sino hacemos rollback
        Debug.mensaje("Buffer error " + b.bufferError());
        if ("A".equals(b.bufferError().get("0"))) {
            tx.commit();
        } else {
            tx.rollback();
        }
        // Y nos devuelve un buffer output como nos pedia el buffer input.
        Debug.mensaje("Buffer de retorno " + b.toString());
        ArrayList ret = new ArrayList();
        ret.add(b.toString().replace(' ','-'));
        return ret;
    }
    
    
    private Object idecocsk(String parametros) throws Exception {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipDoc = toki.nextToken();
        String numDoc = toki.nextToken();
        String letDoc = toki.nextToken();
        InfoDem datos = new InfoDem();
        datos.put("CAM_PFS_TIP_DOC", tipDoc);
        datos.put("CAM_PFS_NUM_DOC", numDoc);
        datos.put("CAM_PFS_LET_DOC", letDoc);
        
        Map retorno = fachada.consultarActividadEconomicaRemoto(isu, datos, null, null);
        return retorno;
    }
    
    private Object ideretcx(String parametro) throws Exception {
        // Generamos un bufer output para recibir la operación y buscamos su ejecutor.
        // Parametros de Entrada
        Buffer b = new Buffer(parametro);
        ServicioIDERETCX s = new ServicioIDERETCX();
        // Iniciamos transacción y ejecutamos la operación
        tx.begin();
        b = s.ejecuta(b, isu);
        // Recogemos los errores del bufer y si no hay o solo hay errores de
        // aviso hacemos la transacción sino hacemos rollback
        Debug.mensaje("Buffer error " + b.bufferError());
        if ("A".equals(b.bufferError().get("0"))) {
            tx.commit();
        } else {
            tx.rollback();
        }
        // Y nos devuelve un buffer output como nos pedia el buffer input.
        Debug.mensaje("Buffer de retorno " + b.toString());
        ArrayList ret = new ArrayList();
        ret.add(b.toString().replace(' ','-'));
        return ret;
    }
    

}
