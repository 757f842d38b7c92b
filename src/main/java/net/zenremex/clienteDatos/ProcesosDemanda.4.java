package net.zenremex.clienteDatos;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.transaction.UserTransaction;

import local.seguridad.InterfaceSesionUsuario;
import local.util.Debug;

import net.zenremex.clases.DatosException;
import net.zenremex.demanda.EJBFachadaDemanda;
import net.obj.InfoComunicaciones;
import net.obj.InfoDem;
import net.obj.InfoDir;
import net.util.DeepClone;

public class ProcesosDemanda implements ProcesosCliente {
	private UserTransaction tx = null;
	private EJBFachadaDemanda fachada = null;
	private InterfaceSesionUsuario isu = null;
	
	private Map consultaEstadoDemanda(String parametros) throws DatosException, RemoteException {
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		String modulo = toki.nextToken();
		String proceso = toki.nextToken();
		Map retorno = new HashMap();
		List list = new ArrayList();
		list.add(fachada.consultarEstado(tipDoc, numDoc, letDoc, isu, modulo, proceso));
		retorno.put("A", list);
		retorno.put("B", fachada.consultarHistorialEstado(tipDoc, numDoc, letDoc, isu, modulo, proceso));
		return retorno;
	}

	private Object modificarEstadoDireccionamiento(String parametros) throws DatosException, RemoteException {
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = this.tratarValor(toki.nextToken());
		String numDoc = this.tratarValor(toki.nextToken());
		String letDoc = this.tratarValor(toki.nextToken());
		String estado = this.tratarValor(toki.nextToken());
		// esto debe traer el (los) direccionamientos vigentes
		List list = fachada.consultarDirDireccionamientoParametros(tipDoc, numDoc, letDoc, isu);
		for (int i = 0; i < list.size(); i++) {
			InfoDir dir = (InfoDir)list.get(i);
			dir.put("CAM_DIR_EST_CIT", estado);
			list.set(i, fachada.modificarEstadoDireccionamiento(dir, isu));
		}
		return list;
	}
	private Object consultaDireccionamientosEG(String parametros) throws DatosException, RemoteException {
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String idEtgCita = toki.nextToken();
		String fechaIni = toki.nextToken();
		String fechaFin = toki.nextToken();
		String asistenciaS = toki.nextToken();
		Boolean asistencia = null;
		if (asistenciaS != null && asistenciaS.trim().length() > 0)
			asistencia = new Boolean(asistenciaS);
		
		return fachada.consultarDireccionamientosEG(idEtgCita, fechaIni, fechaFin, asistencia, isu);
	}
	private Object consultaDireccionamientos(String parametros) throws DatosException, RemoteException {
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		String fechaIni = this.tratarValor(toki.nextToken());
		String fechaFin = this.tratarValor(toki.nextToken());
		return fachada.consultarDireccionamientos(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu);
	}

