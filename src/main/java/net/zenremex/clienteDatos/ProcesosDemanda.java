/*
 * Runs numbered demand-management processes for a client. ejecutaProceso maps a process code to a
 * private handler. The handler splits a comma-separated parameter string (semicolons for one code)
 * and calls the demand facade, a communications service or a buffer-driven inbound service, then
 * returns that result. The static metodos and info tables give each code a display label and a
 * parameter description, published by publicaMetodos and informacionMetodos. Writing handlers
 * share the one UserTransaction in tx: they begin it, call the service, then tratarErrores commits
 * on an empty error list or rolls back, and rollback undoes it after an exception.
 */
package net.zenremex.clienteDatos;
import java.util.Map;
import javax.transaction.UserTransaction;
import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.demanda.EJBFachadaDemanda;
import org.apache.log4j.Logger;
import java.util.TreeMap;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.naming.Context;
import local.util.Debug;
import net.zenremex.clases.DatosException;
import net.zenremex.demanda.FactoriaDemanda;
import net.obj.InfoComunicaciones;
import net.obj.InfoDem;
import net.obj.InfoDir;
import net.obj.InfoSerRec;
import net.obj.UtilesInfo;
import weblogic.jndi.Environment;
import net.util.DeepClone;
import java.util.Iterator;
import net.zenremex.disponi.Disponibilidades;
import net.obj.InfoDispEsp;
import java.util.HashSet;
import java.util.Set;
import net.obj.InfoList;
import net.util.SicasException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.zenremex.comunicaciones.Buffer;
import net.zenremex.comunicaciones.EJBInBound.demanda.ServicioIDECRCPK;
import net.zenremex.comunicaciones.EJBInBound.demanda.ServicioIDECRUCX;
import net.zenremex.comunicaciones.EJBInBound.demanda.ServicioIDERETCX;
import net.zenremex.comunicaciones.EJBInBound.demanda.ServicioIDEVURCK;
import net.zenremex.comunicaciones.EJBInBound.demanda.ServicioISERSCOK;
import net.zenremex.comunicaciones.InterfaceServicioComunicaciones;
import net.obj.InfoProceso;
import net.servidor.reglas.dem.UtilesServidorDem;
import java.util.Collections;
import local.util.FactoriaConexiones;
import net.zenremex.comunicaciones.EJBInBound.agencia.ServicioIDAALTCX;
import net.zenremex.comunicaciones.EJBInBound.agencia.ServicioIDACONCK;
import net.zenremex.comunicaciones.EJBInBound.agencia.ServicioIDAMODCX;
import net.zenremex.demanda.util.UtilesHistoriales;
import net.obj.InfoError;
import net.util.datos.ordenacion.OrdenadorFecha;
import net.util.datos.ordenacion.OrdenadorMultiple;
import net.util.datos.ordenacion.OrdenadorNumero;
import net.zenremex.comunicaciones.ServiciosDemandaItinerario;
import net.zenremex.personaFisica.EJBFachadaPersonaFisica;
import net.zenremex.personaFisica.FactoriaPersonaFisica;
import net.obj.InfoAgrupacionPFS;
import net.obj.InfoPfs;
import net.servidor.com.ws_externs.clients.gia.ServeiGiaCP;
import net.servidor.com.ws_externs.clients.gia.ServeiGiaUC;
import org.apache.commons.lang.StringUtils;

/**
 * Implements ProcesosCliente. The no-argument constructor leaves tx, fachada and isu null, so only
 * an instance built with the two-argument constructor can run handlers that touch those fields.
 * Handlers on one instance reuse the same transaction object, and each one begins it anew.
 */
public class ProcesosDemanda implements ProcesosCliente {
	/********************************************************************************
	 * ATRIBUTOS
	 ********************************************************************************/
	private UserTransaction tx = null;
	/**
	 * Demand facade used by most handlers. The two-argument constructor sets it, and
	 * igualarHistorialesLocalRemoto replaces it with a fresh one from FactoriaDemanda before its
	 * own calls.
	 */
	private EJBFachadaDemanda fachada = null;
	/**
	 * Session interface handed to the facade and service calls. Several handlers write a module
	 * and process into it with putModulo and putProceso, and those values stay set on this shared
	 * object after the handler returns.
	 */
	private InterfaceSesionUsuario isu = null;
	/**
	 * Logger named after the runtime class. The history-alignment, packing and itinerary handlers
	 * log through it, while most other handlers use Debug.
	 */
	private Logger myLog = Logger.getLogger(this.getClass());

	// SERVICIOS
	private static final int DMD_CONSULTA_DEMANDAS_RENOVACION_POR_FECHA = 3;
	/**
	 * Process codes are the case labels in ejecutaProceso and the keys of the metodos and info
	 * tables. Two codes with the same value would not compile as switch labels, so check a new
	 * code against every block below, not only its neighbours.
	 */
	private static final int DMD_CONSULTA_DEMANDAS_RENOVACION_POR_IDS = 4;
	private static final int DMD_MODIFICA_DEMANDAS_RENOVACION = 5;
	private static final int DMD_CONSULTA_ESTADO_DEMANDA = 6;
	private static final int DMD_CONSULTA_DEMANDAS_SITUACION_ADM_MASIVA = 7;
	private static final int DMD_CONSULTAS_AMBITOS = 8;
	private static final int DMD_MODIFICAR_ESTADO = 9;
	private static final int DMD_CONSULTAS_HISTORIALES = 10;
	private static final int DMD_CONSULTAS_RENOVACION_ACCION = 11;
	private static final int DMD_CONSULTA_DEMANDAS_RENO_OCUP = 12;
	private static final int DMD_CONSULTA_DEMANDAS_RENO_DISC = 13;
	private static final int DMD_CONSULTA_ACCESIBILIDAD_DEMANDA = 14;
	private static final int DMD_CONSULTA_ACCIONES_CONTROL = 15;
	private static final int DMD_MODIFICA_ACCIONES_CONTROL = 16;
	private static final int DMD_ESTA_INSCRITA_CA = 17;
	private static final int DMD_CONSULTA_BASICA = 18;
	private static final int DMD_CONSULTA_CONTADORES = 19;
	private static final int DMD_MODIFICAR_COLECTIVOS = 20;
	private static final int DMD_MODIFICAR_AMBITO_BUSQUEDA_EMP = 21;
	private static final int DMD_MODIFICAR_TRASLADO_LOCAL = 22;
	private static final int DMD_CONSULTA_LOCAL = 23;
	private static final int DMD_INFORME_PERCEPTORES_BAJA = 30;
	private static final int DMD_CONSULTA_DEMANDAS_EG_GESTION = 31;
	private static final int DMD_CONSULTA_VARIACION_ADMINISTRATIVA = 33;
	private static final int DMD_VINCULAR_DISP_ESPE = 34;
	private static final int DMD_DESVINCULAR_DISP_ESPE = 35;
	private static final int DMD_CONSULTAS_DISP_ESPE = 36;
	private static final int DMD_CONSUTAR_DARDES = 37;
	private static final int DMD_CONSULTA_DEMANDAS_REACTIVA_FIN_SUS = 38;
	private static final int DMD_CONSULTAS_DEM_SIN_CUMPLIMENTAR_G2 = 39;
	private static final int DMD_CONSULTA_DEMANDAS_PRECEPTORAS_ETG = 40;
	private static final int DMD_BORRAR_DISP_ESPE_CADUCADAS = 41;
	private static final int DMD_CONSULTA_DEMANDAS_HISTORIZABLES = 42;
	private static final int DMD_CONSULTAR_ELIMINAR_SUBS_AGRARIO = 43;
	private static final int DMD_CONSULTAR_NO_CANCEL_NO_CANDID = 44;
	private static final int DMD_HISTORIZAR_DEMANDAS = 45;
	private static final int DMD_CONSULTAR_DEM_NO_CANDIDATAS = 46;
	private static final int DMD_CONSULTAR_CV_FECHA = 47;
	private static final int DMD_CONSULTAR_HISTORIAL_ARRANQUE = 48;
	private static final int DMD_CONSULTA_SERVICIOS_RECIBIDOS_GENERICA = 60;
	private static final int DMD_CONSULTA_SERVICIOS_RECIBIDOS = 61;
	private static final int DMD_MODIFICA_SERVICIOS_RECIBIDOS = 62;
	private static final int DMD_INSERTA_SERVICIOS_RECIBIDOS = 63;
	private static final int DMD_BORRAR_SERVICIOS_RECIBIDOS = 64;
	private static final int DMD_REEMPLAZAR_SERVICIOS = 65;
	private static final int DMD_MODIFICAR_SERVICIOS_CADUCADOS = 70;
	private static final int DMD_BORRA_DIRECCIONAMIENTO = 80;
	private static final int DMD_MODIFICA_DIRECCIONAMIENTO_CONF_ENTR = 81;
	private static final int DMD_INSERTA_DIRECCIONAMIENTO = 82;
	private static final int DMD_MODIFICA_ESTADO_DIRECCIONAMIENTO = 83;
	private static final int DMD_CONSULTA_DIRECCIONAMIENTOS_EG = 84;
	private static final int DMD_CONSULTA_DIRECCIONAMIENTOS = 85;
	private static final int DMD_MODIFICAR_MOTIVO_DIRECCIONAMIENTO = 86;
	private static final int DMD_CONSULTA_DIRECCIONAMIENTOS_COMPL_DEM = 87;
	private static final int DMD_MODIFICAR_IN_BOUND = 200;
	private static final int DMD_CONSULTAS_SISPE = 201;
	private static final int DMD_CRUCES = 202;
	private static final int DMD_VERIFICAR_COBERTURA = 203;
	private static final int DMD_ALTA_CANDIDATA = 204;
	private static final int DMD_MODIFICACION_CANDIDATA = 205;
	private static final int DMD_CONSULTAR_HISTORIALES_SISPE = 206;
	private static final int DMD_MODIFICAR_FORM_OCUP_IN_BOUND = 208;
	private static final int DMD_ISERSCOK = 209;
	private static final int DMD_RENOVAR_DEM_INTERNAS = 210;
	private static final int DMD_IDERETCX = 211;
	
	/**
	 * Codes for remote operations sit in the 100 range but are listed by topic, not by value: 116
	 * follows 117 and 123 follows 115. Scan the whole block before choosing a number.
	 */
	private static final int DMD_MODIFICA_REMOTO_G3					= 100;
	private static final int DMD_CONSULTA_REMOTO					= 101;
	private static final int DMD_CONSULTA_REMOTO_COMPLETA			= 102;
	private static final int DMD_INSERTA_REMOTO						= 103;
	private static final int DMD_INSERTA_REMOTO_OTROS_SERV			= 104;
	private static final int DMD_INSERTA_REMOTO_COMPLETA				= 105;
	private static final int DMD_RENOVACION_REMOTO					= 106;
	private static final int DMD_RECUPERACION_REMOTO					= 107;
	private static final int DMD_MODIFICA_SITUACION_ADM_REMOTO		= 109;
	private static final int DMD_MODIFICA_SITUACION_ADM_SOLO_REMOTO	= 110;
	private static final int DMD_MODIFICA_SOLO_REMOTO				= 111;
	private static final int DMD_CONSULTA_SERVICIOS_REMOTA 			= 112;
	private static final int DMD_CONSULTA_FORM_OCUP_REMOTA			= 113;

	private static final int DMD_CONSULTA_PRESTACIONES_REMOTA 		= 114;
	
	private static final int DMD_CONSULTA_HISTORIALES_REMOTA			= 115;
	private static final int DMD_CONSULTA_HISTORIALES_HISTORICO_REMOTA	= 123;
	
	private static final int DMD_CONSULTA_PERIODOS_INSC_REMOTA 		= 117;
	private static final int DMD_CONSULTA_DIAS_DESMPLEO_REMOTA		= 116;
	
	/** TRASLADO_LOCAL/REMOTO **/
	// Consulta demanda.
	private static final int DMD_CONSULTA_TRASLADO_DEMANDA_REMOTO	= 118;
	// Alta de demanda, servicios, historiales y formación y exp ocup.
	private static final int DMD_TRASLADO_REMOTO_ALTA				= 121;
	// Modificación de estado de demanda y modificación de historiales. 
	private static final int DMD_TRASLADO_REMOTO_MODIFICAR		= 122;

    /**
     * Multiple-identifier benefit query. Its handler reads an open-ended list of identifiers
     * through parseListNIFs.
     */
    private static final int DMD_CONSULTA_PRESTACIONES_MULTIPLE_REMOTO	= 119;

    /** 
     * Servicio de borrado de demanda.
     */
	private static final int DMD_BORRAR_DATOS_G3_REMOTO					= 120;
	
	/**
	 * Handled by altaDemandaReanudacionPrestaciones, which re-reads the remote demand from the
	 * parameters and passes it to the communications service.
	 */
	private static final int DMD_ALTA_DEMANDA_POR_REANUDACION_O_COMPATIBILIDAD_DE_PRESTACIONES_IDEARCPX = 124;
	
	/**
	 * Code in the 400 range. Its handler takes the whole parameter string as the
	 * specific-availability code and the row fields from datos.
	 */
	private static final int DMD_DISP_ALTA						= 401;
	
	/** Aviso de renovación por fin de discapacidad. */ 
	private static final int DMD_AVISO_RENOVACION_DISCAPACIDAD			= 501;
	
	/** Servicios cruces */
	private static final int DMD_IDECRUCX								= 601;
	/**
	 * Code 602 runs its inbound buffer service without beginning a transaction. Code 601's handler
	 * instead commits or rolls back on the buffer's error flag.
	 */
	private static final int DMD_IDECRCPK								= 602;
	private static final int DMD_IDECOCSK								= 603;
	private static final int DMD_INSERTAR_HISTORIAL_LOCAL_REMOTO		= 604;
	
	/**
	 * Handled by adecuacioHistSituAdmiAnulThread, which receives the raw parameter string, the
	 * shared transaction and the session interface.
	 */
	private static final int DMD_ADEQUACIO_REMOT_BAIXES_ANULADES		= 605;
	
	/* Constantes para el servicio de consulta 
	 * de cargas parciales remotas */
	private static final int CP_CONSULTA_REMOTA 						= 606;
	/**
	 * Certificate and competence-unit codes 606 to 613 are the only cases in ejecutaProceso that
	 * log their result with a numeric prefix before returning it.
	 */
	private static final int CP_ALTA_REMOTA 							= 607;
	private static final int CP_MODIFICACION_REMOTA						= 608;
	private static final int CP_BAJA_REMOTA								= 609;
	
	private static final int UC_CONSULTA_REMOTA							= 610;
	private static final int UC_ALTA_REMOTA								= 611;
	private static final int UC_MODIFICACION_REMOTA						= 612;
	private static final int UC_BAJA_REMOTA								= 613;
	
	/**
	 * Code 614, like 618 and 621 below, passes the parameter string straight into a Buffer for an
	 * inbound service instead of splitting it into fields.
	 */
	private static final int AD_MODIFICACION_INBOUND					= 614;
	
	private static final int DMD_CONSULTAR_IGUALAR_HIST					= 615;
	private static final int DMD_IGUALAR_HIST							= 616;
	
	private static final int DMD_RECUPERAR_704							= 617;
	
	private static final int AD_CONSULTA_INBOUND						= 618;
	
	private static final int DMD_IGUA_HIST_LOCAL_REMOTO					= 620;
	
	private static final int AD_ALTA_INBOUND							= 621;
	
	private static final int DMD_ALTA_DEM_RES_AGRU						= 622;
	
	/* Servicios IOE/Itinerarios */
	private static final int DMD_ALTA_ITI_REM							= 623;
	/**
	 * Itinerary codes 623 to 626 split their parameters with String.split, which keeps empty
	 * middle fields, unlike the StringTokenizer used by the other handlers.
	 */
	private static final int DMD_AMPL_ITI_REM							= 624;
	private static final int DMD_BAJA_ITI_REM							= 625;
	private static final int DMD_CONS_ITI_REM							= 626;
	
	/**
	 * The two GIA codes build a fresh InfoProceso and run an external client service with the
	 * three document fields.
	 */
	private static final int DMD_CONS_GIA_CP							= 627;
	private static final int DMD_CONS_GIA_UC							= 628;
	
	/**
	 * The consent codes build their communication map from fixed token positions. Alta and
	 * modification both require all fifteen fields.
	 */
	private static final int DMD_CONS_CONS_EURES						= 629;
	private static final int DMD_ALTA_CONS_EURES						= 630;
	private static final int DMD_MODI_CONS_EURES						= 631;
	
	private static final int DMD_INSC_RETRO_COL_43_REMOTO				= 632;

	/**
	 * Shares the parameter layout of 632. Its handler sends the prepared demand to
	 * fachada.modificar instead of the communications service used for 632.
	 */
	private static final int DMD_INSC_RETRO_COL_43_LOCAL_Y_REMOTO		= 633;
	
	/********************************************************************************
	 * VARIABLES ESTATICAS
	 ********************************************************************************/

/**
 * Sets up two static lookup tables: one mapping process codes to method names and one
 * mapping them to parameter descriptions.
 */
	private static Map <Integer, String> metodos = null;
	/**
	 * Parameter descriptions, keyed like metodos. Both tables are filled once in static blocks and
	 * handed out as they are by publicaMetodos and informacionMetodos.
	 */
	private static Map <Integer, String> info = null;

