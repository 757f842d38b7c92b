package net.zenremex.clienteDatos;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import javax.transaction.UserTransaction;

import local.seguridad.InterfaceSesionUsuario;
import local.util.FactoriaConexiones;

import net.zenremex.clases.DatosException;
import net.zenremex.comunicaciones.InterfaceServicioComunicaciones;
import net.zenremex.comunicaciones.ServiciosDemandaItinerario;
import net.zenremex.demanda.EJBFachadaDemanda;
import net.zenremex.demanda.FactoriaDemanda;
import net.zenremex.personaFisica.EJBFachadaPersonaFisica;
import net.zenremex.personaFisica.FactoriaPersonaFisica;
import net.obj.InfoAgrupacionPFS;
import net.obj.InfoComunicaciones;
import net.obj.InfoDem;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.obj.UtilesInfo;
import net.servidor.com.ws_externs.clients.gia.ServeiGiaCP;
import net.servidor.com.ws_externs.clients.gia.ServeiGiaUC;
import net.util.SicasException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Todos los procesos de Demanda
 */
public class ProcesosDemanda implements ProcesosCliente {
    private UserTransaction tx = null;
    private EJBFachadaDemanda fachada = null;
    private InterfaceSesionUsuario isu = null;
    private Logger myLog = Logger.getLogger(getClass());
    
    /**
     * Creamos una demanda local... Resultante de la agrupacion de dos personas (PFS)
     * en una ya existente
     */
    private Object crearDemandaResultanteAgrupacion(String parametros) throws Exception {
        EJBFachadaPersonaFisica ejbPFS = null; 
        EJBFachadaDemanda ejbDem = null;
        InfoAgrupacionPFS infoAgru = null;
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String claveAgru = toki.nextToken();
        try {
            ejbPFS = FactoriaPersonaFisica.getFachadaPfs();
            ejbDem = FactoriaDemanda.getFachadaDemanda();
            /* Obtenemos la agrupacion */
            infoAgru = ejbPFS.agrupacionConsultaPorClave(isu, claveAgru);
            //Si tenemos errores retornamos la agrupacion sola
            if (infoAgru.getErrores() != null && !infoAgru.getErrores().isEmpty()) {
                return infoAgru;
            }
            InfoPfs infoPfsRes = ejbPFS.consultaPersonaFisicaCompleta(isu, (String)infoAgru.get("CAM_PER_COD_PFS_RES"));
            if (infoPfsRes.getErrores() != null && !infoPfsRes.getErrores().isEmpty()) {
                infoAgru.setErrores(infoPfsRes.getErrores());
            } else {
                infoAgru.setPfsResultante(infoPfsRes);
                infoAgru = ejbDem.agrupacionAltaFusionDemLocal(isu, infoAgru);
            }    
        } catch (Exception e) {
            throw e;
        }finally {
            if (ejbPFS != null) ejbPFS.remove();
            if (ejbDem != null) ejbDem.remove();
        }
        return infoAgru;
    }
    
    private InfoComunicaciones getDatosItinerari (String parametros) {
        InfoComunicaciones datos = new  InfoComunicaciones();
        String[] params = parametros.split(",");
        datos.put("CAM_PFS_TIP_DOC", params[0]); 
        datos.put("CAM_PFS_NUM_DOC", params[1]);
        datos.put("CAM_PFS_LET_DOC", params[2]);
        datos.put("IND_NIV_01", params[3]);
        datos.put("CAM_DEM_COD_ITD_SPE_SER", params[4]);
        datos.put("CAM_DEM_ITD_DAT_INI", params[5]);
        if (!StringUtils.isEmpty(params[6]))
            datos.put("CAM_DEM_ITD_DAT_FI", params[6]);
        datos.put("CAM_DEM_ITD_TIP", params[7]);
        datos.put("CAM_DEM_ITD_DAT_REG", params[8]);
        if (params.length==10) 
            datos.put("CAM_DEM_ITD_TUT", params[9]);
        Map<String,String> indicadores = new HashMap();
        indicadores.put("IND_NIV_01", params[3]);
        datos.setIndicadoresNivel (indicadores);
        return datos;
    }
    
    private Object altaItinerariRemot(String parametros) throws Exception {
        InfoComunicaciones datos = new  InfoComunicaciones();
        ServiciosDemandaItinerario srv = new ServiciosDemandaItinerario();
        try {
            datos = getDatosItinerari (parametros);
            tx.begin();
            datos = srv.altaItinerari(isu, datos);
            if (!datos.getErrores().isEmpty()) tx.rollback();
            else tx.commit();
        } catch (Exception e) {
            datos.clear();
            datos.put("ERRORES", e.getStackTrace());
        } finally {
            if (tx != null && FactoriaConexiones.transaccionActiva(tx)) {
                 try {
                      tx.rollback();
                 } catch (Exception ex) {
                     myLog.error("Error en rollback "+ex);
                 }
            }
        }
        return datos;
    }