	private Map consultasAmbitos(String parametros) throws DatosException, RemoteException {
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String modulo = toki.nextToken();
		String proceso = toki.nextToken();
		String tipDoc = "D";
		String numDoc = "77742232";
		String letDoc = "R";
		String perCod = "3316";
		String etg = "1";
		String fecha = "01-01-1980 10:00";
		String fechaIni = "01-01-1980";
		String fechaFin = "01-01-2004";
		Vector codigos = new Vector();
		Boolean b = new Boolean(true);
		ArrayList dems = new ArrayList();
		Map dem = new HashMap();
		Map retorno = new HashMap();
		List lista = new ArrayList();
		
		if (modulo != null && modulo.trim().length() == 0)
			modulo = null;
		if (proceso != null && proceso.trim().length() == 0)
			proceso = null;
		dem.put("CAM_PFS_TIP_DOC", tipDoc);
		dem.put("CAM_PFS_NUM_DOC", numDoc);
		dem.put("CAM_PFS_LET_DOC", letDoc);
		dems.add(dem);
		// estas son las consultas que hay que testear para que no de error
		// esto va para la lista
		lista.add(fachada.existeDemLocalInscAbre(tipDoc, numDoc, letDoc, isu, modulo, proceso));
		lista.add(fachada.consultarProSiPers(tipDoc, numDoc, letDoc, isu, modulo, proceso));
		lista.add(fachada.consultarSituacionAdministrativaLocal(tipDoc, numDoc, letDoc, isu, modulo, proceso));
		lista.add(fachada.consultarDemandaGestionServiciosLocal(tipDoc, numDoc, letDoc, isu, modulo, proceso));
		lista.add(fachada.consultarLocal(tipDoc, numDoc, letDoc, isu, modulo, proceso));
		lista.add(fachada.consultarDemTraslado(tipDoc, numDoc, letDoc, isu, modulo, proceso));
		lista.add(fachada.consultarDemReasignacionLocal(tipDoc, numDoc, letDoc, isu, modulo, proceso));
		lista.add(fachada.consultarRenovacionLocal(tipDoc, numDoc, letDoc, isu, modulo, proceso));
		lista.add(fachada.consultarDarde(tipDoc, numDoc, letDoc, isu, modulo, proceso));
		lista.add(fachada.consultarContadores(perCod, isu, modulo, proceso));
		lista.add(fachada.consultarDemDireccionamientoParametros(tipDoc, numDoc, letDoc, isu, modulo, proceso));
		lista.add(fachada.consultarEstado(tipDoc, numDoc, letDoc, isu, modulo, proceso));
		lista.add(fachada.consultarDemRenovacionAccion(tipDoc, numDoc, letDoc, isu, modulo, proceso));
		
		//con este veo si hubo error
		Map mapa2 = new HashMap();
		try {
			 // esto va para el mapa
			mapa2.put("1", String.valueOf(fachada.perteneceBolsaCentro(tipDoc, numDoc, letDoc, etg, isu, modulo, proceso)));
			mapa2.put("3",String.valueOf(fachada.existeLocal(tipDoc, numDoc, letDoc, isu, modulo, proceso)));
			mapa2.put("B", fachada.consultarDardes(dems, isu, modulo, proceso));
			mapa2.put("D", fachada.consultarDemRegistroServiciosCurso(dems, isu, modulo, proceso));
			mapa2.put("F",
					fachada.consultaDemandasReactivaAutoPorFinSuspension(3,
							isu, modulo, proceso));
			mapa2.put("H", fachada.consultaDemandasBajaAutoPorDemandaIncompleta(
							3, isu, modulo, proceso));
			String szDiasRenovacion = isu.getValor("DMD_DIES_RENOVACIO");
			int iDiasRenovacion = Integer.parseInt(szDiasRenovacion);
			mapa2.put("J", fachada.consultaDemandasBajaAutoPorNoRenovacion(3, isu,
					modulo, proceso, iDiasRenovacion + 1));
			mapa2.put("L", fachada.consultaDemandasBajaAutoPorFinDisponibilidad(
							3, isu, modulo, proceso));
			mapa2.put("N", fachada.consultaDemandasBajaAutoPorNoRenovarPermTrabajo(
							3, isu, modulo, proceso));
			mapa2.put("P", fachada.consultaDemandasBajaAutoPorFinPeriodoERE(3, isu,
							modulo, proceso));
			mapa2.put("Q", fachada.consultarDemandasRenovacionPorFecha(fecha, isu, 
					modulo, proceso));
			mapa2.put("R", fachada.consultarDemandasRenovacion(dems, isu, modulo, proceso));
			mapa2.put("S", fachada.consultarSituacionAdministrativaMultipleLocal(dems, isu, modulo, proceso));
			mapa2.put("U", fachada.consultarServiciosRecibidos(tipDoc, numDoc, letDoc, isu,modulo, proceso));
			mapa2.put("W", fachada.consultarServiciosGenerica(tipDoc, numDoc, letDoc, fechaIni, fechaFin,codigos, b, b, b, b, isu, modulo, proceso));
			mapa2.put("X", fachada.consultarSerRenovacionAccion(tipDoc, numDoc, letDoc, isu, modulo, proceso));
			mapa2.put("Y", fachada.consultarHistorialPeriodosBloqueo(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu, modulo, proceso));
			mapa2.put("Z", fachada.consultarHistorialPeriodosEre(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu, modulo, proceso));
			mapa2.put("AA", fachada.consultarHistorialRenovaciones(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu, modulo, proceso));
			mapa2.put("AB", fachada.consultarHistorialSitAdministrativa(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu, modulo, proceso));
			mapa2.put("AC", fachada.consultarHistorialSitLaboral(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu, modulo, proceso));
			mapa2.put("AD", fachada.consultarHistorialTraslado(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu, modulo, proceso));
			mapa2.put("AE", fachada.consultarHistorialEstado(tipDoc, numDoc, letDoc, isu, modulo, proceso));
		} catch (DatosException de) {
			// esto va para el mapa
			Map m = new HashMap();
			m.put("error", de.toString());
			mapa2.put("error", m);
		}
		retorno.putAll(mapa2);
		retorno.put("A2", lista);
		
		return retorno;
	}
	