	/**
	 * Fills metodos once when the class loads. Labels mix handler-like names and free text. The
	 * shown code only returns them for display through getNombreMetodo and publicaMetodos.
	 */
	static 
	{
		// A TreeMap orders entries by code, so the published table lists processes in ascending
		// number whatever the insertion order: 3, 4, 5 and so on up to 633.
		metodos = new TreeMap<>();
		//------- RENOVACIONES --------------------------------------------------------
		metodos.put(new Integer(DMD_CONSULTA_DEMANDAS_RENOVACION_POR_FECHA),"consultaDatosRenovacionPorFecha");
		// new Integer boxes each code. An equal Integer key from any source finds the entry,
		// because TreeMap compares keys by value.
		metodos.put(new Integer(DMD_CONSULTA_DEMANDAS_RENOVACION_POR_IDS),"consultaDatosRenovacionPorIds");	// Realiza la consulta masiva de renovaciones
		metodos.put(new Integer(DMD_MODIFICA_DEMANDAS_RENOVACION),"modificaRenovaciones");
		//------- GESTIÓN MASIVA DE DEMANDAS -----------------------------------------
		metodos.put(new Integer(DMD_CONSULTA_ESTADO_DEMANDA),"consultaEstadoDemanda");
		metodos.put(new Integer(DMD_CONSULTA_DEMANDAS_SITUACION_ADM_MASIVA),"consultaDemandasSitAdministrativaMasiva");
		metodos.put(new Integer(DMD_CONSULTAS_AMBITOS),"consultasAmbitos");
		metodos.put(new Integer(DMD_MODIFICAR_ESTADO),"modificarEstado");
		metodos.put(new Integer(DMD_CONSULTAS_HISTORIALES),"consultasHistoriales");
		metodos.put(new Integer(DMD_CONSULTAS_RENOVACION_ACCION),"consultasRenovacionAccion");
		metodos.put(new Integer(DMD_CONSULTA_DEMANDAS_RENO_OCUP),"consultasDemRenovacionDemandanteOcupado");
		metodos.put(new Integer(DMD_CONSULTA_DEMANDAS_RENO_DISC),"consultasDemRenovacionDemandanteDiscapacitados");
		// This and several following labels are free text rather than handler names, so a label
		// cannot be used to find a handler. The switch in ejecutaProceso is the only link from
		// code to handler.
		metodos.put(new Integer(DMD_INFORME_PERCEPTORES_BAJA),"INFORME Perceptores en Baja");
		metodos.put(new Integer(DMD_CONSULTA_DEMANDAS_EG_GESTION),"Consulta demandas Entidad Gestora Gestion");
		metodos.put(new Integer(DMD_CONSULTA_VARIACION_ADMINISTRATIVA),"Consulta para variacion administrativa");
		metodos.put(new Integer(DMD_VINCULAR_DISP_ESPE),"Vincular disp.especifica.");
		metodos.put(new Integer(DMD_CONSULTAS_DISP_ESPE),"consultas de disp.especifica");
		metodos.put(new Integer(DMD_DESVINCULAR_DISP_ESPE),"Desvincular disp.especifica.");
		metodos.put(new Integer(DMD_CONSUTAR_DARDES),"Consultar Dardes");
		metodos.put(new Integer(DMD_CONSULTA_DEMANDAS_REACTIVA_FIN_SUS),"Consultar demandas reactiv. por fin suspension.");

		//------- OTROS INDEPENDIENTES ------------------------------------------
		metodos.put(new Integer(DMD_CONSULTA_ACCESIBILIDAD_DEMANDA),"getAccesoPerfilDemanda");
		metodos.put(new Integer(DMD_CONSULTA_ACCIONES_CONTROL),"consultar acciones de control");
		metodos.put(new Integer(DMD_MODIFICA_ACCIONES_CONTROL),"modificar acciones de control");
		metodos.put(new Integer(DMD_ESTA_INSCRITA_CA),"Esta inscrita CA");
		metodos.put(new Integer(DMD_CONSULTA_DEMANDAS_PRECEPTORAS_ETG),"Consulta demandas preceptoras ETG");
		// The backslash-u sequences are Java Unicode escapes that the compiler turns into accented
		// characters, so the stored label holds the real letter.
		metodos.put(new Integer(DMD_CONSULTA_BASICA),"Consulta b\u00e1sica demanda");
		metodos.put(new Integer(DMD_CONSULTA_CONTADORES),"Consulta contadores");
		metodos.put(new Integer(DMD_BORRAR_DISP_ESPE_CADUCADAS),"Borrar disp.espe. caducadas");
		metodos.put(new Integer(DMD_CONSULTA_DEMANDAS_HISTORIZABLES),"Consulta demandas historizables");
		metodos.put(new Integer(DMD_CONSULTAR_ELIMINAR_SUBS_AGRARIO),"Consulta eliminaci\u00f3n de demandas subsidio agrario.");
		metodos.put(new Integer(DMD_MODIFICAR_COLECTIVOS),"Modificar Colectivos especiales");
		metodos.put(new Integer(DMD_CONSULTAR_NO_CANCEL_NO_CANDID),"Consulta dems. no canceladas no candid.");
		metodos.put(new Integer(DMD_HISTORIZAR_DEMANDAS),"HistorizarDemandas");
		metodos.put(new Integer(DMD_CONSULTAR_DEM_NO_CANDIDATAS),"Consultar demandas no candidatas");
		metodos.put(new Integer(DMD_CONSULTAR_CV_FECHA),"Consultar CV a una fecha");
		metodos.put(new Integer(DMD_CONSULTAR_HISTORIAL_ARRANQUE),"Consultar historial arranque");
		metodos.put(new Integer(DMD_MODIFICAR_AMBITO_BUSQUEDA_EMP),"Modificar ambito busqueda empl.");
		metodos.put(new Integer(DMD_MODIFICAR_TRASLADO_LOCAL),"Modificar traslado dentro CCAA");
		metodos.put(new Integer(DMD_CONSULTA_LOCAL),"Consulta Local");
		//------- SERVICIOS ------------------------------------------------------
		metodos.put(new Integer(DMD_CONSULTA_SERVICIOS_RECIBIDOS_GENERICA),"SERVI.:consultarServiciosRecibidosGenerica");
		metodos.put(new Integer(DMD_CONSULTA_SERVICIOS_RECIBIDOS),"SERVI.:consultarServiciosRecibidos");
		metodos.put(new Integer(DMD_MODIFICA_SERVICIOS_RECIBIDOS),"SERVI.:modificarServiciosRecibidos");
		metodos.put(new Integer(DMD_INSERTA_SERVICIOS_RECIBIDOS),"SERVI.:insertarServiciosRecibidos");
		metodos.put(new Integer(DMD_BORRAR_SERVICIOS_RECIBIDOS),"SERVI.:borrarServiciosRecibidos");
		metodos.put(new Integer(DMD_REEMPLAZAR_SERVICIOS),"SERVI.:Reemplazar servicios");
		metodos.put(new Integer(DMD_MODIFICAR_SERVICIOS_CADUCADOS),"SERVI.:modificar servicios caducados");
		//------- DIRECCIONAMIENTOS TPMG----------------------------------------------
		metodos.put(new Integer(DMD_BORRA_DIRECCIONAMIENTO),"DIREC: borraDireccionamiento");
		metodos.put(new Integer(DMD_MODIFICA_DIRECCIONAMIENTO_CONF_ENTR),"DIREC:modificarDireccionamientoConfEntrevista");
		metodos.put(new Integer(DMD_INSERTA_DIRECCIONAMIENTO),"DIREC:insertarDireccionamiento");
		metodos.put(new Integer(DMD_MODIFICA_ESTADO_DIRECCIONAMIENTO),"DIREC:modificaEstadoDireccionamiento");
		metodos.put(new Integer(DMD_CONSULTA_DIRECCIONAMIENTOS_EG),"DIREC:consultaDireccionamientosEG");
		metodos.put(new Integer(DMD_CONSULTA_DIRECCIONAMIENTOS),"DIREC:consultaDireccionamientos");
		metodos.put(new Integer(DMD_MODIFICAR_MOTIVO_DIRECCIONAMIENTO),"DIREC:modificarMotivoDireccionamiento");
		metodos.put(new Integer(DMD_CONSULTA_DIRECCIONAMIENTOS_COMPL_DEM),"DIREC:Consultar direccionamientos completar demanda");
		metodos.put(new Integer(DMD_CONSULTAS_DEM_SIN_CUMPLIMENTAR_G2),"Consultar demandas sin cumplimentar g2 y direc.");
		//------ IN-BOUND
		metodos.put(new Integer(DMD_MODIFICAR_IN_BOUND),"IN-BOUND: modificarInBound");
		metodos.put(new Integer(DMD_CONSULTAS_SISPE),"IN-BOUND: consultas In-bound");
		metodos.put(new Integer(DMD_CRUCES),"IN-BOUND: cruces");
		metodos.put(new Integer(DMD_VERIFICAR_COBERTURA),"IN-BOUND: Verificar cobertura");
		metodos.put(new Integer(DMD_ALTA_CANDIDATA),"IN-BOUND: Alta candidata");
		metodos.put(new Integer(DMD_MODIFICACION_CANDIDATA),"IN-BOUND: modificar Candidata");
		metodos.put(new Integer(DMD_CONSULTAR_HISTORIALES_SISPE),"IN-BOUND:Consultar historiales.");
		metodos.put(new Integer(DMD_MODIFICAR_FORM_OCUP_IN_BOUND),"IN-BOUND:Modificar form.ocup.");
		metodos.put(new Integer(DMD_ISERSCOK),"IN-BOUND: Servicios datos contrato (ISERSCOK)");
		metodos.put(new Integer(DMD_RENOVAR_DEM_INTERNAS),"IN-BOUND: invocacion Servicio IDEVURCK");
		metodos.put(new Integer(DMD_IDERETCX),"IN-BOUND: REPERCUTIR ETCOTE (IDERETCX)");
		metodos.put(new Integer(AD_MODIFICACION_INBOUND),"IN-BOUND: Modificaci\u00f3 Relaci\u00f3 Demanda/Conveni (IDAMODCX)");
		metodos.put(new Integer(AD_CONSULTA_INBOUND),"IN-BOUND: Consulta Relaci\u00f3 Demanda/Conveni (IDACONCK)");
		metodos.put(new Integer(AD_ALTA_INBOUND),"IN-BOUND: Alta Relaci\u00f3 Demanda/Conveni (IDAALTCX)");

		//------ REMOTO/PROCESOS CRITICOS POR DEMANDA
		metodos.put(new Integer(DMD_MODIFICA_REMOTO_G3),"REMOTO: MODIFICAR");
		metodos.put(new Integer(DMD_CONSULTA_REMOTO),"REMOTO: CONSULTAR");
		metodos.put(new Integer(DMD_MODIFICA_SITUACION_ADM_REMOTO),"REMOTO: MODIFICAR SIT. ADM.");
		metodos.put(new Integer(DMD_INSERTA_REMOTO),"REMOTO: INSERTAR (incr.abreviada)");
		metodos.put(new Integer(DMD_RENOVACION_REMOTO),"REMOTO: RENOVACION");
		metodos.put(new Integer(DMD_MODIFICA_SITUACION_ADM_SOLO_REMOTO),"REMOTO: MODIFICAR SIT.ADM. SOLO REM.");
		metodos.put(new Integer(DMD_RECUPERACION_REMOTO),"REMOTO: Modificar recuperacion");
		metodos.put(new Integer(DMD_INSERTA_REMOTO_OTROS_SERV),"REMOTO: INSERTAR (incr.otros serv.)");
		metodos.put(new Integer(DMD_INSERTA_REMOTO_COMPLETA),"REMOTO: INSERTAR (incr.completa)");
		metodos.put(new Integer(DMD_CONSULTA_REMOTO_COMPLETA),"REMOTO: CONSULTAR (completo:+Form.Ocup)");
		metodos.put(new Integer(DMD_MODIFICA_SOLO_REMOTO),"REMOTO: MODIFICAR (solo remoto)");
		metodos.put(new Integer(DMD_CONSULTA_SERVICIOS_REMOTA),"REMOTO: consultaServicios");
		metodos.put(new Integer(DMD_CONSULTA_FORM_OCUP_REMOTA),"REMOTO: consultaFormacionOcupacional");
		metodos.put(new Integer(DMD_CONSULTA_PRESTACIONES_REMOTA),"REMOTO: consultaPrestaciones");
		metodos.put(new Integer(DMD_CONSULTA_HISTORIALES_REMOTA),"REMOTO: consultaHistoriales");
		metodos.put(new Integer(DMD_CONSULTA_DIAS_DESMPLEO_REMOTA),"REMOTO: consultaDiasDesempleo.");
		metodos.put(new Integer(DMD_CONSULTA_PERIODOS_INSC_REMOTA),"REMOTO: consultaPeriodosInscripcion.");
		metodos.put(new Integer(DMD_CONSULTA_TRASLADO_DEMANDA_REMOTO),"REMOTO: consultaDemandaTraslado");
		metodos.put(new Integer(DMD_CONSULTA_PRESTACIONES_MULTIPLE_REMOTO),"REMOTO: consultaMultiplePrestaciones.");
		metodos.put(new Integer(DMD_BORRAR_DATOS_G3_REMOTO),"REMOTO: eliminar datos g3.");
		metodos.put(new Integer(DMD_TRASLADO_REMOTO_ALTA),"REMOTO: Traslado demanda (+alta local)");
		metodos.put(new Integer(DMD_TRASLADO_REMOTO_MODIFICAR),"REMOTO: Traslado demanda (+modif local)");
		metodos.put(new Integer(DMD_CONSULTA_HISTORIALES_HISTORICO_REMOTA),"REMOTO: consultarHistorialHistorico");
		metodos.put(new Integer(DMD_ALTA_DEMANDA_POR_REANUDACION_O_COMPATIBILIDAD_DE_PRESTACIONES_IDEARCPX),"REMOTO: Invocacion del servicio IDEARCPX");
		//------ DISP ESPECIFICAS
		metodos.put(new Integer(DMD_DISP_ALTA),"DISP.ESPE.:Alta");
		//------ BATCHS
		metodos.put(new Integer(DMD_AVISO_RENOVACION_DISCAPACIDAD), "BATCH: Aviso ren. disc.");

		// Codes from 601 onward are registered here and in info. Each also needs a case in
		// ejecutaProceso, or a call with that code returns null.
		metodos.put(new Integer(DMD_IDECRUCX), "Inbound de Cruce");
		metodos.put(new Integer(DMD_IDECRCPK), "Inbound de IDECRCPK");
		metodos.put(new Integer(DMD_IDECOCSK), "Consulta remota Actividad econ\u00f3mica IDECOCSK");
		metodos.put(new Integer(DMD_INSERTAR_HISTORIAL_LOCAL_REMOTO), "Inserci\u00f3 de l'historial local a remot");
		metodos.put(new Integer(DMD_ADEQUACIO_REMOT_BAIXES_ANULADES), "Adequaci\u00f3 en remot del camp tipus situaci\u00f3 de l'historial de baixes anul\u00b7lades");
		metodos.put(new Integer(CP_CONSULTA_REMOTA), "ICPCONSK: Consulta remota de Certificats Professionals");
		metodos.put(new Integer(CP_ALTA_REMOTA), "ICPALTAX: Alta remota de Certificat Professional");
		metodos.put(new Integer(CP_MODIFICACION_REMOTA), "ICPMODIX: Modificaci\u00f3 remota de Certificat Professional");
		metodos.put(new Integer(CP_BAJA_REMOTA), "ICPBAJAX: Baixa remota de Certificat Professional");
		metodos.put(new Integer(UC_CONSULTA_REMOTA), "IUCCONSK: Consulta remota d'Unitat de Competencia");
		metodos.put(new Integer(UC_ALTA_REMOTA), "IUCALTAX: Alta remota d'Unitat de Competencia");
		metodos.put(new Integer(UC_MODIFICACION_REMOTA), "IUCMODIX: Modificaci\u00f3 remota d'Unitat de Competencia");
		metodos.put(new Integer(UC_BAJA_REMOTA), "IUCBAJAX: Baixa remota d'Unitat de Competencia");
		metodos.put(new Integer(DMD_CONSULTAR_IGUALAR_HIST), "Consultar i igualar historials demanda");
		metodos.put(new Integer(DMD_IGUALAR_HIST), "Igualar historials demanda");
		metodos.put(new Integer(DMD_RECUPERAR_704), "Obtener historial recuperaci\u00f3n baja erronea 704");
		metodos.put(new Integer(DMD_IGUA_HIST_LOCAL_REMOTO), "Copia Historials Demanda de Local a Remot");
		metodos.put(new Integer(DMD_ALTA_DEM_RES_AGRU), "Creaci\u00f3 dmd resultant agrupaci\u00f3");
		metodos.put(new Integer(DMD_ALTA_ITI_REM),"Alta itinerari en remot (IITALTAX)");
		metodos.put(new Integer(DMD_AMPL_ITI_REM),"Ampliaci\u00f3 itinerari en remot (IITAMPLX)");
		metodos.put(new Integer(DMD_BAJA_ITI_REM),"Baixa itinerari en remot (IITBAJAX)");
		metodos.put(new Integer(DMD_CONS_ITI_REM),"Consulta itinerari en remot (IITCONSK)");
		metodos.put(new Integer(DMD_CONS_GIA_CP),"GIA: Consulta CP");
		metodos.put(new Integer(DMD_CONS_GIA_UC),"GIA: Consulta UC");
		metodos.put(new Integer(DMD_CONS_CONS_EURES),"REMOTO: Consulta Consentiment EURES");
		metodos.put(new Integer(DMD_ALTA_CONS_EURES),"REMOTO: Alta Consentiment EURES");
		metodos.put(new Integer(DMD_MODI_CONS_EURES),"REMOTO: Modificaci\u00f3 Consentiment EURES");
		metodos.put(new Integer(DMD_INSC_RETRO_COL_43_REMOTO),"REMOT: Inscripci\u00f3 retroactiva de Col\u00b7lectiu 43");
		metodos.put(new Integer(DMD_INSC_RETRO_COL_43_LOCAL_Y_REMOTO),"LOCAL I REMOT: Inscripci\u00f3 retroactiva de Col\u00b7lectiu 43");

	}

