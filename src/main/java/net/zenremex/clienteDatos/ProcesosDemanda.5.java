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
import net.zenremex.demanda.EJBFachadaDemanda;
import net.zenremex.disponi.Disponibilidades;
import net.obj.InfoComunicaciones;
import net.obj.InfoDem;
import net.obj.InfoDispEsp;
import net.obj.UtilesInfo;

public class ProcesosDemanda implements ProcesosCliente {

	/**
	 * Interfaz de la transaccion
	 */
	private UserTransaction tx = null;

	/**
	* Fachada con el acceso a datos
	*/
	private EJBFachadaDemanda fachada = null;

	/**
	 * Informacion del usuario
	 */
	private InterfaceSesionUsuario isu = null;

	private InfoComunicaciones modificarCruces(Map datos, String parametros)
		throws Exception {
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc, numDoc, letDoc;
		tipDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
		numDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
		letDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
		InfoComunicaciones infoCom = new InfoComunicaciones();
		infoCom.putAll(datos);

		if (tipDoc != null) {
			infoCom.put("CAM_PFS_TIP_DOC", tipDoc);
			infoCom.put("CAM_PFS_NUM_DOC", numDoc);
			infoCom.put("CAM_PFS_LET_DOC", letDoc);
		}
		List indi = (List) infoCom.remove("INDICADORES_NIVEL");
		infoCom.setIndicadoresNivel((Map) indi.get(0));
		try {
			tx.begin();
			infoCom = fachada.modificarCruce(isu, infoCom);
			tratarErrores(infoCom.getErrores());
			return infoCom;
		} catch (Exception e) {
			this.rollback(e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Metodo que modifica una demanda local fusionandola con los datos
	 * recibidos.
	 * @param datos Map con los datos
	 * @throws DatosException Si hay errores
	 * @return InfoDem Devuelve la demanda modificada
	 */
	private Object modificacionRemotoG3(Map datos) throws DatosException {
		InfoDem demanda = null;
		try {
			tx.begin();
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(
					"Estado de transacción antes de consulta: " + tx.getStatus());
			}

			if (Debug.isMensajeEnabled() == true) {
				Debug.mensaje("El mapa de datos a modificar es: " + datos);
			}
			String tipDoc =
				(String) datos.get("CAM_PFS_TIP_DOC");
			String numDoc =
				(String) datos.get("CAM_PFS_NUM_DOC");
			String letDoc =
				(String) datos.get("CAM_PFS_LET_DOC");

			InfoDem dem =
				fachada.consultarLocal(tipDoc, numDoc, letDoc, isu, null, null);
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(
					"Estado de transacción después de consulta: " + tx.getStatus());
			}

			if (Debug.isMensajeEnabled() == true) {
				Debug.mensaje(
					"El mapa de datos local a modificar es: " + dem);
			}

			datos.remove("INDICADORES_NIVEL");
			fusionDem(dem, datos);

			if (Debug.isMensajeEnabled()) {
				Debug.mensaje("Antes de llamar a modificar es: " + dem.toString());
			}
			demanda = fachada.modificar(dem, new Boolean(true), isu);
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(
					"Estado de transacción después de modificación: "
						+ tx.getStatus());
			}
			tratarErrores(demanda.getErrores());
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(
					"Estado de transacción después de commit: " + tx.getStatus());
			}
			return demanda;
		} catch (Exception e) {
			Debug.error(this, e, "Error en modificacionRemotoG3");
			this.rollback(e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Metodo para fusionar el Map con la información xml con el objeto
	 * InfoDem.
	 * @param oInfoDemLocal Objeto InfoDem obeto local
	 * @param datosRemoto Map con los datos remotos a fusionar con el local
	 * @throws DatosException Si se producen errores.
	 */
	private void fusionDem(InfoDem oInfoDemLocal, Map datosRemoto)
		throws DatosException {
		try {

			InfoDem infoDemXML = new InfoDem();
			/**
			* Pasar la interface de sesion de usuario
			*/
			infoDemXML.setInterfaceTV(isu);

			if (datosRemoto != null)
				infoDemXML.putAll(datosRemoto);

			infoDemXML.setIndicadoresNivel(oInfoDemLocal.getIndicadoresNivel());
			Iterator iterador = infoDemXML.keySet().iterator();
			while (iterador.hasNext()) {
				Object clave = iterador.next();
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje("INFOINTER: clave a fusionar:" + clave);
				}
				Object dato = infoDemXML.get(clave);
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje("INFOINTER: dato a fusionar:" + dato);
				}
				if (dato instanceof List) {
					if (Debug.isMensajeEnabled()) {
						Debug.mensaje("Lista: " + clave);
					}
				} else {
					oInfoDemLocal.put(clave, infoDemXML.get(clave));
				}

				if (Debug.isMensajeEnabled()) {
					Debug.mensaje("INFOINTER: dato final:" + oInfoDemLocal.get(clave));
				}
			}

			if (Debug.isMensajeEnabled() == true) {
				Debug.mensaje(
					"El mapa de datos local antes hijas a modificar es: "
						+ oInfoDemLocal);
			}

			tratamientoHija(
				oInfoDemLocal,
				infoDemXML,
				"AGR_DEM_CAR_PRO",
				"CAM_DEM_CAR_PRO");

			tratamientoHija(
				oInfoDemLocal,
				infoDemXML,
				"AGR_DEM_COL_ESP",
				"CAM_DEM_COD_COL_ESP");

			tratamientoHija(
				oInfoDemLocal,
				infoDemXML,
				"AGR_DEM_CON_ESP",
				"CAM_DEM_CON_ESP");

			tratamientoHija(
				oInfoDemLocal,
				infoDemXML,
				"AGR_DEM_CON_INF",
				"CAM_DEM_CON_INF");

			tratamientoHija(
				oInfoDemLocal,
				infoDemXML,
				"AGR_DEM_COD_DIS",
				"CAM_DEM_COD_DIS");

			tratamientoHija(
				oInfoDemLocal,
				infoDemXML,
				"AGR_DEM_IDI_CON",
				"CAM_DEM_COD_IDI");

			tratamientoHija(
				oInfoDemLocal,
				infoDemXML,
				"AGR_DEM_OCU_SOL_CAM",
				"CAM_DEM_COD_OCU");

			tratamientoHija(
				oInfoDemLocal,
				infoDemXML,
				"AGR_DEM_PER_CON",
				"CAM_DEM_COD_PER_CON");

			tratamientoHija(
				oInfoDemLocal,
				infoDemXML,
				"AGR_DEM_VEH_DIS",
				"CAM_DEM_TIP_VEH_DIS");

			tratamientoHija(
				oInfoDemLocal,
				infoDemXML,
				"AGR_DEM_TIT",
				"CAM_DEM_COD_TIT");

			//tabla hija AGR_DEM_BOL_EMP
			Debug.mensaje("Solo en CCAA");
			Debug.mensaje("Tabla hija: AGR_DEM_BOL_EMP");
			if (infoDemXML.get("AGR_DEM_BOL_EMP") != null) {
				oInfoDemLocal.put(
					"AGR_DEM_BOL_EMP",
					infoDemXML.get("AGR_DEM_BOL_EMP"));
			}
			//tabla hija AGR_DEM_ENT_BOL_CEN
			Debug.mensaje(
				"Tabla hija: AGR_DEM_ENT_BOL_CEN");
			if (infoDemXML.get("AGR_DEM_ENT_BOL_CEN") != null) {
				oInfoDemLocal.put(
					"AGR_DEM_ENT_BOL_CEN",
					infoDemXML.get("AGR_DEM_ENT_BOL_CEN"));
			}

			//Insercion con duplicados
			Debug.mensaje("Con duplicados");
			Debug.mensaje("Tabla hija: AGR_DEM_AMB_RES");
			if (infoDemXML.get("AGR_DEM_AMB_RES") != null) {
				oInfoDemLocal.put(
					"AGR_DEM_AMB_RES",
					infoDemXML.get("AGR_DEM_AMB_RES"));
			}
			Debug.mensaje("Tabla hija: AGR_DEM_PRO_REN_SIC");
			if (infoDemXML.get("AGR_DEM_PRO_REN_SIC") != null) {
				oInfoDemLocal.put(
					"AGR_DEM_PRO_REN_SIC",
					infoDemXML.get("AGR_DEM_PRO_REN_SIC"));
			}
			Debug.mensaje("Tabla hija: AGR_DEM_RIE");
			if (infoDemXML.get("AGR_DEM_RIE") != null) {
				oInfoDemLocal.put(
					"AGR_DEM_RIE",
					infoDemXML.get("AGR_DEM_RIE"));
			}
			Debug.mensaje("Tabla hija: AGR_DEM_FOR_OCU");
			if (infoDemXML.get("AGR_DEM_FOR_OCU") != null) {
				oInfoDemLocal.put(
					"AGR_DEM_FOR_OCU",
					infoDemXML.get("AGR_DEM_FOR_OCU"));
			}

			Debug.mensaje("Tabla hija: AGR_DEM_FOR_COM");
			if (infoDemXML.get("AGR_DEM_FOR_COM") != null) {
				oInfoDemLocal.put(
					"AGR_DEM_FOR_COM",
					infoDemXML.get("AGR_DEM_FOR_COM"));
			}

			Debug.mensaje("Tabla hija: AGR_DEM_EXP_PRO_CAM");
			if (infoDemXML.get("AGR_DEM_EXP_PRO_CAM") != null) {
				oInfoDemLocal.put(
					"AGR_DEM_EXP_PRO_CAM",
					infoDemXML.get("AGR_DEM_EXP_PRO_CAM"));
			}

			Debug.mensaje("Ind. nivel XML: " + infoDemXML.getIndicadoresNivel());
			Debug.mensaje("Ind. nivel local: " + oInfoDemLocal.getIndicadoresNivel());

		} catch (Exception e) {
			Debug.error(this, e, "Error en fusion");
			this.rollback(e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Metodo para el tratamiento de los datos (remotos y locales) de una
	 * tabla hija de demandas.
	 * El tratamiento consiste en 1) tomar los consultados de la tabla local
	 * 2) aplicarles los modificados remotos con el mismo identificador
	 * 3) añadir los borrados e insertados remotos y meter la lista por
	 * metodo put en el objeto local
	 * @param oInfoDemLocal InfoDem objeto local
	 * @param oInfoDemRemoto InfoDem objeto remoto
	 * @param agrupacion String con la agrupacion a tratar
	 * @param identificador String idenificador de la fila del de la agrupacion
	 */
	private void tratamientoHija(
		InfoDem oInfoDemLocal,
		InfoDem oInfoDemRemoto,
		String agrupacion,
		String identificador) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje("Agrupacion: " + agrupacion);
		}

		if (((InfoDem) oInfoDemRemoto).get(agrupacion) == null) {
			return;
		}

		List aTablaHija = UtilesInfo.obtenerConsultados((List) oInfoDemLocal.get(agrupacion));
		List aModXML = UtilesInfo.obtenerModificados((List) ((InfoDem) oInfoDemRemoto).get(agrupacion));
		ArrayList aFila;
		String ident;
		int fila;
		for (int i = 0; i < aModXML.size(); i++) {
			// Bucle principal que recorre todos los nodos que hay que modificar
			ident = (String) ((HashMap) aModXML.get(i)).get(identificador);

			// buscamos en aTablaHija si hay coincidencias en el arrayList
			aFila = UtilesInfo.contieneValorFilas(aTablaHija, ident, identificador);

			if (Debug.isMensajeEnabled()) {
				Debug.mensaje("Fila: " + aFila);
			}

			if (!aFila.isEmpty()) {
				fila = ((Integer) aFila.get(0)).intValue();
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje("Antes de borrar local: " + aTablaHija.toString());
				}
				// Tenemos fila en aTablaHija y el nodo modificable en aModXML
				((HashMap) aTablaHija.get(fila)).putAll((Map) aModXML.get(i));
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje("Despues de insertar XML: " + aTablaHija.toString());
				}
			}

		}

		// Una vez que han recorrido todo ya modificamos la aTablaHija.
		// añadimos los borrados y los insertados remotos.

		List aXML = UtilesInfo.obtenerBorrados((List) ((InfoDem) oInfoDemRemoto).get(agrupacion));
		aXML.addAll(UtilesInfo.obtenerInsertados((List) ((InfoDem) oInfoDemRemoto).get(agrupacion)));

		aTablaHija.addAll(aXML);
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje("Agrupacion insertada: " + aTablaHija);
		}
		oInfoDemLocal.put(agrupacion, aTablaHija);
	}

	/*
	 * Consulta demanda variaciones administrativas
	 */
	private InfoDem consultarVariacionAdministrativa(String parametros)
		throws DatosException, RemoteException {

		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		String modulo = tratarValor(toki.nextToken());
		String proceso = tratarValor(toki.nextToken());
				
		return (
			fachada.consultarDemVariacionAdministrativa(
				tipDoc,
				numDoc,
				letDoc,
				isu,
				modulo,
				proceso));
	}

	/**
	 * Vincular_Disponibilidad
	 */
	private InfoDem vincularDisponibilidadEspecifica(String parametros) throws DatosException, RemoteException {			
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		String modulo = tratarValor(toki.nextToken());
		String proceso = tratarValor(toki.nextToken());
		String codDisponibilidad = tratarValor(toki.nextToken());
			
		InfoDem demanda = fachada.consultarSituacionAdministrativaLocal(tipDoc, numDoc,letDoc, isu,modulo, proceso);
		InfoDispEsp disp = new InfoDispEsp();
		disp.put("CAM_DIS_ESP_COD_DIS_ESP",codDisponibilidad);
		Disponibilidades disponi = new Disponibilidades();	
		disp = disponi.consultaDispEsp(disp,isu);
		return fachada.vincularDisponibilidadEspecifica(demanda,disp,isu);		
	}
	
	/**	
	 * Desvincular_Disponibilidad
	 */
	private InfoDem desvincularDisponibilidadEspecifica(String parametros) throws DatosException, RemoteException {
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		String modulo = tratarValor(toki.nextToken());
		String proceso = tratarValor(toki.nextToken());
		String codDisponibilidad = tratarValor(toki.nextToken());

		InfoDem demanda =
		fachada.consultarSituacionAdministrativaLocal(
			tipDoc,
			numDoc,
			letDoc,
			isu,
			modulo,
			proceso);

		return fachada.desvincularDisponibilidadEspecifica(demanda, codDisponibilidad,isu);
	}
		
	/**	
	 * Consultas Disponibilidades Especificas
	 * Comprueba si alguna demanda tiene una disponibilidad especifica asociada
	 * Consultar las Demandas a partir de un Codigo de Servicio Asociado a Una Disponibilidad Especifica
	 * @param parametros String con la disponibilidad específica, el código del
	 * servicio asociado, el código de búsqueda parametrizada, modulo y proceso
	 */
	private Map consultasDisponibilidadEspecifica(String parametros) throws DatosException, RemoteException {
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String dispEspe = tratarValor(toki.nextToken());
		String codigoServicioAsociado = tratarValor(toki.nextToken());
		String codigoBusquedaParam = tratarValor(toki.nextToken());
		String modulo = tratarValor(toki.nextToken());
		String proceso = tratarValor(toki.nextToken());

		Map parametro = new HashMap();
		parametro.put("CAM_DIS_ESP_COD_SER_ASO",codigoServicioAsociado);
				
		Map retorno = new HashMap();
		
		retorno.put(
			"EXISTE",
			String.valueOf(fachada.existeDemConDisponibilidadEspecifica(isu, dispEspe)));
		
		retorno.put(
			"consultarDemPorCodigoBusquedaParametrizada",
			fachada.consultarDemPorCodigoBusquedaParametrizada(
					isu,
					parametro,
					codigoBusquedaParam,
					modulo,
					proceso));
		return retorno;
	}
	
	/**
	* Metodo que actualiza una demanda local fusionandola con los datos
	* recibidos y la modifica como recuperacion.
	* @param parametros String String con los datos necesarios para recuperar la
	* demanda
	* @param datos InfoDem con los datos a modificar
	* @return Object demanda local fusionada
	* @throws DatosException
	*/
	private Object modificarRecuperacion(String parametros, InfoDem datos)
		throws DatosException {
		if (parametros != null && parametros.trim().length() > 0) {
			StringTokenizer toki = new StringTokenizer(parametros, ",");
			String tipDoc, numDoc, letDoc;
			tipDoc = toki.nextToken();
			numDoc = toki.nextToken();
			letDoc = toki.nextToken();
			datos.put("CAM_PFS_TIP_DOC", tipDoc);
			datos.put("CAM_PFS_NUM_DOC", numDoc);
			datos.put("CAM_PFS_LET_DOC", letDoc);
		}
		try {
			tx.begin();
			String tipDoc =
				(String) datos.get("CAM_PFS_TIP_DOC");
			String numDoc =
				(String) datos.get("CAM_PFS_NUM_DOC");
			String letDoc =
				(String) datos.get("CAM_PFS_LET_DOC");
			InfoDem dem =
				fachada.consultarLocal(tipDoc, numDoc, letDoc, isu, null, null);
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje("Indicadores de la consulta: "
					+ dem.getIndicadoresNivel());
			}
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(
					"Indicadores del fichero: " + datos.getIndicadoresNivel());
			}

			datos.remove("INDICADORES_NIVEL");
			fusionDem(dem, datos);
			UtilesInfo.mostrar(dem);
			InfoDem demanda = fachada.modificarRecuperacion(dem, isu);
			tratarErrores(demanda.getErrores());
			return dem;
		} catch (Exception e) {
			this.rollback(e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
		  * Este método da de alta una demanda segun el tipo de proceso
		  * @param datos InfoDem con los datos de la demanda
		  * @param parametros String con la marca de cancelada y el documento
		  * @param proceso int con el tipo de alta
		  * @return InfoDem con la demanda resultante
		  * @throws DatosException
		  * @throws java.rmi.RemoteException
		  */
	private Object altaRemoto(InfoDem datos, String parametros, int proceso)
		throws DatosException, java.rmi.RemoteException {

		InfoDem solucion = null;
		StringTokenizer toki = new StringTokenizer(parametros, ",");

		boolean cancelada =
			toki.hasMoreTokens()
				? "S".equalsIgnoreCase(toki.nextToken().trim())
				: false;
		String tipDoc, numDoc, letDoc;
		tipDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
		numDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
		letDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
		if (tipDoc != null) {
			datos.put("CAM_PFS_TIP_DOC", tipDoc);
			datos.put("CAM_PFS_NUM_DOC", numDoc);
			datos.put("CAM_PFS_LET_DOC", letDoc);
		}
		try {
			tx.begin();
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje("VAMOS A LLAMAR AL ALTA DE DEMANDA");
			}

			if (proceso == 103) {
				solucion = fachada.altaRapida(datos, cancelada, false, isu);
			} else if (proceso == 104){
				solucion = fachada.altaOtrosServ(datos, cancelada, false, isu);
			} else if (proceso == 105) {
				solucion = fachada.altaCompleta(datos, cancelada, false, isu);
			}

			tratarErrores(solucion.getErrores());
			return solucion;
		} catch (Exception e) {
			this.rollback(e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	* Metodo que renueva una demanda local fusionandola con los datos
	* recibidos.
	* @param datos Map con los datos con los que actualizar
	* @return InfoDem Demanda modificada
	* @throws DatosException
	*/
	private Map renovacionRemoto(Map datos) throws DatosException {
		InfoDem demanda = null;
		try {
			tx.begin();
			String tipDoc =
				(String) datos.get("CAM_PFS_TIP_DOC");
			String numDoc =
				(String) datos.get("CAM_PFS_NUM_DOC");
			String letDoc =
				(String) datos.get("CAM_PFS_LET_DOC");
			InfoDem dem =
				fachada.consultarLocal(tipDoc, numDoc, letDoc, isu, null, null);
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje("Indicadores de la consulta: "
					+ dem.getIndicadoresNivel());
			}
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(
					"Indicadores del fichero: "
						+ ((InfoDem) datos).getIndicadoresNivel());
			}
			datos.remove("INDICADORES_NIVEL");
			fusionDem(dem, datos);
			UtilesInfo.mostrar(dem);
			demanda = fachada.modificarRenovacion(dem, isu);
			tratarErrores(demanda.getErrores());
			return demanda;
		} catch (Exception e) {
			this.rollback(e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	* Metodo que consulta una demanda remota, cambia el estado de su
	* formacion ocupacional duplicando el primer registro y la modifica en
	* remoto.
	* @param parametros String String con los datos necesarios para la conexion
	* remota
	* @return InfoDem con la demanda modificada
	* @throws DatosException
	* @throws java.rmi.RemoteException
	*/
	private Map modificarSoloRemoto(String parametros)
		throws DatosException, java.rmi.RemoteException {
		InfoDem demanda = consultarDemandaCompletaRemoto(parametros);
		List formOcup = demanda.getFormacionOcupacional();
		cambiaEstado(formOcup, "1");
		if (formOcup.size() > 0) {
			Map registro1 = (Map) formOcup.get(0);
			Map registroNuevo = new HashMap(registro1);
			registro1.put(
				"CAM_ESTADO",
				"2");
			registroNuevo.put(
				"CAM_ESTADO",
				"3");
			formOcup.add(registroNuevo);
		}
		
		return fachada.modificarRemoto(demanda,isu);
	}

	private List consultarDemRenovacionAutomaticaDemandantesDiscapacitados(String parametros)
		throws DatosException, java.rmi.RemoteException {
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String modulo = tratarValor(toki.nextToken());
		String proceso = tratarValor(toki.nextToken());

		//Consultar las demandas de discapacitados con renovación automática.
		return fachada.consultarDemRenovacionAutomaticaDemandantesDiscapacitados(
			10,
			isu,
			modulo,
			proceso);
	}
	
	private Object getAccesoPerfilDemanda(String parametros) throws java.rmi.RemoteException {
		StringTokenizer toki = new StringTokenizer(parametros, ",");
			
		String perCod = tratarValor(toki.nextToken());
		String tipDoc = tratarValor(toki.nextToken());
		String numDoc = tratarValor(toki.nextToken());
		String letDoc = tratarValor(toki.nextToken());
		String modulo = tratarValor(toki.nextToken());
		String proceso = tratarValor(toki.nextToken());
		
		Map retorno = new HashMap();
		try {
			retorno.put(
				"accesible",
				String.valueOf(
					fachada.getAccesoPerfilDemanda(
						isu,
						perCod,
						modulo,
						proceso)));
			retorno.put(
				"accesibleNIF",
				String.valueOf(
					fachada.getAccesoPerfilDemanda(
						isu,
						tipDoc,
						numDoc,
						letDoc,
						modulo,
						proceso)));							
		}catch(DatosException de) {
			retorno.put("error",de.toString());
		}
		return retorno;
	}
		
	/**
	 * Descripción: método que retorna los datos de una demanda
	 * mediante su documento y tipo de acción de control
	 * @param parametros
	 * @return
	 * @throws DatosException
	 * @throws RemoteException
	 */
	private InfoDem consultarAccionesControl(String parametros)
		throws DatosException, RemoteException {

		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		String modulo = tratarValor(toki.nextToken());
		String proceso = tratarValor(toki.nextToken());
		String tipoAccion = tratarValor(toki.nextToken());

		return (
			fachada.consultarAccionesControl(
				tipDoc,
				numDoc,
				letDoc,
				isu,
				tipoAccion,
				modulo,
				proceso));
	}

}