    private Object amplItinerariRemot(String parametros) throws Exception {
        InfoComunicaciones datos = new  InfoComunicaciones();
        ServiciosDemandaItinerario srv = new ServiciosDemandaItinerario();
        try {
            datos = getDatosItinerari (parametros);
            tx.begin();
            datos = srv.ampliacioItinerari(isu, datos);
            if (!datos.getErrores().isEmpty()) tx.rollback();
            else tx.commit();
        } catch (Exception e) {
            datos.clear();
            datos.put("ERRORES", e.getStackTrace());
        } finally {
            if (tx != null && FactoriaConexiones.transaccionActiva(tx)) {
                 try {
                      tx.rollback();
                 } catch (Exception ex) {
                     myLog.error("Error en rollback "+ex);
                 }
            }
        }
        return datos;
    }
    
    private Object bajaItinerariRemot(String parametros) throws Exception {
        InfoComunicaciones datos = new  InfoComunicaciones();
        ServiciosDemandaItinerario srv = new ServiciosDemandaItinerario();
        try {
            String[] params = parametros.split(",");
            datos.put("CAM_PFS_TIP_DOC", params[0]); 
            datos.put("CAM_PFS_NUM_DOC", params[1]);
            datos.put("CAM_PFS_LET_DOC", params[2]);
            datos.put("IND_NIV_01", params[3]);
            datos.put("CAM_DEM_COD_ITD_SPE_SER", params[4]);
            Map<String,String> indicadores = new HashMap();
            indicadores.put("IND_NIV_01", params[3]);
            datos.setIndicadoresNivel (indicadores);
            tx.begin();
            datos = srv.baixaItinerari(isu, datos);
            if (!datos.getErrores().isEmpty()) tx.rollback();
            else tx.commit();
        } catch (Exception e) {
            datos.clear();
            datos.put("ERRORES", e.getStackTrace());
        } finally {
            if (tx != null && FactoriaConexiones.transaccionActiva(tx)) {
                 try {
                      tx.rollback();
                 } catch (Exception ex) {
                     myLog.error("Error en rollback "+ex);
                 }
            }
        }
        return datos;
    }
    
    //AGR_DATOS_CONSULTA
    private Object consultaItinerariRemot(String parametros) throws Exception {
        InfoComunicaciones datos = new  InfoComunicaciones();
        InfoComunicaciones infoCom = new  InfoComunicaciones();
        ServiciosDemandaItinerario srv = new ServiciosDemandaItinerario();
        try {
            String[] params = parametros.split(",");
            datos.put("CAM_PFS_TIP_DOC", params[0]); 
            datos.put("CAM_PFS_NUM_DOC", params[1]);
            datos.put("CAM_PFS_LET_DOC", params[2]);
            if (params.length==4 && !StringUtils.isEmpty(params[3])) datos.put("CAM_DEM_COD_ITD_SPE_SER", params[3]);
            infoCom.put("AGR_DATOS_CONSULTA", datos);
            datos = srv.consultaItinerari(isu, infoCom);
        } catch (Exception e) {
            datos.clear();
            datos.put("ERRORES", e.getStackTrace());
        } finally {
            if (tx != null && FactoriaConexiones.transaccionActiva(tx)) {
                 try {
                      tx.rollback();
                 } catch (Exception ex) {
                     myLog.error("Error en rollback "+ex);
                 }
            }
        }
        return datos;
    }
    
    private Object consultaGiaCP(String parametros) throws 
                                                                SicasException, 
                                                                DatosException, 
                                                                RemoteException {
        InfoProceso iip = new InfoProceso("DEM", "CONS_DEMA_IDEN_REMOTO", "", "", isu);
        StringTokenizer st = new StringTokenizer (parametros, ",");
        String per_tip_doc = st.nextToken();
        String per_num_doc = st.nextToken();
        String per_let_doc = st.nextToken();
        ServeiGiaCP servei = new ServeiGiaCP (isu, iip, per_tip_doc, per_num_doc, per_let_doc);
        return servei.executeServei(ServeiGiaCP.xmlEntrada, new Object[]{per_tip_doc, per_num_doc, per_let_doc});
    }