	private Map modificarEstado(String parametros) throws DatosException, RemoteException {
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		String modulo = toki.nextToken();
		String proceso = toki.nextToken();
		String estado = toki.nextToken();
		String fecha = toki.nextToken();
		String etg = toki.nextToken();
		InfoDem demanda = fachada.consultarEstado(tipDoc, numDoc, letDoc, isu, modulo, proceso);
		demanda.put("CAM_DEM_EST_DEM", estado);
		demanda.put("CAM_DEM_FEC_EST", fecha);
		demanda.put("CAM_DEM_ID_ENT_GES_EST", etg);
		return fachada.modificarEstado(demanda, isu);
	}
	
	// consulta los datos SISPE de la demanda
	private Object consultasSispe(String parametros) throws RemoteException {

		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = tratarValor(toki.nextToken());
		String numDoc = tratarValor(toki.nextToken());
		String letDoc = tratarValor(toki.nextToken());
		String codServicio = tratarValor(toki.nextToken());
		String fechaFin = tratarValor(toki.nextToken());
		String indTipoForm = tratarValor(toki.nextToken());
		String areaCon = tratarValor(toki.nextToken());
		String familiaProf = tratarValor(toki.nextToken());
		String espeForm = tratarValor(toki.nextToken());
		InfoComunicaciones comu = new InfoComunicaciones();
		comu.put("CAM_PFS_TIP_DOC", tipDoc);
		comu.put("CAM_PFS_NUM_DOC", numDoc);
		comu.put("CAM_PFS_LET_DOC", letDoc);
		comu.put("CAM_DEM_COD_SER", codServicio);
		comu.put("CAM_DEM_FEC_INI_SER", fechaFin);
		comu.put("CAM_DEM_IND_TIP_FOR", indTipoForm);
		comu.put("CAM_DEM_ARE_CON", areaCon);
		comu.put("CAM_DEM_FAM_PRO", familiaProf);
		comu.put("CAM_DEM_ESP_FOR", espeForm);
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "infocom input consulta" + " in-bound:" + comu);
		}
		List datos2 = new ArrayList();
		datos2.add(fachada.consultarIndicadoresSispe(comu, isu));
		datos2.add(fachada.consultarDatosSispe(comu, isu));
		datos2.add(fachada.consultarDatosServicioSispe(comu, isu));
		datos2.add(fachada.consultarIndicadorServicioSispe(comu, isu));
		datos2.add(fachada.consultarDatosFormOcupSispe(comu, isu));
		datos2.add(fachada.consultarIndicadorFormOcupSispe(comu, isu));
		datos2.add(fachada.consultarDatosG3Sispe(comu, isu));
		return datos2;
	}

	// consultar los datos de la demanda de varios historiales
	private Map consultasHistoriales(String parametros) throws DatosException, RemoteException {
		Map retorno = new HashMap();
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		String fechaIni = toki.nextToken();
		String fechaFin = toki.nextToken();
		String modulo = toki.nextToken();
		String proceso = toki.nextToken();
		if (fechaIni != null && fechaIni.trim().length() == 0)
			fechaIni = null;
		if (fechaFin != null && fechaFin.trim().length() == 0)
			fechaFin = null;
		retorno.put("bloq", fachada.consultarHistorialPeriodosBloqueo(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu, modulo, proceso));
		retorno.put("ere", fachada.consultarHistorialPeriodosEre(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu, modulo, proceso));
		retorno.put("reno", fachada.consultarHistorialRenovaciones(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu, modulo, proceso));
		retorno.put("sit.adm.", fachada.consultarHistorialSitAdministrativa(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu, modulo, proceso));
		retorno.put("sit.lab.", fachada.consultarHistorialSitLaboral(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu, modulo, proceso));
		retorno.put("traslado", fachada.consultarHistorialTraslado(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu, modulo, proceso));
		retorno.put("trasladoCA", fachada.consultarHistorialTrasladoCA(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu, modulo, proceso));
		retorno.put("disp.espe.", fachada.consultarHistorialDisponibilidadesEspecificas(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu, modulo, proceso));
		
		return retorno;			
	}
	
	// consultar los datos remotos de la demanda
	private Map consultaRemoto(String parametros) throws DatosException, RemoteException {
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		Map retorno = fachada.consultarRemoto(tipDoc, numDoc, letDoc, isu, null, null); 
				
		retorno.put("OLD", fachada.consultarRemoto(tipDoc, numDoc, letDoc, isu, null, null));		
		return retorno;
	}
	
	private InfoDem consultarDemandaCompletaRemoto(String parametros) throws DatosException, RemoteException {
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		InfoDem retorno = fachada.consultarDemandaCompletaRemoto(tipDoc, numDoc, letDoc, isu, null, null); 
		retorno.put("OLD", fachada.consultarDemandaCompletaRemoto(tipDoc, numDoc, letDoc, isu, null, null));
		return retorno;
	}
	
	private Map modificarSituacionAdministrativaRemoto(Map datos) throws Exception {	
		InfoDem demanda = null;
		try {
			tx.begin();
			if (Debug.isMensajeEnabled())
				Debug.mensaje("El mapa de datos a modificar es: " + datos);
			String tipDoc = (String) datos.get("CAM_PFS_TIP_DOC");
			String numDoc = (String) datos.get("CAM_PFS_NUM_DOC");
			String letDoc = (String) datos.get("CAM_PFS_LET_DOC");
						
			InfoDem dem = fachada.consultarLocal(tipDoc, numDoc, letDoc, isu, "DEM", "CONSULTAR_POR_IDENTIFICADOR");						
			// los indicadores de nivel no se fusionan con la demanda local
			datos.remove("INDICADORES_NIVEL");
			this.fusionDem(dem, datos);
			demanda = fachada.modificarSituacionAdministrativa(dem, isu);		
			this.tratarErrores(demanda.getErrores());				
			
			return demanda;
		} catch(Exception e) {
			rollback(e);
			throw new DatosException(e.getMessage());
		}
	}	
	
	private Map modificarSituacionAdministrativaSoloRemoto(String parametros) throws DatosException, RemoteException {
		InfoDem dem = (InfoDem) this.consultaRemoto(parametros);		
		InfoDem demanda = fachada.modificarSituacionAdministrativaRemoto(dem, isu);		
	
		return demanda;
	}
		
	private Map consultasRenovacionAccion(String parametros) throws DatosException, RemoteException {

		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		String modulo = toki.nextToken();
		String proceso = toki.nextToken();
		Map retorno = fachada.consultarDemRenovacionAccion(tipDoc, numDoc, letDoc, isu, modulo, proceso);
		retorno.put("SER", fachada.consultarSerRenovacionAccion(tipDoc, numDoc, letDoc, isu, modulo, proceso));
		return retorno;
	}

	private Object consultaDemandasRenovacionDemOcupados(String parametros) throws DatosException, RemoteException {

		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String modulo = toki.nextToken();
		String proceso = toki.nextToken();
		return fachada.consultarDemRenovacionAutomaticaDemandantesOcupados(5, isu, modulo, proceso);
	}

	private Object modificacionInbound(String parametros, Map datos) throws DatosException {
		InfoComunicaciones infoCom = null;
		// identificador de la persona tomado de los parametros, si los hay
		InfoComunicaciones comu = new InfoComunicaciones();		
		if (parametros != null && parametros.trim().length() > 0) {
			StringTokenizer toki = new StringTokenizer(parametros, ",");
			comu.put("CAM_PFS_TIP_DOC", toki.nextToken());
			comu.put("CAM_PFS_NUM_DOC", toki.nextToken());
			comu.put("CAM_PFS_LET_DOC", toki.nextToken());
		}
		try {
		if (datos.get("CAM_PFS_TIP_DOC") == null) {
			// sin datos de entrada: se parte de los datos SISPE y se modifican
			infoCom = fachada.consultarDatosSispe(comu, isu);
			// el indicador de nivel 00 es la suma de los demas
			infoCom.getIndicadoresNivel().put("IND_NIV_00", String.valueOf(
                    this.sumarIndicadores(infoCom.getIndicadoresNivel())));		
			List ocup = (List) infoCom.get("AGR_DEM_OCU_SOL_CAM");
			this.incrementaValor(ocup, "CAM_DEM_COD_OCU");
			List titu = (List) infoCom.get("AGR_DEM_TIT");
			this.incrementaValor(titu, "CAM_DEM_COD_TIT");
			List idio = (List) infoCom.get("AGR_DEM_IDI_CON");
			this.incrementaValor(idio, "CAM_DEM_COD_IDI");
			this.incrementaFecha(infoCom, "CAM_DEM_FEC_REA_CAU_SAD");
			this.incrementaFecha(infoCom, "CAM_DEM_FEC_INI_SIT_LAB");
			this.incrementaValor(infoCom, "CAM_DEM_ACT_ECO_TRA");
		} else {
			infoCom = new InfoComunicaciones();
			infoCom.putAll(datos);
			if (comu.containsKey("CAM_PFS_TIP_DOC")) {
				infoCom.put("CAM_PFS_TIP_DOC", comu.get("CAM_PFS_TIP_DOC"));
				infoCom.put("CAM_PFS_NUM_DOC", comu.get("CAM_PFS_NUM_DOC"));
				infoCom.put("CAM_PFS_LET_DOC", comu.get("CAM_PFS_LET_DOC"));
			}
			List indi = (List) infoCom.remove("INDICADORES_NIVEL");
			infoCom.setIndicadoresNivel((Map)(indi.get(0)));
		}
		tx.begin();	
		infoCom = fachada.modificarInBound(isu, infoCom);
		this.tratarErrores(infoCom.getErrores());
		return infoCom;
		}catch (Exception e) {
			rollback(e);
			throw new DatosException(e.getMessage());
		}
	}
	
	private Object modificacionMotivoDireccionamiento(String parametros) throws DatosException, RemoteException {		
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		String fechaIni = toki.nextToken();
		String fechaFin = toki.nextToken();
		String nuevoMotivo = toki.nextToken();
		String nuevaAccion = toki.nextToken();
		List list = fachada.consultarDireccionamientos(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu);
		for (int i = 0; i < list.size(); i++) {
			InfoDir dir = (InfoDir)list.get(i);
			dir.put("CAM_DIR_MOT_CIT", nuevoMotivo);
			dir.put("CAM_DIR_ACC_ENT", nuevaAccion);
			// los documentos pasan a estado 2 y se añade una copia en estado 3
			List docs = dir.getDocumentacionPresentar();						
			this.cambiaEstado(docs, "2");
			
			List docs2 = (List) DeepClone.clone(docs);
			this.cambiaEstado(docs2, "3");
			docs.addAll(docs2);
			dir.put("AGR_DIR_DOC_PRE", docs);
			list.set(i, fachada.modificarMotivoDireccionamiento(dir, isu));
		}
		return list;
	}
}
