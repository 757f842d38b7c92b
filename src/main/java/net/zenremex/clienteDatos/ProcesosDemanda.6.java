package net.zenremex.clienteDatos;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
import net.obj.InfoList;
import net.util.DeepClone;
import net.util.SicasException;

public class ProcesosDemanda implements ProcesosCliente
{
	private UserTransaction tx = null;
	private EJBFachadaDemanda fachada = null;
	private InterfaceSesionUsuario isu = null;
	private static Map info;

	/**
	 * Modifica las acciones de control y sus acciones derivadas
	 **/	
	private InfoDem modificarAccionesControl( String parametros)
				throws DatosException
	{
		InfoDem demanda = null;
		try
		{
			tx.begin();
			
			//Recuperamos la info. externa
			InfoDem datos = consultarAccionesControl(parametros);
			
			//indicacciones acciones control
			List acc = datos.getAccionesControl();
			if(acc.size()>=2)
			{
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje("modificamos acciones de control");
				}
				//La primera se marca con estado 2 y se añade una copia con estado 3
				Map registro =  (Map)acc.get(0);
				registro.put("CAM_ESTADO", "2");
				registro = (Map)DeepClone.clone (registro);
				registro.put("CAM_ESTADO", "3");
				cambiaEstado((List)registro.get("AGR_DEM_ACC_DER"), "3");
				acc.add(registro);
				//la segunda se marca con estado 1
				registro =  (Map)acc.get(1);
				registro.put("CAM_ESTADO", "1");
				List acciDeri = (List)registro.get("AGR_DEM_ACC_DER");
				if(acciDeri.size()> 2)
				{
					if (Debug.isMensajeEnabled()) {
						Debug.mensaje("modificamos acciones derivadas");
					}
					registro = (Map)acciDeri.get(0);
					registro.put("CAM_ESTADO", "2");
					registro = (Map)DeepClone.clone (registro);
					registro.put("CAM_ESTADO", "3");
					acciDeri.add(registro);
					registro = (Map)acciDeri.get(1);
					registro.put("CAM_ESTADO", "1");
				}
			}
			cambiaEstado(datos.getProximaRenovacion(), "1");
			demanda = fachada.modificarAccionesControl(datos, isu);
			tratarErrores(demanda.getErrores());
		}
		catch(Exception e)
		{
			rollback(e);
			throw new DatosException(e.getMessage());
		}
		return demanda;
	}
	
	/**
	 * Consulta los demandantes sin cumplimentar en G2 junto con
	 * sus direcciones sin cumplimentar.
	 **/	
	private List consultasDemandantesSinCumplimentarG2( String parametros)
				throws DatosException, java.rmi.RemoteException
	{
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String modulo = toki.nextToken();
		String proceso = toki.nextToken();
		String diasS = toki.nextToken();
		int dias = Integer.parseInt(diasS);
		boolean servicioCentral = false;
		List res = fachada.consultarDemSinCumplimentarG2(dias, servicioCentral, isu, modulo, proceso);
		
		//direcciones sin cumplimentar de los demandantes consultados
		List res2 = fachada.consultarDirSinCumplimentarG2(res, isu);
		for(int i=0;i<res2.size();i++)
		{
			Map registro = (Map)res2.get(i);
			if(registro == null)
			{
				registro = new HashMap();
				registro.put("registro null", "registro null");
				res2.set(i, registro);
			}
		}
		res.addAll(res2);
		
		return res;
	}
	
	
	
	/**
	 *	Consulta remota de los servicios prestados de un identificador
	 *
	 **/	
	private InfoList consultarServiciosRemoto( String parametros)
				throws DatosException, java.rmi.RemoteException
	{
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		
		InfoList retorno = fachada.consultarServiciosRemoto(tipDoc, numDoc, letDoc, isu
							, null, null);
		retorno.put("OLD", fachada.consultarServiciosRemoto(tipDoc, numDoc, letDoc, isu
							, null, null));
		return retorno;
	}
	
	/**
	 *	Consulta la formación y ocupación en el servicio central
	 *
	 **/	
	private Map consultarFormOcupRemoto(String parametros)
				throws DatosException, java.rmi.RemoteException
	{
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		Map retorno = fachada.consultarFormOcupRemoto(tipDoc, numDoc, letDoc
								, isu, null, null);
		retorno.put("OLD", fachada.consultarFormOcupRemoto(tipDoc, numDoc, letDoc
								, isu, null, null));
		return retorno;
	}
	
	
	/**
	 *	Consulta las prestaciones en el servicio central
	 *
	 **/	
	private Map consultarPrestacionesRemoto( String parametros)
				throws DatosException, java.rmi.RemoteException
	{
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		Map retorno = fachada.consultarPrestacionesRemota(tipDoc, numDoc, letDoc
							, isu, null, null);
		retorno.put("OLD", fachada.consultarPrestacionesRemota(tipDoc, numDoc, letDoc
							, isu, null, null));
		return retorno;
	}
	
	/**
	 *	Consulta la demanda de traslados
	 *
	 **/	
	private Map consultarDemandaTrasladoRemoto( String parametros)
				throws DatosException, java.rmi.RemoteException
	{
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		Map retorno = fachada.consultarDemandaTrasladoRemoto(tipDoc, numDoc, letDoc
							, isu, null, null);
		retorno.put("OLD", fachada.consultarDemandaTrasladoRemoto(tipDoc, numDoc, letDoc
							, isu, null, null));
		return retorno;
	}

	/**
	 *	Consulta del tiempo desempleado a traves del servicio central
	 *
	 **/	
	private Map consultarDiasDesempleoRemoto( String parametros)
				throws DatosException, java.rmi.RemoteException
	{
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		Map retorno = fachada.consultarTiempoDesempleadoRemoto(tipDoc, numDoc, letDoc
							, isu, null, null);
		retorno.put("OLD", fachada.consultarTiempoDesempleadoRemoto(tipDoc, numDoc, letDoc
							, isu, null, null));
		return retorno;
	}
	
	
	/**
	 *	Consulta de los periodos de inscripción a traves del servicio central
	 *
	 **/	
	private Map consultarPeriodosInscripcionRemoto( String parametros)
				throws DatosException, java.rmi.RemoteException
	{
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		Map retorno = fachada.consultarPeriodosInscripcionRemoto(tipDoc, numDoc, letDoc
							, isu, null, null);
		retorno.put("OLD", fachada.consultarPeriodosInscripcionRemoto(tipDoc, numDoc, letDoc
							, isu, null, null));
		return retorno;
	}
	
	/**
	 * Consulta remota de un historial de un identificador entre dos fechas
	 **/
	private InfoList consultarHistorialesRemoto( String parametros)
				throws DatosException, java.rmi.RemoteException
	{
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		String historial = toki.nextToken();
		String fechaInicio = tratarValor(toki.nextToken());
		String fechaFin = tratarValor(toki.nextToken());
		
		InfoList retorno = fachada.consultarHistorialRemoto(tipDoc, numDoc, letDoc
					, historial, fechaInicio, fechaFin, isu
					, null, null);
		retorno.put("OLD", fachada.consultarHistorialRemoto(tipDoc, numDoc, letDoc
					, historial, fechaInicio, fechaFin, isu
					, null, null));
		return retorno;
	}
	
	/**
	 * Consulta remota de un historial histórico de un identificador entre dos fechas
	 **/
	private InfoList consultarHistorialHistoricoRemoto( String parametros)
				throws DatosException, java.rmi.RemoteException
	{
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		String historial = toki.nextToken();
		String fechaInicio = tratarValor(toki.nextToken());
		String fechaFin = tratarValor(toki.nextToken());
		
		InfoList retorno = fachada.consultarHistorialHistoricoRemoto(tipDoc, numDoc, letDoc
					, historial, fechaInicio, fechaFin, isu
					, null, null);
		retorno.put("OLD", fachada.consultarHistorialHistoricoRemoto(tipDoc, numDoc, letDoc
					, historial, fechaInicio, fechaFin, isu
					, null, null));
		return retorno;
	}
	
	
	/**
	 *	Consulta remota de las prestaciones de varios identificadores
	 *
	 **/	
	private InfoList consultaPrestacionesMultipleRemoto( String parametros)
				throws DatosException, java.rmi.RemoteException
	{
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		List idents = parseListNIFs(toki);

		InfoList retorno = fachada.consultarPrestacionesMultipleRemota(idents
							, isu, null, null);
		retorno.put("OLD", fachada.consultarPrestacionesMultipleRemota(idents
							, isu, null, null));
		return retorno;
	}

	/**
	 *	Consulta los datos de inscripción en CA y si el identificador está inscrito
	 **/
	private Map estaInscritaCA( String parametros)
				throws DatosException, java.rmi.RemoteException
	{
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		String modulo = tratarValor(toki.nextToken());
		String proceso = tratarValor(toki.nextToken());
		//datos de la inscripción
		Map retorno = fachada.consultarDatosInscripcionCA(tipDoc, numDoc, letDoc
			, isu, modulo, proceso);
		retorno.put("estaIncritaCA",""+fachada.estaInscritaCA(tipDoc, numDoc, letDoc
			, isu, modulo, proceso));
		return retorno;
	}

	/**
	 *	Comprueba la cobertura de la demanda de un documento
	 **/
	private InfoComunicaciones verificarCobertura( String parametros)
				throws DatosException, java.rmi.RemoteException
	{
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		String uagIns = toki.nextToken();
		
		InfoComunicaciones datos = new InfoComunicaciones();
		datos.put("CAM_PFS_TIP_DOC", tipDoc);
		datos.put("CAM_PFS_NUM_DOC", numDoc);
		datos.put("CAM_PFS_LET_DOC", letDoc);
		datos.put("CAM_DEM_UAG_INS", uagIns);
		
		//Verificamos la cobertura
		datos = fachada.comprobarDemandaCobertura(datos, isu, true);
		
		return datos;
	}

	/**
	 *	Obtiene las demandas con disponibilidades negativas percibidas de una
	 *	entidad entre dos fechas y con un mínimo de rechazos.
	 **/
	private List obtenerDemDispNegPerc( String parametros)
				throws DatosException, java.rmi.RemoteException
	{
		//parámetros de búsqueda.
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String idETG = toki.nextToken();
		String fechaInicio = toki.nextToken();
		String fechaFin = toki.nextToken();
		String minRechazos = toki.nextToken();
		String modulo = tratarValor(toki.nextToken());
		String proceso = tratarValor(toki.nextToken());
	
		return fachada.obtenerDemDispNegPerc(isu
						, idETG, fechaInicio, fechaFin,minRechazos
						, modulo, proceso);
	}

	/**
	 * Consulta la demanda completa remota y borra sus datos G3
	 **/
	private InfoDem borrarDatosG3Remoto( String parametros)
				throws DatosException, java.rmi.RemoteException
	{
		InfoDem demanda = null;
		
		try
		{
			
			tx.begin();
			
			
			// consultamos
			StringTokenizer toki = new StringTokenizer(parametros, ",");
			String tipDoc = toki.nextToken();
			String numDoc = toki.nextToken();
			String letDoc = toki.nextToken();
			demanda = fachada.consultarDemandaCompletaRemoto(tipDoc, numDoc, letDoc, isu, null, null);
			
			demanda = fachada.borradoDatosG3Remoto(demanda, isu);
			tratarErrores(demanda.getErrores());
		}
		catch(Exception e)
		{
			rollback(e);
			throw new DatosException(e.getMessage());
		}
		return demanda;
	}

	/**
	 * Grabación de una candidata
	 **/
	private InfoDem altaCandidata( String parametros, InfoDem datos)
				throws DatosException, java.rmi.RemoteException
	{
		InfoDem demanda = null;
		try
		{
			
			tx.begin();
			
			// consultamos
			StringTokenizer toki = new StringTokenizer(parametros, ",");
			String tipDoc = toki.hasMoreTokens()?toki.nextToken():null;
			String numDoc = toki.hasMoreTokens()?toki.nextToken():null;
			String letDoc = toki.hasMoreTokens()?toki.nextToken():null;
			
			if(tipDoc!=null)
			{
				datos.put("CAM_PFS_TIP_DOC", tipDoc);
				datos.put("CAM_PFS_NUM_DOC", numDoc);
				datos.put("CAM_PFS_LET_DOC", letDoc);				
			}
			
			demanda = fachada.altaCandidata(datos, isu);
						
			tratarErrores(demanda.getErrores());
		}
		catch(Exception e)
		{
			rollback(e);
			throw new DatosException(e.getMessage());
		}
		return demanda;
	}
	
	
	/**
	 * Modificación de una candidata
	 **/
	private Map modificarCandidata(String parametros, InfoDem datos)
				throws DatosException, java.rmi.RemoteException
	{
		InfoDem demanda = null;
		try
		{
			
			tx.begin();
			
			// consultamos
			StringTokenizer toki = new StringTokenizer(parametros, ",");
			String tipDoc = toki.hasMoreTokens()?toki.nextToken():null;
			String numDoc = toki.hasMoreTokens()?toki.nextToken():null;
			String letDoc = toki.hasMoreTokens()?toki.nextToken():null;
			
			if(tipDoc!=null)
			{
				datos.put("CAM_PFS_TIP_DOC", tipDoc);
				datos.put("CAM_PFS_NUM_DOC", numDoc);
				datos.put("CAM_PFS_LET_DOC", letDoc);				
			}
			
			demanda = fachada.modificarCandidata(datos, isu);
			
			tratarErrores(demanda.getErrores());
		}
		catch(Exception e)
		{
			rollback(e);
			throw new DatosException(e.getMessage());
		}
		return demanda;
	}

	
	/**
	 * Grabación de una demanda de traslado
	 **/
	private InfoDem altaTralado( String parametros, InfoDem datos)
				throws DatosException, java.rmi.RemoteException
	{
		InfoDem demanda = null;
		try
		{
			
			tx.begin();
			
			// consultamos
			StringTokenizer toki = new StringTokenizer(parametros, ",");
			String uag = toki.nextToken();
			String tipDoc = toki.hasMoreTokens()?toki.nextToken():null;
			String numDoc = toki.hasMoreTokens()?toki.nextToken():null;
			String letDoc = toki.hasMoreTokens()?toki.nextToken():null;
			
			if(tipDoc!=null)
			{
				datos.put("CAM_PFS_TIP_DOC", tipDoc);
				datos.put("CAM_PFS_NUM_DOC", numDoc);
				datos.put("CAM_PFS_LET_DOC", letDoc);				
			}
			
			Set datosModificadosG1 = new HashSet();
			
			demanda = fachada.altaTraslado(datos, uag, datosModificadosG1, isu);
			
			tratarErrores(demanda.getErrores());
		}
		catch(Exception e)
		{
			rollback(e);
			throw new DatosException(e.getMessage());
		}
		
		return demanda;
	}

	/**
	 * Grabación de una modificación de un traslado existente
	 **/
	private InfoDem modificarTraslado( String parametros, InfoDem datos)
				throws DatosException, java.rmi.RemoteException
	{
		InfoDem demanda = null;
		try
		{
			
			tx.begin();
			
			// consultamos
			StringTokenizer toki = new StringTokenizer(parametros, ",");
			String uag = toki.nextToken();
			String tipDoc = toki.hasMoreTokens()?toki.nextToken():null;
			String numDoc = toki.hasMoreTokens()?toki.nextToken():null;
			String letDoc = toki.hasMoreTokens()?toki.nextToken():null;
			
			if(tipDoc!=null)
			{
				datos.put("CAM_PFS_TIP_DOC", tipDoc);
				datos.put("CAM_PFS_NUM_DOC", numDoc);
				datos.put("CAM_PFS_LET_DOC", letDoc);				
			}
			
			Set datosModificadosG1 = new HashSet();			
			demanda = fachada.modificarTraslado(datos, uag, datosModificadosG1, isu);
			
			tratarErrores(demanda.getErrores());
		}
		catch(Exception e)
		{
			rollback(e);
			throw new DatosException(e.getMessage());
		}
		return demanda;
	}
	
	
	/**
	 * Consulta los datos básicos de la demanda de un identificador
	 **/
	private InfoDem consultaBasicaDemanda(String parametros)
				throws DatosException, java.rmi.RemoteException
	{
		// consultamos
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		
		return  fachada.consultarDemBasica(tipDoc, numDoc, letDoc, isu , "DEM", "CONSULTAR_POR_IDENTIFICADOR");
	}

	/**
	 * Consulta los contadores de la demanda de un identificador
	 **/
	private InfoDem consultarContadores(String parametros) throws DatosException, java.rmi.RemoteException {

		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		//datos de perdida de contexto para una correcta auditoria
		String modulo = tratarValor(toki.nextToken());
		String proceso = tratarValor(toki.nextToken());
		
		
		return fachada.consultarContadores(tipDoc, numDoc, letDoc, isu, modulo, proceso);
	}

	/**
	 * Borra las disponibilidades específicas caducadas.
	 **/
	private Object borrarDispEspeCaducadas() throws DatosException, java.rmi.RemoteException {
		try {
			Map retorno = new HashMap();
			tx.begin();
			retorno.put("num", String.valueOf(fachada.borrarDispEspeCaducadas( isu, 10 )));
			tx.commit();
			return retorno;
		} catch (Exception e) {
			rollback(e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Metodo que consulta las demandas que pueden ser trasladadas a la tabla de hist.
	 **/
	private List consultaDemandasHistorizables( ) throws DatosException, java.rmi.RemoteException {
		return fachada.consultarDemandasHistorizables
				(isu, 10);
	}

	/**
	 * Reemplaza los servicios de una demanda por los consultados en remoto.
	 **/
	private List reemplazarServicios(String parametros) throws DatosException, java.rmi.RemoteException {
		// consultamos
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		
		try {
			InfoList serviciosSEPE = consultarServiciosRemoto(parametros);
			tx.begin();
			List servicios = fachada.reemplazarServicios(
					tipDoc, numDoc, letDoc, serviciosSEPE.getLista(), isu);
			tx.commit();
		
			return servicios;
		} catch (Exception e) {
			rollback(e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Modifica los servicios caducados
	 **/
	private Map modificarServiciosCaducados(String parametros) throws DatosException, java.rmi.RemoteException {
		try {
			tx.begin();
			HashMap hRegs =new HashMap();
			int numRegs = 50;
			hRegs.put("numRegs", String.valueOf(fachada.modificarServiciosCaducados(numRegs, isu, null, null)));
			tx.commit();
			return hRegs;
		} catch (Exception e) {
			rollback(e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Metodo que consulta las demandas de las que eliminar
	 * la condición de solicitante del subsidio agrario
	 **/
	private List consultarDemEliminarSolicitanteSubAgrario( )
		throws DatosException, java.rmi.RemoteException {
		return fachada.consultarDemEliminarSolicitanteSubAgrario
			(isu, 10);
	}

	/**
	 * Modifica los colectivos especiales
	 * del identificador que se pasa como datos.
	 **/
	private InfoDem modificarColectivos( String parametros)
				throws DatosException, java.rmi.RemoteException
	{
		InfoDem demanda = null;
		
		//datos de instancia
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		//datos de perdida de contexto para una correcta auditoria
		String modulo = toki.nextToken();
		String proceso = toki.nextToken();
		
		try
		{
			tx.begin();
			
			demanda = fachada.consultarLocal(tipDoc, numDoc, letDoc, isu, modulo, proceso);
			List colectivos = demanda.getColectivosEspeciales();
			
			if (colectivos.size()>=2) {
				Map borrar = (Map)colectivos.get(0);
				Map insertar = new HashMap(borrar);
				Map modificar = (Map)colectivos.get(1);
				borrar.put("CAM_ESTADO", "2");
				insertar.put("CAM_ESTADO", "3");
				modificar.put("CAM_ESTADO", "1");
				colectivos.add(insertar);
			}

			demanda = fachada.modificarColectivosEspeciales(demanda, isu);
			tratarErrores(demanda.getErrores());
		}
		catch(Exception e)
		{
			rollback(e);
			throw new DatosException(e.getMessage());
		}
		
		return demanda;
	}
	
	/**
	 *	Consulta las demandas asignadas a la bolsa pasada como parámetro
	 *	en la bbdd local
	 **/
	private List consultaNoCanceladasNoCandid( String parametros)
				throws DatosException, java.rmi.RemoteException
	{
		//parámetros de búsqueda.
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String entidadBolsa = tratarValor(toki.nextToken());
		String soloAltaSusp = tratarValor(toki.nextToken());
		String modulo = tratarValor(toki.nextToken());
		String proceso = tratarValor(toki.nextToken());
		
		return fachada.consultarDemandasAsignadasABolsaCentro(entidadBolsa
				, "S".equalsIgnoreCase(soloAltaSusp), isu
				, modulo, proceso);
	}
	
	
	/**
	 * Consulta los últimos historiales de un tipo dado
	 * para una identificación dada
	 **/
	private InfoComunicaciones consultarHistorialSispe( String parametros)
		throws RemoteException
	{
		//parámetros de búsqueda.
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = tratarValor(toki.nextToken());
		String numDoc = tratarValor(toki.nextToken());
		String letDoc = tratarValor(toki.nextToken());
		
		String tipoHist = tratarValor(toki.nextToken());
		String numRegs = tratarValor(toki.nextToken());
		
		//Consulta
		InfoComunicaciones comu = new InfoComunicaciones();
		comu.put("CAM_PFS_TIP_DOC", tipDoc);
		comu.put("CAM_PFS_NUM_DOC", numDoc);
		comu.put("CAM_PFS_LET_DOC", letDoc);
		comu.put("TIPO HISTORIAL", tipoHist);
		comu.put("NUMERO OCURRENCIAS", numRegs);
		return fachada.consultarUltimosHistorialesSispe(comu, isu);
		
	}
	
	/**
	 * Dado un estado, una etg y una fecha, mueve las demandas historizables
	 * a la tabla de historico.
	 **/
	private List historizarDemandas( String parametros)
				throws DatosException, java.rmi.RemoteException
	{
		//parámetros de búsqueda.
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String estado = tratarValor(toki.nextToken());
		String etg = tratarValor(toki.nextToken());
		String fecha = tratarValor(toki.nextToken());
		
		try
		{
			tx.begin();
			List demandas = fachada.consultarDemandasHistorizables
				(isu, 2);
			
			//Llenamos el mapa a partir de los parámetros
			for(int i=0;demandas!=null && i < demandas.size();i++)
			{
				Map demanda = (Map)demandas.get(i);
				demanda.put("CAM_DEM_EST_DEM", estado);
				demanda.put("CAM_DEM_ID_ENT_GES_EST", etg);
				demanda.put("CAM_DEM_FEC_EST", fecha);
			}
			
			List retorno = fachada.historizar(demandas, isu);
			tx.commit();
			return retorno;
		}
		catch(Exception e)
		{
			rollback(e);
			throw new DatosException(e.getMessage());
		}
		
	}

	private Map altaDisponibilidadEspecifica(String parametros, Map datos) throws Exception {
		try {
			tx.begin();
			InfoDispEsp info = new InfoDispEsp();
			info.putAll(datos);
			info.put("CAM_DIS_ESP_COD_DIS_ESP", parametros);
			InfoDispEsp retorno = new Disponibilidades().altaDispEsp(info, isu);
			tratarErrores(retorno.getErrores());
			return retorno;
		} catch (Exception e) {
			rollback(e);
			throw new SicasException(e.getMessage());
		}
	}
}