    private Object consultaGiaUC(String parametros) throws 
                                                                SicasException, 
                                                                DatosException, 
                                                                RemoteException {
        InfoProceso iip = new InfoProceso("DEM", "CONS_DEMA_IDEN_REMOTO", "", "", isu);
        StringTokenizer st = new StringTokenizer (parametros, ",");
        String per_tip_doc = st.nextToken();
        String per_num_doc = st.nextToken();
        String per_let_doc = st.nextToken();
        ServeiGiaUC servei = new ServeiGiaUC (isu, iip, per_tip_doc, per_num_doc, per_let_doc);
        return servei.executeServei(ServeiGiaUC.xmlEntrada, new Object[]{per_tip_doc, per_num_doc, per_let_doc});
    }

    private Object consultaConsentimentEURES(String parametros) throws 
                                                                DatosException  {
        new InfoProceso("DEM", "CONSULTAR_POR_IDENTIFICADOR", "", "", isu);
        
        StringTokenizer st = new StringTokenizer (parametros, ",");

        InfoComunicaciones datos = new InfoComunicaciones ();
        datos.put("CAM_PFS_TIP_DOC", st.nextToken());
        datos.put("CAM_PFS_NUM_DOC", st.nextToken());
        datos.put("CAM_PFS_LET_DOC", st.nextToken());
        
        InterfaceServicioComunicaciones comunicaciones = new InterfaceServicioComunicaciones();
        return comunicaciones.consultaConsentimentEURES(isu, datos);
    }
    
    
    private Object altaConsentimentEURES(String parametros) throws 
                                                                DatosException  {
        new InfoProceso("DEM", "CONSULTAR_POR_IDENTIFICADOR", "", "", isu);
        
        StringTokenizer st = new StringTokenizer (parametros, ",");

        InfoComunicaciones datos = new InfoComunicaciones ();
        datos.put("CAM_PFS_TIP_DOC", st.nextToken());
        datos.put("CAM_PFS_NUM_DOC", st.nextToken());
        datos.put("CAM_PFS_LET_DOC", st.nextToken());
        datos.put("CAM_DEM_CON_FEC_CON", st.nextToken());
        datos.put("CAM_DEM_CON_FEC_VIS", st.nextToken());
        datos.put("CAM_DEM_CON_CON", st.nextToken());
        datos.put("CAM_DEM_CON_IND_NOM", st.nextToken());
        datos.put("CAM_DEM_CON_IND_SEX", st.nextToken());
        datos.put("CAM_DEM_CON_IND_DIR", st.nextToken());
        datos.put("CAM_DEM_CON_IND_PAI", st.nextToken());
        datos.put("CAM_DEM_CON_IND_NAC", st.nextToken());
        datos.put("CAM_DEM_CON_IND_FEC_NAC", st.nextToken());
        datos.put("CAM_DEM_CON_IND_IDI", st.nextToken());
        datos.put("CAM_DEM_CON_IND_TEL", st.nextToken());
        datos.put("CAM_DEM_CON_IND_COR_ELE", st.nextToken());
        try {
            InterfaceServicioComunicaciones comunicaciones = new InterfaceServicioComunicaciones();
            tx.begin();
            datos = comunicaciones.altaConsentimentEURES(isu, datos);
            tx.commit();
        } catch (Exception e) {
            datos.put("ERRORES", e.getStackTrace());
        } finally {
            if (tx != null && FactoriaConexiones.transaccionActiva(tx)) {
                 try {
                      tx.rollback();
                 } catch (Exception ex) {
                     myLog.error("Error en rollback "+ex);
                 }
            }
        }
        return datos;
    }

    private Object modiConsentimentEURES(String parametros) throws 
                                                                DatosException  {
        new InfoProceso("DEM", "CONSULTAR_POR_IDENTIFICADOR", "", "", isu);
        
        StringTokenizer st = new StringTokenizer (parametros, ",");

        InfoComunicaciones datos = new InfoComunicaciones ();
        datos.put("CAM_PFS_TIP_DOC", st.nextToken());
        datos.put("CAM_PFS_NUM_DOC", st.nextToken());
        datos.put("CAM_PFS_LET_DOC", st.nextToken());
        datos.put("CAM_DEM_CON_FEC_CON", st.nextToken());
        datos.put("CAM_DEM_CON_FEC_VIS", st.nextToken());
        datos.put("CAM_DEM_CON_CON", st.nextToken());
        datos.put("CAM_DEM_CON_IND_NOM", st.nextToken());
        datos.put("CAM_DEM_CON_IND_SEX", st.nextToken());
        datos.put("CAM_DEM_CON_IND_DIR", st.nextToken());
        datos.put("CAM_DEM_CON_IND_PAI", st.nextToken());
        datos.put("CAM_DEM_CON_IND_NAC", st.nextToken());
        datos.put("CAM_DEM_CON_IND_FEC_NAC", st.nextToken());
        datos.put("CAM_DEM_CON_IND_IDI", st.nextToken());
        datos.put("CAM_DEM_CON_IND_TEL", st.nextToken());
        datos.put("CAM_DEM_CON_IND_COR_ELE", st.nextToken());
        try {
            InterfaceServicioComunicaciones comunicaciones = new InterfaceServicioComunicaciones();
            datos = comunicaciones.modiConsentimentEURES(isu, datos);
        } catch (Exception e) {
            datos.put("ERRORES", e.getStackTrace());
        } finally {
            if (tx != null && FactoriaConexiones.transaccionActiva(tx)) {
                 try {
                      tx.rollback();
                 } catch (Exception ex) {
                     myLog.error("Error en rollback "+ex);
                 }
            }
        }
        return datos;
    }