	static 
	{
		// Fills info once at class load. The double backslash before n puts a literal backslash
		// and letter n into the string, not a line break. Splitting a description into lines is
		// left to whoever displays it.
		info = new TreeMap<>();
		//------- Demanda: RENOVACIONES --------------------------------------------------------
		info.put(new Integer( DMD_CONSULTA_DEMANDAS_RENOVACION_POR_FECHA ),	"Parametros:<fecha>,<modulo>,<proceso>");
		info.put(new Integer( DMD_CONSULTA_DEMANDAS_RENOVACION_POR_IDS ),	"Parametros:<modulo>,<proceso>,(<tipo Doc>,<numero Doc>,<letra Doc>)*");
		info.put(new Integer( DMD_MODIFICA_DEMANDAS_RENOVACION ),	"Parametros:<modulo>,<proceso>,(<tipo Doc>,<numero Doc>,<letra Doc>)*");

		//------- Demanda: GESTIÓN MASIVA DE DEMANDAS -----------------------------------------
		info.put(new Integer( DMD_CONSULTA_ESTADO_DEMANDA ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<modulo>,<proceso>");
		info.put(new Integer( DMD_CONSULTA_DEMANDAS_SITUACION_ADM_MASIVA ),	"Parametros:<modulo>,<proceso>,(<tipo Doc>,<numero Doc>,<letra Doc>)*");
		info.put(new Integer( DMD_CONSULTAS_AMBITOS ),	"Parametros:<modulo>,<proceso>\\nRealiza todas las consultas relativas a Ambitos de tratamiento de registro.");
		info.put(new Integer( DMD_MODIFICAR_ESTADO ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<modulo>,<proceso>,<nuevo estado>,<nueva fecha estado>,<nuevo id etg estado>");
		info.put(new Integer( DMD_CONSULTAS_HISTORIALES ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<fecha inicial>,<fecha final>,<modulo>,<proceso>");
		info.put(new Integer( DMD_CONSULTAS_RENOVACION_ACCION ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<modulo>,<proceso>\\nConsulta demanda y servicios recibidos.");
		info.put(new Integer( DMD_CONSULTA_DEMANDAS_RENO_OCUP ),	"Parametros:<modulo>,<proceso>");
		info.put(new Integer( DMD_CONSULTA_DEMANDAS_RENO_DISC ),	"Parametros:<modulo>,<proceso>");
		info.put(new Integer( DMD_INFORME_PERCEPTORES_BAJA ),	"<fecha_inicio>,<fecha_fin>,<etg_id>,<tipo_ambito>,<codigo_ambito>,<modulo>,<proceso>");
		info.put(new Integer( DMD_CONSULTA_DEMANDAS_EG_GESTION ),				"<etg_id>,<modulo>,<proceso>");
		info.put(new Integer( DMD_CONSULTA_VARIACION_ADMINISTRATIVA ),"Parametros:<tipo doc>,<numero doc>,<letra doc>,<modulo>,<proceso>");
		info.put(new Integer( DMD_VINCULAR_DISP_ESPE ),"Parametros:<tipo doc>,<numero doc>,<letra doc>,<modulo>,<proceso>,<cod.dispo.>");

		info.put(new Integer( DMD_CONSULTAS_DISP_ESPE ),	"Parametros:<codigo disp.espe><codigo servicio asociado>,<codigo busqueda parametrizada>,<modulo>,<proceso>\\nllama a consultarDemPorCodigoBusquedaParametrizada y a existeDenConDisponibilidadEspecifica.");
		info.put(new Integer( DMD_DESVINCULAR_DISP_ESPE ),"Parametros:<tipo doc>,<numero doc>,<letra doc>,<modulo>,<proceso>,<cod.dispo.>");
		// Each entry is either a document triple or a numeric person code, matching how
		// parseListNIFs tells them apart.
		info.put(new Integer( DMD_CONSUTAR_DARDES ),"Parametros:<modulo>,<proceso>,((<tipo Doc>,<numero Doc>,<letra Doc>|<PER_COD>),)*");
		info.put(new Integer( DMD_CONSULTA_DEMANDAS_REACTIVA_FIN_SUS ),	"Parametros:<modulo>,<proceso>");

		//------- OTROS INDEPENDIENTES ------------------------------------------
		info.put(new Integer( DMD_CONSULTA_ACCESIBILIDAD_DEMANDA ),"Parametros:<per_cod>,<tipo Doc>,<numero Doc>,<letra Doc>,<modulo>,<proceso>\\nconsulta accesibilidad de la demanda por el usuario. Usa las 2 versiones del metodo.");
		info.put(new Integer( DMD_CONSULTA_ACCIONES_CONTROL ),"Parametros:<tipo doc>,<numero doc>,<letra doc>,<modulo>,<proceso>,[<tipo Accion>]");
		info.put(new Integer( DMD_MODIFICA_ACCIONES_CONTROL ),"Parametros:<tipo doc>,<numero doc>,<letra doc>,<modulo>,<proceso>,[<tipo Accion>]\\nSe duplica la primera accion, tambi\u00e9n se borra y se modifica la 2a. La tabla nieta de la 2a se modifica del mismo modo. Se marcan las renovaciones como modificadas");
		info.put(new Integer( DMD_CONSULTAS_DEM_SIN_CUMPLIMENTAR_G2 ),"Parametros:<modulo>,<proceso>,<n\u00ba dias>.\\nConsulta demandas y direccionamientos.");
		info.put(new Integer( DMD_ESTA_INSCRITA_CA ),"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<modulo>,<proceso>");
		info.put(new Integer( DMD_CONSULTA_DEMANDAS_PRECEPTORAS_ETG ),"Parametros:<id etg>,<fecha inicio>,<fecha fin>,<min rechazos>,<modulo>,<proceso>");
		info.put(new Integer( DMD_CONSULTA_BASICA ),"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<modulo>,<proceso>");
		info.put(new Integer( DMD_CONSULTA_CONTADORES ),"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<modulo>,<proceso>");
		info.put(new Integer( DMD_BORRAR_DISP_ESPE_CADUCADAS ),"No recibe par\u00e1metros");
		info.put(new Integer( DMD_CONSULTA_DEMANDAS_HISTORIZABLES ),"No recibe par\u00e1metros");

		info.put(new Integer( DMD_CONSULTAR_ELIMINAR_SUBS_AGRARIO ),"No recibe par\u00e1metros");
		info.put(new Integer( DMD_MODIFICAR_COLECTIVOS ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<modulo>,<proceso>");

		info.put(new Integer( DMD_CONSULTAR_NO_CANCEL_NO_CANDID ),"Parametros:<entidad bolsa centro>,<solo alta susp (S)>,<modulo>,<proceso>");
		info.put(new Integer( DMD_HISTORIZAR_DEMANDAS ),"<nuevo estado>,<etg estado>,<fecha estado>");
		// This description uses semicolons because consultarDemandantesNoCandidatos tokenizes on
		// ';'. That leaves commas free for the lists inside the third and fourth fields.
		info.put(new Integer( DMD_CONSULTAR_DEM_NO_CANDIDATAS ),"Parametros:<fecha ini>;<fecha fin>;[(tipo ambito:codigo ambito,)*];[(codigo etg ins,)*];modulo;proceso");
		info.put(new Integer( DMD_CONSULTAR_CV_FECHA ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<fecha>,<modulo>,<proceso>");
		info.put(new Integer( DMD_CONSULTAR_HISTORIAL_ARRANQUE ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<modulo>,<proceso>");
		// Entries naming an XML file describe data that reach the handler already loaded into the
		// datos map. Nothing in this class opens a file.
		info.put(new Integer( DMD_MODIFICAR_AMBITO_BUSQUEDA_EMP ),	"Parametros:[<tipo Doc>,<numero Doc>,<letra Doc>]\\nFichero:DEM_MODI_AMBI.xml");
		info.put(new Integer( DMD_MODIFICAR_TRASLADO_LOCAL ),	"Parametros:[<tipo Doc>,<numero Doc>,<letra Doc>]\\nFichero:DEM_MODI_TRAS.xml");
		info.put(new Integer( DMD_CONSULTA_LOCAL ),	"Parametros:[<tipo Doc>,<numero Doc>,<letra Doc>]");

		//------- SERVICIOS ------------------------------------------------------
		info.put(new Integer( DMD_CONSULTA_SERVICIOS_RECIBIDOS_GENERICA ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<fecha inicio>,<fecha fin>,<codigo>,<incl.recibidos(S)>,<incl.requeridos(S)>,<incl.ofrecidos(S)>,<incl.en curso(S)>");
		info.put(new Integer( DMD_CONSULTA_SERVICIOS_RECIBIDOS ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<utilizar map S/N>,<modulo>,<proceso>");
		info.put(new Integer( DMD_MODIFICA_SERVICIOS_RECIBIDOS ),	"Parametros:<tipo Doc>,[<numero Doc>],[<letra Doc>],<utilizar map S/N>,<modulo>,<proceso>");
		info.put(new Integer( DMD_INSERTA_SERVICIOS_RECIBIDOS ),	"Parametros:[<tipo Doc>,<numero Doc>,<letra Doc>]\\nFichero:SER_ALTA.xml");
		info.put(new Integer( DMD_BORRAR_SERVICIOS_RECIBIDOS ),	"Parametros:<tipo Doc>,[<numero Doc>],[<letra Doc>],<utilizar map S/N>,<modulo>,<proceso>");
		info.put(new Integer( DMD_REEMPLAZAR_SERVICIOS ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>.\\nRealiza la consulta remota de servicios y con los resultados, reemplaza.");
		info.put(new Integer( DMD_MODIFICAR_SERVICIOS_CADUCADOS ),	"No hay parametros");
		//------- DIRECCIONAMIENTOS TPMG----------------------------------------------
		info.put(new Integer( DMD_BORRA_DIRECCIONAMIENTO ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>");
		info.put(new Integer( DMD_MODIFICA_DIRECCIONAMIENTO_CONF_ENTR ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<asistencia cita>,<motivo no asist.>,<estado cita>");
		info.put(new Integer( DMD_INSERTA_DIRECCIONAMIENTO ),	"No hay parametros\\nFichero:dem_dire_i_01.xml");
		info.put(new Integer( DMD_MODIFICA_ESTADO_DIRECCIONAMIENTO ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<nuevo estado>\\nModifica el estado de todos los direccionamientos.");
		info.put(new Integer( DMD_CONSULTA_DIRECCIONAMIENTOS_EG ),	"Parametros:<id etg cita>,<fecha inicial>,<fecha final>,<asistencia (true/false)>");
		info.put(new Integer( DMD_CONSULTA_DIRECCIONAMIENTOS ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<fecha inicial>,<fecha final>");
		info.put(new Integer( DMD_MODIFICAR_MOTIVO_DIRECCIONAMIENTO ),	"Parametros:<tipo doc>,<numero doc>,<letra doc>,<fecha inicio>,<fecha fin>,<nuevo motivo>,<nueva accion>");
		info.put(new Integer( DMD_CONSULTA_DIRECCIONAMIENTOS_COMPL_DEM ),	"Parametros:<tipo doc>,<numero doc>,<letra doc>");

		//------ IN-BOUND
		info.put(new Integer( DMD_CONSULTAS_SISPE ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<codigo servicio>,<fecha fin servicio>,<indicador tipo formacion>,<area conocimiento form.>,<familia prof.form.>,<especialidad form.>");
		info.put(new Integer( DMD_MODIFICAR_IN_BOUND ),	"Parametros:<tipo doc>,<numero doc>,<letra doc>\\nFichero:DEM_MOD_IN_BOUND.xml.\\nSi no se introduce fichero, realiza la consulta in-bound.");
		info.put(new Integer( DMD_CRUCES ),	"Parametros:<tipo doc>,<numero doc>,<letra doc>\\nFichero: DEM_CRUC_A_SS_AUT.xml, DEM_CRUC_A_SS_AUT2.xml, DEM_CRUC_A_SS_GEN_AGR.xml, DEM_CRUC_BEC.xml, DEM_CRUC_BEC2.xmlDEM_CRUC_MEN_REG_AUT.xml, DEM_CRUC_MILI.xml, DEM_CRUC_PEN.xml, DEM_CRUC_PEN2.xml, DEM_CRUC_PEN3.xml, DEM_CRUC_QUI_CUE_AJE.xml, DEM_CRUC_QUI_CUE_AJE2.xml, DEM_CRUC_UNI.xml");
		info.put(new Integer( DMD_VERIFICAR_COBERTURA ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<UAG inscripcion>");
		info.put(new Integer( DMD_ALTA_CANDIDATA ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>\\nFichero:DEM_ALTA_CAN.xml.\\nRealiza el alta de una demanda candidato con el dni de parametros");
		info.put(new Integer( DMD_MODIFICACION_CANDIDATA ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>\\nFichero:DEM_MODI_CAN.xml.\\nRealiza la modificacion de la demanda indicada");
		info.put(new Integer( DMD_CONSULTAR_HISTORIALES_SISPE ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<tipo historial>,<num registros>");
		info.put(new Integer( DMD_MODIFICAR_FORM_OCUP_IN_BOUND ),	"Parametros:<tipo doc>,<numero doc>,<letra doc>\\nUnicamente marca los datos como modificados sin actualizar ning\u00fan dato.");
		// Buffer-based codes take the whole parameter string as the buffer contents, not as
		// comma-separated fields.
		info.put(new Integer( DMD_ISERSCOK ),"Parametros:Buffer ISERSCOK.");
		info.put(new Integer( DMD_RENOVAR_DEM_INTERNAS ),"Parametros: Buffer");
		info.put(new Integer( DMD_IDERETCX ),"Parametros:Buffer IDERETCX.");

		info.put(new Integer( AD_MODIFICACION_INBOUND ),"Parametros::Buffer IDAMODCX.");
		info.put(new Integer( AD_CONSULTA_INBOUND ),"Parametros::Buffer IDACONCK.");
		info.put(new Integer( AD_ALTA_INBOUND ),"Parametros::Buffer IDAALTCX.");

		//------ REMOTO/PROCESOS CRITICOS POR DEMANDA
		info.put(new Integer( DMD_RECUPERACION_REMOTO ),	"Parametros:<cancelada>,[<tipo doc>,<numero doc>,<letra doc>]\\nFichero:DEM_RECU.xml,DEM_MODI.xml\\nSe consulta la demanda y se modifican los campos que aparecen en el fichero.Si se especifica un DNI se modificar\u00e1 el demandante indicado.\\nServicios:IDEMODIX+IDECSITX");
		info.put(new Integer( DMD_INSERTA_REMOTO_OTROS_SERV ),	"Parametros:<cancelada>,[<tipo doc>,<numero doc>,<letra doc>]\\nFichero:DEM_ALTA_OTRO_SERV.xml\\nSe utilizan los parametros para generar el id de demanda.\\nServicios:IDEALTAX");
		info.put(new Integer( DMD_INSERTA_REMOTO_COMPLETA ),	"Parametros:<cancelada>,[<tipo doc>,<numero doc>,<letra doc>]\\nFichero:DEM_ALTA_COMPLETA.xml\\nSe utilizan los parametros para generar el id de demanda.\\nServicios:IDEALTAX+IDEMODIX+(ISEALTAX)*");
		info.put(new Integer( DMD_INSERTA_REMOTO ),	"Parametros:<tipo doc>,<numero doc>,<letra doc>\\nFichero:DEM_ALTA_ABR.xml\\nSe utilizan los parametros para generar el id de demanda.\\nServicios:IDEALTAX");
		info.put(new Integer( DMD_CONSULTA_REMOTO_COMPLETA ),	"Parametros:<tipo doc>,<numero doc>,<letra doc>\\nAdemas de IDECONSK, consulta IFOCONSK.");
		info.put(new Integer( DMD_MODIFICA_SOLO_REMOTO ),	"Parametros:<tipo doc>,<numero doc>,<letra doc>\\nRealiza una consulta completa previa y luego llama a IDEMODIX,IFOALTAX,IFOMODIX,IFOBAJAX.");
		info.put(new Integer( DMD_MODIFICA_REMOTO_G3 ),	"Fichero:DEM_MODI.xml\\nServicios:IDEMODIX,IFOALTAX,IFOMODIX,IFOBAJAX");
		info.put(new Integer( DMD_CONSULTA_REMOTO ),	"Parametros: <tip_doc>,<num_doc>,<let_doc>\\nServicios:IDECONSK");
		info.put(new Integer( DMD_MODIFICA_SITUACION_ADM_REMOTO ),	"Fichero:DEM_SIT_ADM.xml\\nServicios:IDESITX");
		info.put(new Integer( DMD_MODIFICA_SITUACION_ADM_SOLO_REMOTO ),	"Parametros:<tipo doc>,<numero doc>,<letra doc>\\nRealiza una lectura remota y luego la modificacion de sit.adm. remota.\\nServicios:IDESITX");
		info.put(new Integer( DMD_RENOVACION_REMOTO ),	"Fichero:DEM_RENO.xml\\nLLama al servicio IDERENOX");
		info.put(new Integer( DMD_CONSULTA_SERVICIOS_REMOTA ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>\\nServicios:ISECONSK");
		info.put(new Integer( DMD_CONSULTA_FORM_OCUP_REMOTA ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>\\nServicios:IFOCONSK");
		info.put(new Integer( DMD_CONSULTA_PRESTACIONES_REMOTA ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>\\nServicios:IDECOPRK");
		info.put(new Integer( DMD_CONSULTA_HISTORIALES_REMOTA ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<historial>,<fecha Inicio>,<fecha fin>\\nServicios:IDECHILK");
		info.put(new Integer( DMD_CONSULTA_DIAS_DESMPLEO_REMOTA ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>\\nServicios:IDECITIK");
		info.put(new Integer( DMD_CONSULTA_PERIODOS_INSC_REMOTA ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>\\nServicios:IDECIPIK");
		info.put(new Integer( DMD_CONSULTA_TRASLADO_DEMANDA_REMOTO ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>\\nServicios:IDESDETK+IFOCONSK");
		info.put(new Integer( DMD_CONSULTA_PRESTACIONES_MULTIPLE_REMOTO ),	"Parametros:(<tipo Doc>,<numero Doc>,<letra Doc>)*\\nServicios:IDECOMPK");
		info.put(new Integer( DMD_BORRAR_DATOS_G3_REMOTO ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>\\nServicios:IDECONSK+IFOCONSK+IDEBAJ3X");
		info.put(new Integer( DMD_TRASLADO_REMOTO_ALTA ),	"Parametros:<UAG Origen>,<tipo Doc>,<numero Doc>,<letra Doc>\\nFichero:DEM_ALTA_TRA.xml.\\nRealiza el alta de una demanda candidato con el dni de parametros\\nServicios:IDESOLTX");
		info.put(new Integer( DMD_TRASLADO_REMOTO_MODIFICAR ),	"Parametros:<UAG Origen>,<tipo Doc>,<numero Doc>,<letra Doc>\\nFichero:DEM_MODI_TRA.xml.\\nRealiza la modificacion de la demanda indicada\\nServicios:IDESOLTX");
		info.put(new Integer( DMD_CONSULTA_HISTORIALES_HISTORICO_REMOTA ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<historial>,<fecha Inicio>,<fecha fin>\\nServicios:IDECHCOK");
		info.put(new Integer( DMD_ALTA_DEMANDA_POR_REANUDACION_O_COMPATIBILIDAD_DE_PRESTACIONES_IDEARCPX ),"Parametros: Buffer");

		//------ DISP ESPECIFICAS
		info.put(new Integer( DMD_DISP_ALTA ),	"Parametros:<cod.disp.espe.>\\nFichero:DEM_ALTA_DISP_ESPE.xml");
		//------ BATCHS
		info.put(new Integer( DMD_AVISO_RENOVACION_DISCAPACIDAD ), "Parametros:");

		info.put(new Integer( DMD_IDECRUCX ), "Parametros: Buffer de Cruce");
		info.put(new Integer( DMD_IDECRCPK ), "Parametros: Buffer de Prestaciones");
		info.put(new Integer( DMD_IDECOCSK ), "Parametros:<tipo Doc>,<numero Doc>,<letra Doc>\\nServicios:DMD_IDECOCSK");
		info.put(new Integer( DMD_INSERTAR_HISTORIAL_LOCAL_REMOTO ), "Parametros:<tipo Doc>,<numero Doc>,<letra Doc>");
		info.put(new Integer( DMD_ADEQUACIO_REMOT_BAIXES_ANULADES ), "Parametros:<Query SQL per_cod adequaci\u00f3>");
		info.put(new Integer( CP_CONSULTA_REMOTA ), "Parametros:<tipo doc>, <numero doc>, <letra doc>, <codigo certificado profesionalidad>");
		info.put(new Integer( CP_ALTA_REMOTA ), "Parametros:<tipo doc>, <numero doc>, <letra doc>, <codigo certificado profesionalidad>, <n\u00famero registro>, <fecha otorgamiento>, <fecha registro>, <fecha exclusion temporal voluntaria>, <fecha modificacion>");
		info.put(new Integer( CP_MODIFICACION_REMOTA ), "Parametros:<tipo doc>, <numero doc>, <letra doc>, <codigo certificado profesionalidad>, <indicador nivel 0>, <n\u00famero registro>, <fecha otorgamiento>, <fecha registro>, <fecha exclusion temporal voluntaria>, <fecha modificacion>");
		info.put(new Integer( CP_BAJA_REMOTA ), "Parametros:<tipo doc>, <numero doc>, <letra doc>, <codigo certificado profesionalidad>, <indicador nivel 0>");
		info.put(new Integer( UC_CONSULTA_REMOTA ), "Parametros:<tipo doc>, <numero doc>, <letra doc>, <codigo unidad competencia>, [<tipo doc>, <numero doc>, <letra doc>, <codigo certificado profesionalidad>] ...");
		info.put(new Integer( UC_ALTA_REMOTA ), "Parametros:<tipo doc>, <numero doc>, <letra doc>, <codigo unidad competencia>, <n\u00famero registro>, <indicador certificacion academica>, <fecha otorgamiento>, <fecha registro>, <fecha exclusion temporal voluntaria>, <fecha modificacion>[, <tipo doc>, <numero doc>, <letra doc>, <codigo unidad competencia>, <n\u00famero registro>, <indicador certificacion academica>, <fecha otorgamiento>, <fecha registro>, <fecha exclusion temporal voluntaria>, <fecha modificacion>] ...");
		info.put(new Integer( UC_MODIFICACION_REMOTA ), "Parametros:<tipo doc>, <numero doc>, <letra doc>, <codigo unidad competencia>, <indicador nivel 0>, <n\u00famero registro>, <indicador certificacion academica>, <fecha otorgamiento>, <fecha registro>, <fecha exclusion temporal voluntaria>, <fecha modificacion>");
		info.put(new Integer( UC_BAJA_REMOTA ), "Parametros:<tipo doc>, <numero doc>, <letra doc>, <codigo unidad competencia>, <indicador nivel 0>");
		// Unlike most descriptions, the first field here is the history type, before the document
		// triple. consultarEigualarHistoriales reads the tokens in that order.
		info.put(new Integer( DMD_CONSULTAR_IGUALAR_HIST ), "Parametros: <Tipo Hist>, <tipo Doc>,<numero Doc>,<letra Doc>, <Fecha Ini> (DD-MM-YYYY), <Fecha Fin>(DD-MM-YYYY),<modulo>, <proceso>");
		info.put(new Integer( DMD_IGUALAR_HIST ), "Parametros: <Tipo Hist>, <tipo Doc>,<numero Doc>,<letra Doc>, <modulo>, <proceso>, <persistente> (S/N)");
		info.put(new Integer( DMD_RECUPERAR_704 ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>,<Indice baja a recuperar>,<persistente> (S/N)");
		info.put(new Integer( DMD_IGUA_HIST_LOCAL_REMOTO ), "Parametros: <Tipo Hist>, <tipo Doc>,<numero Doc>,<letra Doc>");
		info.put(new Integer( DMD_ALTA_DEM_RES_AGRU ), "Parametros: <clau agrupaci\u00f3>");
		info.put(new Integer( DMD_ALTA_ITI_REM ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>,<ind nivel>,<codi iti>,<data inici>,<data fi>,<tipus iti>,<data registre>,<tutor>");
		info.put(new Integer( DMD_AMPL_ITI_REM ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>,<ind nivel>,<codi iti>,<data inici>,<data fi>,<tipus iti>,<data registre>,<tutor>");
		info.put(new Integer( DMD_BAJA_ITI_REM ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>,<ind nivel>,<codi iti>");
		info.put(new Integer( DMD_CONS_ITI_REM ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>,<codi iti>");
		info.put(new Integer( DMD_CONS_GIA_CP ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>");
		info.put(new Integer( DMD_CONS_GIA_UC ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>");
		info.put(new Integer( DMD_CONS_CONS_EURES ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>");
		info.put(new Integer( DMD_ALTA_CONS_EURES ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>,<Data Consentiment>,<Data Visibilitat>,<Consentiment>,<Indicador Nom>,<Indicador Genere>,<Indicador Adre\u00e7a>,<Indicador Pais>,<Indicador Nacionalitat>,<Indicador Data Naixement>,<Indicador Idioma>,<Indicador Tel\u00e8fon>,<Indicador Email>");
		info.put(new Integer( DMD_MODI_CONS_EURES ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>,<Data Consentiment>,<Data Visibilitat>,<Consentiment>,<Indicador Nom>,<Indicador Genere>,<Indicador Adre\u00e7a>,<Indicador Pais>,<Indicador Nacionalitat>,<Indicador Data Naixement>,<Indicador Idioma>,<Indicador Tel\u00e8fon>,<Indicador Email>");
		info.put(new Integer( DMD_INSC_RETRO_COL_43_REMOTO ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>,<Data registre>");
		info.put(new Integer( DMD_INSC_RETRO_COL_43_LOCAL_Y_REMOTO ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>,<Data registre>");
	}

    
    
    @Override
    public String getNombreMetodo(int metodo){
        // Returns the label for a code, or null when the code is not registered, because Map.get
        // finds no entry.
        return (String) metodos.get(new Integer(metodo));
    }
    
    
    @Override
    public Object ejecutaProceso(int metodo, Map datos, String parametros) throws DatosException{
        // Wraps the client's datos in an InfoDem carrying the session interface, so handlers that
        // receive infoDem see both. parametros must not be null because equals is called on it. An
        // empty string is simply not stored.
        InfoDem infoDem =  new InfoDem();
        infoDem.setInterfaceTV(this.isu);
        if (datos != null){
            infoDem.putAll(datos);
        }
        // A non-empty parameter string is also stored under the key parametros, so handlers that
        // merge infoDem into a demand copy that entry too.
        if (!parametros.equals("")){
            infoDem.put("parametros",parametros);
        }
        
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"\n\nLos datos recuperados del cliente de datos:");
        UtilesInfo.mostrar(infoDem);
        
        // ic and al serve only the certificate and competence-unit branches, which log the value
        // before returning it.
        InfoComunicaciones ic  = null;
        ArrayList al = null;
        try{
            // Each case returns directly, so there is no fall-through between handlers except the
            // three insert codes that share altaRemoto.
            switch(metodo){
                case DMD_CONSULTA_DEMANDAS_RENOVACION_POR_FECHA:
                    //fecha,modulo, proceso
                    return consultaDemandasRenovacionPorFecha(parametros);
                case DMD_CONSULTA_DEMANDAS_RENOVACION_POR_IDS:
                    //modulo,proceso, ids...
                    return consultaDemandasRenovacionPorId(parametros);
                case DMD_MODIFICA_DEMANDAS_RENOVACION:
                    //modulo,proceso, ids...
                    return modificaDemandasRenovacion(parametros);
                case DMD_CONSULTA_ESTADO_DEMANDA:
                    return consultaEstadoDemanda(parametros);
                case DMD_CONSULTA_DEMANDAS_SITUACION_ADM_MASIVA:
                    //modulo,proceso,ids...
                    return consultaDemandasSitAdmMasiva(parametros);
                case DMD_CONSULTAS_AMBITOS:
                    return consultasAmbitos(parametros);
                case DMD_MODIFICAR_ESTADO:
                    return modificarEstado(parametros);
                case DMD_CONSULTAS_HISTORIALES:
                    return consultasHistoriales(parametros);
                case DMD_CONSULTAS_RENOVACION_ACCION:
                    return consultasRenovacionAccion(parametros);
                case DMD_CONSULTA_DEMANDAS_RENO_OCUP:
                    return consultaDemandasRenovacionDemOcupados(parametros);
                case DMD_CONSULTA_DEMANDAS_RENO_DISC:
                    return consultarDemRenovacionAutomaticaDemandantesDiscapacitados( parametros);
                case DMD_CONSULTA_ACCESIBILIDAD_DEMANDA:
                    return getAccesoPerfilDemanda( parametros);
                case DMD_CONSULTA_ACCIONES_CONTROL:
                    return consultarAccionesControl(parametros);
                case DMD_MODIFICA_ACCIONES_CONTROL:
                    return modificarAccionesControl(parametros);
                case DMD_ESTA_INSCRITA_CA:
                    return estaInscritaCA(parametros);
                case DMD_CONSULTA_BASICA:
                    return consultaBasicaDemanda(parametros);
                case DMD_CONSULTA_CONTADORES:
                    return consultarContadores(parametros);
                case DMD_MODIFICAR_COLECTIVOS:
                    return modificarColectivos(parametros);
                case DMD_MODIFICAR_AMBITO_BUSQUEDA_EMP:
                    return modificarAmbitoBusquedaEmpleo(parametros,infoDem );
                case DMD_MODIFICAR_TRASLADO_LOCAL:
                    return modificarTrasladoLocal(parametros,infoDem );
                case DMD_CONSULTA_LOCAL:
                    return consultaLocal(parametros,infoDem );
                case DMD_INFORME_PERCEPTORES_BAJA:
                    //fIni,fFin,etgId,tipoAmbito,codAmbito,modulo,proceso
                    return consultaPerceptoresBaja(parametros);
                case DMD_CONSULTA_DEMANDAS_EG_GESTION:
                    //etgId, modulo, proceso
                    return consultaDemandasEG(parametros);
                case DMD_CONSULTA_VARIACION_ADMINISTRATIVA:
                    return consultarVariacionAdministrativa(parametros);
                case DMD_VINCULAR_DISP_ESPE:
                    return vincularDisponibilidadEspecifica( parametros);
                case DMD_DESVINCULAR_DISP_ESPE:
                    return desvincularDisponibilidadEspecifica( parametros);
                case DMD_CONSULTAS_DISP_ESPE:
                    return consultasDisponibilidadEspecifica( parametros);
                case DMD_CONSUTAR_DARDES:
                    //modulo, proceso, ids
                    return consultarDardes( parametros);
                case DMD_CONSULTA_DEMANDAS_REACTIVA_FIN_SUS:
                    //modulo,proceso
                    return consultaDemandasReactivaAutoPorFinSuspension( parametros);
                case DMD_CONSULTAS_DEM_SIN_CUMPLIMENTAR_G2:
                    return consultasDemandantesSinCumplimentarG2( parametros);
                case DMD_CONSULTA_DEMANDAS_PRECEPTORAS_ETG:
                    return obtenerDemDispNegPerc( parametros);
                case DMD_BORRAR_DISP_ESPE_CADUCADAS:
                    return borrarDispEspeCaducadas();
                case DMD_CONSULTA_DEMANDAS_HISTORIZABLES:
                  return consultaDemandasHistorizables();
                case DMD_CONSULTAR_ELIMINAR_SUBS_AGRARIO:
                  return consultarDemEliminarSolicitanteSubAgrario();
                case DMD_CONSULTAR_NO_CANCEL_NO_CANDID:
                    return consultaNoCanceladasNoCandid( parametros);
                case DMD_HISTORIZAR_DEMANDAS:
                    return historizarDemandas( parametros);
                case DMD_CONSULTAR_DEM_NO_CANDIDATAS:
                    return consultarDemandantesNoCandidatos( parametros);
                case DMD_CONSULTAR_CV_FECHA:
                    return consultarCVFecha( parametros);
                case DMD_CONSULTAR_HISTORIAL_ARRANQUE:
                    return consultarHistorialArranque(parametros);
                case DMD_CONSULTA_SERVICIOS_RECIBIDOS_GENERICA:
                    //tipoDoc,doc,letra,fechaInicio,fechaFin,codigo,recibidos,requeridos,ofrecidos,enCurso (S/N)
                    return consultarServiciosRecibidosGenerica(parametros);
                case DMD_CONSULTA_SERVICIOS_RECIBIDOS:
                    //tipoDoc,doc,letra,utilizarMap(S/N),modulo,proceso
                    return consultarServiciosRecibidos(parametros);
                case DMD_MODIFICA_SERVICIOS_RECIBIDOS:
                    //tipoDoc,doc,letra,utilizarMap(S/N),modulo,proceso
                    return modificarServiciosRecibidos(parametros);
                case DMD_INSERTA_SERVICIOS_RECIBIDOS:
                    //tipoDoc,doc,letra (opcionales); el resto en datos
                    return insertarServiciosRecibidos(parametros,datos);
                case DMD_BORRAR_SERVICIOS_RECIBIDOS:
                    //tipoDoc,doc,letra,utilizarMap(S/N),modulo,proceso
                    return borrarServiciosRecibidos(parametros);
                case DMD_REEMPLAZAR_SERVICIOS:
                    return reemplazarServicios(parametros);
                case DMD_MODIFICAR_SERVICIOS_CADUCADOS:
                    return modificarServiciosCaducados(parametros);
                case DMD_BORRA_DIRECCIONAMIENTO:
                    //tipDoc,numDoc,letDoc
                    return borraDireccionamiento(parametros);
                case DMD_MODIFICA_DIRECCIONAMIENTO_CONF_ENTR:
                    //tipDoc,numDoc,letDoc
                    return modificaDireccionamiento(parametros);
                case DMD_INSERTA_DIRECCIONAMIENTO:
                    return insertarDireccionamiento(datos);
                case DMD_MODIFICA_ESTADO_DIRECCIONAMIENTO:
                    return modificarEstadoDireccionamiento(parametros);
                case DMD_CONSULTA_DIRECCIONAMIENTOS_EG:
                    return consultaDireccionamientosEG(parametros);
                case DMD_CONSULTA_DIRECCIONAMIENTOS:
                    return consultaDireccionamientos(parametros);
                case DMD_MODIFICAR_MOTIVO_DIRECCIONAMIENTO:
                    return modificacionMotivoDireccionamiento(parametros);
                case DMD_CONSULTA_DIRECCIONAMIENTOS_COMPL_DEM:
                    return consultaDireccionamientosDem(parametros);

                case DMD_MODIFICA_REMOTO_G3:
                    return modificacionRemotoG3(infoDem);
                case DMD_CONSULTA_REMOTO:
                    return consultaRemoto(parametros);

                case DMD_CONSULTA_REMOTO_COMPLETA:
                    return consultarDemandaCompletaRemoto(parametros);
                // Three insert codes share one handler. altaRemoto receives metodo to choose
                // between altaRapida, altaOtrosServ and altaCompleta.
                case DMD_INSERTA_REMOTO:
                case DMD_INSERTA_REMOTO_OTROS_SERV:
                case DMD_INSERTA_REMOTO_COMPLETA:
                    return altaRemoto( infoDem,parametros, metodo);
                case DMD_RENOVACION_REMOTO:
                    return renovacionRemoto(infoDem);
                case DMD_RECUPERACION_REMOTO:
                    return modificarRecuperacion(parametros,infoDem);
                case DMD_MODIFICA_SITUACION_ADM_REMOTO:
                    return modificarSituacionAdministrativaRemoto(infoDem);
                case DMD_MODIFICA_SITUACION_ADM_SOLO_REMOTO:
                    return modificarSituacionAdministrativaSoloRemoto(parametros);
                case DMD_MODIFICA_SOLO_REMOTO:
                    return modificarSoloRemoto(parametros);
                case DMD_CONSULTA_SERVICIOS_REMOTA:
                    return consultarServiciosRemoto(parametros);
                case DMD_CONSULTA_FORM_OCUP_REMOTA:
                    return consultarFormOcupRemoto(parametros);
                case DMD_CONSULTA_PRESTACIONES_REMOTA:
                    return consultarPrestacionesRemoto(parametros);
                case DMD_CONSULTA_HISTORIALES_REMOTA:
                    return consultarHistorialesRemoto(parametros);
                case DMD_CONSULTA_DIAS_DESMPLEO_REMOTA:
                    return consultarDiasDesempleoRemoto(parametros);
                case DMD_CONSULTA_PERIODOS_INSC_REMOTA:
                    return consultarPeriodosInscripcionRemoto(parametros);
                case DMD_CONSULTA_TRASLADO_DEMANDA_REMOTO:
                    return consultarDemandaTrasladoRemoto(parametros);
                case DMD_CONSULTA_PRESTACIONES_MULTIPLE_REMOTO:
                    return consultaPrestacionesMultipleRemoto(parametros);
                case DMD_BORRAR_DATOS_G3_REMOTO:
                    return borrarDatosG3Remoto(parametros);
                case DMD_TRASLADO_REMOTO_ALTA:
                    return altaTralado(parametros,infoDem);
                case DMD_TRASLADO_REMOTO_MODIFICAR:
                    return modificarTraslado(parametros, infoDem);
                case DMD_CONSULTA_HISTORIALES_HISTORICO_REMOTA:
                    return consultarHistorialHistoricoRemoto(parametros);
                case DMD_ALTA_DEMANDA_POR_REANUDACION_O_COMPATIBILIDAD_DE_PRESTACIONES_IDEARCPX:
                    return altaDemandaReanudacionPrestaciones(parametros);
                case DMD_MODIFICAR_IN_BOUND:
                    // Handlers given datos rather than infoDem receive the client's raw map, which
                    // is null when the client sent none.
                    return modificacionInbound(parametros,datos);
                case DMD_CONSULTAS_SISPE:
                    return consultasSispe(parametros);
                case DMD_CRUCES:
                    return modificarCruces(datos,parametros);
                case DMD_VERIFICAR_COBERTURA:
                    return verificarCobertura(parametros);
                case DMD_ALTA_CANDIDATA:
                    return altaCandidata(parametros,infoDem);
                case DMD_MODIFICACION_CANDIDATA:
                    return modificarCandidata(parametros,infoDem);
                case DMD_CONSULTAR_HISTORIALES_SISPE:
                    return consultarHistorialSispe(parametros);
                 case DMD_MODIFICAR_FORM_OCUP_IN_BOUND:
                     return modificarFormacionOcupacionalInBound( parametros);
                case DMD_ISERSCOK:
                    return iserscok( parametros);
                case DMD_RENOVAR_DEM_INTERNAS:
                    return idevurck( parametros);
                case DMD_IDERETCX:
                    return ideretcx( parametros);

                case DMD_DISP_ALTA:
                    return altaDisponibilidadEspecifica( parametros,datos);
                case DMD_AVISO_RENOVACION_DISCAPACIDAD:
                    return avisoAutomaticoRenovacionDiscapacidad( parametros,datos);
                     // Buffer handlers from here on return a one-element list holding the output
                     // buffer as text.
                     case DMD_IDECRUCX:
                            return idecrucx(parametros);
                case DMD_IDECRCPK:
                        return idecrcpk(parametros);
                case DMD_IDECOCSK:
                    return idecocsk(parametros);
                case DMD_INSERTAR_HISTORIAL_LOCAL_REMOTO:
                    return igualarHistorialesLocalRemoto(parametros);
                case DMD_ADEQUACIO_REMOT_BAIXES_ANULADES:
                    return adecuacioHistSituAdmiAnulThread( parametros);
                // The result is logged as "606:" followed by the list. The other certificate and
                // unit cases do the same with their own codes.
                case CP_CONSULTA_REMOTA:
                    al = consultaCertificadosProfesionalesRemoto( parametros);
                    Debug.mensaje("606:"+al);
                    return al;
                case CP_ALTA_REMOTA:
                    al = altaCertificadosProfesionalesRemoto( parametros);
                    Debug.mensaje("607:"+al);
                    return al;
                case CP_MODIFICACION_REMOTA:
                    ic = modificacionCertificadoProfesionalRemoto( parametros);
                    Debug.mensaje("608:"+ic);
                    return ic;
                case CP_BAJA_REMOTA:
                    ic = bajaCertificadoProfesionalRemoto( parametros);
                    Debug.mensaje("609:"+ic);
                    return ic;
                case UC_CONSULTA_REMOTA:
                    al = consultaUnidadesCompetenciaRemoto( parametros);
                    Debug.mensaje("610:"+al);
                    return al;

                case UC_ALTA_REMOTA:
                    al = altaUnidadCompetenciaRemoto( parametros);
                    Debug.mensaje("611:"+al);
                    return al;
                case UC_MODIFICACION_REMOTA:
                    ic = modificacionUnidadCompetenciaRemoto( parametros);
                    Debug.mensaje("612:"+ic);
                    return ic;
                case UC_BAJA_REMOTA:
                    ic = bajaUnidadCompetenciaRemoto( parametros);
                    Debug.mensaje("613:"+ic);
                    return ic;
                case AD_MODIFICACION_INBOUND:
                    return idamodcx( parametros);
                case DMD_CONSULTAR_IGUALAR_HIST:
                    return consultarEigualarHistoriales( parametros);
                case DMD_IGUALAR_HIST:
                    return igualarHistoriales( parametros);
                case DMD_RECUPERAR_704:
                    return recuperarBaja704( parametros);
                case AD_CONSULTA_INBOUND:
                    return idaconck( parametros);
                case DMD_IGUA_HIST_LOCAL_REMOTO:
                    return igualarHistLocalRemot( parametros);
                case AD_ALTA_INBOUND:
                    return idaaltacx( parametros);
                case DMD_ALTA_DEM_RES_AGRU:
                    return crearDemandaResultanteAgrupacion( parametros);
                case DMD_ALTA_ITI_REM:
                    return altaItinerariRemot( parametros);
                case DMD_AMPL_ITI_REM:
                    return amplItinerariRemot( parametros);
                case DMD_BAJA_ITI_REM:
                    return bajaItinerariRemot( parametros);
                case DMD_CONS_ITI_REM:
                    return consultaItinerariRemot( parametros);
               case DMD_CONS_GIA_CP:
                    return consultaGiaCP( parametros);
               case DMD_CONS_GIA_UC:
                    return consultaGiaUC( parametros);
               case DMD_CONS_CONS_EURES:
                    return consultaConsentimentEURES( parametros);
               case DMD_ALTA_CONS_EURES:
                    return altaConsentimentEURES( parametros);
               case DMD_MODI_CONS_EURES:
                    return modiConsentimentEURES( parametros);
               case DMD_INSC_RETRO_COL_43_REMOTO:
                    return inscRetrCole43Remoto( parametros);
               case DMD_INSC_RETRO_COL_43_LOCAL_Y_REMOTO:
                    return inscRetrCole43LocalIRemoto( parametros);
            }
        } catch (DatosException de){
            // A DatosException from a handler is logged and rethrown unchanged, keeping its type
            // and message.
            Debug.error(this,de);
            de.printStackTrace();
            throw de;
        } catch (RemoteException de){
            // Remote failures become a DatosException carrying only the message. The original
            // stack trace is printed but not chained.
            Debug.error(this,de);
            de.printStackTrace();
            throw new DatosException(de.getMessage());

        } catch (Exception e){
            // Any other exception reaches the client as a DatosException with the same message.
            // This includes NoSuchElementException when the parameter string has too few fields,
            // and NumberFormatException from a bad number.
            e.printStackTrace();
            throw new DatosException(e.getMessage());
        }
        // Reached only when no case matches, so an unregistered code yields null rather than an
        // error.
        return null;
    }
    @Override
    public Map publicaMetodos(){
        // Returns the shared static map itself, so changes a caller makes to it are seen by every
        // instance.
        return metodos;
    }
    @Override
    public Map informacionMetodos(){
        // Returns the shared static map of parameter descriptions, with the same sharing as
        // publicaMetodos.
        return info;
    }
 

    /**
     * Leaves every instance field except the logger null.
     */
    public ProcesosDemanda() {
    }

    /**
     * Stores the session interface first, then looks up the transaction and the facade. Any
     * failure is logged and rethrown as DatosException with the original message.
     */
    public ProcesosDemanda(Context context, InterfaceSesionUsuario isu) throws DatosException {
        try {
            this.isu = isu;
            // Gets an initial context through weblogic's Environment and finds the container's
            // UserTransaction by its standard JNDI name.
            Context icontext = new Environment().getContext("");
            this.tx = (UserTransaction) icontext.lookup("javax.transaction.UserTransaction");
        // One facade is created per instance and reused by the handlers until
        // igualarHistorialesLocalRemoto replaces it.
        fachada = FactoriaDemanda.getFachadaDemanda();
        } catch (Exception e) {
            Debug.error(this, e);
            throw new DatosException(e.getMessage());
        }
    }

    /**
     * Expects seven fields: start date, end date, entity id, scope type, scope code, module and
     * process. Each goes through tratarValor, so a blank field such as " " becomes null. The
     * entity id and scope code are wrapped in one-element lists because the facade takes lists.
     * Fewer than seven fields throw NoSuchElementException.
     */
    private Object consultaPerceptoresBaja(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String fechaInicio = tratarValor(toki.nextToken());
        String fechaFin = tratarValor(toki.nextToken());
        String etgId = tratarValor(toki.nextToken());
        String tipoAmbito = tratarValor(toki.nextToken());
        String codigoAmbito = tratarValor(toki.nextToken());
        String modulo = tratarValor(toki.nextToken());
        String proceso = tratarValor(toki.nextToken());

        ArrayList listaEtgId = new ArrayList();
        listaEtgId.add(etgId);
        ArrayList listaCodigoAmbito = new ArrayList();
        listaCodigoAmbito.add(codigoAmbito);

        return fachada.consultarDemInformePerceptoresBajaNoRenovacion(fechaInicio,
                fechaFin, listaEtgId, tipoAmbito, listaCodigoAmbito, isu, modulo,
                proceso);
    }

    /**
     * Three fields, entity id, module and process, each turned to null when blank by tratarValor.
     */
    private Object consultaDemandasEG(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String etgId = tratarValor(toki.nextToken());
        String modulo = tratarValor(toki.nextToken());
        String proceso = tratarValor(toki.nextToken());

        return fachada.consultaDemandasEntidadGestora(etgId, isu, modulo,
                proceso);
    }

    /**
     * Fields are taken raw, without tratarValor, so a blank date or module reaches the facade as
     * whitespace rather than null.
     */
    private Object consultaDemandasRenovacionPorFecha(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String fecha = toki.nextToken();
        String modulo = toki.nextToken();
        String proceso = toki.nextToken();
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "fecha=" + fecha + ";modulo=" + modulo + ";proceso=" + proceso + ";");
        return fachada.consultarDemandasRenovacionPorFecha(fecha, isu, modulo,
                proceso);
    }

    /**
     * After module and process, every remaining token feeds parseListNIFs. For example,
     * "MOD,PRO,D,123,X,456" yields two identifiers: one document triple and one person code 456.
     */
    private Object consultaDemandasRenovacionPorId(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String modulo = toki.nextToken();
        String proceso = toki.nextToken();
        List ids = parseListNIFs(toki);
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "ids=" + ids + ";modulo=" + modulo + ";proceso=" + proceso + ";");
        return fachada.consultarDemandasRenovacion(ids, isu, modulo, proceso);
    }

    /**
     * Same layout as the renewal-by-id query. The identifier list goes to the multiple local
     * administrative-situation query.
     */
    private Object consultaDemandasSitAdmMasiva(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String modulo = toki.nextToken();
        String proceso = toki.nextToken();
        List ids = parseListNIFs(toki);
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "ids=" + ids + ";modulo=" + modulo + ";proceso=" + proceso + ";");
        return fachada.consultarSituacionAdministrativaMultipleLocal(ids, isu,
                modulo, proceso);
    }

    /**
     * The cast to ArrayList holds because parseListNIFs always builds an ArrayList.
     */
    private List consultarDardes(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String modulo = toki.nextToken();
        String proceso = toki.nextToken();
        List ids = parseListNIFs(toki);
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "ids=" + ids + ";modulo=" + modulo + ";proceso=" + proceso + ";");
        return fachada.consultarDardes((ArrayList) ids, isu, modulo, proceso);
    }

    /**
     * Reads only module and process. The count passed to the facade is fixed in code.
     */
    private List consultaDemandasReactivaAutoPorFinSuspension(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String modulo = toki.nextToken();
        String proceso = toki.nextToken();
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "modulo=" + modulo + ";proceso=" + proceso + ";");
        return fachada.consultaDemandasReactivaAutoPorFinSuspension(10, isu, modulo, proceso);
    }

    /**
     * Reuses the renewal-by-id query, then for every demand raises CAM_DEM_ULT_PER_REN_CAL by one
     * as a long ("4" becomes "5") and marks its special-group rows with state "1" before the batch
     * update. A missing or non-numeric value makes Long.parseLong throw NumberFormatException.
     */
    private Object modificaDemandasRenovacion(String parametros)
        throws DatosException, RemoteException {
        List demandas = (List) consultaDemandasRenovacionPorId(parametros);
        for (int i = 0; i < demandas.size(); i++) {
            InfoDem demanda = (InfoDem) demandas.get(i);
            long ultim = Long
                .parseLong((String) demanda.get("CAM_DEM_ULT_PER_REN_CAL"));
            demanda.put("CAM_DEM_ULT_PER_REN_CAL", String.valueOf(ultim + 1));
            UtilesInfo.cambiarEstadoFilasHijas(demanda.getColectivosEspeciales(), "1");
        }
        return fachada.modificarRenovaciones(demandas, isu);
    }

    /**
     * Reads the routings of the document and deletes only the first one. An empty list throws
     * IndexOutOfBoundsException, which ejecutaProceso turns into DatosException. Always returns
     * null.
     */
    private Object borraDireccionamiento(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipDoc = toki.nextToken();
        String numDoc = toki.nextToken();
        String letDoc = toki.nextToken();
        List dirs = (List) fachada.consultaDireccionamientosDem(tipDoc, numDoc,
                letDoc, null, null, isu);
        fachada.borrarDireccionamiento((InfoDir) dirs.get(0), isu);
        return null;
    }
    
    /**
     * Takes the first routing of the document, sets fixed attendance, reason and appointment-state
     * values, and sends it to the interview-confirmation update. The same object is passed, so the
     * values set here are the ones written.
     */
    private Map modificaDireccionamiento(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipDoc = toki.nextToken();
        String numDoc = toki.nextToken();
        String letDoc = toki.nextToken();
        List dirs = (List) fachada.consultaDireccionamientosDem(tipDoc, numDoc,
                letDoc, null, null, isu);
        InfoDir direcc = (InfoDir) dirs.get(0);
        direcc.put("CAM_DIR_ASI_CIT", "S");
        direcc.put("CAM_DIR_MOT_NAS", "AA");
        direcc.put("CAM_DIR_EST_CIT", "C");
        
        return fachada.modificarDireccionamientoConfirmarEntrevista((InfoDir) dirs.get(0), isu);
    }
    /**
     * Passes the three document tokens straight through. The two trailing nulls leave the date
     * range open.
     */
    private Object consultaDireccionamientosDem(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        return fachada.consultaDireccionamientosDem(toki.nextToken(),
                toki.nextToken(), toki.nextToken(), null, null, isu);
    }
    /**
     * Expects ten fields. Dates and code become null when blank. Each of the four flags is true
     * only for "S" in any case, so "s" counts while "N" or anything else is false. The optional
     * code goes into a Vector because the facade takes a list of codes.
     */
    private Object consultarServiciosRecibidosGenerica(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipDoc = toki.nextToken();
        String numDoc = toki.nextToken();
        String letDoc = toki.nextToken();
        String fechaInicio = tratarValor(toki.nextToken());
        String fechaFin = tratarValor(toki.nextToken());
        String codigo = tratarValor(toki.nextToken());
        Boolean recibidos = new Boolean("S".equalsIgnoreCase(toki.nextToken()));
        Boolean requeridos = new Boolean("S".equalsIgnoreCase(toki.nextToken()));
        Boolean ofrecidos = new Boolean("S".equalsIgnoreCase(toki.nextToken()));
        Boolean enCurso = new Boolean("S".equalsIgnoreCase(toki.nextToken()));
        Vector codigos = new Vector();
        if (codigo != null && codigo != "") {
            codigos.addElement(codigo);
        }
        return fachada.consultarServiciosGenerica(tipDoc, numDoc, letDoc,
                fechaInicio, fechaFin, codigos, recibidos, requeridos,
                ofrecidos, enCurso, isu, null, null);
    }

    /**
     * Six fields. When utilizarMap is not "S" and a letter is present, the document overload is
     * used. Otherwise a request map is built: with a letter it holds the document triple, and
     * without one the first field is taken as a person code. For "123, , ,N,MOD,PRO" the blank
     * number and letter become null, so the map holds CAM_PFS_COD=123.
     */
    private Object consultarServiciosRecibidos(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipDoc = toki.nextToken();
        String numDoc = tratarValor(toki.nextToken());
        String letDoc = tratarValor(toki.nextToken());
        String utilizarMap = toki.nextToken();
        String modulo = toki.nextToken();
        String proceso = toki.nextToken();

        // StringTokenizer collapses empty fields, so a missing letter must be sent as a blank such
        // as " " to keep module and process in their positions.
        if (!"S".equals(utilizarMap) && letDoc != null) {
            return fachada.consultarServiciosRecibidos(tipDoc, numDoc, letDoc,
                    isu, modulo, proceso);
        } else { // sin documento o con mapa
            Map peticion = new HashMap();
            if (letDoc != null) {
                peticion.put("CAM_PFS_TIP_DOC", tipDoc);
                peticion.put("CAM_PFS_NUM_DOC", numDoc);
                peticion.put("CAM_PFS_LET_DOC", letDoc);
            } else {
                peticion.put("CAM_PFS_COD", tipDoc);
            }
            return fachada.consultarServiciosRecibidos(peticion, isu, modulo, proceso);
        }
    }

    /**
     * Begins the transaction, queries, then updates the first service record with the state value
     * "AC". tratarErrores commits or rolls back on the returned errors. Any exception rolls back
     * and is rethrown as a new DatosException, including the DatosException tratarErrores itself
     * raises.
     */
    private Object modificarServiciosRecibidos(String parametros)
        throws DatosException {
        InfoSerRec retorno = null;
        try {
            tx.begin();
            List datos = (List) consultarServiciosRecibidos(parametros);
            InfoSerRec info = (InfoSerRec) datos.get(0);
            retorno = fachada.modificarServiciosRecibidos(info, "AC", isu);
            tratarErrores(retorno.getErrores());
        } catch (Exception e) {
           rollback(e);
           throw new DatosException(e.getMessage());
        }
        return retorno;
    }

    /**
     * Same shape as modificarServiciosRecibidos, but deletes the first service record found.
     */
    private Object borrarServiciosRecibidos(String parametros)
        throws DatosException {
        InfoSerRec retorno = null;
        try {
            tx.begin();
            List datos = (List) consultarServiciosRecibidos(parametros);
            InfoSerRec info = (InfoSerRec) datos.get(0);
            retorno = fachada.borrarServiciosRecibidos(info, isu);
            tratarErrores(retorno.getErrores());
        } catch (Exception e) {
            rollback(e);
            throw new DatosException(e.getMessage());
        }
        return retorno;
    }

    /**
     * The three document fields are optional. When the type is given, it and the next two fields
     * overwrite the document keys in the caller's datos map, which must not be null. The row sent
     * is an InfoSerRec copy of that map.
     */
    private Object insertarServiciosRecibidos(String parametros, Map datos)
        throws DatosException {
        try {
            tx.begin();
            InfoSerRec retorno = null;
            StringTokenizer toki = new StringTokenizer(parametros, ",");
            String tipDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
            String numDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
            String letDoc = toki.hasMoreTokens() ? toki.nextToken() : null;

            if (tipDoc != null) {
                datos.put("CAM_PFS_TIP_DOC", tipDoc);
                datos.put("CAM_PFS_NUM_DOC", numDoc);
                datos.put("CAM_PFS_LET_DOC", letDoc);
            }
            InfoSerRec info = new InfoSerRec();
            info.putAll(datos);
            retorno = fachada.insertarServiciosRecibidos(info, isu);
            tratarErrores(retorno.getErrores());
            return retorno;

        } catch (Exception e) {
            rollback(e);
            throw new DatosException(e.getMessage());
        }
    }
    /**
     * Copies datos into an InfoDir and inserts it. There is no transaction handling here, and a
     * null datos fails in putAll.
     */
    private Map insertarDireccionamiento( Map datos)throws DatosException,RemoteException {
        InfoDir info = new InfoDir();
        info.putAll(datos);
        return fachada.insertarDireccionamiento(info,isu);
    }
 

	
	/**
	 * Returns a map holding "A", a one-element list with the current state, and "B", the state
	 * history. Both are read for the same document and audit context.
	 */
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
		// Neither query is wrapped in a transaction.
		retorno.put("B", fachada.consultarHistorialEstado(tipDoc, numDoc, letDoc, isu, modulo, proceso));
		return retorno;
	}

	/**
	 * Four fields, each turned to null when blank. Every routing returned gets the new appointment
	 * state and is replaced in the list by the facade's result, so the returned list holds the
	 * updated objects in their original order.
	 */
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
			// The list is updated in place, so callers get the rows exactly as the facade returned
			// them after writing.
			list.set(i, fachada.modificarEstadoDireccionamiento(dir, isu));
		}
		return list;
	}
	/**
	 * Four fields. When blank, the attendance flag stays null, meaning no filter. Otherwise new
	 * Boolean(String) gives true only for "true" in any case, so "S" or "yes" become false.
	 */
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
	/**
	 * The document fields are raw. Only the two dates go through tratarValor, so a blank date
	 * becomes an open bound.
	 */
	private Object consultaDireccionamientos(String parametros) throws DatosException, RemoteException {
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		String fechaIni = this.tratarValor(toki.nextToken());
		String fechaFin = this.tratarValor(toki.nextToken());
		return fachada.consultarDireccionamientos(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu);
	}

	/**
	 * Runs many facade queries in one call. Only module and process come from the parameters; the
	 * document, person code, entity, dates and code list are fixed in this method. Results of the
	 * first group go into the list "A2", and the second group fills keyed entries of the returned
	 * map.
	 */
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
		
		// A blank module or process is turned to null here, by the same rule tratarValor uses.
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
		// The queries added to lista run outside the try below. A DatosException from any of them
		// leaves the method at once, and no map is returned.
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
		Map mapa = new HashMap();
		// These calls share one try. The first DatosException stops the rest, keeps the entries
		// already stored and adds "error", a map holding the exception text. RemoteException and
		// runtime errors are not caught here.
		try {
			 // esto va para el mapa
			mapa.put("1", String.valueOf(fachada.perteneceBolsaCentro(tipDoc, numDoc, letDoc, etg, isu, modulo, proceso)));
			mapa.put("3",String.valueOf(fachada.existeLocal(tipDoc, numDoc, letDoc, isu, modulo, proceso)));
			mapa.put("B", fachada.consultarDardes(dems, isu, modulo, proceso));
			mapa.put("D", fachada.consultarDemRegistroServiciosCurso(dems, isu, modulo, proceso));
			mapa.put("F",
					fachada.consultaDemandasReactivaAutoPorFinSuspension(3,
							isu, modulo, proceso));
			mapa.put("H", fachada.consultaDemandasBajaAutoPorDemandaIncompleta(
							3, isu, modulo, proceso));
			// Reads the renewal day count from the session and passes that value plus one. A
			// missing or non-numeric value throws NumberFormatException, which this try does not
			// catch.
			String szDiasRenovacion = isu.getValor("DMD_DIES_RENOVACIO");
			int iDiasRenovacion = Integer.parseInt(szDiasRenovacion);
			mapa.put("J", fachada.consultaDemandasBajaAutoPorNoRenovacion(3, isu,
					modulo, proceso, iDiasRenovacion + 1));
			mapa.put("L", fachada.consultaDemandasBajaAutoPorFinDisponibilidad(
							3, isu, modulo, proceso));
			mapa.put("N", fachada.consultaDemandasBajaAutoPorNoRenovarPermTrabajo(
							3, isu, modulo, proceso));
			mapa.put("P", fachada.consultaDemandasBajaAutoPorFinPeriodoERE(3, isu,
							modulo, proceso));
			mapa.put("Q", fachada.consultarDemandasRenovacionPorFecha(fecha, isu, 
					modulo, proceso));
			mapa.put("R", fachada.consultarDemandasRenovacion(dems, isu, modulo, proceso));
			mapa.put("S", fachada.consultarSituacionAdministrativaMultipleLocal(dems, isu, modulo, proceso));
			mapa.put("U", fachada.consultarServiciosRecibidos(tipDoc, numDoc, letDoc, isu,modulo, proceso));
			mapa.put("W", fachada.consultarServiciosGenerica(tipDoc, numDoc, letDoc, fechaIni, fechaFin,codigos, b, b, b, b, isu, modulo, proceso));
			mapa.put("X", fachada.consultarSerRenovacionAccion(tipDoc, numDoc, letDoc, isu, modulo, proceso));
			mapa.put("Y", fachada.consultarHistorialPeriodosBloqueo(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu, modulo, proceso));
			mapa.put("Z", fachada.consultarHistorialPeriodosEre(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu, modulo, proceso));
			mapa.put("AA", fachada.consultarHistorialRenovaciones(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu, modulo, proceso));
			mapa.put("AB", fachada.consultarHistorialSitAdministrativa(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu, modulo, proceso));
			mapa.put("AC", fachada.consultarHistorialSitLaboral(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu, modulo, proceso));
			mapa.put("AD", fachada.consultarHistorialTraslado(tipDoc, numDoc, letDoc, fechaIni, fechaFin, isu, modulo, proceso));
			mapa.put("AE", fachada.consultarHistorialEstado(tipDoc, numDoc, letDoc, isu, modulo, proceso));
		} catch (DatosException de) {
			// esto va para el mapa
			Map m = new HashMap();
			m.put("error", de.toString());
			mapa.put("error", m);
		}
		// The result merges the keyed query entries (or the partial set plus "error") with the
		// list stored under "A2".
		retorno.putAll(mapa);
		retorno.put("A2", lista);
		
		return retorno;
	}
	
	/**
	 * Eight fields: document triple, module, process, new state, state date and entity id. The
	 * current state is read, its three state fields overwritten and the object written back. No
	 * transaction is begun here.
	 */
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

		// Nine fields, each turned to null when blank, copied into one InfoComunicaciones that
		// every SISPE query below receives unchanged.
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
		// The result list holds one entry per query in call order, from consultarIndicadoresSispe
		// to consultarDatosG3Sispe, so callers read it by position.
		List datos = new ArrayList();
		datos.add(fachada.consultarIndicadoresSispe(comu, isu));
		datos.add(fachada.consultarDatosSispe(comu, isu));
		datos.add(fachada.consultarDatosServicioSispe(comu, isu));
		datos.add(fachada.consultarIndicadorServicioSispe(comu, isu));
		datos.add(fachada.consultarDatosFormOcupSispe(comu, isu));
		datos.add(fachada.consultarIndicadorFormOcupSispe(comu, isu));
		datos.add(fachada.consultarDatosG3Sispe(comu, isu));
		return datos;
	}

	// consultar los datos de la demanda de varios historiales
	private Map consultasHistoriales(String parametros) throws DatosException, RemoteException {
		// Seven fields. Blank dates become null, so the history queries are unbounded on that
		// side. Each history type is stored under its own short key.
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
		// Reads the remote demand twice with the same arguments and stores the second read inside
		// the first under key "OLD", so the returned map carries both copies.
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		Map retorno = fachada.consultarRemoto(tipDoc, numDoc, letDoc, isu, null, null); 
				
		retorno.put("OLD", fachada.consultarRemoto(tipDoc, numDoc, letDoc, isu, null, null));		
		return retorno;
	}
	
	/**
	 * Same double read as consultaRemoto, for the complete remote demand.
	 */
	private InfoDem consultarDemandaCompletaRemoto(String parametros) throws DatosException, RemoteException {
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		InfoDem retorno = fachada.consultarDemandaCompletaRemoto(tipDoc, numDoc, letDoc, isu, null, null); 
		retorno.put("OLD", fachada.consultarDemandaCompletaRemoto(tipDoc, numDoc, letDoc, isu, null, null));
		return retorno;
	}
	
	/**
	 * Begins the transaction, reads the local demand with a fixed module and process, merges the
	 * client's data into it and sends it to the administrative-situation update. tratarErrores
	 * commits or rolls back. Any exception rolls back and becomes DatosException.
	 */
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
			// fusionDem changes dem in place, so the object written next is the local demand
			// carrying the merged values.
			this.fusionDem(dem, datos);
			demanda = fachada.modificarSituacionAdministrativa(dem, isu);		
			this.tratarErrores(demanda.getErrores());				
			
			return demanda;
		} catch(Exception e) {
			rollback(e);
			throw new DatosException(e.getMessage());
		}
	}	
	
	/**
	 * Reuses consultaRemoto, so the object sent also carries the "OLD" copy. No transaction is
	 * begun.
	 */
	private Map modificarSituacionAdministrativaSoloRemoto(String parametros) throws DatosException, RemoteException {
		InfoDem dem = (InfoDem) this.consultaRemoto(parametros);		
	
		return fachada.modificarSituacionAdministrativaRemoto(dem, isu);
	}
		
	/**
	 * Five fields. The demand-side result is returned with the service list added under "SER".
	 */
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

	/**
	 * Reads only module and process. The count passed to the facade is fixed in code.
	 */
	private Object consultaDemandasRenovacionDemOcupados(String parametros) throws DatosException, RemoteException {

		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String modulo = toki.nextToken();
		String proceso = toki.nextToken();
		return fachada.consultarDemRenovacionAutomaticaDemandantesOcupados(5, isu, modulo, proceso);
	}

	/**
	 * With no CAM_PFS_TIP_DOC in datos, the SISPE data for the parameter document are read and a
	 * set of their values is raised by one. Otherwise the client's data are sent, with the
	 * parameter document taking precedence. datos must not be null.
	 */
	private Object modificacionInbound(String parametros, Map datos) throws DatosException {
		InfoComunicaciones infoCom = null;
		// identificador de la persona tomado de los parametros, si los hay
		InfoComunicaciones comu = new InfoComunicaciones();		
		// The document fields are optional. Without them comu stays empty, and the SISPE read in
		// the first branch receives no identifier.
		if (parametros != null && parametros.trim().length() > 0) {
			StringTokenizer toki = new StringTokenizer(parametros, ",");
			comu.put("CAM_PFS_TIP_DOC", toki.nextToken());
			comu.put("CAM_PFS_NUM_DOC", toki.nextToken());
			comu.put("CAM_PFS_LET_DOC", toki.nextToken());
		}
		try {
		// sumarIndicadores adds every entry, IND_NIV_00 included, and raises each by one. The put
		// then replaces IND_NIV_00 with that sum. For IND_NIV_00=1, IND_NIV_01=2, IND_NIV_02=3 the
		// map becomes IND_NIV_00=6, IND_NIV_01=3, IND_NIV_02=4.
		if (datos.get("CAM_PFS_TIP_DOC") == null) {
			// sin datos de entrada: se parte de los datos SISPE y se modifican
			infoCom = fachada.consultarDatosSispe(comu, isu);
			// el indicador de nivel 00 es la suma de los demas
			infoCom.getIndicadoresNivel().put("IND_NIV_00", String.valueOf(
                    this.sumarIndicadores(infoCom.getIndicadoresNivel())));		
			// The first occupation, title and language rows get their code raised by one ("12"
			// becomes "13"); an empty or null list is skipped. Two dates move forward one day and
			// the economic-activity value rises by one. A missing value there makes parseLong
			// throw.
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
			// Client-supplied data must include INDICADORES_NIVEL as a list whose first element is
			// the level-indicator map. It is removed from the plain data and installed as the
			// indicators.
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
		// The transaction begins only after the data are prepared. The catch still calls rollback,
		// which swallows the failure of rolling back a transaction that never began.
		tx.begin();	
		infoCom = fachada.modificarInBound(isu, infoCom);
		this.tratarErrores(infoCom.getErrores());
		return infoCom;
		}catch (Exception e) {
			rollback(e);
			throw new DatosException(e.getMessage());
		}
	}
	
	/**
	 * Seven raw fields. For each routing in the date range, the reason and action are replaced and
	 * its documentation rows are duplicated: originals get state "2" and a deep copy gets state
	 * "3". Two documents become four entries, two in each state. Each routing is replaced in the
	 * list by the facade's result.
	 */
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
			
			// DeepClone makes the copies independent, so setting state "3" on them leaves the
			// originals at "2".
			List docs2 = (List) DeepClone.clone(docs);
			this.cambiaEstado(docs2, "3");
			docs.addAll(docs2);
			dir.put("AGR_DIR_DOC_PRE", docs);
			list.set(i, fachada.modificarMotivoDireccionamiento(dir, isu));
		}
		return list;
	}

	/**
	 * Interfaz de la transaccion
	 */

	/**
	* Fachada con el acceso a datos
	*/

	/**
	 * Informacion del usuario
	 */

	private InfoComunicaciones modificarCruces(Map datos, String parametros)
		throws Exception {
		// The document fields are optional and override those in datos. INDICADORES_NIVEL must be
		// present as a list. It is read before the transaction begins, so its absence fails
		// without any rollback.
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
			// The cross update runs inside the transaction, and tratarErrores commits or rolls
			// back on its error list.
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
		// Begins the transaction, reads the local demand for the document held in datos, merges
		// the client data into it and writes it with fachada.modificar and a true flag. With
		// debugging on, the transaction status is logged at each stage. tratarErrores settles the
		// transaction; any exception is logged, rolled back and rethrown as DatosException.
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

			// The client's indicator entry is dropped here. fusionDem then puts the local demand's
			// own indicators on the merge source.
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
		// Builds a merge source from the client's data carrying the local demand's level
		// indicators, then copies every non-list value onto the local demand. For list groups, ten
		// keyed groups go through tratamientoHija and the others are replaced whole when present.
		// A null datosRemoto leaves only the indicators. Errors roll back the shared transaction
		// and become DatosException.
		try {

			InfoDem infoDemXML = new InfoDem();
			/**
			* Pasar la interface de sesion de usuario
			*/
			infoDemXML.setInterfaceTV(isu);

			if (datosRemoto != null)
				infoDemXML.putAll(datosRemoto);

			// The indicators on the merge source are the local ones, whatever the client supplied.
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
				// List values are skipped here because the groups below either merge them row by
				// row or replace them whole.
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

			// Each keyed-group call names the group and the field that identifies a row inside it.
			// That field is used to match client rows against local ones.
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
			// These groups are not merged row by row. When the client sends one, it replaces the
			// local group entirely; when absent, the local group stays.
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
			// This rollback acts on the transaction the caller began. The caller's own catch then
			// rolls back again, which rollback tolerates.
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
		// Merges one child group. If the client sent no such group, the local group is left
		// untouched. Otherwise the result holds the local rows from obtenerConsultados, each
		// updated with the client's modified row of the same identifier, followed by the client's
		// deleted and inserted rows.
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje("Agrupacion: " + agrupacion);
		}

		if (oInfoDemRemoto.get(agrupacion) == null) {
			return;
		}

		// Example: local rows A and B, plus client rows modified A', deleted B'' and inserted C,
		// give A merged with A', then B, B'' and C. A modified client row with no local match is
		// not carried over.
		List aTablaHija = UtilesInfo.obtenerConsultados((List) oInfoDemLocal.get(agrupacion));
		List aModXML = UtilesInfo.obtenerModificados((List) oInfoDemRemoto.get(agrupacion));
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

			// contieneValorFilas returns row indexes, and only the first match is updated. Later
			// duplicates of an identifier in the local group stay unchanged.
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

		List aXML = UtilesInfo.obtenerBorrados((List) oInfoDemRemoto.get(agrupacion));
		// In the rebuilt group, the deleted rows come before the inserted ones.
		aXML.addAll(UtilesInfo.obtenerInsertados((List) oInfoDemRemoto.get(agrupacion)));

		aTablaHija.addAll(aXML);
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje("Agrupacion insertada: " + aTablaHija);
		}
		// Replaces the group on the local demand with the rebuilt list.
		oInfoDemLocal.put(agrupacion, aTablaHija);
	}

	/*
	 * Consulta demanda variaciones administrativas
	 */
	private InfoDem consultarVariacionAdministrativa(String parametros)
		throws DatosException, RemoteException {

		// Five fields. The document is raw; module and process become null when blank.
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
		// Six fields. Reads the local administrative situation, looks up the specific availability
		// by code through a new Disponibilidades, then links it to the demand. No transaction is
		// begun here.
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
		// Same fields as the link operation, but only the availability code is passed on; the
		// availability itself is not looked up.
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
		// Five fields, each turned to null when blank. The returned map holds "EXISTE", the
		// existence test for the availability code as text, and the parametrized search result by
		// associated service code, keyed by the facade method name.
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
		// When parameters are given, their document triple overwrites the document in datos;
		// otherwise the document already in datos is used. The method then reads the local demand,
		// merges datos into it and sends it to the recovery update. It returns the merged local
		// object, while errors are checked on the facade's result.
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

		// The first field is the cancelled flag, true only for "S" regardless of case and
		// surrounding spaces. The next three optional fields overwrite the document in datos.
		// "S,D,123,X" gives cancelled true with that document; "N" keeps the document already in
		// datos.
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

			// ejecutaProceso calls this only with the three insert codes, so one of these branches
			// always sets solucion. The third argument is false in each call.
			if (proceso == DMD_INSERTA_REMOTO) {
				solucion = fachada.altaRapida(datos, cancelada, false, isu);
			} else if (proceso == DMD_INSERTA_REMOTO_OTROS_SERV){
				solucion = fachada.altaOtrosServ(datos, cancelada, false, isu);
			} else if (proceso == DMD_INSERTA_REMOTO_COMPLETA) {
				solucion = fachada.altaCompleta(datos, cancelada, false, isu);
			}

			// tratarErrores commits when the insert returned no errors and rolls back otherwise.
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
		// Same merge-then-write sequence as modificacionRemotoG3, ending in the renewal update.
		// The cast in the debug line holds because ejecutaProceso passes its InfoDem.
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
		// Reads the complete remote demand and marks every training row with state "1". The first
		// row then gets state "2", and a shallow copy of it with state "3" is appended. Two rows
		// become three, in states "2", "1" and "3". No transaction is begun.
		InfoDem demanda = consultarDemandaCompletaRemoto(parametros);
		List formOcup = demanda.getFormacionOcupacional();
		cambiaEstado(formOcup, "1");
		if (formOcup.size() > 0) {
			Map registro1 = (Map) formOcup.get(0);
			// new HashMap copies only the top level, so nested values are shared between the first
			// row and its copy.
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
		// Module and process become null when blank. The count passed is fixed in code.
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
		// Six fields, each turned to null when blank. Runs both the person-code and the document
		// versions of the access check, storing each result as text under "accesible" and
		// "accesibleNIF". A DatosException adds "error" and keeps any result already stored.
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

		// The sixth field, the action type, is optional and stays null when absent.
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		String modulo = tratarValor(toki.nextToken());
		String proceso = tratarValor(toki.nextToken());
		String tipoAccion = toki.hasMoreTokens() ? tratarValor(toki.nextToken()) : null;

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


	/**
	 * Modifica las acciones de control y sus acciones derivadas
	 **/	
	private InfoDem modificarAccionesControl( String parametros)
				throws DatosException
	{
		// Begins the transaction and reads the demand's control actions. With two or more actions,
		// the first gets state "2", a deep copy in state "3" (derived actions also "3") is
		// appended, and the second gets state "1". The second action's derived actions get the
		// same treatment when there are at least two. Next-renewal rows are marked "1";
		// tratarErrores settles the transaction.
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
				// The deep clone keeps the copy's nested derived actions separate, so marking them
				// "3" does not touch the first action's rows.
				registro = (Map)DeepClone.clone (registro);
				registro.put("CAM_ESTADO", "3");
				// Every derived action of the copy is set to "3". The copy must carry an
				// AGR_DEM_ACC_DER list.
				cambiaEstado((List)registro.get("AGR_DEM_ACC_DER"), "3");
				acc.add(registro);
				//la segunda se marca con estado 1
				registro =  (Map)acc.get(1);
				registro.put("CAM_ESTADO", "1");
				// The second action must carry its derived actions as a list. With fewer than two,
				// nothing changes there.
				List acciDeri = (List)registro.get("AGR_DEM_ACC_DER");
				if(acciDeri.size()>= 2)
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
		// Three fields. The third is a day count parsed as an int, and a non-numeric value throws
		// NumberFormatException. The central-service flag is fixed at false.
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		String modulo = toki.nextToken();
		String proceso = toki.nextToken();
		String diasS = toki.nextToken();
		int dias = Integer.parseInt(diasS);
		boolean servicioCentral = false;
		List res = fachada.consultarDemSinCumplimentarG2(dias, servicioCentral, isu, modulo, proceso);
		
		//direcciones sin cumplimentar de los demandantes consultados
		List res2 = fachada.consultarDirSinCumplimentarG2(res, isu);
		// Null rows from the address query are replaced by a marker map. The returned list holds
		// the demands followed by their address rows.
		for(int i=0;i<res2.size();i++)
		{
			Map registro = (Map)res2.get(i);
			if(registro == null)
			{
				registro = new HashMap();
				registro.put("registro null", "registro null");
				// set replaces the null in place, keeping positions aligned with the query result.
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
		// Three raw fields. Like the other remote queries below, the service is called twice, and
		// the second result is stored in the first under "OLD".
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
		// Same double read as consultarServiciosRemoto, for training and occupation data.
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
		// Same double-read pattern, for benefits.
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
		// Same double-read pattern, for the transfer view of the demand.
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
		// Same double-read pattern, for unemployment time.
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
		// Same double-read pattern, for inscription periods.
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
		// Six fields. Only the dates go through tratarValor; the history type is passed raw.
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
		// Same layout and double read as consultarHistorialesRemoto, against the historic history.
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
		// The whole string is an identifier list for parseListNIFs, and the same list is sent in
		// both reads.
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
		// Five fields. The inscription data map gets the boolean result of estaInscritaCA as text
		// under "estaIncritaCA", spelled as the code stores it.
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
		// Four raw fields; the fourth is the inscription UAG. The check runs with its flag set to
		// true, and its result is returned directly.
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
		// Six fields. The first four are passed raw, with the minimum number of rejections as
		// text.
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
		// Begins the transaction, reads the complete remote demand and deletes its G3 data.
		// tratarErrores settles the transaction.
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
		// The document fields are optional and overwrite those in datos when given. The candidate
		// insert runs in a transaction settled by tratarErrores.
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
		// Same as altaCandidata, for the candidate update.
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
		// The first field, the origin UAG, is mandatory; the document after it is optional. An
		// empty set is passed for the modified G1 data.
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
		// Same layout as altaTralado, for the transfer update.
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
		// Three fields; module and process are fixed in code.
		String tipDoc = toki.nextToken();
		String numDoc = toki.nextToken();
		String letDoc = toki.nextToken();
		
		return  fachada.consultarDemBasica(tipDoc, numDoc, letDoc, isu , "DEM", "CONSULTAR_POR_IDENTIFICADOR");
	}

	/**
	 * Consulta los contadores de la demanda de un identificador
	 **/
	private InfoDem consultarContadores(String parametros) throws DatosException, java.rmi.RemoteException {

		// Five fields; module and process become null when blank. This uses the document overload
		// of consultarContadores, while consultasAmbitos uses the person-code one.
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
		// Commits explicitly after the delete. The returned map holds the facade's count as text
		// under "num". Any failure rolls back.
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
		// No parameters; the limit passed is fixed in code.
		return fachada.consultarDemandasHistorizables
				(isu, 10);
	}

	/**
	 * Reemplaza los servicios de una demanda por los consultados en remoto.
	 **/
	private List reemplazarServicios(String parametros) throws DatosException, java.rmi.RemoteException {
		// consultamos
		StringTokenizer toki = new StringTokenizer(parametros, ",");
		// Reads the remote services before the transaction begins, then replaces the local ones
		// with that list in one explicitly committed transaction. consultarServiciosRemoto parses
		// the same string again.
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
		// Passes 50 as numRegs and returns the facade's count as text under "numRegs". The commit
		// is explicit.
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
		// No parameters; the limit passed is fixed in code.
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
		// Five raw fields. With two or more special-group rows, the first gets state "2", a
		// shallow copy in state "3" is appended, and the second gets state "1". Two rows become
		// three, in states "2", "1" and "3". tratarErrores settles the transaction.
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
			
			// With fewer than two rows nothing is changed, but the demand is still sent to the
			// update.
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
		// Four fields, each turned to null when blank. The second is true only for "S" in any
		// case.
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
		// Five fields. The history type and record count go under keys that contain spaces.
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
		// Three fields, each turned to null when blank. Inside one transaction, the historizable
		// demands are read, each gets the given state, entity and date, and the list is historized
		// and committed. A null list skips the loop.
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

	/**
	 * The whole parameter string is the availability code; the other fields come from datos.
	 * Failures roll back and are rethrown as SicasException, which ejecutaProceso then wraps as
	 * DatosException.
	 */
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


	    /**
	     * Module and process are optional. Keeps only demands whose entries contain every entry of
	     * datos except ID_ENTIDAD and OPERACION, compared with equals. A filter CAM_X="1" keeps a
	     * demand holding CAM_X="1" and drops one with "2"; null or empty datos keep all. The list
	     * must support Iterator.remove.
	     */
	    private List avisoAutomaticoRenovacionDiscapacidad(String parametros,Map datos) throws Exception {
        // demandas con renovacion automatica por discapacidad (las de 13) que cumplen los datos del fichero
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        List listaDems = fachada.consultarDemRenovacionAutomaticaDemandantesDiscapacitados(10, isu,
            toki.hasMoreTokens() ? tratarValor(toki.nextToken()) : null, toki.hasMoreTokens() ? tratarValor(toki.nextToken()) : null);
        // ClienteDatosSimula tambien pasa la entidad y la operacion del XML: no se comparan
        Map filtro = datos == null ? new HashMap() : new HashMap(datos);
        filtro.remove("ID_ENTIDAD");
        filtro.remove("OPERACION");
        for (Iterator it = listaDems.iterator(); it.hasNext(); )
            if (!((Map) it.next()).entrySet().containsAll(filtro.entrySet())) it.remove();
        Debug.mensaje("LISTA RETORNADA avisoAutomaticoRenovacionDiscapacidad ");
        return listaDems;
    }
    private List consultarDemandantesNoCandidatos(String parametros) throws Exception {

        // Six semicolon-separated fields. Dates are raw; scopes, entities, module and process
        // become null when blank. StringTokenizer collapses empty fields, so an omitted list must
        // be sent as a blank such as " " between semicolons to keep later fields in place.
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
                    // Each scope splits at the first colon into type and code, so "P:08" becomes
                    // {"P","08"}. A scope without a colon makes substring throw
                    // StringIndexOutOfBoundsException.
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
                // Lists are created only when a value arrives, so with no scopes or entities the
                // facade receives null. A blank entity token still adds a null entry.
                if (entidades == null) {
                    entidades = new ArrayList();
                }
                entidades.add(entidadS);
            }
        }
        return fachada.consultarDemandantesNoCandidatos(isu, fechaInicio, fechaFin, ambitos, entidades, modulo, proceso);
    }
    private InfoDem consultarCVFecha(String parametros) throws DatosException, RemoteException {
        // All six fields are optional, and missing ones become null. The demand as of the given
        // date gets the services at that date added under AGR_SER_REC.
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        String numDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        String letDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        String fecha = toki.hasMoreTokens() ? toki.nextToken() : null;
        String modulo = toki.hasMoreTokens() ? toki.nextToken() : null;
        String proceso = toki.hasMoreTokens() ? toki.nextToken() : null;
        InfoDem demanda = fachada.consultarDemAuditoria(tipDoc, numDoc, letDoc, fecha, isu, modulo, proceso);
        demanda.put("AGR_SER_REC", fachada.consultarServiciosAuditoria(tipDoc, numDoc, letDoc, fecha, isu, modulo, proceso));
        return demanda;
    }

    private List consultarHistorialArranque(String parametros) throws DatosException, RemoteException {
        // Five optional fields passed straight to the startup history query.
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        String numDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        String letDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        String modulo = toki.hasMoreTokens() ? toki.nextToken() : null;
        String proceso = toki.hasMoreTokens() ? toki.nextToken() : null;
        return fachada.consultarHistorialArranque(tipDoc, numDoc, letDoc, isu, modulo, proceso);
    }

    private InfoDem modificarFormacionOcupacionalInBound(String parametros) throws DatosException, RemoteException {
        // Reads the local demand, marks every training row "1" and sends it to the inbound
        // training update. No transaction is begun.
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        String numDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        String letDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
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
        // Begins the transaction and applies the optional document fields to datos. It then reads
        // the local demand, merges datos without its indicator entry and writes it with
        // modificarAmbitoRestringido. tratarErrores settles the transaction.
        InfoDem demanda = null;
        try {
            tx.begin();
            StringTokenizer toki = new StringTokenizer(parametros, ",");
            String tipDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
            String numDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
            String letDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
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
        // Optional document fields overwrite the document in datos before the local read. No
        // transaction is involved.
        StringTokenizer toki = new StringTokenizer(parametros, ","); //tipoDocPers,numDocPers,letraDocPers
        String tipDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        String numDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        String letDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
        if (tipDoc != null) {
            datos.put("CAM_PFS_TIP_DOC", tipDoc);
            datos.put("CAM_PFS_NUM_DOC", numDoc);
            datos.put("CAM_PFS_LET_DOC", letDoc);
        }
        //Obtención datos local demandante. 
        return consultarDemandaLocal(datos);
    }
    /**
     * The parameter string is the input buffer itself. The transaction begins before the service
     * runs, and a service exception rolls back. Afterwards it commits only when entry "0" of
     * bufferError() equals "A", and rolls back otherwise. The output text is returned in a
     * one-element list with spaces replaced by '-', so "AB C" becomes "AB-C".
     */
    private Object idecrucx(String parametro) throws Exception {
        // Generamos un bufer output para recibir la operación y buscamos su ejecutor.
        // Parametros de Entrada
        Buffer b = new Buffer(parametro);
        ServicioIDECRUCX s = new ServicioIDECRUCX();
        // Iniciamos transacción y ejecutamos la operación
        tx.begin();
        try {
            b = s.ejecuta(b, isu);
        } catch (Exception e) {
            rollback(e);
            throw new DatosException(e.getMessage());
        }
        // Recogemos los errores del bufer y si no hay o solo hay errores de
        // aviso hacemos la transacción sino hacemos rollback
        Debug.mensaje("Buffer error " + b.bufferError());
        // bufferError() is read after the service returns, so the output buffer is returned to the
        // client even after a rollback.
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
     * Same buffer round trip as idecrucx but without a transaction. Buffer errors are only logged.
     */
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
    /**
     * Same transaction and commit rule as idecrucx.
     */
    private Object idevurck(String parametro) throws Exception {
        // Generamos un bufer output para recibir la operación y buscamos su ejecutor.
        // Parametros de Entrada
        Buffer b = new Buffer(parametro);
        ServicioIDEVURCK s = new ServicioIDEVURCK();
        // Iniciamos transacción y ejecutamos la operación
        tx.begin();
        try {
            b = s.ejecuta(b, isu);
        } catch (Exception e) {
            rollback(e);
            throw new DatosException(e.getMessage());
        }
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
        // Same steps as modificarAmbitoBusquedaEmpleo, ending in the transfer update.
        InfoDem demanda = null;
        try {
            tx.begin();
            StringTokenizer toki = new StringTokenizer(parametros, ",");
            String tipDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
            String numDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
            String letDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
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

    /**
     * Reads the document triple from datos; a missing key passes null to the facade.
     */
    private InfoDem consultarDemandaLocal(Map datos) throws DatosException, RemoteException {
        String tipDoc = (String) datos.get("CAM_PFS_TIP_DOC");
        String numDoc = (String) datos.get("CAM_PFS_NUM_DOC");
        String letDoc = (String) datos.get("CAM_PFS_LET_DOC");
        return fachada.consultarLocal(tipDoc, numDoc, letDoc, isu, null, null);
    }

    /**
     * Sets CAM_ESTADO on every row. The list must not be null.
     */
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
        // Examples: null and "  " give null, while " D " is returned untrimmed. StringTokenizer
        // drops empty fields, so callers reach the null case only by sending a blank token.
        if (valor != null) {
            if (valor.trim().length() == 0) {
                return null;
            } else {
                return valor;
            }
        }
        return null;
    }

    /**
     * A token that parses as a long is taken as a person code on its own; any other token starts a
     * triple with the next two tokens. "D,123,X,456" gives {type D, number 123, letter X} and
     * {code 456}. An incomplete final triple throws NoSuchElementException.
     */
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
        // Sums all indicator values as longs and raises each stored value by one; the values must
        // be numeric text. {a=1, b=2} returns 3 and leaves {a=2, b=3}.
        long suma = 0;
        for (Iterator it = indi.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry valor = (Map.Entry) it.next();
            long valorL = Long.parseLong((String) valor.getValue());
            suma += valorL;
            valor.setValue(String.valueOf(valorL + 1));
        }
        return suma;
    }

    /**
     * Only the first row is touched; null or empty lists are ignored.
     */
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
        // The value must be numeric text: "41" becomes "42", and a missing value throws
        // NumberFormatException.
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
        // Parses the stored date, adds one day and stores it back in Fecha's short format.
        Fecha fecha = new Fecha((String) datos.get(clave));
        fecha.sumaDias(1);
        datos.put(clave, fecha.getFechaCorta());
    }

    /**
     * An empty error list commits and a non-empty one rolls back. A null list, or a failing commit
     * or rollback, surfaces as DatosException "ERROR GENERAL DATOS", with the cause only logged.
     */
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
    
    /**
     * Rolls back the shared transaction. Failures, such as having no active transaction, are only
     * logged at debug level, so the caller's own exception is the one that propagates.
     */
    private void rollback(Exception e){
        try {
            if ( Debug.isMensajeEnabled() ) Debug.mensaje("MODIFICA DMD EX. = ROLLBACK"); 
            tx.rollback();
        } catch (Exception e1) {
            Logger l = Logger.getLogger(this.getClass().getName());
            if ( l.isDebugEnabled()) l.debug(ProcesosDemanda.class.getName() + "| " + e1.getMessage());
        }
    } 
    
    /**
     * Reads the remote demand through consultaRemoto, including its "OLD" copy, and sends it to
     * the resumption service. No transaction is begun.
     */
    private Object altaDemandaReanudacionPrestaciones(String parametros) throws Exception {
        InterfaceServicioComunicaciones srvComunicaciones = new InterfaceServicioComunicaciones();
        InfoComunicaciones infoCom = new InfoComunicaciones();
        infoCom.putAll(consultaRemoto(parametros));
        infoCom = srvComunicaciones.altaDemandaReanudacionPrestaciones(isu, infoCom);

        return infoCom;
           
        
    } 
    

    /**
     * Same transaction and commit rule as idecrucx, for the contract-data buffer.
     */
    private Object iserscok(String parametro) throws Exception {
        // Generamos un bufer output para recibir la operación y buscamos su ejecutor.
        // Parametros de Entrada
        Buffer b = new Buffer(parametro);
        ServicioISERSCOK s = new ServicioISERSCOK();
        // Iniciamos transacción y ejecutamos la operación
        tx.begin();
        try {
            b = s.ejecuta(b, isu);
        } catch (Exception e) {
            rollback(e);
            throw new DatosException(e.getMessage());
        }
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
     * Three fields are copied into an InfoDem for the remote economic-activity query; module and
     * process are null.
     */
    private Object idecocsk(String parametros) throws Exception {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipDoc = toki.nextToken();
        String numDoc = toki.nextToken();
        String letDoc = toki.nextToken();
        InfoDem datos = new InfoDem();
        datos.put("CAM_PFS_TIP_DOC", tipDoc);
        datos.put("CAM_PFS_NUM_DOC", numDoc);
        datos.put("CAM_PFS_LET_DOC", letDoc);
        
        return fachada.consultarActividadEconomicaRemoto(isu, datos, null, null);
    }
    
    /**
     * Same buffer handling and commit rule as idecrucx.
     */
    private Object ideretcx(String parametro) throws Exception {
        // Generamos un bufer output para recibir la operación y buscamos su ejecutor.
        // Parametros de Entrada
        Buffer b = new Buffer(parametro);
        ServicioIDERETCX s = new ServicioIDERETCX();
        // Iniciamos transacción y ejecutamos la operación
        tx.begin();
        try {
            b = s.ejecuta(b, isu);
        } catch (Exception e) {
            rollback(e);
            throw new DatosException(e.getMessage());
        }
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
    



	
	/** Log */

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
		
			// Sets module and process on the shared session interface; they stay set after this
			// call.
			isu.putModulo("PFS");
			isu.putProceso("PFS_MODIFICACIO_INBOUND");
				
			// Reads three raw document fields. The history type is fixed at "01" because no
			// parameter sets it.
			StringTokenizer toki = new StringTokenizer(parametros, ",");
			String tipDoc = toki.nextToken();
			String numDoc = toki.nextToken();
			String letDoc = toki.nextToken();
			String tipoHist = null;
			
						InfoDem oInfoDem = new InfoDem();
						oInfoDem.put("CAM_PFS_TIP_DOC", tipDoc);
						oInfoDem.put("CAM_PFS_NUM_DOC", numDoc);
						oInfoDem.put("CAM_PFS_LET_DOC", letDoc);

						
		
						// hRet starts with the document, so the returned map identifies the
						// person.
						hRet = new HashMap();
						hRet.put("CAM_PFS_TIP_DOC", tipDoc);
						hRet.put("CAM_PFS_NUM_DOC", numDoc);
						hRet.put("CAM_PFS_LET_DOC", letDoc);

			if (tipoHist == null || tipoHist.equalsIgnoreCase("")) tipoHist = "01";
						
			oUtilesServidorDem = new UtilesServidorDem();
			
			// Replaces the instance facade, so later handlers on this instance use the new one.
			fachada = FactoriaDemanda.getFachadaDemanda();
			
			// With no local history, hRet is replaced by a map holding only ERRORS, and nothing
			// remote is touched.
			alHistorialLocal = consultaHistorialLocal(fachada, oInfoDem);
			
			if (alHistorialLocal == null || alHistorialLocal.isEmpty()){
				
				hRet = new HashMap();
				hRet.put("ERRORS", "SENSE HISTORIAL LOCAL");
	
			}else{
				
				if (myLog.isDebugEnabled()) {myLog.debug("Historial local consultado " + alHistorialLocal);}
				
				// Everything remote below shares one transaction. Each failure marks it for
				// rollback through UtilesServidorDem and returns hRet with ERRORS.
				tx.begin();
				
				m_iip = new InfoProceso("PFS", "PFS_MODIFICACIO_INBOUND", "", "", isu);
								
				if(!pruebaLocal){
					
					// Reads the whole remote history of the type, from a fixed early date to
					// today.
					iHistorialRemoto = fachada.consultarHistorialRemoto(tipDoc, numDoc, letDoc, tipoHist, (new Fecha("01011900")).fechaAString(), (new Fecha()).fechaAString(), isu, m_iip.getModulo(), m_iip.getProceso());
					
					alErrores = (ArrayList)iHistorialRemoto.getErrores();	
					
					if (alErrores != null && !alErrores.isEmpty()){
						myLog.debug("Error al consultar el historial remoto " + alErrores);
						hRet.put("ERRORS", alErrores);
						// marcaParaRollback receives the process's error-message map along with
						// the transaction.
						oUtilesServidorDem.marcaParaRollback(tx, m_iip.getMapaMsgErrores());
						return hRet;
					}
					
					alHistorialRemoto = (ArrayList)iHistorialRemoto.getLista();
					
				}else{
					
					alHistorialRemoto = new ArrayList();
					alHistorialRemoto.addAll(alHistorialLocal);
					
				}
				
				
				if (myLog.isDebugEnabled()) {myLog.debug("Historial remoto consultado " + alHistorialRemoto);}
			
				// Existing remote entries are deleted in packages of five before the local ones
				// are sent; 12 entries go in packages of 5, 5 and 2.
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
						// Each package is copied into a new ArrayList, so the facade gets a list
						// detached from the history list's subList view.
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
				}
					
					// The local history is then inserted in packages of 46; 100 entries go in
					// packages of 46, 46 and 8.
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
							
							// Inserts proceed package by package. The first package with errors
							// stops the loop, marks rollback and returns.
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
					// Commits only if the transaction is still active after both loops.
					if (UtilesServidorDem.transaccionActiva(tx)){						
						tx.commit();
					}
					if (myLog.isDebugEnabled())
						myLog.debug("Historial insertado en remoto");			
					
				
				// Re-reads the remote history after the commit. A failure here returns ERRORS, but
				// the committed inserts stay.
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
			
			// The exception is rethrown after marking rollback, so the caller receives it rather
			// than this hRet.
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
		
		// Splits a list into consecutive subList views of length tamanyo, plus a shorter last one.
		// A list shorter than tamanyo is returned as the single package. 12 items with size 5 give
		// items 0-4, 5-9 and 10-11. Any exception returns null.
		if (myLog.isDebugEnabled()) {myLog.debug("empaquetarArray ");}
		
		ArrayList alRes = new ArrayList();
		
		try{
		
			// The test is size at most tamanyo minus one, so a list of exactly tamanyo items takes
			// the division branch and still yields a single package.
			if (al.size() <= (tamanyo - 1)){
				alRes.add(al);
			}
			else{
				// Integer division gives the number of full packages, and % gives the length of
				// the final short one.
				int iEnteros = Math.abs(al.size()/tamanyo);
				int resto = al.size() % tamanyo;
				List alTemp = null;
				int ini = 0;
				int fin = tamanyo - 1; 
				for (int i=1; i<= iEnteros; i++){
					
					// subList returns views backed by the original list; callers copy each package
					// into a new ArrayList before sending it.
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
		
		// Reads the local administrative-situation history from a fixed early date to today. With
		// one row or none it returns null. Otherwise the first row is removed, and its start date
		// and sequence seed the chain below. A null facade result is returned as null.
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
					// Only the first row's start date and sequence are kept; the row itself is
					// dropped from what is returned.
					HashMap hm = (HashMap)alHistLocalNuevo.get(0); //Tomamos los datos del primer elemento, que no se devuelve
					fecReg = (String)hm.get("CAM_DEM_HIS_SIT_ADM_FEC_INI_REG");
					NumSec = (String)hm.get("CAM_DEM_HIS_SIT_ADM_NUM_SEC");
					alHistLocalNuevo.remove(0); // Quitamos el primer elemento
				}else{
					alHistLocalNuevo = null; // Significa que no hay historial
				}
						
				// Each row gets its management entity translated through the session's ENTIGESTIN
				// table. A missing SPE registration date and sequence are filled from the previous
				// row's start date and sequence. With rows r0, r1, r2, row r1 takes r0's values
				// and r2 takes r1's.
				for(int i=0; alHistLocalNuevo != null && i < alHistLocalNuevo.size(); i++){			
					HashMap hm = (HashMap)alHistLocalNuevo.get(i);
					String lsEntGest = null;
					if(hm.get("CAM_DEM_HIS_SIT_ADM_ID_ENT_GES_CAP_SIT") != null){
						// A null entity id leaves CAM_DEM_HIS_SIT_ADM_ENT_GES_CAP_SIT present with
						// a null value.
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
			// Any failure is logged and rethrown as DatosException with its message.
			myLog.error("consultaHistorialLocal::  " + e);
			throw new DatosException(e.getMessage());
		}
		
		return (alHistLocalNuevo);
		
	}
	
       
    /** AdecuacioHistSituAdmiAnul */
    private Object adecuacioHistSituAdmiAnulThread(String parametros) throws Exception {
        
    	// Builds AdecHistSituAdmiAnulThread with the raw parameters, the shared transaction and
    	// the session interface, then reports that the process started. A construction failure is
    	// reported in the map under ERROR and Excepcion instead of being thrown.
    	Map res = new HashMap();
    	try {
        
               	// Only construction happens here. The returned map neither waits for nor reports
               	// the outcome.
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
		
		// Up to four fields, read in order, each only if the previous one was present; the
		// certificate code is optional. No transaction is begun. The result is the list under
		// AGR_DEM_CER_PRO.
		StringTokenizer st = new StringTokenizer(parametros, ",");
		
		InfoComunicaciones infoCom = new InfoComunicaciones();
		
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
		
		// The first field is mandatory, and each later field is read only if present. Dates are
		// normalized to Fecha's short format, and an unparsable date is stored as an empty string.
		// Level indicators 0 and 1 are added only when all nine fields are present.
		StringTokenizer st = new StringTokenizer(parametros, ",");
		
		
		
		String s = "";
		InfoComunicaciones infoCom = new InfoComunicaciones();
		
		
		infoCom.put("CAM_PFS_TIP_DOC", st.nextToken());
		
		// More than nine fields start another pass of the loop, which overwrites the same keys
		// from the tenth field on, so only the last set reaches the service.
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
										// The exclusion date stored is one day later than the one
										// given.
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
										
										// These indicators go into the map as plain entries,
										// unlike the update and delete handlers, which use
										// setIndicadoresNivel.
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
		
			// The service call is committed explicitly; failures roll back and become
			// DatosException.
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
			
		// The fifth field is a level indicator applied to both IND_NIV_00 and IND_NIV_01 through
		// setIndicadoresNivel. Later fields follow the alta layout, with the same date rules and
		// the exclusion date moved one day forward.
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
	



    


    
    
	
   //*********************************************************************************************************************							  
   //***************************************** Métodos semánticos (interface) *********************************************
   //*********************************************************************************************************************

    public InfoComunicaciones bajaCertificadoProfesionalRemoto(String parametros) throws DatosException
    {
        
        // Up to five fields; the fifth, when present, becomes both level indicators. The commit is
        // explicit.
        StringTokenizer st=new StringTokenizer(parametros,",");
        InfoComunicaciones infoCom=new InfoComunicaciones();

        infoCom.put("CAM_PFS_TIP_DOC",st.nextToken());
        if(st.hasMoreTokens())
        {
            infoCom.put("CAM_PFS_NUM_DOC",st.nextToken());           
            if(st.hasMoreTokens())
            {
                infoCom.put("CAM_PFS_LET_DOC",st.nextToken());            
                if(st.hasMoreTokens())
                {
                    infoCom.put("CAM_DEM_CP_COD",st.nextToken());
                    if(st.hasMoreTokens())
                    {
                        Map indicadores=new HashMap();
                        
                        String ind=st.nextToken();
                        indicadores.put("IND_NIV_00",ind);
                        indicadores.put("IND_NIV_01",ind);
                        
                        infoCom.setIndicadoresNivel(indicadores);
                    }
                }
            }
        }
        
        
        try
        {			
			tx.begin();

		    InterfaceServicioComunicaciones comunicaciones=new InterfaceServicioComunicaciones();
            infoCom=comunicaciones.bajaCertificadoProfesional(isu,infoCom);

			tx.commit();
			
			return infoCom;
        }
		catch(Exception e)
	    {
			rollback(e);
            throw new DatosException(e.getMessage());
        }
    }

    public java.util.ArrayList consultaUnidadesCompetenciaRemoto(String parametros) throws DatosException
    {
        // Builds one request per group of up to four fields, so "D,1,X,UC1,D,2,Y,UC2" gives two
        // requests. A short final group is still sent with the fields it has. No transaction is
        // begun.
        StringTokenizer st=new StringTokenizer(parametros,",");
        ArrayList al=new ArrayList();

        while(st.hasMoreTokens())
        {
            InfoComunicaciones infoCom=new InfoComunicaciones();
        
            infoCom.put("CAM_PFS_TIP_DOC",st.nextToken());
            if(st.hasMoreTokens())
            {
                infoCom.put("CAM_PFS_NUM_DOC",st.nextToken());
                if(st.hasMoreTokens())
                {
                    infoCom.put("CAM_PFS_LET_DOC",st.nextToken());
                    if(st.hasMoreTokens())
                        infoCom.put("CAM_DEM_UC_COD",st.nextToken());
                }
            }

            // A group is added even when short, so trailing fields that do not complete a group
            // become a request of their own.
            al.add(infoCom);
        }
        
        InterfaceServicioComunicaciones comunicaciones=new InterfaceServicioComunicaciones();
        
        InfoComunicaciones infoCom=comunicaciones.consultaUnidadesCompetencia(isu,al);
        
        return (ArrayList)infoCom.get("AGR_DEM_UNI_COM");
    }
    
    public java.util.ArrayList altaUnidadCompetenciaRemoto(String parametros) throws DatosException
    {
        // Same per-group loop with ten fields per unit. Each unit gets its own map, with dates
        // normalized, the exclusion date moved one day forward, and indicators 0 and 1 only when
        // the group is complete. The whole list is sent in one committed transaction.
        StringTokenizer st=new StringTokenizer(parametros,",");
        ArrayList al=new ArrayList();
        String s="";

        while(st.hasMoreTokens())
        {
            InfoComunicaciones infoCom=new InfoComunicaciones();
        
            infoCom.put("CAM_PFS_TIP_DOC",st.nextToken());
            if(st.hasMoreTokens())
            {
                infoCom.put("CAM_PFS_NUM_DOC",st.nextToken());
                if(st.hasMoreTokens())
                {
                    infoCom.put("CAM_PFS_LET_DOC",st.nextToken());
                    if(st.hasMoreTokens())
                    {
                        infoCom.put("CAM_DEM_UC_COD",st.nextToken());
                        if(st.hasMoreTokens())
                        {
                            infoCom.put("CAM_DEM_UC_NUM_REG",st.nextToken());
                            if(st.hasMoreTokens())
                            {
                                infoCom.put("CAM_DEM_UC_IND_ACA",st.nextToken());
                                if(st.hasMoreTokens())
                                {
                                    //calculo de la fecha
                                    s="";
                                    try
                                    {
                                        s=(new Fecha(st.nextToken())).getFechaCorta();
                                    }
                                    catch(Exception e)
                                    {
                                        Logger l=Logger.getLogger(this.getClass().getName());
                                        if(l.isDebugEnabled())
                                            l.debug(ProcesosDemanda.class.getName()+"| "+e.getMessage());
                                    }
                                
                                    infoCom.put("CAM_DEM_UC_FEC_EXP",s);
                                    if(st.hasMoreTokens())
                                    {
                                        //nuevo caladule de fecha
                                        s="";
                                        try
                                        {
                                            s=(new Fecha(st.nextToken())).getFechaCorta();
                                        }
                                        catch(Exception e)
                                        {
                                            Logger l=Logger.getLogger(this.getClass().getName());
                                            if(l.isDebugEnabled())
                                                 l.debug(ProcesosDemanda.class.getName()+"| "+e.getMessage());
                                        }
                                        infoCom.put("CAM_DEM_UC_FEC_REG",s); 
                                        if(st.hasMoreTokens())
                                        {
                                            //nuevo caladule de fecha
                                            //se guarda la fecha recibida + 1 día
                                            s="";
                                            try
                                            {
                                                Fecha ftemp=new Fecha(st.nextToken());
                                                if(ftemp!=null)
                                                    ftemp.sumaDias(1);
                                                s=(ftemp).getFechaCorta();
                                            }
                                            catch(Exception e)
                                            {
                                                Logger l=Logger.getLogger(this.getClass().getName());
                                                if(l.isDebugEnabled())
                                                    l.debug(ProcesosDemanda.class.getName()+"| "+e.getMessage());
                                            }
                                            infoCom.put("CAM_DEM_UC_FEC_EXC",s); 
                                            if(st.hasMoreTokens())
                                            {
                                                //nuevo caladule de fecha
                                                s="";
                                                try
                                                {
                                                    s=(new Fecha(st.nextToken())).getFechaCorta();
                                                }
                                                catch(Exception e)
                                                {
                                                    Logger l=Logger.getLogger(this.getClass().getName());
                                                    if(l.isDebugEnabled())
                                                        l.debug(ProcesosDemanda.class.getName()+"| "+e.getMessage());
                                                }
                                                infoCom.put("CAM_DEM_UC_FEC_MOD",s); 
                                                
                                                //se añaden los indicadores de nivel
                                                infoCom.put("IND_NIV_00","0");
                                                infoCom.put("IND_NIV_01","1");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            al.add(infoCom);
        }
        
        InfoComunicaciones infoCom;
        
        try
        {		
    		  tx.begin();
          	
          InterfaceServicioComunicaciones comunicaciones=new InterfaceServicioComunicaciones();
          infoCom=comunicaciones.altaUnidadesCompetencia(isu,al);

          tx.commit();
        }
        catch(Exception e)
		    {
    			rollback(e);
            throw new DatosException(e.getMessage());
        }
    	
        return (ArrayList)infoCom.get("AGR_DEM_UNI_COM");		
    }
    
    public InfoComunicaciones modificacionUnidadCompetenciaRemoto(String parametros) throws DatosException
    {
        
        // Same layout as the certificate update, with an academic indicator after the registration
        // number.
        StringTokenizer st=new StringTokenizer(parametros,",");
        String s="";        
        InfoComunicaciones infoCom=new InfoComunicaciones();
        

        infoCom.put("CAM_PFS_TIP_DOC",st.nextToken());        
        if(st.hasMoreTokens())
        {
            infoCom.put("CAM_PFS_NUM_DOC",st.nextToken());
            if(st.hasMoreTokens())
            {
                infoCom.put("CAM_PFS_LET_DOC",st.nextToken());
                if(st.hasMoreTokens())
                {
                    infoCom.put("CAM_DEM_UC_COD",st.nextToken());
                    if(st.hasMoreTokens())
                    {
                        
                        Map indicadores=new HashMap();
                        
                        String ind=st.nextToken();
                        indicadores.put("IND_NIV_00",ind);
                        indicadores.put("IND_NIV_01",ind);
                        
                        infoCom.setIndicadoresNivel(indicadores);                        
                        
                        if (st.hasMoreTokens())
                        {
                            infoCom.put("CAM_DEM_UC_NUM_REG",st.nextToken());
                            if (st.hasMoreTokens())
                            {
                                infoCom.put("CAM_DEM_UC_IND_ACA",st.nextToken());
                                if (st.hasMoreTokens())
                                {
                                    //calculo de la fecha
                                    s="";
                                    try
                                    {
                                        s=(new Fecha(st.nextToken())).getFechaCorta();
                                    }
                                    catch(Exception e)
                                    {
                                        Logger l=Logger.getLogger(this.getClass().getName());
                                        if(l.isDebugEnabled())
                                            l.debug(ProcesosDemanda.class.getName()+"| "+e.getMessage());
                                    }
                                
                                    infoCom.put("CAM_DEM_UC_FEC_EXP",s);
                                    if(st.hasMoreTokens())
                                    {
                                        //nuevo calculo de la fecha
                                        s="";
                                        try
                                        {
                                            s=(new Fecha(st.nextToken())).getFechaCorta();
                                        }
                                        catch(Exception e)
                                        {
                                            Logger l=Logger.getLogger(this.getClass().getName());
                                            if(l.isDebugEnabled())
                                                l.debug(ProcesosDemanda.class.getName()+"| "+e.getMessage());
                                        }
                                    
                                        infoCom.put("CAM_DEM_UC_FEC_REG",s);
                                        if(st.hasMoreTokens())
                                        {
                                            //nuevo caladule de fecha
                                            //se guarda la fecha recibida + 1 día
                                            s="";
                                            try
                                            {
                                                Fecha ftemp=new Fecha(st.nextToken());
                                                if(ftemp!=null)
                                                    ftemp.sumaDias(1);
                                                s=(ftemp).getFechaCorta();
                                            }
                                            catch(Exception e)
                                            {
                                                Logger l=Logger.getLogger(this.getClass().getName());
                                                if(l.isDebugEnabled())
                                                    l.debug(ProcesosDemanda.class.getName()+"| "+e.getMessage());
                                            }
                                            infoCom.put("CAM_DEM_UC_FEC_EXC",s);

                                            if(st.hasMoreTokens())
                                            {
                                                //nuevo caladule de fecha
                                                s="";
                                                try
                                                {
                                                    s=(new Fecha(st.nextToken())).getFechaCorta();
                                                }
                                                catch(Exception e)
                                                {
                                                    Logger l=Logger.getLogger(this.getClass().getName());
                                                    if(l.isDebugEnabled())
                                                        l.debug(ProcesosDemanda.class.getName()+"| "+e.getMessage());
                                                }
                                                infoCom.put("CAM_DEM_UC_FEC_MOD",s);
                                            }


                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }        
        
        try
        {			
			        tx.begin();
          	
          InterfaceServicioComunicaciones comunicaciones=new InterfaceServicioComunicaciones();
          infoCom=comunicaciones.modificacionUnidadCompetencia(isu,infoCom);

          tx.commit();
        		
          return infoCom;
        }
		catch(Exception e)
	    {
			    rollback(e);
            throw new DatosException(e.getMessage());
        }
    	
    }    
    
    public InfoComunicaciones bajaUnidadCompetenciaRemoto(String parametros) throws DatosException
    {
        
        // Same as the certificate deletion, for a competence unit.
        StringTokenizer st=new StringTokenizer(parametros,",");
        
        InfoComunicaciones infoCom=new InfoComunicaciones();

        infoCom.put("CAM_PFS_TIP_DOC",st.nextToken());        
        if(st.hasMoreTokens())
        {
            infoCom.put("CAM_PFS_NUM_DOC",st.nextToken());      
            if(st.hasMoreTokens())
            {
                infoCom.put("CAM_PFS_LET_DOC",st.nextToken());
                if(st.hasMoreTokens())
                {
                    infoCom.put("CAM_DEM_UC_COD",st.nextToken());
                    if(st.hasMoreTokens())
                    {
                        
                        Map indicadores=new HashMap();
                        
                        String ind=st.nextToken();
                        indicadores.put("IND_NIV_00",ind);
                        indicadores.put("IND_NIV_01",ind);
                        
                        infoCom.setIndicadoresNivel(indicadores);                                              
                        
                    }
                }
            }
        }

        try
        {			
			    tx.begin();
          	
          InterfaceServicioComunicaciones comunicaciones=new InterfaceServicioComunicaciones();
          infoCom=comunicaciones.bajaUnidadCompetencia(isu,infoCom);

          tx.commit();
      		
          return infoCom;
        }
		
        catch(Exception e)
	    {
			    rollback(e);
            throw new DatosException(e.getMessage());
        }

    }
    
    /**
     * Same buffer handling and commit rule as idecrucx.
     */
    private Object idamodcx(String parametro) throws Exception
    {
        Buffer b=new Buffer(parametro);

    
        ServicioIDAMODCX s=new ServicioIDAMODCX();
		
        tx.begin();
        
        try {
            b=s.ejecuta(b,isu);
        } catch (Exception e) {
            rollback(e);
            throw new DatosException(e.getMessage());
        }

        Debug.mensaje("idamodcx,Buffer error "+b.bufferError());
        
        // As in the other buffer handlers, it commits only when entry "0" of bufferError() equals
        // "A".
        if("A".equals(b.bufferError().get("0")))
	        tx.commit();
        else
					tx.rollback();
        
        Debug.mensaje("idamodcx,Buffer de retorno "+b.toString());
        
    	ArrayList ret=new ArrayList();
        ret.add(b.toString().replace(' ','-'));
    	return ret;
    }
    
    private Object consultarEigualarHistoriales(String parametros) throws Exception
    {
        // Eight fields plus an optional persistence flag; module and process are also written into
        // the session interface. Inside a transaction, errors are returned under "Errores" and the
        // transaction is marked for rollback. A null or "N" flag also marks rollback, so only "S"
        // commits. Exceptions are swallowed after marking rollback, and whatever was stored is
        // returned.
        Map retorno = new HashMap();
        
        UtilesServidorDem oUtilesServidorDem = new UtilesServidorDem();        
        
        //si ocurre un excepcion alguien ha de registrar un error.
        InfoError oInfoError = new InfoError(this.isu);                

        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipoHist = toki.nextToken();
        String tipDoc = toki.nextToken();
        String numDoc = toki.nextToken();
        String letDoc = toki.nextToken();
        String fecIni = toki.nextToken();
        String fecFin = toki.nextToken();
        String modulo = toki.nextToken();
        String proceso = toki.nextToken();
        // "01,D,123,X,d1,d2,MOD,PRO" has no ninth field, so persistente is null and the
        // transaction is marked for rollback.
        String persistente = toki.hasMoreTokens() ? toki.nextToken() : null;
        

        this.isu.putModulo(modulo);
        this.isu.putProceso(proceso);        

        try 
        {		  
            tx.begin();          
            
            InfoList historiales = fachada.consultarEIgualarHist(tipDoc,numDoc,letDoc,tipoHist,fecIni,fecFin,modulo,proceso,isu);         
            
            retorno.put("Historial", historiales.getLista());                                   

            // Errors take precedence over the persistence flag, so "S" never commits a result that
            // carries errors.
            if(historiales.getErrores()!=null && !historiales.getErrores().isEmpty())
            {
                //devolvemos los errores                
                retorno.put("Errores", historiales.getErrores());                  
                
                oUtilesServidorDem.marcaParaRollback(tx,oInfoError);

            }
            else if(persistente==null || persistente!=null && persistente.equalsIgnoreCase("N"))
            {
                //('N')o
                oUtilesServidorDem.marcaParaRollback(tx,oInfoError);
            }
            else if(persistente!=null && persistente.equalsIgnoreCase("S"))
            {
                //('S')i                
                tx.commit();                
          	}   
           
        }
        catch (Exception e) 
        {

           oUtilesServidorDem.marcaParaRollback(tx,oInfoError);
            
        }

		return retorno;       
        
    }
    
    private Object igualarHistoriales(String parametros) throws Exception
    {
        // Same flow as consultarEigualarHistoriales without dates. Here the persistence flag is
        // mandatory, so seven fields are required.
        Map retorno = new HashMap();
        
        UtilesServidorDem oUtilesServidorDem = new UtilesServidorDem();        
        
        //si ocurre un excepcion alguien ha de registrar un error.
        InfoError oInfoError = new InfoError(this.isu);                

        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipoHist = toki.nextToken();
        String tipDoc = toki.nextToken();
        String numDoc = toki.nextToken();
        String letDoc = toki.nextToken();
        String modulo = toki.nextToken();
        String proceso = toki.nextToken();
        String persistente = toki.nextToken();

        
        this.isu.putModulo(modulo);
        this.isu.putProceso(proceso);
        
        try 
        {		  
            tx.begin();          
            
            InfoList historiales = fachada.igualarHistorial(tipDoc,numDoc,letDoc,tipoHist,modulo,proceso,isu);         
            
            retorno.put("Historial", historiales.getLista());                                   

            if(historiales.getErrores()!=null && !historiales.getErrores().isEmpty())
            {
                //devolvemos los errores                
                retorno.put("Errores", historiales.getErrores());                  
                
                oUtilesServidorDem.marcaParaRollback(tx,oInfoError);

            }
            else if(persistente==null || persistente!=null && persistente.equalsIgnoreCase("N"))
            {
                //('N')o
                oUtilesServidorDem.marcaParaRollback(tx,oInfoError);
            }
            else if(persistente!=null && persistente.equalsIgnoreCase("S"))
            {
                //('S')i                
                tx.commit();                
          	}   
           
        }
        catch (Exception e) 
        {

           oUtilesServidorDem.marcaParaRollback(tx,oInfoError);
            
        }

		return retorno;
        
    }
    
    
    
    private Object recuperarBaja704(String parametros) throws Exception
    {
        // Five fields: document, index of the entry to recover and persistence flag. Module and
        // process are fixed. The local read happens before the transaction; inside it the history
        // is read, sorted and, if the index is in range, the chosen entry is recovered.
        // Exceptions, including a non-numeric index, are swallowed after marking rollback.
        Map retorno = new HashMap();
        
        UtilesServidorDem oUtilesServidorDem = new UtilesServidorDem();          
        
        UtilesHistoriales.getInstancia();            


        //si ocurre un excepcion alguien ha de registrar un error.
        InfoError oInfoError = new InfoError(this.isu);                


        OrdenadorFecha ordenadorFecha=null;
        OrdenadorNumero ordenadorNumero=null;
        OrdenadorMultiple ordenacion = null;  
        InfoDem oInfoDem= new InfoDem();

        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipDoc = toki.nextToken();
        String numDoc = toki.nextToken();
        String letDoc = toki.nextToken();
        String indiceBaja = toki.nextToken();        
        String persistente = toki.nextToken();
        String modulo = "DEM";
        String proceso = "RECUP_PERIODE_BAIXA";
        Map regARecuperar = new HashMap();
        
        
        try 
        {	
            // new Integer parses the index; a non-numeric value throws NumberFormatException,
            // which the catch below swallows.
            int iIndice = new Integer(indiceBaja).intValue();
            
            oInfoDem = this.fachada.consultarLocal(tipDoc, numDoc, letDoc, this.isu, modulo, proceso);                  
            
            tx.begin();                      

            // The history type is fixed at "01", and the range runs from a fixed early date to
            // today.
            InfoList historiales = this.fachada.consultarEIgualarHist(oInfoDem, "01", new Fecha("01-01-1900").fechaAString(), new Fecha().fechaAString(), modulo, proceso, this.isu);                                     
            
            List lstHist = historiales.getLista();            
            
            /* Se ordenan */
			ordenacion = new OrdenadorMultiple();
            // Sorts by CAM_DEM_HIS_SIT_ADM_FEC_REA_CAU, with ties broken by
            // CAM_DEM_HIS_SIT_FEC_REG_SPE and then CAM_DEM_HIS_SIT_NUM_SEC_SPE. The index from the
            // parameters counts in this sorted order.
            ordenadorFecha= new OrdenadorFecha("CAM_DEM_HIS_SIT_ADM_FEC_REA_CAU", true, false);
			ordenacion.addOrdenacion(ordenadorFecha);
            ordenadorFecha = new OrdenadorFecha("CAM_DEM_HIS_SIT_FEC_REG_SPE", true, false);
			ordenacion.addOrdenacion(ordenadorFecha);
			ordenadorNumero= new OrdenadorNumero("CAM_DEM_HIS_SIT_NUM_SEC_SPE", true);
			ordenacion.addOrdenacion(ordenadorNumero);			
			Collections.sort(lstHist, ordenacion);
            
            // An index outside the list recovers nothing and returns an empty map, but the
            // persistence rule below still runs.
            if (iIndice < lstHist.size())
            {            
                regARecuperar = (Map) lstHist.get(iIndice);
                oInfoDem = this.fachada.recuperarBaja704(oInfoDem, lstHist, regARecuperar , this.isu);            
                retorno.putAll(oInfoDem);
            }
            
            if(persistente==null || persistente!=null && persistente.equalsIgnoreCase("N"))
            {
                //('N')o
                oUtilesServidorDem.marcaParaRollback(tx,oInfoError);
            }
            else if(persistente!=null && persistente.equalsIgnoreCase("S"))
            {
                //('S')i                
                tx.commit();                
          	}   
           
        }
        catch (Exception e) 
        {

           oUtilesServidorDem.marcaParaRollback(tx,oInfoError);
            
        }       

		return retorno;
        
    }
    
    
    private Object idaconck(String parametro) throws Exception
    {
        // Runs the query buffer service without a transaction and returns the output like the
        // other buffer handlers.
        Buffer b=new Buffer(parametro);

        ServicioIDACONCK s=new ServicioIDACONCK();

				b=s.ejecuta(b,isu);

        Debug.mensaje("Buffer error "+b.bufferError());
        
        Debug.mensaje("Buffer de retorno "+b.toString());
        
    	ArrayList ret=new ArrayList();
        ret.add(b.toString().replace(' ','-'));
    	return ret;
    }

    /**
     * Reads the history type, then the document triple. The equalization runs in a transaction,
     * committed on an empty error list and rolled back otherwise. The finally block rolls back
     * anything still active, covering exceptions thrown after begin.
     */
    private Object igualarHistLocalRemot(String parametros) throws DatosException
    {
        InfoList retorno = null;

        StringTokenizer toki = null;
        String tipoHist = null;

        InfoDem infoDem = null;

        try
        {
            toki = new StringTokenizer(parametros, ",");
            tipoHist = toki.nextToken();

            String tipDoc = toki.nextToken();
            String numDoc = toki.nextToken();
            String letDoc = toki.nextToken();

            infoDem = new InfoDem();
            infoDem.setInterfaceTV(this.isu);
            infoDem.put("CAM_PFS_TIP_DOC", tipDoc);
            infoDem.put("CAM_PFS_NUM_DOC", numDoc);
            infoDem.put("CAM_PFS_LET_DOC", letDoc);

            tx.begin();

            retorno = this.fachada.igualarLocalRemotoHist(infoDem, tipoHist, isu);

            // retorno must carry a non-null error list, since isEmpty is called on it directly.
            if (!retorno.getErrores().isEmpty())
            {
                //Si ha ido mal rollback
                tx.rollback();
            }
            else
            {
                //Si ha ido bien commit
                tx.commit();
            }
        }
        catch (Exception e)
        {
            if (myLog.isDebugEnabled())
                myLog.debug(this.getClass().getName() + ": " + e.getMessage());
            throw new DatosException(e.getMessage());
        }
        finally 
        {
            // After a commit or rollback the transaction is no longer active, so this acts only
            // when an exception left it open.
            if ((tx != null) && (FactoriaConexiones.transaccionActiva(tx))) 
            {
                try 
                {
                    tx.rollback();
                }
                catch (Exception e2) 
                {
                    if (myLog.isDebugEnabled())
                        myLog.debug(this.getClass().getName() + ": " + e2.getMessage());
                }
            }
        }

        return retorno;
    }    
    
     private Object idaaltacx(String parametro) throws Exception
    {
        // Same buffer handling and commit rule as idecrucx, for the alta buffer.
        Buffer b=new Buffer(parametro);

    
        ServicioIDAALTCX s=new ServicioIDAALTCX();
		
        tx.begin();
        
        try {
            b=s.ejecuta(b,isu);
        } catch (Exception e) {
            rollback(e);
            throw new DatosException(e.getMessage());
        }

        Debug.mensaje("idaaltacx,Buffer error "+b.bufferError());
        
        if("A".equals(b.bufferError().get("0")))
	        tx.commit();
        else
	    tx.rollback();
        
        Debug.mensaje("idaaltacx,Buffer de retorno "+b.toString());
        
    	ArrayList ret=new ArrayList();
        ret.add(b.toString().replace(' ','-'));
    	return ret;
    }

/**
 * Todos los procesos de Demanda
 */
    
    /**
     * Creamos una demanda local... Resultante de la agrupacion de dos personas (PFS)
     * en una ya existente
     */
    private Object crearDemandaResultanteAgrupacion(String parametros) throws Exception {
        // Reads only the first field, the grouping key. A grouping with errors is returned as it
        // is. Otherwise the resulting person is read by CAM_PER_COD_PFS_RES: if that read has
        // errors, they are copied onto the grouping; if not, the demand facade creates the merged
        // local demand. Both facades are fetched here.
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
            // remove runs in finally, so both facades are released on the early return and on
            // exceptions too.
            if (ejbPFS != null) ejbPFS.remove();
            if (ejbDem != null) ejbDem.remove();
        }
        return infoAgru;
    }
    
    /**
     * Splits on commas; String.split keeps empty middle fields and drops trailing empty ones.
     * "D,1,X,1,IT,d1,,T,d2" has nine fields: field 6 is empty, so there is no end date, and there
     * is no tutor. Fewer than nine fields throw ArrayIndexOutOfBoundsException. Field 3 is both a
     * plain value and the only level indicator.
     */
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
        // Only exactly ten fields add the tutor; with an eleventh field the tutor is not added and
        // the extra field is ignored.
        if (params.length==10) 
            datos.put("CAM_DEM_ITD_TUT", params[9]);
        Map<String,String> indicadores = new HashMap();
        indicadores.put("IND_NIV_01", params[3]);
        datos.setIndicadoresNivel (indicadores);
        return datos;
    }
    
    /**
     * Parsing happens inside the try, so bad parameters also end in the catch. There datos is
     * cleared and ERRORES holds the exception's stack-trace array, instead of the exception being
     * thrown. Commits when there are no errors, otherwise rolls back; finally rolls back anything
     * still active.
     */
    private Object altaItinerariRemot(String parametros) throws Exception {
        InfoComunicaciones datos = new  InfoComunicaciones();
        ServiciosDemandaItinerario srv = new ServiciosDemandaItinerario();
        try {
            datos = getDatosItinerari (parametros);
            tx.begin();
            datos = srv.altaItinerari(isu, datos);
            // getErrores must return a non-null list, since isEmpty is called on it.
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

    /**
     * Same flow as altaItinerariRemot, for extending the itinerary.
     */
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
    
    /**
     * Five fields: document, level indicator and itinerary code. Transaction and error handling
     * match the alta.
     */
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
        // Three document fields, plus an optional code used only when exactly four fields arrive
        // and the fourth is not empty. The request is wrapped under AGR_DATOS_CONSULTA. No
        // transaction is begun, though the finally still rolls back an active one.
        InfoComunicaciones datos = new  InfoComunicaciones();
        InfoComunicaciones infoCom = new  InfoComunicaciones();
        ServiciosDemandaItinerario srv = new ServiciosDemandaItinerario();
        try {
            String[] params = parametros.split(",");
            datos.put("CAM_PFS_TIP_DOC", params[0]); 
            datos.put("CAM_PFS_NUM_DOC", params[1]);
            datos.put("CAM_PFS_LET_DOC", params[2]);
            // With more than four fields the code is ignored, since the test requires exactly
            // four.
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
        // Three raw fields. A new InfoProceso is built with a fixed module and process, and the
        // fields go to ServeiGiaCP both at construction and, with ServeiGiaCP.xmlEntrada, as the
        // arguments of executeServei.
        InfoProceso iip = new InfoProceso("DEM", "CONS_DEMA_IDEN_REMOTO", "", "", isu);
        StringTokenizer st = new StringTokenizer (parametros, ",");
        String per_tip_doc = st.nextToken();
        String per_num_doc = st.nextToken();
        String per_let_doc = st.nextToken();
        ServeiGiaCP servei = new ServeiGiaCP (isu, iip, per_tip_doc, per_num_doc, per_let_doc);
        return servei.executeServei(ServeiGiaCP.xmlEntrada, new Object[]{per_tip_doc, per_num_doc, per_let_doc});
    }

    /**
     * Same as consultaGiaCP, for competence units with ServeiGiaUC.
     */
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
        // Sends three document fields to the consent query. No transaction is begun.
        new InfoProceso("DEM", "CONSULTAR_POR_IDENTIFICADOR", "", "", isu);
        
        StringTokenizer st = new StringTokenizer (parametros, ",");

        InfoComunicaciones datos = new InfoComunicaciones ();
        datos.put("CAM_PFS_TIP_DOC", st.nextToken());
        datos.put("CAM_PFS_NUM_DOC", st.nextToken());
        datos.put("CAM_PFS_LET_DOC", st.nextToken());
        
        InterfaceServicioComunicaciones comunicaciones = new InterfaceServicioComunicaciones();
        return comunicaciones.consultaConsentimentEURES(isu, datos);
    }
    
    
    /**
     * Fifteen mandatory fields in fixed order; fewer throw NoSuchElementException before the try.
     * The alta is committed explicitly. On failure the fields stay and ERRORES is added with the
     * stack-trace array, and finally rolls back anything still active.
     */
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

    /**
     * Same fields as the alta. The update runs without begin or commit here, and finally rolls
     * back only when some transaction is active.
     */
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
        // Reads the local demand. If it has no special-group row with code "43", a row with that
        // code, the date from the fourth field and state "3" is appended; the date is read only in
        // that case. The demand and the SISPE indicators are merged into datos and sent to the
        // remote service in a committed transaction. Failures add ERRORES.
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
        if (!UtilesInfo.contieneValor (dem, "43", "CAM_DEM_COD_COL_ESP", "AGR_DEM_COL_ESP")){
                List colEsp = dem.getColectivosEspeciales();
                HashMap aColAux = new HashMap();
                aColAux.put("CAM_DEM_COD_COL_ESP", "43");
                aColAux.put("CAM_DEM_FEC_COL_ESP", st.nextToken());
                aColAux.put("CAM_ESTADO", "3");
                colEsp.add(aColAux);
                dem.setColectivosEspeciales(colEsp);
            }
        datos.putAll(dem);
        // The SISPE indicators are read with datos already holding the demand, and their entries
        // overwrite any same-named keys.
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

    /**
     * Same preparation as inscRetrCole43Remoto, but the demand is written locally with
     * fachada.modificar, with no transaction handling here. The returned datos is the prepared
     * map, not the update's result.
     */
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
        if (!UtilesInfo.contieneValor (dem, "43", "CAM_DEM_COD_COL_ESP", "AGR_DEM_COL_ESP")){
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
