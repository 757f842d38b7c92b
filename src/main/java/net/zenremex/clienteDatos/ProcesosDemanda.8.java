package net.zenremex.clienteDatos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import javax.transaction.UserTransaction;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.comunicaciones.InterfaceServicioComunicaciones;
import net.zenremex.demanda.EJBFachadaDemanda;
import net.zenremex.demanda.FactoriaDemanda;
import net.obj.InfoComunicaciones;
import net.obj.InfoDem;
import net.obj.InfoList;
import net.obj.InfoProceso;
import net.servidor.reglas.dem.UtilesServidorDem;
import org.apache.log4j.Logger;

public class ProcesosDemanda
		implements ProcesosCliente {

	private InterfaceSesionUsuario isu = null;

	private UserTransaction tx = null;
	private EJBFachadaDemanda fachada = null;
	
	/** Log */
	private Logger myLog = Logger.getLogger(this.getClass());

	/** IgualarHistorialesLocRem */
	private Object igualarHistorialesLocalRemoto(String parametros) throws Exception {
		
		ArrayList alHistorialLocal = null;
		InfoList iHistorialRemoto = null;
		ArrayList alHistorialRemoto = null;
		ArrayList alErrores = null;
		
		UtilesServidorDem oUtilesServidorDem = null;
		InfoProceso m_iip = null;
		HashMap hRet = null;
		InfoDem infoDemResRemoto = null;
		
		ArrayList alHistEmpa = null;
		List alHistParcial = null;
		
		boolean pruebaLocal = false;

		
		try {
		
			isu.putModulo("PFS");
			isu.putProceso("PFS_MODIFICACIO_INBOUND");
				
			StringTokenizer toki = new StringTokenizer(parametros, ",");
			String tipDoc = toki.nextToken();
			String numDoc = toki.nextToken();
			String letDoc = toki.nextToken();
			String tipoHist = null;
			
						InfoDem oInfoDem = new InfoDem();
						oInfoDem.put("CAM_PFS_TIP_DOC", tipDoc);
						oInfoDem.put("CAM_PFS_NUM_DOC", numDoc);
						oInfoDem.put("CAM_PFS_LET_DOC", letDoc);

						
		
						hRet = new HashMap();
						hRet.put("CAM_PFS_TIP_DOC", tipDoc);
						hRet.put("CAM_PFS_NUM_DOC", numDoc);
						hRet.put("CAM_PFS_LET_DOC", letDoc);

			if (tipoHist == null || tipoHist.equalsIgnoreCase("")) tipoHist = "01";
						
			oUtilesServidorDem = new UtilesServidorDem();
			
			fachada = FactoriaDemanda.getFachadaDemanda();
			
			alHistorialLocal = consultaHistorialLocal(fachada, oInfoDem);
			
			if (alHistorialLocal == null || alHistorialLocal.isEmpty()){
				
				hRet = new HashMap();
				hRet.put("ERRORS", "SENSE HISTORIAL LOCAL");
	
			}else{
				
				if (myLog.isDebugEnabled()) {myLog.debug("Historial local consultado " + alHistorialLocal);}
				
				tx.begin();
				
				m_iip = new InfoProceso("PFS", "PFS_MODIFICACIO_INBOUND", "", "", isu);
								
				if(!pruebaLocal){
					
					iHistorialRemoto = fachada.consultarHistorialRemoto(tipDoc, numDoc, letDoc, tipoHist, (new Fecha("01011900")).fechaAString(), (new Fecha()).fechaAString(), isu, m_iip.getModulo(), m_iip.getProceso());
					
					alErrores = (ArrayList)iHistorialRemoto.getErrores();	
					
					if (alErrores != null && !alErrores.isEmpty()){
						myLog.debug("Error al consultar el historial remoto " + alErrores);
						hRet.put("ERRORS", alErrores);
						oUtilesServidorDem.marcaParaRollback(tx, m_iip.getMapaMsgErrores());
						return hRet;
					}
					
					alHistorialRemoto = (ArrayList)iHistorialRemoto.getLista();
					
				}else{
					
					alHistorialRemoto = new ArrayList();
					alHistorialRemoto.addAll(alHistorialLocal);
					
				}
				
				
				if (myLog.isDebugEnabled()) {myLog.debug("Historial remoto consultado " + alHistorialRemoto);}
			
				if (alHistorialRemoto != null && !alHistorialRemoto.isEmpty()){
					
					//EMPAQUETAMOS
					alHistEmpa = empaquetarArray(alHistorialRemoto, 5);
					if (alHistEmpa == null){
						hRet.put("ERRORS", "Error en empaquetar els historials per enviar a remot");
						oUtilesServidorDem.marcaParaRollback(tx, m_iip.getMapaMsgErrores());
						return hRet;
					}
					
					if (myLog.isDebugEnabled()) {myLog.debug(" Tramos historial remoto " + alHistEmpa.size());}
					
					alHistParcial = new ArrayList();
					alErrores = new ArrayList();
					for (int i=0; i<alHistEmpa.size(); i++){
						alHistParcial = (List)alHistEmpa.get(i);
						if (myLog.isDebugEnabled()) {
							myLog.debug(" Tramo " + i);
							myLog.debug(" Historiales a borrar " + alHistParcial);
						}
						infoDemResRemoto = fachada.eliminaHistDemaRemoto(oInfoDem, isu, tipoHist, new ArrayList<>(alHistParcial));
						
						alErrores = (ArrayList)infoDemResRemoto.getErrores();
						
						if (alErrores != null && !alErrores.isEmpty()){
							myLog.debug("Error al eliminar el historial remoto " + alErrores);
							hRet.put("ERRORS", alErrores);
							oUtilesServidorDem.marcaParaRollback(tx, m_iip.getMapaMsgErrores());
							return hRet;
						}
						
					}
						
					
					if (myLog.isDebugEnabled()) {myLog.debug("Historial remoto eliminado");}					
					
					alHistEmpa = new ArrayList();
					alHistEmpa = empaquetarArray(alHistorialLocal, 46);
					if (alHistEmpa == null){
						hRet.put("ERRORS", "Error en empaquetar els historials per enviar a remot");
						oUtilesServidorDem.marcaParaRollback(tx, m_iip.getMapaMsgErrores());
						return hRet;
					}
					if (myLog.isDebugEnabled()) {myLog.debug(" Tramos historial local " + alHistEmpa.size());}
					
					alHistParcial = new ArrayList();
					alErrores = new ArrayList();
					for (int i=0; i<alHistEmpa.size(); i++){
						alHistParcial = (List)alHistEmpa.get(i);
						if (myLog.isDebugEnabled()) {
							myLog.debug(" Tramo " + i);
							myLog.debug(" Historiales a insertar " + alHistParcial);
						}
						if(!pruebaLocal){
							
							infoDemResRemoto = new InfoDem();
							infoDemResRemoto = fachada.altaHistDemaRemoto(oInfoDem, isu, tipoHist, new ArrayList<>(alHistParcial));
							
							alErrores = (ArrayList)infoDemResRemoto.getErrores();
							
							if (alErrores != null && !alErrores.isEmpty()){
								myLog.debug("Error al insertar el historial en remoto " + alErrores);
								hRet.put("ERRORS", alErrores);
								oUtilesServidorDem.marcaParaRollback(tx, m_iip.getMapaMsgErrores());
								return hRet;
							}
								
							
						}
						
					}
					if (UtilesServidorDem.transaccionActiva(tx)){						
						tx.commit();
					}
					if (myLog.isDebugEnabled())
						myLog.debug("Historial insertado en remoto");			
					
				}
				
				iHistorialRemoto = new InfoList();
				iHistorialRemoto = fachada.consultarHistorialRemoto(tipDoc, numDoc, letDoc, tipoHist, (new Fecha("01011900")).fechaAString(), (new Fecha()).fechaAString(), isu, m_iip.getModulo(), m_iip.getProceso());
								
				alErrores = (ArrayList)iHistorialRemoto.getErrores();	
				
				if (alErrores != null && !alErrores.isEmpty()){
					myLog.debug("Error al reconsultar el resultado final " + alErrores);
					hRet.put("ERRORS", "S'HA REALITZAT LA INSERCIÓ EN REMOT CORRECTAMENT PERÒ S'HA PRODUÏT UNA FALLADA A CONSULTAR A REMOT EL RESULTAT FINAL");
					return hRet;
				}
				
				alHistorialRemoto = (ArrayList)iHistorialRemoto.getLista();
				if (myLog.isDebugEnabled()) {myLog.debug("Historial en remoto final " + alHistorialRemoto);}
				
				hRet.put("HISTORIAL REMOT", alHistorialRemoto);

			}
			
		}catch (Exception e){
			
			myLog.error("Error Exception() " + e);
			hRet = new HashMap();
			hRet.put("ERRORS", e.getMessage());
			
			// Solo hay transacción que marcar si se llegó a iniciar el proceso
			if (m_iip != null) {
				oUtilesServidorDem.marcaParaRollback(tx, m_iip.getMapaMsgErrores());
			}
			
			throw e;
			
		}
			
		if (myLog.isDebugEnabled()) {myLog.debug("Salimos con " + hRet);}
		return hRet;
	}	
	
	
	/** empaquetarArray */
	private ArrayList empaquetarArray(ArrayList al, int tamanyo){
		
		if (myLog.isDebugEnabled()) {myLog.debug("empaquetarArray ");}
		
		ArrayList alRes = new ArrayList();
		
		try{
		
			if (al.size() <= (tamanyo - 1)){
				alRes.add(al);
			}
			else{
				int iEnteros = Math.abs(al.size()/tamanyo);
				int resto = al.size() % tamanyo;
				List alTemp = null;
				int ini = 0;
				int fin = tamanyo - 1; 
				for (int i=1; i<= iEnteros; i++){
					
					alTemp = new ArrayList();
					alTemp = al.subList(ini, fin + 1);
					alRes.add(alTemp);
					ini = fin + 1;
					fin = ini + (tamanyo - 1);
				}
				
				if (resto > 0)
					alRes.add(al.subList(ini, al.size()));
				
			}
			
		}catch(Exception e){
			
			myLog.error("empaquetarArray Excepcion() " + e);
			alRes = null;
			
		}
		
		if (myLog.isDebugEnabled()) {myLog.debug("Salida empaquetarArray " + alRes);}
		return alRes;
		
	}
	
	/** ConsultaHistorialLocal */
	private ArrayList consultaHistorialLocal (EJBFachadaDemanda ejbFachadaDem,  InfoDem infoDem) throws DatosException {
		
		ArrayList alHistLocalNuevo = new ArrayList();
		String fecReg = null;
		String NumSec = null;
		try {
			String lstipDoc = (String)infoDem.get("CAM_PFS_TIP_DOC");
			String lsletDoc = (String)infoDem.get("CAM_PFS_LET_DOC");
			String lsnumDoc = (String)infoDem.get("CAM_PFS_NUM_DOC");
						
			alHistLocalNuevo = (ArrayList)ejbFachadaDem.consultarHistorialSitAdministrativa(lstipDoc, lsnumDoc, lsletDoc,
																			  (new Fecha("01-01-1901")).fechaAString(),
																			  (new Fecha()).fechaAString(), isu, null, null);
						
			if(alHistLocalNuevo != null){
				
				if(alHistLocalNuevo.size() > 1){				
					HashMap hm = (HashMap)alHistLocalNuevo.get(0); //Tomamos los datos del primer elemento, que no se devuelve
					fecReg = (String)hm.get("CAM_DEM_HIS_SIT_ADM_FEC_INI_REG");
					NumSec = (String)hm.get("CAM_DEM_HIS_SIT_ADM_NUM_SEC");
					alHistLocalNuevo.remove(0); // Quitamos el primer elemento
				}else{
					alHistLocalNuevo = null; // Significa que no hay historial
				}
						
				for(int i=0; alHistLocalNuevo != null && i < alHistLocalNuevo.size(); i++){			
					HashMap hm = (HashMap)alHistLocalNuevo.get(i);
					String lsEntGest = null;
					if(hm.get("CAM_DEM_HIS_SIT_ADM_ID_ENT_GES_CAP_SIT") != null){
						lsEntGest = isu.getValorElemento("ENTIGESTIN", (String)hm.get("CAM_DEM_HIS_SIT_ADM_ID_ENT_GES_CAP_SIT"), "CAM_DEM_ENT_GES_IA");
					}
					hm.put("CAM_DEM_HIS_SIT_ADM_ENT_GES_CAP_SIT", lsEntGest);

			          if(hm.get("CAM_DEM_HIS_SIT_FEC_REG_SPE")==null && fecReg != null) hm.put("CAM_DEM_HIS_SIT_FEC_REG_SPE", fecReg);
			          if(hm.get("CAM_DEM_HIS_SIT_NUM_SEC_SPE")==null && NumSec != null) hm.put("CAM_DEM_HIS_SIT_NUM_SEC_SPE", NumSec);
			          
			          fecReg = (String)hm.get("CAM_DEM_HIS_SIT_ADM_FEC_INI_REG");
			          NumSec = (String)hm.get("CAM_DEM_HIS_SIT_ADM_NUM_SEC");

				}
			}						

		}catch (Exception e) {		
			myLog.error("consultaHistorialLocal::  " + e);
			throw new DatosException(e.getMessage());
		}
		
		return (alHistLocalNuevo);
		
	}
	
       
    /** AdecuacioHistSituAdmiAnul */
    private Object adecuacioHistSituAdmiAnulThread(String parametros) throws Exception {
        
    	Map res = new HashMap();
    	try {
        
               	new AdecHistSituAdmiAnulThread(parametros, tx, isu);
               	res.put("PROCESO", "El proceso se ha iniciado");
               	res.put("AVISO", "Una vez finalizado el proceso revisar el log para ver detalles de ejecución en T3\\Usuarios\\<id_etg>\\<id_usuario>\\adequacioHIST_DEMA_SITU_ADMI_ANUL_fecha_hora.log");  
               
    	}catch (Exception e) {
           
    		myLog.error(e);
           	e.printStackTrace();
           	res.put("ERROR", "No se ha podido ejecutar el proceso");
           	res.put("Excepcion", e.getMessage());
    	}
    
    	return res;
       
    }
            
   
	/** 
	 * Realizamos la consulta de Certificados Profesionales en Remoto<br>
	 * @param parametros Cadena con tipo, número y letra de documento y, opcionalmente, código de certificado, separados por comas.
	 * @return Lista con los Certificados Profesionales consultados (clave AGR_DEM_CER_PRO).
	 * @throws DatosException 
	 */
	public ArrayList consultaCertificadosProfesionalesRemoto(String parametros) throws DatosException {
		
		StringTokenizer st = new StringTokenizer(parametros, ",");
		
		ArrayList resultadoCoincidencias = new ArrayList();
		InfoComunicaciones infoCom = new InfoComunicaciones();
		
		String s = "";
		if (st.hasMoreTokens()) {
			infoCom.put("CAM_PFS_TIP_DOC", st.nextToken());
			if (st.hasMoreTokens()) {
				infoCom.put("CAM_PFS_NUM_DOC", st.nextToken());
				if (st.hasMoreTokens()) {
					infoCom.put("CAM_PFS_LET_DOC", st.nextToken());
					// Código de certificado, opcional
					if (st.hasMoreTokens())
						infoCom.put("CAM_DEM_CP_COD", st.nextToken());
				}
			}
		}
		
		InterfaceServicioComunicaciones comunicaciones = new InterfaceServicioComunicaciones();
		infoCom = comunicaciones.consultaCertificadosProfesionales(isu, infoCom);
		
		return (ArrayList) infoCom.get("AGR_DEM_CER_PRO");
		
	}
	
	/** 
	 * Requerir al Objeto Remoto la realización del Alta de un Certificado Profesional<br>
	 * @param parametros Cadena con el documento identificativo con formato tipo,número,letra,...
	 * @return Lista de certificados devuelta (clave AGR_DEM_CER_PRO)
	 * @throws DatosException 
	 */
	public ArrayList altaCertificadosProfesionalesRemoto(String parametros) throws DatosException {
		
		StringTokenizer st = new StringTokenizer(parametros, ",");
		
		
		
		String s = "";
		InfoComunicaciones infoCom = new InfoComunicaciones();
		
		
		infoCom.put("CAM_PFS_TIP_DOC", st.nextToken());
		
		while(st.hasMoreTokens()){
			
			infoCom.put("CAM_PFS_NUM_DOC", st.nextToken());
			if(st.hasMoreTokens()){
				infoCom.put("CAM_PFS_LET_DOC", st.nextToken());
				if(st.hasMoreTokens()){
					infoCom.put("CAM_DEM_CP_COD", st.nextToken());
					if(st.hasMoreTokens()){
						infoCom.put("CAM_DEM_CP_NUM_REG", st.nextToken());
						if(st.hasMoreTokens()){
							s = "";
							try {
								s = new Fecha(st.nextToken()).getFechaCorta();
							} catch (Exception e) {
								Logger l = Logger.getLogger(this.getClass().getName());
								if (l.isDebugEnabled())
									l.debug(ProcesosDemanda.class.getName() + "| " + e.getMessage());
							}
							infoCom.put("CAM_DEM_CP_FEC_EXP", s);
							if(st.hasMoreTokens()){
								s = "";
								try {
									s = new Fecha(st.nextToken()).getFechaCorta();
								} catch (Exception e) {
									Logger l = Logger.getLogger(this.getClass().getName());
									if (l.isDebugEnabled())
										l.debug(ProcesosDemanda.class.getName() + "| " + e.getMessage());
								}
								infoCom.put("CAM_DEM_CP_FEC_REG", s);
								if(st.hasMoreTokens()){
									s = "";
									try {
										Fecha ftemp = new Fecha(st.nextToken());
										if (ftemp != null) ftemp.sumaDias(1);
										s = ftemp.getFechaCorta();
									} catch (Exception e) {
										Logger l = Logger.getLogger(this.getClass().getName());
										if (l.isDebugEnabled())
											l.debug(ProcesosDemanda.class.getName() + "| " + e.getMessage());
									}
									infoCom.put("CAM_DEM_CP_FEC_EXC", s);
									if(st.hasMoreTokens()){
										s = "";
										try {
											s = new Fecha(st.nextToken()).getFechaCorta();
										} catch (Exception e) {
											Logger l = Logger.getLogger(this.getClass().getName());
											if (l.isDebugEnabled())
												l.debug(ProcesosDemanda.class.getName() + "| " + e.getMessage());
										}
										infoCom.put("CAM_DEM_CP_FEC_MOD", s);
										
										infoCom.put("IND_NIV_00", "0");
										infoCom.put("IND_NIV_01", "1");

									}
								}
							}
						}
					}
				}
			}
		}

		
		try {
		
			tx.begin();
			InterfaceServicioComunicaciones comunicaciones = new InterfaceServicioComunicaciones();
			infoCom = comunicaciones.altaCertificadoProfesional(isu, infoCom);
			tx.commit();
			
		} catch (Exception e) {
			
			rollback(e);
			throw new DatosException(e.getMessage());
			
		}


		
		return (ArrayList) infoCom.get("AGR_DEM_CER_PRO");
		
	}
	
	/** 
	 * Realizamos la modificación del código de un Certificado Profesional<br>
	 * @param parametros Cadena con el código a modificar y sus correspondientes indicadores separados por comas.
	 * @return InfoComunicaciones con el resultado de la modificación. 
	 * @throws DatosException 
	 */
    public InfoComunicaciones modificacionCertificadoProfesionalRemoto(String parametros) throws DatosException {
			
		StringTokenizer st = new StringTokenizer(parametros, ",");
		
		String s = "";
		InfoComunicaciones infoCom = new InfoComunicaciones();
		
		
		infoCom.put("CAM_PFS_TIP_DOC", st.nextToken());
		if(st.hasMoreTokens()){
			infoCom.put("CAM_PFS_NUM_DOC", st.nextToken());
			if(st.hasMoreTokens()){
				infoCom.put("CAM_PFS_LET_DOC", st.nextToken());
				if(st.hasMoreTokens()){
					infoCom.put("CAM_DEM_CP_COD", st.nextToken());
					if(st.hasMoreTokens()){
						
						//El mismo indicador se aplica a ambos niveles
						Map indicadores = new HashMap();
						
						String ind = st.nextToken();
						indicadores.put("IND_NIV_00", ind);
						indicadores.put("IND_NIV_01", ind);
						infoCom.setIndicadoresNivel(indicadores);

						if(st.hasMoreTokens()){
														
							infoCom.put("CAM_DEM_CP_NUM_REG", st.nextToken());
							if(st.hasMoreTokens()){
								s = "";
								try {
									s = new Fecha(st.nextToken()).getFechaCorta();
								} catch (Exception e) {
									Logger l = Logger.getLogger(this.getClass().getName());
									if (l.isDebugEnabled())
										l.debug(ProcesosDemanda.class.getName() + "| " + e.getMessage());
								}
								infoCom.put("CAM_DEM_CP_FEC_EXP", s);
								if(st.hasMoreTokens()){
									s = "";
									try {
										s = new Fecha(st.nextToken()).getFechaCorta();
									} catch (Exception e) {
										Logger l = Logger.getLogger(this.getClass().getName());
										if (l.isDebugEnabled())
											l.debug(ProcesosDemanda.class.getName() + "| " + e.getMessage());
									}
									infoCom.put("CAM_DEM_CP_FEC_REG", s);
									if(st.hasMoreTokens()){
										s = "";
										try {
											Fecha ftemp = new Fecha(st.nextToken());
											if (ftemp != null) ftemp.sumaDias(1);
											s = ftemp.getFechaCorta();
										} catch (Exception e) {
											Logger l = Logger.getLogger(this.getClass().getName());
											if (l.isDebugEnabled())
												l.debug(ProcesosDemanda.class.getName() + "| " + e.getMessage());
										}
										infoCom.put("CAM_DEM_CP_FEC_EXC", s);
										if(st.hasMoreTokens()){
											s = "";
											try {
												s = new Fecha(st.nextToken()).getFechaCorta();
											} catch (Exception e) {
												Logger l = Logger.getLogger(this.getClass().getName());
												if (l.isDebugEnabled())
													l.debug(ProcesosDemanda.class.getName() + "| " + e.getMessage());
											}
											infoCom.put("CAM_DEM_CP_FEC_MOD", s);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		try {

			tx.begin();
			InterfaceServicioComunicaciones comunicaciones = new InterfaceServicioComunicaciones();
			infoCom = comunicaciones.modificacionCertificadoProfesional(isu, infoCom);
			tx.commit();
			
		} catch (Exception e) {
			
			rollback(e);
			throw new DatosException(e.getMessage());
			
		}


		
		return infoCom;
		
	}	
	
}