    private Object inscRetrCole43Remoto(String parametros) throws 
                                                                DatosException, RemoteException  {
        new InfoProceso("DEM", "MODIFICAR", "", "", isu);
        StringTokenizer st = new StringTokenizer (parametros, ",");
        InfoComunicaciones datos = new InfoComunicaciones();

        datos.put("CAM_PFS_TIP_DOC", st.nextToken());
        datos.put("CAM_PFS_NUM_DOC", st.nextToken());
        datos.put("CAM_PFS_LET_DOC", st.nextToken());

        InfoDem dem = fachada.consultarLocal((String)datos.get("CAM_PFS_TIP_DOC"),
                                            (String)datos.get("CAM_PFS_NUM_DOC"),
                                            (String)datos.get("CAM_PFS_LET_DOC"),
                                            isu, "DEM", "CONSULTAR_POR_IDENTIFICADOR");
        if (!UtilesInfo.contieneValor (datos, "43", "CAM_DEM_COD_COL_ESP", "AGR_DEM_COL_ESP")){
                List colEsp = dem.getColectivosEspeciales();
                HashMap aColAux = new HashMap();
                aColAux.put("CAM_DEM_COD_COL_ESP", "43");
                aColAux.put("CAM_DEM_FEC_COL_ESP", st.nextToken());
                aColAux.put("CAM_ESTADO", "3");
                colEsp.add(aColAux);
                dem.setColectivosEspeciales(colEsp);
            }
        datos.putAll(dem);
        datos.putAll (fachada.consultarIndicadoresSispe(datos, isu));

        try {
            InterfaceServicioComunicaciones comunicaciones = new InterfaceServicioComunicaciones();
            tx.begin();
            datos = comunicaciones.inscRetrCole43 (isu, datos);
            tx.commit();
        } catch (Exception e) {
            datos.put("ERRORES", e.getStackTrace());
        } finally {
            if (tx != null && FactoriaConexiones.transaccionActiva(tx)) {
                 try {
                      tx.rollback();
                 } catch (Exception ex) {
                     myLog.error("Error en rollback "+ex);
                 }
            }
        }
        return datos;
    }

    private Object inscRetrCole43LocalIRemoto(String parametros) throws 
                                                                DatosException, RemoteException  {
        new InfoProceso("DEM", "MODIFICAR", "", "", isu);
        StringTokenizer st = new StringTokenizer (parametros, ",");
        InfoComunicaciones datos = new InfoComunicaciones();

        datos.put("CAM_PFS_TIP_DOC", st.nextToken());
        datos.put("CAM_PFS_NUM_DOC", st.nextToken());
        datos.put("CAM_PFS_LET_DOC", st.nextToken());

        InfoDem dem = fachada.consultarLocal((String)datos.get("CAM_PFS_TIP_DOC"),
                                            (String)datos.get("CAM_PFS_NUM_DOC"),
                                            (String)datos.get("CAM_PFS_LET_DOC"),
                                            isu, "DEM", "CONSULTAR_POR_IDENTIFICADOR");
        if (!UtilesInfo.contieneValor (datos, "43", "CAM_DEM_COD_COL_ESP", "AGR_DEM_COL_ESP")){
                List colEsp = dem.getColectivosEspeciales();
                HashMap aColAux = new HashMap();
                aColAux.put("CAM_DEM_COD_COL_ESP", "43");
                aColAux.put("CAM_DEM_FEC_COL_ESP", st.nextToken());
                aColAux.put("CAM_ESTADO", "3");
                colEsp.add(aColAux);
                dem.setColectivosEspeciales(colEsp);
            }
        datos.putAll(dem);
        datos.putAll (fachada.consultarIndicadoresSispe(datos, isu));

        fachada.modificar(dem, true, isu);
        return datos;
    }

}
