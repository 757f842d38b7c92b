/*
 * Runs numbered operations on physical-person records: ejecutaProceso takes an operation code, a
 * map of field values and a comma-separated parameter string, then dispatches to a helper that
 * parses the string and calls the person facade, the grouping service or an inbound service,
 * returning that call's result object. Two static sorted maps pair each code with a display name
 * and with a parameter description, which callers read through publicaMetodos, getNombreMetodo and
 * informacionMetodos. The two-argument constructor must run first, because it stores the session
 * interface and looks up the UserTransaction and the facade that the helpers share. Most writing
 * helpers begin the shared transaction, call the facade, roll back when the result carries errors
 * and commit otherwise, and on any exception roll back and rethrow it wrapped.
 */
package net.zenremex.clienteDatos;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.naming.Context;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

import local.seguridad.InterfaceSesionUsuario;
import local.util.Debug;
import local.util.FactoriaConexiones;

import net.interfaces.InterfaceInfoProceso;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.zenremex.comunicaciones.Buffer;
import net.zenremex.comunicaciones.EJBInBound.InBound;
import net.zenremex.comunicaciones.EJBInBound.personaFisica.ServicioNAGSARCK;
import net.zenremex.comunicaciones.asincrono.EjecutorServiciosAsincronos;
import net.zenremex.comunicaciones.asincrono.modulosEjecucionServicios.ModuloEjecucionNPFMODCW;
import net.zenremex.demanda.EJBFachadaDemanda;
import net.zenremex.demanda.FactoriaDemanda;
import net.zenremex.personaFisica.EJBFachadaPersonaFisica;
import net.zenremex.personaFisica.FactoriaPersonaFisica;
import net.zenremex.personaFisica.agrupacion.interfaces.AgrupacionRemoto;
import net.zenremex.personaFisica.agrupacion.remoto.AgrupacionRemotoImpl;
import net.zenremex.personaFisica.local.PersonaFisica;
import net.obj.InfoAgrupacionPFS;
import net.obj.InfoComunicaciones;
import net.obj.InfoDem;
import net.obj.InfoList;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.servidor.dem.SrvConsultarAnotarPrestaciones;
import net.servidor.pfs.SrvModificacionMasivaPersonaFisica;
import net.util.SicasException;
import net.util.StringUtils;

import org.apache.log4j.Logger;

import weblogic.jndi.Environment;
import weblogic.wtc.jatmi.Reply;
import weblogic.wtc.jatmi.TPServiceInformation;
import weblogic.wtc.jatmi.TypedString;

/**
 * Procesos de cliente de datos sobre personas fisicas.
 *
 */
public class ProcesosPersonaFisica implements ProcesosCliente{
	/**
	 * Class logger, used only by the six NAG... methods; the other methods create a logger on the
	 * spot inside their rollback handlers.
	 */
	private Logger myLog = Logger.getLogger(ProcesosPersonaFisica.class);
	/**
	 * One UserTransaction shared by every transactional helper. Each helper begins it and must
	 * leave it committed or rolled back before returning, because the next helper calls begin on
	 * the same object. The finally blocks that roll back while the status is STATUS_ACTIVE cover
	 * early exits and exceptions.
	 */
	private UserTransaction tx = null; // Aqui se guarda la transacción
	/**
	 * Set in the constructor. NAGVAPSK, NAGRUPSX and confirmarAgrupacion overwrite it with a new
	 * facade from FactoriaPersonaFisica, and the first two call remove on it in their finally
	 * blocks.
	 */
	private EJBFachadaPersonaFisica fachada = null; // Aquí se guarda la fachada
	/**
	 * Passed to every facade call and attached to each InfoPfs built here. The grouping helpers
	 * call putModulo and putProceso on it before their facade calls.
	 */
	private InterfaceSesionUsuario isu = null; // Interfaz con datos del
	// usuario, modulo y proceso.
	// ACCIONES POSIBLES
	private static final int PFS_CONSULTA = 0;
	/**
	 * These codes are the keys of metodos and info and the case labels of ejecutaProceso. They are
	 * not contiguous; a code with no case, such as 222, falls out of the switch and ejecutaProceso
	 * returns null.
	 */
	private static final int PFS_CONSULTA_NIF = 40;
	private static final int PFS_EMITIR_DARDE = 41;
	
	private static final int PFS_CONSULTA_INSCRIPCION_ABREVIADA = 50;
	
	private static final int PFS_MODIFICA_INSCRIPCION_ABREVIADA = 51;
	
	private static final int PFS_ALTA_INSCRIPCION_ABREVIADA = 52; 
	
	private static final int PFS_CONSULTA_NOMBRE_APELLIDOS = 53; 
	
	private static final int PFS_CONSULTA_A_FECHA = 54;
	
	private static final int PFS_CONSULTA_DOMICILIOS = 70;
	
	private static final int PFS_BORRA_DOMICILIOS = 71;
	
	private static final int PFS_CONSULTA_DEMANDAS = 75;

	private static final int PFS_ACTUALIZAR_INDICADOR_AVISO = 76;
	
	// MODIFICAR@{
	private static final int PFS_CONSULTA_REMOTA = 100;

	private static final int PFS_ALTA = 101;

	private static final int PFS_ALTA_ACTIVACION = 102;

	private static final int PFS_ACTIVACION = 103;

	private static final int PFS_MODIFICACION = 104;

	private static final int PFS_CAMBIO_IDENTIFICADOR = 105;

	private static final int PFS_DESACTIVACION = 106;

	private static final int PFS_BORRAR = 107;
	// }@MODIFICAR

	private static final int PFS_GET_INDICADORES = 200;
	
	private static final int PFS_GET_SISPE = 201; 
	
	private static final int PFS_MODIFICACION_INBOUND = 202; 
	
	private static final int PFS_NIVELA_INBOUND = 203;
	
	private static final int PFS_CAMBIO_IDENTIFICADOR_INBOUND = 204;
	
	private static final int PFS_MODIFICACION_MASIVA = 205;
	
	private static final int PFS_INBOUND_SOLICITUD_AGRUPACION_REMOTA_DATOS_ASOCIADOS_A_PF_EN_CA = 206;

	private static final int PFS_INBOUND_NPFMODCW = 207;
	
	private static final int PFS_CAMBIO_IDENTIFICADOR_INBOUND_SINCRON = 208;
	
	private static final int PFS_MODIFICACIO_INBOUND_SINCRON = 209;
	
	/**
	 * The six codes from here to NAGMESSX dispatch to the public methods of the same name, which
	 * call the grouping service obtained from AgrupacionRemotoImpl.getInstancia.
	 */
	private static final int NAGVAPSK = 210;
	
	private static final int NAGRUPSX = 211;
	
	private static final int NAGDBLSX = 212;
	
	private static final int NAGCONSK = 213;
	
	private static final int NAGANUSX = 214;
	
	private static final int NAGMESSX = 215;
	
	private static final int PFS_INICI_AGRUPACIO = 216;
	
	private static final int PFS_DESAGRUPACIO = 217;
	
	private static final int PFS_CONFIRMAR_AGRUPACIO = 218;
	
	private static final int PFS_FUSION_ALTA_PFS_DEM = 219;
	
	private static final int PFS_AGRU_ANULACION_INBOUND = 220;
	
	private static final int PFS_INBOUNDS_ASINCRONOS = 221;
	
	private static final int PFS_CONS_HIST_COND_ESPE_REMOTO = 223;
	
	/**
	 * Display name per operation code. It is a TreeMap keyed by Integer, so iteration runs in
	 * ascending code order whatever the order of the put calls below.
	 */
	private static Map metodos = null; // Mapa con los métodos disponibles en
										// esta clase.
	static {
		metodos = new TreeMap();
		metodos.put(new Integer(PFS_CONSULTA), "CONSULTA LOCAL");
		metodos.put(new Integer(PFS_CONSULTA_NIF),"CONSULTA POR NIFS");
		metodos.put(new Integer(PFS_EMITIR_DARDE),"EMITIR DARDES");
		
		metodos.put(new Integer(PFS_CONSULTA_INSCRIPCION_ABREVIADA),"CONSULTAR PFS INCRIP.ABREVIADA");
		
		metodos.put(new Integer(PFS_MODIFICA_INSCRIPCION_ABREVIADA),"MODIFICAR PFS INCRIP.ABREVIADA");
		
		metodos.put(new Integer(PFS_ALTA_INSCRIPCION_ABREVIADA),"ALTA PFS INCRIP.ABREVIADA");
		
		metodos.put(new Integer(PFS_CONSULTA_NOMBRE_APELLIDOS),"CONSULTA NOMBRE Y APELLIDOS");
		
		metodos.put(new Integer(PFS_CONSULTA_A_FECHA),"CONSULTA LOCAL A UNA FECHA");
		
		// MODIFICAR@{
		metodos.put(new Integer(PFS_CONSULTA_REMOTA), "REMOTO: CONSULTA");

		metodos.put(new Integer(PFS_ALTA), "REMOTO: ALTA LOCAL/REMOTA");

		metodos.put(new Integer(PFS_ALTA_ACTIVACION),
				"REMOTO: ALTA LOCAL, ACTIVACION REMOTA");

		metodos.put(new Integer(PFS_ACTIVACION),
				"REMOTO: ACTIVACION LOCAL/REMOTA");

		metodos.put(new Integer(PFS_MODIFICACION),
				"REMOTO: MODIFICACION LOCAL/REMOTA");

		metodos.put(new Integer(PFS_CAMBIO_IDENTIFICADOR),
				"REMOTO: CAMBIO IDENTIFICADOR LOCAL/REMOTO");

		metodos.put(new Integer(PFS_DESACTIVACION),
				"REMOTO: DESACTIVACION LOCAL/REMOTA");

		metodos.put(new Integer(PFS_BORRAR), "REMOTO: BORRADO LOCAL/REMOTO");
		// }@MODIFICAR

		metodos.put(new Integer(PFS_GET_INDICADORES),"INBOUND: OBTENER INDICADORES");

		metodos.put(new Integer(PFS_GET_SISPE),"INBOUND: OBTENER DATOS SISPE");

		metodos.put(new Integer(PFS_MODIFICACION_INBOUND),"INBOUND: MODIFICACION");
		
		metodos.put(new Integer(PFS_NIVELA_INBOUND),"INBOUND: NIVELA");
		
		metodos.put(new Integer(PFS_CONSULTA_DOMICILIOS),"CONSULTA DOMICILIOS NOTIFICACION CADUCADOS");
		
		metodos.put(new Integer(PFS_BORRA_DOMICILIOS),"BORRA EL DOMICILIO NOTIFICACION");
		
		metodos.put(new Integer(PFS_CONSULTA_DEMANDAS),"CONSULTA PFS CON DEMANDAS ASOCIADAS");
		
		metodos.put(new Integer(PFS_ACTUALIZAR_INDICADOR_AVISO),"MODIFICA INDICADOR AVISO DISCAPACIDAD"); 
		
		metodos.put(new Integer(PFS_CAMBIO_IDENTIFICADOR_INBOUND),"INBOUND: CAMBIO IDENTIFICADOR");
		
		metodos.put(new Integer(PFS_MODIFICACION_MASIVA),"MODIFICACION MASIVA DE PERSONA FISICA");
		
		metodos.put(new Integer(PFS_INBOUND_SOLICITUD_AGRUPACION_REMOTA_DATOS_ASOCIADOS_A_PF_EN_CA),"INBOUND: SOLICITUD AGRUPACION REMOTA DATOS ASOCIADOS A PF EN CA");

		metodos.put(new Integer(PFS_INBOUND_NPFMODCW),"INBOUND: NPFMODCW");
		
		metodos.put(new Integer(PFS_CAMBIO_IDENTIFICADOR_INBOUND_SINCRON),"INBOUND: CAMBIO IDENTIFICADOR SINCRON (NPFCAICX)");
		
		metodos.put(new Integer(PFS_MODIFICACIO_INBOUND_SINCRON),"INBOUND: MODIFICACIO PFS SINCRON (NPFMODCX)");
		
		metodos.put(new Integer(NAGVAPSK),"NAGVAPSK. Validacions agrupació PFS");
		
		metodos.put(new Integer(NAGRUPSX),"NAGRUPSX. Petició agrupació PFS");
		
		metodos.put(new Integer(NAGDBLSX),"NAGRUPSX. Desbloqueig agrupació PFS");

		metodos.put(new Integer(NAGCONSK),"NAGCONSK. Consulta agrupació PFS");
		
		metodos.put(new Integer(NAGANUSX),"NAGANUSX. Anul·lació agrupació PFS");
		
		metodos.put(new Integer(NAGMESSX),"NAGMESSX. Modificació agrupació PFS");
		
		metodos.put(new Integer(PFS_INICI_AGRUPACIO),"INICI AGRUPACIÓ PFS");
		
		metodos.put(new Integer(PFS_DESAGRUPACIO),"DESAGRUPACIÓ DE PFS");
		
		metodos.put(new Integer(PFS_CONFIRMAR_AGRUPACIO),"CONFIRMAR AGRUPACIÓ DE PFS");
		
		metodos.put(new Integer(PFS_FUSION_ALTA_PFS_DEM),"FUSIÓ DADES I ALTA PFS DEM AGRUPACIÓ");
		
		metodos.put(new Integer(PFS_AGRU_ANULACION_INBOUND),"SIMULACIÓ DE RECEPCIÓ DEL INBOUND NAGANUCW USANT UN NOMBRE D'AGRUPACIÓ");
		
		metodos.put(new Integer(PFS_INBOUNDS_ASINCRONOS),"INBOUNDS ASÍNCRONOS");
		
		metodos.put(new Integer(PFS_CONS_HIST_COND_ESPE_REMOTO),"REMOTO: CONSULTA HISTORIAL CONDICIONS ESPECIALS");
	}
	
	/**
	 * Parameter description per operation code, also in ascending order. Codes 70, 75 and 206 have
	 * no entry, so a lookup for them returns null. The "\\n" inside these strings is a backslash
	 * followed by n, two characters rather than a line break.
	 */
	private static Map info = null; // Mapa con información del proceso
	// seleccionado.
	static {
		info = new TreeMap();
		info.put(new Integer(PFS_CONSULTA),
				"Parametros: <TIPO_DOC>,<NUMERO_DOC>,<LETRA_DOC>\\n"
						+ "Fichero Plantilla: PFS_CONS.xml");
		
		info.put(new Integer(PFS_CONSULTA_NIF),
				"Parametros: [<PROCESO>](,<TIPO_DOC>,<NUMERO_DOC>,<LETRA_DOC>)*\\n");
		
		info.put(new Integer(PFS_EMITIR_DARDE),
				"Parametros: ((<TIPO_DOC>,<NUMERO_DOC>,<LETRA_DOC>|<PER_COD>),)*\\nLa consulta recibe una lista de ids de PF, ya sea tipo,numero y letra o per_cod.");
		
		info.put(new Integer(PFS_CONSULTA_INSCRIPCION_ABREVIADA),
				"Parametros: <TIPO_DOC>,<NUMERO_DOC>,<LETRA_DOC>");
		
		info.put(new Integer(PFS_MODIFICA_INSCRIPCION_ABREVIADA),
				"Fichero Plantilla: PFS_MODI.xml");
		
		info.put(new Integer(PFS_ALTA_INSCRIPCION_ABREVIADA),
				"Fichero Plantilla: PFS_ALTA.xml");
		
		info.put(new Integer(PFS_CONSULTA_NOMBRE_APELLIDOS),
				"Parametros: <nombre o CAF>,<primer apellido>,<segundo apellido>,<CAF S/N>,modulo,proceso");

		info.put(new Integer(PFS_CONSULTA_A_FECHA),
				"Parametros: <TIPO_DOC>,<NUMERO_DOC>,<LETRA_DOC>,<FECHA>");

		// MODIFICAR@{
		info.put(new Integer(PFS_CONSULTA_REMOTA),
				"Parametros: <TIPO_DOC>,<NUMERO_DOC>,<LETRA_DOC>\\n"
						+ "Fichero Plantilla: PFS_CONS.xml");

		info.put(new Integer(PFS_ALTA), "Fichero Plantilla: PFS_ALTA.xml");

		info.put(new Integer(PFS_ALTA_ACTIVACION),
				"Parametros: <TIPO_DOC>,<NUMERO_DOC>,<LETRA_DOC>\\n"
						+ "Fichero Plantilla: PFS_CONS.xml");

		info.put(new Integer(PFS_ACTIVACION),
				"Parametros: <TIPO_DOC>,<NUMERO_DOC>,<LETRA_DOC>"
						+ "[,<TIPO_DOC_NUEVO>,<NUMERO_DOC_NUEVO>,<LETRA_DOC_NUEVO>]\\n"
						+ "Fichero Plantilla: PFS_CONS.xml");

		info.put(new Integer(PFS_MODIFICACION),
				"Parametros: [<TIPO_DOC_NUEVO>,<NUMERO_DOC_NUEVO>,<LETRA_DOC_NUEVO>]"
						+ "\\n" + "Fichero Plantilla: PFS_MODI.xml");

		info.put(new Integer(PFS_CAMBIO_IDENTIFICADOR),
				"Parametros: <TIPO_DOC>,<NUMERO_DOC>,<LETRA_DOC>,\\n"
						+ "<TIPO_DOC_NUEVO>,<NUMERO_DOC_NUEVO>,<LETRA_DOC_NUEVO>"
						+ "\\n" + "Fichero Plantilla: PFS_CAMB.xml");

		info.put(new Integer(PFS_DESACTIVACION),
				"Parametros: <TIPO_DOC>,<NUMERO_DOC>,<LETRA_DOC>\\n"
						+ "Fichero Plantilla: PFS_CONS.xml");

		info.put(new Integer(PFS_BORRAR),
				"Parametros: <TIPO_DOC>,<NUMERO_DOC>,<LETRA_DOC>\\n"
						+ "Fichero Plantilla: PFS_CONS.xml");
		// }@MODIFICAR

		info.put(new Integer(PFS_GET_INDICADORES),
				"Parametros: <TIPO_DOC>,<NUMERO_DOC>,<LETRA_DOC>\\n"
						+ "Fichero Plantilla: PFS_CONS.xml");

		info.put(new Integer(PFS_GET_SISPE),
				"Parametros: <TIPO_DOC>,<NUMERO_DOC>,<LETRA_DOC>\\n"
						+ "Fichero Plantilla: PFS_CONS.xml");

		info.put(new Integer(PFS_MODIFICACION_INBOUND),
				"Fichero Plantilla: PFS_MODI_IN.xml");
		
		info.put(new Integer(PFS_NIVELA_INBOUND),
				"Fichero Plantilla: PFS_MODI_IN.xml");
		
		info.put(new Integer(PFS_BORRA_DOMICILIOS),
		"Parametros: <PER_COD>");
		
		info.put(new Integer(PFS_ACTUALIZAR_INDICADOR_AVISO),
		"Parametros: <PER_COD>");
		
		info.put(new Integer(PFS_CAMBIO_IDENTIFICADOR_INBOUND),
		"Parametros: <TIPO_DOC>,<NUMERO_DOC>,<LETRA_DOC>,"
			 +"<TIPO_DOC_NUEVO>,<NUMERO_DOC_NUEVO>,<LETRA_DOC_NUEVO>"); 
		
		info.put(new Integer(PFS_MODIFICACION_MASIVA),
		"Sin parametros");	
		
		info.put(new Integer(PFS_INBOUND_NPFMODCW),
		"Buffer NPFMODCW");
		
		
		info.put(new Integer(PFS_CAMBIO_IDENTIFICADOR_INBOUND_SINCRON),
		"Buffer NPFCAICX");
		
		info.put(new Integer(PFS_MODIFICACIO_INBOUND_SINCRON),
		"Buffer NPFMODCX");
		
		info.put(new Integer(NAGVAPSK),
		"Paràmetres: <TIPO_DOC_PRIN>,<NUMERO_DOC_PRIN>,<LETRA_DOC_PRIN>,<TIPO_DOC_SEC>,<NUMERO_DOC_SEC>,<LETRA_DOC_SEC>");	
		
		info.put(new Integer(NAGRUPSX),
		"Paràmetres: <TIPO_DOC_PRIN>,<NUMERO_DOC_PRIN>,<LETRA_DOC_PRIN>,<TIPO_DOC_SEC>,<NUMERO_DOC_SEC>,<LETRA_DOC_SEC>");		
		
		info.put(new Integer(NAGDBLSX),
		"Paràmetres: <CLAU AGRUPACIÓ>");			
		
		info.put(new Integer(NAGCONSK),
		"Paràmetres: <CLAU AGRUPACIÓ>,<DATA INICI>, <DATA FI>, <TIPO_DOC_PRIN>,<NUMERO_DOC_PRIN>,<LETRA_DOC_PRIN>,<TIPO_DOC_PRIN_AGRU>,<NUMERO_DOC_PRIN_AGRU>,<LETRA_DOC_PRIN_AGRU>" +
		"<TIPO_DOC_SEC>,<NUMERO_DOC_SEC>,<LETRA_DOC_SEC>" +
		"<TIPO_DOC_SEC_AGRU>,<NUMERO_DOC_SEC_AGRU>,<LETRA_DOC_SEC_AGRU>");	
		
		info.put(new Integer(NAGANUSX),
		"Paràmetres: <CLAU AGRUPACIÓ>");			
		
		info.put(new Integer(NAGMESSX),
		"Paràmetres: <CLAU AGRUPACIÓ>, <ESTAT AGRUPACIÓ>");	
		
		info.put(new Integer(PFS_INICI_AGRUPACIO),
		"Paràmetres: <TIPO_DOC_PRIN>,<NUMERO_DOC_PRIN>,<LETRA_DOC_PRIN>,<TIPO_DOC_SEC>,<NUMERO_DOC_SEC>,<LETRA_DOC_SEC>");	
		
		info.put(new Integer(PFS_DESAGRUPACIO),
		"Paràmetres: <CLAU AGRUPACIÓ>");			
		
		info.put(new Integer(PFS_CONFIRMAR_AGRUPACIO),
		"Paràmetres: <CLAU AGRUPACIÓ>");	
		
		info.put(new Integer(PFS_FUSION_ALTA_PFS_DEM),
		"Paràmetres: <CLAU AGRUPACIÓ>");	
		
		info.put(new Integer(PFS_AGRU_ANULACION_INBOUND),
		"Paràmetres: <CLAU AGRUPACIÓ>");
		
		info.put(new Integer(PFS_INBOUNDS_ASINCRONOS),"Buffer");
		
		info.put(new Integer(PFS_CONS_HIST_COND_ESPE_REMOTO), "Paràmetres: <TIPO_DOC>,<NUMERO_DOC>,<LETRA_DOC>,<FEC_INI DD-MM-YYYY>,<FEC_FIN DD-MM-YYYY>,<COND_ESPE>");
	}

	/**
	 * Leaves tx, fachada and isu null. Only the static map accessors are usable on an instance
	 * built this way, because every helper that touches the facade or the transaction dereferences
	 * those fields.
	 */
	public ProcesosPersonaFisica() {
		
	}
	
	/**
	 * Se obtienen la transaccion y la fachada de ejb.
	 * 
	 * @param c
	 *            Contexto recibido; se usa el contexto por defecto del servidor.
	 * @param isu
	 *            Interfaz con datos del usuario, modulo y proceso.
	 * @throws DatosException
	 *             Si hay algún problema.
	 */
	public ProcesosPersonaFisica(Context c, InterfaceSesionUsuario isu)
	throws DatosException {
		// Se capta una excepcion general para luego encerrar todas en un
		// DatosException.
		try {			
			// Stored first so that the helpers can pass the session to the facade even though the
			// lookups below may still fail.
			this.isu = isu;
			// The lookup goes through a new WebLogic Environment context with default settings;
			// the Context c received as an argument is not consulted.
			Context ic = new Environment().getContext("");
					
			tx = (UserTransaction) ic.lookup("javax.transaction.UserTransaction");
			// The naming context is closed as soon as the UserTransaction reference has been taken
			// from it.
			ic.close();
			// Se obtiene la fachada
			fachada = FactoriaPersonaFisica.getFachadaPfs();
		} catch (Exception e) {
			// Any failure, whether in the lookup or in the facade factory, is logged and rethrown
			// as a DatosException that carries only the message text.
			Debug.error(this, e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Consulta el nombre asociado a un proceso dado su código.
	 */
	public String getNombreMetodo(int metodo) {
		// Returns null for a code that has no entry in metodos.
		return (String) metodos.get(new Integer(metodo));
	}

	/**
	 * Obtiene los ids de los posibles procesos que se pueden invocar desde esta
	 * clase.
	 */
	public Map publicaMetodos() {
		// Returns the shared static map itself, so a caller that modifies it changes the listing
		// for every instance.
		return metodos;
	}

	/**
	 * Obtiene la descripcion de los parametros de cada proceso.
	 */
	public Map informacionMetodos() {
		// Also the shared static map; codes without a description entry are simply absent from it.
		return info;
	}

	/**
	 * @param metodo
	 *            Identificador del proceso a ejecutar
	 */
	public Object ejecutaProceso(int metodo, Map datos, String parametros)
	throws DatosException {
		// Remain null except in PFS_CONSULTA_NIF, which fills them from the first parameter field.
		String modulo = null;
		String accion = null;
		Map mapaux = new HashMap();
		// Every call starts from a fresh InfoPfs tagged with the session and filled from datos.
		// Fields parsed from parametros are put afterwards, so they override any datos entry with
		// the same key.
		InfoPfs infoPfs = new InfoPfs();		
		infoPfs.setInterfaceTV(isu);
		if (datos != null)
			infoPfs.putAll(datos);

		// A DatosException thrown by a helper passes through unchanged. Any other exception is
		// printed and rewrapped as DatosException with its message; that covers
		// NoSuchElementException when parametros has too few fields and NullPointerException when
		// parametros is null.
		try {
			switch (metodo) {

			// INICIO CONSULTA
			case PFS_CONSULTA:
				// An empty string keeps whatever document fields arrived in datos. Otherwise the
				// first three comma-separated fields are read as type, number and letter, as in
				// "D,111,Z". StringTokenizer drops empty fields, so "D,,Z" yields only two tokens
				// and the third nextToken throws.
				if (!parametros.equals("")) {
					StringTokenizer st = new StringTokenizer(parametros, ",");
					infoPfs.put("CAM_PFS_TIP_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_NUM_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_LET_DOC", st.nextToken());
				}
				return consulta(infoPfs);
				// FIN CONSULTA

			case PFS_CONSULTA_NIF:
				// Collects one map per document triple. The list goes to one of two facade
				// overloads depending on how many triples are found.
				List alnif = new ArrayList();
				if (!parametros.equals("")) {
					StringTokenizer toki;
					int inicio;
					// A leading comma means no process name: inicio stays 0 and tokenizing starts
					// at index 1, just past that comma. Otherwise the text before the first comma
					// becomes accion with modulo "PFS"; when the string has no comma at all,
					// inicio becomes the length and no documents are read.
					if (parametros.substring(0, 1).equals(","))
						inicio = 0;
					else {
						inicio = parametros.indexOf(",");
						if (inicio==-1)inicio = parametros.length();
						modulo = "PFS";
						accion = parametros.substring(0, inicio);
					}
					// Math.min keeps the start index within the string when inicio equals its
					// length, so the substring is empty rather than out of range.
					toki = new StringTokenizer(parametros.substring(Math.min(inicio + 1,
							parametros.length()), parametros.length()), ",");
					// Each pass consumes exactly three tokens. A token count that is not a
					// multiple of three makes nextToken throw inside the loop.
					while (toki.hasMoreTokens()) {
						// Solo hay nifs
						mapaux = new HashMap();
						mapaux.put("CAM_PFS_TIP_DOC",toki.nextToken());
						mapaux.put("CAM_PFS_NUM_DOC",toki.nextToken());
						mapaux.put("CAM_PFS_LET_DOC",toki.nextToken());
						alnif.add(mapaux);
					}
				}

				// Exactly one document goes to the single-map overload; zero or several go to the
				// list overload, so an empty parameter string sends an empty list. Example:
				// "ALTA,D,111,Z" sends one map with accion "ALTA", while ",D,111,Z,D,222,Y" sends
				// two maps with modulo and accion null.
				if (alnif.size() == 1) {
					return (fachada.obtenerPersonasFisicasPorNifs(isu,
							(Map) alnif.get(0), modulo, accion));
				} else {
					return (fachada.obtenerPersonasFisicasPorNifs(isu, alnif,
							modulo, accion));
				}
			// FIN CONSULTA NIFS
			case PFS_EMITIR_DARDE:
				// Codes and document triples may be mixed here. The cast holds because
				// recuperaListIds always builds an ArrayList.
				return fachada.emitirDarde(isu,(ArrayList)(recuperaListIds(parametros,true)));
				//FIN EMITIR DARDES
			
				//INICIO CONSULTAR PFS INSCRIPCION ABREVIADA 
			case PFS_CONSULTA_INSCRIPCION_ABREVIADA:
				// Parses parametros itself; the InfoPfs built above is not used for this
				// operation.
				return consultarInscripcionAbreviada(parametros);
				//FIN CONSULTAR PFS INSCRIPCION ABREVIADA
				
				//INICIO MODIFICAR PFS INSCRIPCION ABREVIADA 
			case PFS_MODIFICA_INSCRIPCION_ABREVIADA:
				// Works only from the fields that came in datos; no parameters are parsed.
				return modificarInscripcionAbreviada(infoPfs);
				// FIN MODIFICAR PFS INSCRIPCION ABREVIADA
				
				//INICIO ALTA PFS INSCRIPCION ABREVIADA 
			case PFS_ALTA_INSCRIPCION_ABREVIADA:
				// Also built only from datos, within one transaction opened by the helper.
				return altaInscripcionAbreviada(infoPfs);
				// FIN ALTA PFS INSCRIPCION ABREVIADA

				// INICIO CONSULTA NOMBRE APELLIDOS
			case PFS_CONSULTA_NOMBRE_APELLIDOS:
				// Needs six fields; see consultaNombreApellidos for their order.
				return consultaNombreApellidos(parametros);
				//FIN CONSULTA
				
				//INICIO CONSULTA A FECHA
			case PFS_CONSULTA_A_FECHA:
				return consultaAFecha(parametros);
				//FIN CONSULTA A FECHA
				
				//INICIO NOTIFICACION CADUCADA
			case PFS_CONSULTA_DOMICILIOS:
				// Takes no parameters; the facade reads expired notification addresses on its own.
				return fachada.consultaDomicilioNotificacionCaducado(isu);	
				//FIN NOTIFICACION CADUCADA
			
				//INICIO BORRAR DOMICILIO DE NOTIFICACION CONCRETO
			case PFS_BORRA_DOMICILIOS:
				 // The whole parameter string is passed as the person code. This case and the next
				 // return null once their transaction has committed.
				 borrarDomicilioNotificacion(parametros);
				 break;
				//FIN BORRAR DOMICILIO DE NOTIFICACION CONCRETO
			
				//INICIO ACTUALIZAR INDICADOR AVISO
			case PFS_ACTUALIZAR_INDICADOR_AVISO:
				 actualizarIndicadorAviso(parametros);
				 break;
				//FIN ACTUALIZAR INDICADOR AVISO	
			
				//INICIO CONSULTA PFS DEMANDAS ASOCIADAS
			case PFS_CONSULTA_DEMANDAS:
				return fachada.consultaPersonasDemandasAsociadas(isu);	
				//FIN CONSULTA CONSULTA PFS DEMANDAS ASOCIADAS 
				
				// MODIFICAR@{
			case PFS_CONSULTA_REMOTA:
				// Same parsing as PFS_CONSULTA, but consultaRemota calls the SepeE consultation
				// instead of the local one.
				if (!parametros.equals("")) {
					StringTokenizer st = new StringTokenizer(parametros, ",");
					infoPfs.put("CAM_PFS_TIP_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_NUM_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_LET_DOC", st.nextToken());
				}
				return consultaRemota(infoPfs);
				// FIN CONSULTA

			case PFS_ALTA:
				return alta(infoPfs);

			case PFS_ALTA_ACTIVACION:
				if (!parametros.equals("")) {
					StringTokenizer st = new StringTokenizer(parametros, ",");
					infoPfs.put("CAM_PFS_TIP_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_NUM_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_LET_DOC", st.nextToken());
				}
				// altaActivacion consults the person first and activates only if that lookup
				// reports no errors.
				return altaActivacion(infoPfs);

			case PFS_ACTIVACION:
				if (!parametros.equals("")) {
					StringTokenizer st = new StringTokenizer(parametros, ",");
					infoPfs.put("CAM_PFS_TIP_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_NUM_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_LET_DOC", st.nextToken());

					// Three further tokens, if present, carry the new identifier. A fourth token
					// without a fifth and sixth makes nextToken throw.
					if (st.hasMoreTokens()) {
						infoPfs.put("TIPO_DOCUMENTO_IDENTIDAD_NUEVO", st.nextToken());
						infoPfs.put("NUMERO_DOCUMENTO_IDENTIDAD_NUEVO", st.nextToken());
						infoPfs.put("LETRA_DOCUMENTO_IDENTIDAD_NUEVO", st.nextToken());
					}
				}
				return activacion(infoPfs);

			case PFS_MODIFICACION:
				if (!parametros.equals("")) {
					StringTokenizer st = new StringTokenizer(parametros, ",");
					infoPfs.put("CAM_PFS_TIP_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_NUM_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_LET_DOC", st.nextToken());
				}
				// The three document fields select the existing record that modifica reads before
				// merging in the caller's changes.
				return modifica(infoPfs);

			case PFS_CAMBIO_IDENTIFICADOR:
				if (!parametros.equals("")) {
					StringTokenizer st = new StringTokenizer(parametros, ",");
					infoPfs.put("CAM_PFS_TIP_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_NUM_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_LET_DOC", st.nextToken());

					// Se conservan los datos anteriores.
					infoPfs.put("CAM_PFS_TIP_DOC_ANT", infoPfs
							.get("CAM_PFS_TIP_DOC"));
					infoPfs.put("CAM_PFS_NUM_DOC_ANT", infoPfs
							.get("CAM_PFS_NUM_DOC"));
					infoPfs.put("CAM_PFS_LET_DOC_ANT", infoPfs
							.get("CAM_PFS_LET_DOC"));

					infoPfs.put("CAM_PFS_TIP_DOC_NUE", st.nextToken());
					infoPfs.put("CAM_PFS_NUM_DOC_NUE", st.nextToken());
					infoPfs.put("CAM_PFS_LET_DOC_NUE", st.nextToken());
				}
				return cambiaIdentificador(infoPfs);

			case PFS_DESACTIVACION:
				if (!parametros.equals("")) {
					StringTokenizer st = new StringTokenizer(parametros, ",");
					infoPfs.put("CAM_PFS_TIP_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_NUM_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_LET_DOC", st.nextToken());
				}
				return desactiva(infoPfs);

			case PFS_BORRAR:
				if (!parametros.equals("")) {
					StringTokenizer st = new StringTokenizer(parametros, ",");
					infoPfs.put("CAM_PFS_TIP_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_NUM_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_LET_DOC", st.nextToken());
				}
				return borra(infoPfs);
				// }@MODIFICAR

			case PFS_GET_INDICADORES: {
				// The inbound-style facade calls take an InfoComunicaciones, so the parsed InfoPfs
				// entries are copied into a new one.
				InfoComunicaciones infoCom = new InfoComunicaciones();

				if (!parametros.equals("")) {
					StringTokenizer st = new StringTokenizer(parametros, ",");
					infoPfs.put("CAM_PFS_TIP_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_NUM_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_LET_DOC", st.nextToken());
				}

				infoCom.putAll(infoPfs);

				return obtenerIndicadoresSispe(infoCom);
			}
			case PFS_GET_SISPE: {
				InfoComunicaciones infoCom = new InfoComunicaciones();

				if (!parametros.equals("")) {
					StringTokenizer st = new StringTokenizer(parametros, ",");
					infoPfs.put("CAM_PFS_TIP_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_NUM_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_LET_DOC", st.nextToken());
				}

				infoCom.putAll(infoPfs);

				return obtenerDatosSispe(infoCom);
			}
			// No parameters are parsed; everything comes from datos through infoPfs.
			case PFS_MODIFICACION_INBOUND: {
				InfoComunicaciones infoCom = new InfoComunicaciones();

				infoCom.putAll(infoPfs);

				return modificacionInbound(infoCom);
			}
			// Same shape as the modification case, but calls the levelling facade method.
			case PFS_NIVELA_INBOUND:{
				InfoComunicaciones infoCom = new InfoComunicaciones();

				infoCom.putAll(infoPfs);

				return nivelaInbound(infoCom);
			}
			case PFS_CAMBIO_IDENTIFICADOR_INBOUND: {
				if (!parametros.equals("")) {
					StringTokenizer st = new StringTokenizer(parametros, ",");
					infoPfs.put("CAM_PFS_TIP_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_NUM_DOC", st.nextToken());
					infoPfs.put("CAM_PFS_LET_DOC", st.nextToken());

					// Here the new identifier goes into the *_NUEVO keys instead of the _NUE keys.
					// A non-empty string must therefore hold all six fields.
					infoPfs.put("TIPO_DOCUMENTO_IDENTIDAD_NUEVO", st
							.nextToken());
					infoPfs.put("NUMERO_DOCUMENTO_IDENTIDAD_NUEVO", st
							.nextToken());
					infoPfs.put("LETRA_DOCUMENTO_IDENTIDAD_NUEVO", st
							.nextToken());					

				}
				InfoComunicaciones infoCom = new InfoComunicaciones();

				infoCom.putAll(infoPfs);
				return cambiaIdentificadorInbound(infoCom);
			}
			
			case PFS_MODIFICACION_MASIVA:
				// Runs without a transaction opened here and ignores both datos and parametros.
				return modificacionMasiva();				

			case PFS_INBOUND_SOLICITUD_AGRUPACION_REMOTA_DATOS_ASOCIADOS_A_PF_EN_CA:
				// The parameter string is the raw buffer text itself, not comma-separated fields.
				return nagsarck(parametros);
				
				
			case PFS_INBOUND_NPFMODCW:
				return npfmodcw(parametros);
			
			case PFS_CAMBIO_IDENTIFICADOR_INBOUND_SINCRON:
				return npfcaicx(parametros);
			
			case PFS_MODIFICACIO_INBOUND_SINCRON:
				return npfmodcx(parametros);
				
			case NAGVAPSK:
				return NAGVAPSK(parametros);
			case NAGRUPSX:
				return NAGRUPSX(parametros);
			case NAGDBLSX:
				return NAGDBLSX(parametros);
			case NAGCONSK:
				return NAGCONSK(parametros);
			case NAGANUSX:
				return NAGANUSX(parametros);
			case NAGMESSX:
				return NAGMESSX(parametros);
			case PFS_INICI_AGRUPACIO:
				return iniciarAgrupacion(parametros);
			case PFS_DESAGRUPACIO:
				return desagruparPFS(parametros);
			case PFS_CONFIRMAR_AGRUPACIO:
				return confirmarAgrupacion(parametros);
			case PFS_FUSION_ALTA_PFS_DEM:
				return fusionyAltaPfsDemAgru(parametros);
			case PFS_AGRU_ANULACION_INBOUND:
				return anulacionAgrupacionInbound(parametros);
				
			case PFS_INBOUNDS_ASINCRONOS:
				// The raw buffer text is handed to the asynchronous service dispatcher.
				return inboudsAsincronos(parametros);
				
			case PFS_CONS_HIST_COND_ESPE_REMOTO:
				// Validates the six positional fields itself and throws DatosException with a
				// specific message when one is wrong.
				return consultaHistCondEspeRemot(parametros);
			}
		} catch (DatosException de) {			
			throw de;
		} catch (Exception e) {
			e.printStackTrace();
			throw new DatosException(e.getMessage());
		}
		// Reached only after the two void cases and for codes that have no case label.
		return null;
	}

	/**
	 * Reads the three document keys from infoPfs. If neither parametros nor datos supplied them,
	 * the facade receives nulls.
	 */
	private InfoPfs consulta(InfoPfs infoPfs) throws DatosException,
	RemoteException {
		return (fachada.consultaPersonaFisicaCompleta(isu, (String) infoPfs.get("CAM_PFS_TIP_DOC"),
				(String) infoPfs.get("CAM_PFS_NUM_DOC"), (String) infoPfs
				.get("CAM_PFS_LET_DOC")));
	}
	
	/**
	 * Same keys as consulta, sent to the SepeE variant of the complete consultation.
	 */
	private InfoPfs consultaRemota(InfoPfs datos) throws DatosException,
	RemoteException {
		return (fachada.consultaPersonaFisicaCompletaSepeE(isu, (String) datos
				.get("CAM_PFS_TIP_DOC"), (String) datos.get("CAM_PFS_NUM_DOC"),
				(String) datos.get("CAM_PFS_LET_DOC")));
	}
	
	/**
	 * Wraps the inbound identifier change in one transaction. A non-empty error list rolls back,
	 * but the result is still returned, so callers see errors inside it rather than as an
	 * exception; any exception rolls back and becomes a DatosException with only its message.
	 */
	private InfoComunicaciones cambiaIdentificadorInbound(InfoComunicaciones datos) 
		throws DatosException{
		InfoComunicaciones solucion = null;
		try {
			tx.begin();
			// -------------------------------------------
			solucion = fachada.cambioIdentificadorInBound(isu, datos);
			// A null error list would throw here and end in the catch, which rolls back like any
			// other failure.
			if (solucion.getErrores().size() > 0) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("CAMBIO ID INBOUND PFS"
							+ " = ROLLBACK");
				tx.rollback();
			} else {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("CAMBIO ID INBOUND PFS"
							+ " = COMMIT");
				tx.commit();
			}
			return solucion;
			// -------------------------------------------
		} catch (Exception e) {
			// A rollback failure, for example when begin itself threw, is only logged at debug
			// level, so the exception rethrown is always the original one.
			try {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("CAMBIO ID INBOUND PFS EX."
							+ " = ROLLBACK");
				tx.rollback();
			} catch (Exception e1) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ProcesosPersonaFisica.class.getName() + "| "
							+ e1.getMessage());
			}
			throw new DatosException(e.getMessage());
		}	
	}

	/**
	 * Passes the caller's fields straight to altaPersonaFisica without consulting first. The
	 * transaction commits only when the returned error list is empty.
	 */
	private InfoPfs alta(InfoPfs datos) throws DatosException {
		InfoPfs solucion = null;
		try {
			tx.begin();
			// -------------------------------------------
			if (Debug.isMensajeEnabled())
				Debug.mensaje("VAMOS A LLAMAR AL ALTA DE PFS");
			solucion = fachada.altaPersonaFisica(isu, datos);
			if (solucion.getErrores().size() > 0) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("ALTA PFS" + " = ROLLBACK");
				tx.rollback();
			} else {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("ALTA PFS" + " = COMMIT");
				tx.commit();
			}
			return solucion;
			// -------------------------------------------
		} catch (Exception e) {
			try {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("MODIFICA PFS EX." + " = ROLLBACK");
				tx.rollback();
			} catch (Exception e1) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ProcesosPersonaFisica.class.getName() + "| "
							+ e1.getMessage());
			}
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Consults the person through the SepeE lookup inside the transaction. Only when that lookup
	 * has no errors is the consulted record, not the caller's datos, passed to
	 * altaActivacionPersonaFisica.
	 */
	private InfoPfs altaActivacion(InfoPfs datos) throws DatosException {
		try {

			InfoPfs solucion = new InfoPfs();

			tx.begin();
			// -------------------------------------------

			InfoPfs resultado = fachada.consultaPersonaFisicaCompletaSepeE(isu,
					(String) datos.get("CAM_PFS_TIP_DOC"),
					(String) datos.get("CAM_PFS_NUM_DOC"), (String) datos
					.get("CAM_PFS_LET_DOC"));
			// A lookup with errors copies its entries into the fresh solucion and rolls back.
			// Nothing has been written yet, but the transaction still has to be closed before
			// returning.
			if ((resultado.getErrores() != null)
					&& (!resultado.getErrores().isEmpty())) {
				solucion.putAll(resultado);
				tx.rollback();
			} else {

				// The facade result replaces solucion, and its error list alone decides between
				// commit and rollback.
				solucion = fachada.altaActivacionPersonaFisica(isu, resultado);
				if (solucion.getErrores().size() > 0) {
					if (Debug.isMensajeEnabled())
						Debug.mensaje("ACTIVA INSERTANDO PFS" + " = ROLLBACK");
					tx.rollback();
				} else {
					if (Debug.isMensajeEnabled())
						Debug.mensaje("ACTIVA INSERTANDO PFS" + " = COMMIT");
					tx.commit();
				}
			}

			return solucion;
			// -------------------------------------------
		} catch (Exception e) {
			try {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("ACTIVA INSERTANDO PFS EX." + " = ROLLBACK");
				tx.rollback();
			} catch (Exception e1) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ProcesosPersonaFisica.class.getName() + "| "
							+ e1.getMessage());
			}
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Uses the local consultation, then activates the consulted record, optionally switching it to
	 * a new identifier first.
	 */
	private InfoPfs activacion(InfoPfs datos) throws DatosException {
		try {

			InfoPfs solucion = new InfoPfs();

			tx.begin();
			// -------------------------------------------

			InfoPfs resultado = fachada.consultaPersonaFisicaCompleta(isu,
					(String) datos.get("CAM_PFS_TIP_DOC"),
					(String) datos.get("CAM_PFS_NUM_DOC"), (String) datos
					.get("CAM_PFS_LET_DOC"));
			// Same early exit as altaActivacion: the lookup's entries are returned and the empty
			// transaction is rolled back.
			if ((resultado.getErrores() != null)
					&& (!resultado.getErrores().isEmpty())) {
				solucion.putAll(resultado);
				tx.rollback();
			} else {
				// Si se especifica el nuevo identificador, se carga en el mapa.
				String tipoNuevo = (String) datos
				.get("TIPO_DOCUMENTO_IDENTIDAD_NUEVO");
				String docNuevo = (String) datos
				.get("NUMERO_DOCUMENTO_IDENTIDAD_NUEVO");
				String letraNuevo = (String) datos
				.get("LETRA_DOCUMENTO_IDENTIDAD_NUEVO");

				// All three new-identifier keys must be present. If any is missing, the record is
				// activated under its consulted identifier.
				if ((tipoNuevo != null) && (docNuevo != null)
						&& (letraNuevo != null)) {

					// Se conservan los datos anteriores.
					String tipo = (String) resultado.get("CAM_PFS_TIP_DOC");
					String doc = (String) resultado.get("CAM_PFS_NUM_DOC");
					String letra = (String) resultado.get("CAM_PFS_LET_DOC");

					// Se cargan los nuevos.
					resultado.put("TIPO_DOCUMENTO_IDENTIDAD_NUEVO", tipoNuevo);
					resultado.put("NUMERO_DOCUMENTO_IDENTIDAD_NUEVO", docNuevo);
					resultado.put("LETRA_DOCUMENTO_IDENTIDAD_NUEVO",
							letraNuevo);

					// Tambien se cargan en los campos del identificador
					// actual, anterior y nuevo.
					resultado.put("CAM_PFS_TIP_DOC", tipoNuevo);
					resultado.put("CAM_PFS_NUM_DOC", docNuevo);
					resultado.put("CAM_PFS_LET_DOC", letraNuevo);

					resultado.put("CAM_PFS_TIP_DOC_ANT", tipo);
					resultado.put("CAM_PFS_NUM_DOC_ANT", doc);
					resultado.put("CAM_PFS_LET_DOC_ANT", letra);

					resultado.put("CAM_PFS_TIP_DOC_NUE", tipoNuevo);
					resultado.put("CAM_PFS_NUM_DOC_NUE", docNuevo);
					resultado.put("CAM_PFS_LET_DOC_NUE", letraNuevo);

				}

				// activaPersonaFisica receives the consulted record, possibly rewritten above, and
				// its error list decides the outcome.
				solucion = fachada.activaPersonaFisica(isu, resultado);
				if (solucion.getErrores().size() > 0) {
					if (Debug.isMensajeEnabled())
						Debug.mensaje("ACTIVA INSERTANDO PFS" + " = ROLLBACK");
					tx.rollback();
				} else {
					if (Debug.isMensajeEnabled())
						Debug.mensaje("ACTIVA INSERTANDO PFS" + " = COMMIT");
					tx.commit();
				}
			}

			return solucion;
			// -------------------------------------------
		} catch (Exception e) {
			try {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("ACTIVA PFS EX." + " = ROLLBACK");
				tx.rollback();
			} catch (Exception e1) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ProcesosPersonaFisica.class.getName() + "| "
							+ e1.getMessage());
			}
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Reads the stored record, overlays the caller's fields and sends the merged record to
	 * modificaPersonaFisica inside one transaction.
	 */
	private InfoPfs modifica(InfoPfs datos) throws DatosException {
		try {

			InfoPfs solucion = new InfoPfs();

			tx.begin();
			// -------------------------------------------

			InfoPfs resultadoLocal = fachada.consultaPersonaFisicaCompleta(
					isu, (String) datos.get("CAM_PFS_TIP_DOC"), (String) datos
					.get("CAM_PFS_NUM_DOC"), (String) datos
					.get("CAM_PFS_LET_DOC"));

			if ((resultadoLocal.getErrores() != null)
					&& (!resultadoLocal.getErrores().isEmpty())) {
				solucion.putAll(resultadoLocal);
				tx.rollback();
			} else {
				// Caller fields override the consulted ones, so the facade gets the stored record
				// with only the supplied keys replaced.
				resultadoLocal.putAll(datos);
				// Si se especifica el nuevo identificador, se carga en el mapa.
				String tipoNuevo = (String) resultadoLocal.get("TIPO_DOCUMENTO_IDENTIDAD_NUEVO");
				String docNuevo = (String) resultadoLocal.get("NUMERO_DOCUMENTO_IDENTIDAD_NUEVO");
				String letraNuevo = (String) resultadoLocal.get("LETRA_DOCUMENTO_IDENTIDAD_NUEVO");

				// When all three are set, the current keys take the new identifier, the _ANT keys
				// keep the consulted one and the _NUE keys repeat the new one, the same layout
				// activacion builds.
				if ((tipoNuevo != null) && (docNuevo != null)
						&& (letraNuevo != null)) {

					// Se conservan los datos anteriores.
					String tipo = (String) resultadoLocal.get("CAM_PFS_TIP_DOC");
					String doc = (String) resultadoLocal.get("CAM_PFS_NUM_DOC");
					String letra = (String) resultadoLocal.get("CAM_PFS_LET_DOC");

					// Se cargan los nuevos.
					resultadoLocal.put("CAM_PFS_TIP_DOC", tipoNuevo);
					resultadoLocal.put("CAM_PFS_NUM_DOC", docNuevo);
					resultadoLocal.put("CAM_PFS_LET_DOC", letraNuevo);
					
					resultadoLocal.put("CAM_PFS_TIP_DOC_ANT", tipo);
					resultadoLocal.put("CAM_PFS_NUM_DOC_ANT", doc);
					resultadoLocal.put("CAM_PFS_LET_DOC_ANT", letra);

					resultadoLocal.put("CAM_PFS_TIP_DOC_NUE", tipoNuevo);
					resultadoLocal.put("CAM_PFS_NUM_DOC_NUE", docNuevo);
					resultadoLocal.put("CAM_PFS_LET_DOC_NUE", letraNuevo);
				}

				solucion = fachada.modificaPersonaFisica(isu, resultadoLocal);
				if (solucion.getErrores().size() > 0) {
					if (Debug.isMensajeEnabled())
						Debug.mensaje("MODIFICA PFS" + " = ROLLBACK");
					tx.rollback();
				} else {
					if (Debug.isMensajeEnabled())
						Debug.mensaje("MODIFICA PFS" + " = COMMIT");
					tx.commit();
				}
			}

			return solucion;
			// -------------------------------------------
		} catch (Exception e) {
			try {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("MODIFICA PFS EX." + " = ROLLBACK");
				tx.rollback();
			} catch (Exception e1) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ProcesosPersonaFisica.class.getName() + "| "
							+ e1.getMessage());
			}
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Consults the record by its current identifier and hands it, merged with the caller's _ANT
	 * and _NUE keys, to cambioIdentificadorPersonaFisica.
	 */
	private InfoPfs cambiaIdentificador(InfoPfs datos) throws DatosException {
		try {

			InfoPfs solucion = new InfoPfs();

			tx.begin();
			// -------------------------------------------

			InfoPfs resultado = fachada.consultaPersonaFisicaCompleta(isu,
					(String) datos.get("CAM_PFS_TIP_DOC"),
					(String) datos.get("CAM_PFS_NUM_DOC"), (String) datos
					.get("CAM_PFS_LET_DOC"));
			if ((resultado.getErrores() != null)
					&& (!resultado.getErrores().isEmpty())) {
				solucion.putAll(resultado);
				tx.rollback();
			} else {
				// datos carries the _ANT and _NUE keys set by ejecutaProceso, and merging it into
				// the consulted record passes them on to the facade.
				resultado.putAll(datos);

				solucion = fachada.cambioIdentificadorPersonaFisica(isu,
						resultado, true);
				if (solucion.getErrores().size() > 0) {
					if (Debug.isMensajeEnabled())
						Debug.mensaje("CAMBIA ID PFS" + " = ROLLBACK");
					tx.rollback();
				} else {
					if (Debug.isMensajeEnabled())
						Debug.mensaje("CAMBIA ID PFS" + " = COMMIT");
					tx.commit();
				}
			}

			return solucion;
			// -------------------------------------------
		} catch (Exception e) {
			try {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("CAMBIA ID PFS EX." + " = ROLLBACK");
				tx.rollback();
			} catch (Exception e1) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ProcesosPersonaFisica.class.getName() + "| "
							+ e1.getMessage());
			}
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Consult-then-act shape: deactivation runs only when the lookup reports no errors, and it
	 * receives the consulted record.
	 */
	private InfoPfs desactiva(InfoPfs datos) throws DatosException {
		try {

			InfoPfs solucion = new InfoPfs();

			tx.begin();
			// -------------------------------------------

			InfoPfs resultado = fachada.consultaPersonaFisicaCompleta(isu,
					(String) datos.get("CAM_PFS_TIP_DOC"),
					(String) datos.get("CAM_PFS_NUM_DOC"), (String) datos
					.get("CAM_PFS_LET_DOC"));
			if ((resultado.getErrores() != null)
					&& (!resultado.getErrores().isEmpty())) {
				solucion.putAll(resultado);
				tx.rollback();
			} else {

				solucion = fachada.desactivaPersonaFisica(isu, resultado);
				if (solucion.getErrores().size() > 0) {
					if (Debug.isMensajeEnabled())
						Debug.mensaje("DESATIVA PFS" + " = ROLLBACK");
					tx.rollback();
				} else {
					if (Debug.isMensajeEnabled())
						Debug.mensaje("DESATIVA PFS" + " = COMMIT");
					tx.commit();
				}
			}

			return solucion;
			// -------------------------------------------
		} catch (Exception e) {
			try {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("DESATIVA PFS EX." + " = ROLLBACK");
				tx.rollback();
			} catch (Exception e1) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ProcesosPersonaFisica.class.getName() + "| "
							+ e1.getMessage());
			}
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Same shape as desactiva, with borraPersonaFisica as the action.
	 */
	private InfoPfs borra(InfoPfs datos) throws DatosException {
		try {

			InfoPfs solucion = new InfoPfs();

			tx.begin();
			// -------------------------------------------

			InfoPfs resultado = fachada.consultaPersonaFisicaCompleta(isu,
					(String) datos.get("CAM_PFS_TIP_DOC"),
					(String) datos.get("CAM_PFS_NUM_DOC"), (String) datos
					.get("CAM_PFS_LET_DOC"));
			if ((resultado.getErrores() != null)
					&& (!resultado.getErrores().isEmpty())) {
				solucion.putAll(resultado);
				tx.rollback();
			} else {

				solucion = fachada.borraPersonaFisica(isu, resultado);
				if (solucion.getErrores().size() > 0) {
					if (Debug.isMensajeEnabled())
						Debug.mensaje("DESATIVA PFS" + " = ROLLBACK");
					tx.rollback();
				} else {
					if (Debug.isMensajeEnabled())
						Debug.mensaje("DESATIVA PFS" + " = COMMIT");
					tx.commit();
				}
			}

			return solucion;
			// -------------------------------------------
		} catch (Exception e) {
			try {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("DESATIVA PFS EX." + " = ROLLBACK");
				tx.rollback();
			} catch (Exception e1) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ProcesosPersonaFisica.class.getName() + "| "
							+ e1.getMessage());
			}
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Read only, so no transaction is opened; facade exceptions propagate to ejecutaProceso.
	 */
	private InfoComunicaciones obtenerIndicadoresSispe(InfoComunicaciones datos)
	throws DatosException, RemoteException {
		return fachada.obtenIndicadoresNivelSispe(isu, datos);
	}

	/**
	 * Read only as well, with no transaction.
	 */
	private InfoComunicaciones obtenerDatosSispe(InfoComunicaciones datos)
	throws DatosException, RemoteException {
		return fachada.obtenDatosSispe(isu, datos);
	}

	/**
	 * Same begin, check, commit or rollback shape as cambiaIdentificadorInbound, around the
	 * synchronous inbound modification.
	 */
	private InfoComunicaciones modificacionInbound(InfoComunicaciones datos)
	throws DatosException, RemoteException {
		InfoComunicaciones solucion = null;
		try {
			tx.begin();
			// -------------------------------------------
			solucion = fachada.modificaPersonaFisicaInBoundSincrono(isu, datos);
			if (solucion.getErrores().size() > 0) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("MODIFICACION INBOUND PFS"
							+ " = ROLLBACK");
				tx.rollback();
			} else {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("MODIFICACION INBOUND PFS"
							+ " = COMMIT");
				tx.commit();
			}
			return solucion;
			// -------------------------------------------
		} catch (Exception e) {
			try {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("MODIFICACION INBOUND PFS EX."
							+ " = ROLLBACK");
				tx.rollback();
			} catch (Exception e1) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ProcesosPersonaFisica.class.getName() + "| "
							+ e1.getMessage());
			}
			throw new DatosException(e.getMessage());
		}
	}
	
	
	
	/**
	 * Same transaction shape, around the facade's levelling operation.
	 */
	private InfoComunicaciones nivelaInbound(InfoComunicaciones datos)
	throws DatosException, RemoteException {
		InfoComunicaciones solucion = null;
		try {
			tx.begin();
			// -------------------------------------------
			solucion = fachada.nivelaPersonaFisicaInBound(isu, datos);
			if (solucion.getErrores().size() > 0) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("NIVELA INBOUND PFS"
							+ " = ROLLBACK");
				tx.rollback();
			} else {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("NIVELA INBOUND PFS"
							+ " = COMMIT");
				tx.commit();
			}
			return solucion;
			// -------------------------------------------
		} catch (Exception e) {
			try {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("NIVELA INBOUND PFS EX."
							+ " = ROLLBACK");
				tx.rollback();
			} catch (Exception e1) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ProcesosPersonaFisica.class.getName() + "| "
							+ e1.getMessage());
			}
			throw new DatosException(e.getMessage());
		}
	}
	
	
	/**
	 * Needs at least three tokens; a missing one throws NoSuchElementException, which
	 * ejecutaProceso wraps. Tokens beyond the third are ignored.
	 */
	private InfoPfs consultarInscripcionAbreviada(String parametros)
			throws DatosException, RemoteException {
		StringTokenizer st = new StringTokenizer(parametros, ",");
		String tipoDocumento = st.nextToken();
		String numeroDocumento = st.nextToken();
		String letraDocumento = st.nextToken();
		return fachada.consultaPFSInscripcionAbreviadaDemanda(isu,tipoDocumento,numeroDocumento,letraDocumento);		
	}
	
	/**
	 * Sends the caller's fields as they are, with no prior lookup, and commits only when the
	 * result's error list is empty.
	 */
	private InfoPfs modificarInscripcionAbreviada(InfoPfs infoPfs) 
		throws DatosException,RemoteException{
		try {
			InfoPfs solucion = new InfoPfs();
			// ------------------- hacemos el tx -------------------
			tx.begin();
			solucion = fachada.modificaPersonaFisicaInscAbreviadaDemanda(isu, infoPfs);
			if (solucion.getErrores().size() > 0) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("ROLLBACK");
				tx.rollback();
			} else {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("COMMIT");
				tx.commit();
			}
			return solucion;
			// ----------------------------------------------------------------
		} catch (Exception e) {
			try {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("Exception = ROLLBACK");
				tx.rollback();
			} catch (Exception e1) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ProcesosPersonaFisica.class.getName() + "| "
							+ e1.getMessage());
			}
			throw new DatosException(e.getMessage());
		}
	}
	
	/**
	 * Same shape as modificarInscripcionAbreviada, calling the abbreviated-registration insert.
	 */
	private InfoPfs altaInscripcionAbreviada(InfoPfs infoPfs) 
	throws DatosException,RemoteException{
		try {
			InfoPfs solucion = new InfoPfs();
			// ------------------- hacemos el tx -------------------
			tx.begin();
			solucion = fachada.altaPersonaFisicaInscAbreviadaDemanda(isu, infoPfs);
			if (solucion.getErrores().size() > 0) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("ROLLBACK");
				tx.rollback();
			} else {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("COMMIT");
				tx.commit();
			}
			return solucion;
			// ----------------------------------------------------------------
		} catch (Exception e) {
			try {
				if (Debug.isMensajeEnabled())
					Debug.mensaje("Exception = ROLLBACK");
				tx.rollback();
			} catch (Exception e1) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ProcesosPersonaFisica.class.getName() + "| "
							+ e1.getMessage());
			}
			throw new DatosException(e.getMessage());
		}
	}
	
	/**
	 * Consulta por nombre o nombre y apellidos. Se puede utilizar el modulo y proceso para
	 * realizar ciertas caracteristicas especiales.
	 * @param parametros String con los datos a consultar: nombre o caf, primer y segundo apellido, S/N, modulo, proceso
	 * @return List con las personas fisicas encontradas.
	 * @throws DatosException
	 * @throws RemoteException
	 */
	private List consultaNombreApellidos(String parametros)throws DatosException, RemoteException{
			// Exactly six tokens are read in order. Because StringTokenizer drops empty fields, a
			// surname can be left out only by sending a blank such as a space, which
			// tratarParametro turns into null. For "JUAN, ,X,N,PFS,CONS", the first surname
			// becomes null and the second is "X".
			StringTokenizer tok = new StringTokenizer(parametros,",");
			String nombreOCaf = tok.nextToken();
			String primer = tratarParametro(tok.nextToken());
			String segundo = tratarParametro(tok.nextToken());
			String porCAF= tok.nextToken();	
			String modulo = tok.nextToken();
			String proceso = tok.nextToken();
			// Only an exact uppercase "S" selects the search by CAF; "s" or any other value means
			// false.
			return(fachada.consultaPorNombreApellidos(isu,nombreOCaf,primer,segundo,"S".equals(porCAF),modulo,proceso));

	}
	/**
	 * Turns the parameter string into a list of identifier maps. Each entry is either a person
	 * code or a document triple, depending on the token that starts it.
	 */
	private List recuperaListIds(String texto, boolean admitePerCod){
		List alnif = new ArrayList();
		StringTokenizer toki;
		Map mapaux;
		String straux;
		for( toki = new StringTokenizer(texto,",");toki.hasMoreTokens();)
		{
			straux=toki.nextToken();
			mapaux = new HashMap();
			if (admitePerCod){
				try{
					// With admitePerCod true, a token that parses as a long is taken as a person
					// code. A token that fails, including a number too large for a long, falls
					// through to the document branch and only the parse message is logged.
					Long.parseLong(straux);
					mapaux.put("CAM_PFS_COD",straux);
				}
				catch (NumberFormatException fe){
					Logger l = Logger.getLogger(this.getClass().getName());
					if (l.isDebugEnabled())
						l.debug(ProcesosPersonaFisica.class.getName() + "| "
								+ fe.getMessage());					
				}
			}
			// A token that was not taken as a code starts a document triple, and the next two
			// tokens become number and letter. For example, "12345,D,111,Z" gives
			// [{CAM_PFS_COD=12345}, {type D, number 111, letter Z}]. A document type made only of
			// digits would be read as a code.
			if (mapaux.isEmpty()){
				mapaux.put("CAM_PFS_TIP_DOC",straux);
				mapaux.put("CAM_PFS_NUM_DOC",toki.nextToken());
				mapaux.put("CAM_PFS_LET_DOC",toki.nextToken());				
			}
			alnif.add(mapaux);
		}
		return alnif;
	}
	/**
	 * Commits whenever the facade returns without throwing, since this facade call returns no
	 * error list to check.
	 */
	private void borrarDomicilioNotificacion(String perCod)throws DatosException { 
		try { 
			tx.begin(); 
			fachada.borrarDomicilioNotificacion(isu,perCod); 
			tx.commit(); 
		} 
		catch (Exception e) { 
				try { 
					if (Debug.isMensajeEnabled())
						Debug.mensaje("BORRAR DOMICILIO PFS EX."+ " = ROLLBACK");
					tx.rollback(); 
				} 
				catch (Exception e1) { 
					Logger l = Logger.getLogger(this.getClass().getName()); 
					if (l.isDebugEnabled())
						l.debug(ProcesosPersonaFisica.class.getName() + "| " + e1.getMessage()); 
				} 
			throw new DatosException(e.getMessage()); 
		} 
	}
	
	/**
	 * Same shape as borrarDomicilioNotificacion, and parametros is again the person code as a
	 * whole.
	 */
	private void actualizarIndicadorAviso(String perCod)throws DatosException { 
		try { 
			tx.begin(); 
			fachada.actualizarIndicadorAvisoDiscapacidad(isu,perCod); 
			tx.commit(); 
		} 
		catch (Exception e) { 
				try { 
				if (Debug.isMensajeEnabled())
					Debug.mensaje("ACT. AVISO PFS EX." + " = ROLLBACK");
				tx.rollback(); 
				} 
				catch (Exception e1) { 
					Logger l = Logger.getLogger(this.getClass().getName()); 
					if (l.isDebugEnabled())
						l.debug(ProcesosPersonaFisica.class.getName() + "| " + e1.getMessage()); 
				} 
		throw new DatosException(e.getMessage()); 
		} 
	}
	
	/**
	 * Devuelve los datos de una persona física a una fecha cualquiera.
	 * @param parametros
	 * @return
	 * @throws DatosException
	 * @throws RemoteException
	 */
	private InfoPfs consultaAFecha(String parametros)
	throws DatosException, RemoteException {
		// Four tokens: document type, number, letter and date. The date is passed on as text
		// without being checked here.
		StringTokenizer tok = new StringTokenizer(parametros,",");
		String tipoDocumento = tok.nextToken();
		String numeroDocumento = tok.nextToken();
		String letraDocumento = tok.nextToken();
		String fecha= tok.nextToken();
		return fachada.consultaPfsAuditoria(isu,tipoDocumento,numeroDocumento,letraDocumento,fecha);
	}
	private Object modificacionMasiva(){
		// No transaction is opened here; the mass-modification service builds its own work from
		// this process info and the session.
		InfoProceso ip = new InfoProceso("PFS","MODIFICACION_MASIVA_PFS","","MODIFICACION_MASIVA_PFS",isu);
		return(new SrvModificacionMasivaPersonaFisica(ip,isu).realizaAccion());
	}

	/**
	 * inbound solicitud agrupacion remota datos asociados a pf en ca
	 * @param parametro
	 * @return
	 */
	private Object nagsarck(String parametro)throws Exception{
		// The parameter is the complete service buffer as text.
		Buffer buffer = new Buffer(parametro);
		ServicioNAGSARCK servicioNAGSARCK = new ServicioNAGSARCK();
		// begin sits outside the try, so if it throws, the finally below never runs.
		tx.begin();
		try{
			buffer = servicioNAGSARCK.ejecuta(buffer,isu);
			Debug.mensaje("Buffer error " + buffer.bufferError());
			// Commits only when the error buffer's "0" entry equals "A"; any other value,
			// including a missing entry, rolls back.
			if("A".equals(buffer.bufferError().get("0"))){
				tx.commit();
			}else{
				tx.rollback();
			}
		}finally{
			// If ejecuta throws, the transaction is still active at this point and is rolled back
			// before the exception leaves.
			if(tx.getStatus()==Status.STATUS_ACTIVE){
				tx.rollback();
			}
		}
		Debug.mensaje("Buffer de retorno " + buffer.toString());
		ArrayList ret = new ArrayList();
		// The result is a one-element list holding the buffer text with every space replaced by
		// '-', so "AB C" becomes "AB-C".
		ret.add(buffer.toString().replace(' ','-'));
		return ret;
	}
	/**
	 * @param valor
	 * @return null si el valor es nulo o esta en blanco, sino el valor recibido
	 */
	private String tratarParametro(String valor){
		if(valor == null ||valor.trim().length()==0){
			return null;
		}
		return valor;
	}
	/**
	 * Ejecuta el servicio NPFMODCW con el buffer recibido.
	 * @param parametro
	 */
	private Object npfmodcw(String parametro)throws Exception{
		// Runs the NPFMODCW module on the raw buffer without opening a transaction here, then
		// returns the same space-to-dash list as nagsarck.
		Buffer b = new Buffer(parametro);
		ModuloEjecucionNPFMODCW s = new ModuloEjecucionNPFMODCW();
		b = s.ejecuta(b);
		Debug.mensaje("Buffer error " + b.bufferError());
		Debug.mensaje("Buffer de retorno " + b.toString());
		ArrayList ret = new ArrayList();
		ret.add(b.toString().replace(' ','-'));
		return ret;
	}
	/**
	 * Cambio id PFS sincrono (NPFCAICX).
	 * @param parametros
	 */
	private Object npfcaicx(String parametros)throws Exception{
		
		try{
			// Wraps the raw text as a Tuxedo typed string addressed to service SISCAFRN and passes
			// it to InBound.service without opening a transaction. The Reply object is returned as
			// it is.
			TypedString BufferIn = new TypedString(parametros);		
			TPServiceInformation bufferTuxedo = new TPServiceInformation("SISCAFRN", BufferIn,1,2,3);
			
			InBound servicioInbound = new InBound();
			
			return servicioInbound.service(bufferTuxedo);
			
		}catch(Exception e){
			// Every failure leaves as a DatosException carrying only the message.
			if (Debug.isMensajeEnabled())
				Debug.mensaje("ERROR EN L'EXECUCIO");
	    	throw new DatosException(e.getMessage());
		}
	}
	private Object npfmodcx(String parametros)throws Exception{
		
		try{
			TypedString BufferIn = new TypedString(parametros);		
			TPServiceInformation bufferTuxedo = new TPServiceInformation("SISCAFRN", BufferIn,1,2,3);
			
			InBound servicioInbound = new InBound();
			
			// Unlike npfcaicx, this returns a one-element list holding the text of the reply
			// buffer rather than the Reply itself.
			Reply sendBuffer = servicioInbound.service(bufferTuxedo);
			List alRet = new ArrayList();
			alRet.add(sendBuffer.getReplyBuffer().toString());
			return alRet;
			
		}catch(Exception e){
			if (Debug.isMensajeEnabled())
				Debug.mensaje("ERROR EN L'EXECUCIO");
	    	throw new DatosException(e.getMessage());
		}
	}
	
	/**
	 * Inicia la agrupación de dos PFS: valida, registra el inicio y consulta
	 * hasta tres veces, con esperas crecientes, si la agrupación ha quedado en estado R.
	 **/
	private Object iniciarAgrupacion(String parametros)throws Exception{
		// Six tokens: principal type, number and letter, then the secondary ones. Fewer tokens
		// throw NoSuchElementException, which the catch below turns into a DatosException.
		StringTokenizer tok = new StringTokenizer(parametros,",");
		String tipoDocumentoP = tok.nextToken();
		String numeroDocumentoP = tok.nextToken();
		String letraDocumentoP = tok.nextToken();
		String tipoDocumentoS = tok.nextToken();
		String numeroDocumentoS = tok.nextToken();
		String letraDocumentoS = tok.nextToken();
		
		InfoAgrupacionPFS agru = new InfoAgrupacionPFS();
		agru.put("CAM_TIPO_DOC_NIF_PFP_AGRU", tipoDocumentoP);
		agru.put("CAM_NUM_DOC_NIF_PFP_AGRU", numeroDocumentoP);
		agru.put("CAM_LET_DOC_NIF_PFP_AGRU", letraDocumentoP);
		agru.put("CAM_TIPO_DOC_NIF_PFS_AGRU", tipoDocumentoS);
		agru.put("CAM_NUM_DOC_NIF_PFS_AGRU", numeroDocumentoS);
		agru.put("CAM_LET_DOC_NIF_PFS_AGRU", letraDocumentoS);
		
		Connection conn = null;
		AgrupacionRemotoImpl.getInstancia();
		boolean continua = true;
		try{			
			// The session's module and process are set to PFS and AGRUPACION before any facade
			// call.
			isu.putModulo("PFS");
			isu.putProceso("AGRUPACION");
			// The XA connection is closed in the finally, where a failure to close is only logged.
			conn = FactoriaConexiones.getConnectionXA(false, isu);
			// Validation runs outside any transaction. If it reports errors, the grouping is
			// returned before anything is written.
			agru = fachada.agrupacionValidacionPrevias(isu,agru);
			if(agru.getErrores()!=null && !agru.getErrores().isEmpty()){
				return agru;
			}else{
				tx.begin();
				agru =fachada.agrupacionInicio(isu,agru);
				// Start errors roll back and throw a generic exception, which the catch turns into
				// DatosException("ERROR GENERAL DATOS").
				if(agru.getErrores()!=null && !agru.getErrores().isEmpty()){
					tx.rollback();
					throw new Exception("ERROR GENERAL DATOS");
				}else{
					tx.commit();
				}
			}
			String clave = (String)agru.get("CAM_CLAV_AGRU");
			boolean salir = false;
			// Polls by key at most three times, after waits of 10, 20 and 30 seconds, up to 60
			// seconds in all. It stops early when CAM_ESTA_AGRU is R in any letter case; after the
			// third poll it returns the last state read, whatever it is. A lookup error returns at
			// once.
			for(int i = 0;i<=2 && !salir;i++){
				switch(i){
					case 0:
						Thread.sleep(10000);
						break;
					case 1:
						Thread.sleep(20000);
						break;
					case 2:
						Thread.sleep(30000);
						break;
				}
				agru = fachada.agrupacionConsultaPorClave(isu,clave);
				if(agru.getErrores()!=null && !agru.getErrores().isEmpty()){
					return agru;							
				}else{
					String estado = (String)agru.get("CAM_ESTA_AGRU");
					if("R".equalsIgnoreCase(estado)){
						salir = true;						
					}
				}
			}			
		}
		catch(Exception e){
			Debug.error(e);
			throw new DatosException(e.getMessage());
		}finally{
			if(conn!=null){
				try{
					conn.close();
				}catch(Exception e){
					Logger l = Logger.getLogger(this.getClass().getName());
					if (l.isDebugEnabled())
						l.debug(ProcesosPersonaFisica.class.getName() + "| "
								+ e.getMessage());
				}
			}
			// Rolls back if an exception left the start transaction open.
			if(tx!=null && tx.getStatus()==Status.STATUS_ACTIVE){
				tx.rollback();
			}				
		}		
		return agru;
	}
	/**
	 * Método que fusiona los datos de las PFS's agrupadas y realiza los cambios en la demanda.
	 * Para fusionarlos, invoca al metodo agrupacionFinalizacion de la fachada.
	 * @param parametros
	 * @return
	 * @throws Exception
	 */
	public Object fusionyAltaPfsDemAgru(String parametros) throws Exception{
		// Only the first token, the grouping key, is read; any further fields are ignored.
		StringTokenizer tok = new StringTokenizer(parametros,",");
		String claveAgr = tok.nextToken();
		
		InfoAgrupacionPFS infoAgru = null;
		new PersonaFisica();
		EJBFachadaDemanda ejbDem = null;
						
		try{			
			isu.putModulo("PFS");
			isu.putProceso("AGRUPACION");			
			
			// A lookup with errors gets the extra code PFS_AGRU_AGRU_NO_EXISTE and is returned
			// without starting a transaction.
			infoAgru = fachada.agrupacionConsultaPorClave(isu,claveAgr);
			if(infoAgru.getErrores()!=null && !infoAgru.getErrores().isEmpty()){
				infoAgru.addError("PFS_AGRU_AGRU_NO_EXISTE");
				return infoAgru;
			}else{
				// Only the finalization is transactional. It is committed before the follow-up
				// queries, so a failure in them does not undo it.
				tx.begin();
				infoAgru = fachada.agrupacionFinalizacion(infoAgru,isu);
				if(infoAgru.getErrores()!=null && !infoAgru.getErrores().isEmpty()){
					tx.rollback();
					return infoAgru;
				}else
					tx.commit();
				// Con el documento del PF resultante se consultan la PFS y la
				// demanda y se ejecuta la consulta de anotaciones de prestaciones.
				String tipoDocumentoR = (String) infoAgru.get("CAM_TIPO_DOC_NIF_PFR_AGRU");
				String numeroDocumentoR = (String) infoAgru.get("CAM_NUM_DOC_NIF_PFR_AGRU");				
				String letraDocumentoR = (String) infoAgru.get("CAM_LET_DOC_NIF_PFR_AGRU");
				
				InfoPfs infoPfs = new InfoPfs();
				infoPfs.setInterfaceTV(isu);
				infoPfs.put("CAM_PFS_TIP_DOC", tipoDocumentoR);
				infoPfs.put("CAM_PFS_NUM_DOC", numeroDocumentoR);
				infoPfs.put("CAM_PFS_LET_DOC", letraDocumentoR);
				// Uses the overload of consultaPersonaFisicaCompleta that takes an InfoPfs,
				// reading the document of the resulting person from the finalized grouping.
				infoPfs = fachada.consultaPersonaFisicaCompleta(isu, infoPfs);
				// Errors in the person or demand lookups throw a plain Exception. It skips the
				// DatosException catch here and reaches ejecutaProceso, where it becomes
				// DatosException("ERROR GENERAL DATOS").
				if(infoPfs.getErrores()!=null && !infoPfs.getErrores().isEmpty())
					throw new Exception("ERROR GENERAL DATOS");
				ejbDem = FactoriaDemanda.getFachadaDemanda();
				InfoDem infoDem = ejbDem.consultarLocal(tipoDocumentoR ,numeroDocumentoR,letraDocumentoR,isu,null,null);
				if(infoDem.getErrores()!=null && !infoDem.getErrores().isEmpty())
					throw new Exception("ERROR GENERAL DATOS");
				Map datos = new HashMap();
				datos.put("infoPfs",infoPfs);
				datos.put("infoDem",infoDem);				
				// The prestaciones service receives the person and the demand under the keys
				// infoPfs and infoDem. The method's result stays the finalized grouping, not the
				// service's returned process info.
				InterfaceInfoProceso iip = new InfoProceso("DEM","CONS_ANOT_PRESTACIONS",null,"CONSULTA",isu);
				iip.addDatos(datos);
				SrvConsultarAnotarPrestaciones srvConAnotPres = new SrvConsultarAnotarPrestaciones(iip,isu,null);
				iip = srvConAnotPres.realizaAccion();												
				
			}
		}catch (DatosException de){
			// A DatosException is rethrown as a plain Exception holding its getMensaje text, and
			// ejecutaProceso then wraps that again as DatosException.
			throw new Exception(de.getMensaje());	
		}finally{
			// The demand bean is removed whatever happened; a failure while removing it is only
			// logged.
			try{
				if(ejbDem!=null)
					ejbDem.remove();
			}catch(Exception e){
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ProcesosPersonaFisica.class.getName() + "| "
							+ e.getMessage());
			}			
			if(tx!=null && tx.getStatus()==Status.STATUS_ACTIVE){
				tx.rollback();
			}				
		}
		return infoAgru;
	}
	/**
	 * Método que realiza las verificaciones finales para finalizar la agrupación.
	 * Recoge la clave pasada como parametro, comprueba que exista la agrupacion,
	 * consulta la PFS y la demanda del PF resultante y confirma la agrupación.
	 * @param parametros clave de agrupación.
	 * @return InfoAgrupacionPFS con los datos de la agrupación o sus errores.
	 * @throws Exception
	 */
	private Object confirmarAgrupacion(String parametros)throws Exception{
		StringTokenizer tok = new StringTokenizer(parametros,",");
		String claveAgr = tok.nextToken();
		String tipDoc = null;
		String numDoc = null;
		String letDoc = null;
		
		InfoAgrupacionPFS infoAgru = null;		
		InfoPfs infoPfs = null;
		InfoDem infoDem = null;
		EJBFachadaDemanda ejbDem = null;
		
		try{			
			isu.putModulo("PFS");
			isu.putProceso("AGRUPACION");
			infoAgru = fachada.agrupacionConsultaPorClave(isu,claveAgr);
			if(infoAgru.getErrores()!=null && !infoAgru.getErrores().isEmpty()){
				infoAgru.addError("PFS_AGRU_AGRU_NO_EXISTE");
				return infoAgru;
			}else{
				tipDoc = (String)infoAgru.get("CAM_TIPO_DOC_NIF_PFR_AGRU");
				numDoc = (String)infoAgru.get("CAM_NUM_DOC_NIF_PFR_AGRU");
				letDoc = (String)infoAgru.get("CAM_LET_DOC_NIF_PFR_AGRU");
				// Both fields are refreshed from their factories before the lookups of the
				// resulting person and its demand.
				fachada = FactoriaPersonaFisica.getFachadaPfs();
				ejbDem = FactoriaDemanda.getFachadaDemanda();
				
				infoPfs = new InfoPfs(); 
				infoPfs.setInterfaceTV(isu);
				infoPfs.put("CAM_PFS_TIP_DOC",tipDoc);
				infoPfs.put("CAM_PFS_NUM_DOC",numDoc);
				infoPfs.put("CAM_PFS_LET_DOC",letDoc);
				infoPfs = fachada.consultaPersonaFisicaCompleta(isu,infoPfs);

				// If the resulting person does not exist, null person and demand are passed, so
				// the confirmation runs without them.
				if(infoPfs.getExiste()){					
					// Uses the consultarLocal overload with an extra false argument, unlike the
					// call in fusionyAltaPfsDemAgru.
					infoDem = ejbDem.consultarLocal(tipDoc,numDoc,letDoc,isu,false,null,null);					
				}else{
					infoPfs = null;
					infoDem = null;
				}

				// Only the confirmation is transactional. Errors in its result roll back, and the
				// grouping is returned together with those errors.
				tx.begin();
				infoAgru = fachada.agrupacionConfirmarRealizada(isu,claveAgr,infoPfs,infoDem);
				if(infoAgru.getErrores()!=null && !infoAgru.getErrores().isEmpty())
					tx.rollback();
				else
					tx.commit();
			}
		}catch (DatosException de){
			throw new Exception(de.getMensaje());	
		}finally{			
			if(tx!=null && tx.getStatus()==Status.STATUS_ACTIVE){
				tx.rollback();
			}				
		}
		return infoAgru;
	}
	/**
	 * Método que anula la agrupación indicada por su clave, si existe.
	 * @param parametros String con la clave de agrupacion.
	 * @return InfoAgrupacionPFS con los datos de la agrupación o sus errores.
	 * @throws Exception
	 */
	public Object desagruparPFS(String parametros) throws Exception{
		StringTokenizer tok = new StringTokenizer(parametros,",");
		String claveAgr = tok.nextToken();
		
		InfoAgrupacionPFS infoAgru = null;
		
		try{						
			infoAgru = fachada.agrupacionConsultaPorClave(isu,claveAgr);
			// A lookup error adds PFS_AGRU_AGRU_NO_EXISTE and falls through to the return without
			// opening a transaction.
			if(infoAgru.getErrores()!=null && !infoAgru.getErrores().isEmpty()){
				infoAgru.addError("PFS_AGRU_AGRU_NO_EXISTE");				
			}else{
				tx.begin();				
				infoAgru = fachada.agrupacionAnulacion(isu,infoAgru);
				if(infoAgru.getErrores()!=null && !infoAgru.getErrores().isEmpty()){
					tx.rollback();
				}else{
					tx.commit();					
				}
			}
		}catch(DatosException de){			
			// DatosException leaves as a plain Exception with its getMensaje text; other
			// exceptions pass unchanged, after the finally has rolled back any open transaction.
			throw new Exception(de.getMensaje());						
		}finally{
			if(tx!=null && tx.getStatus()==Status.STATUS_ACTIVE){
				tx.rollback();
			}				
		}		
		return infoAgru;
	}
	
	/**
	 * Consults the principal person and then the secondary one outside the transaction, returning
	 * the first InfoPfs that carries errors instead of a grouping. Only the remote validation call
	 * is transactional.
	 */
	public Object NAGVAPSK(String parametros)throws Exception{
		AgrupacionRemoto agrRemoto =AgrupacionRemotoImpl.getInstancia();
		InfoPfs infoPrin = null;
		InfoPfs infoSec = null;
		InfoAgrupacionPFS datos = new InfoAgrupacionPFS();
		
		StringTokenizer tok = new StringTokenizer(parametros,",");
		try{
			String tipoDocuPri= tok.nextToken();
			String NumDocuPri= tok.nextToken();
			String letDocuPri= tok.nextToken();
			String tipoDocuSec= tok.nextToken();
			String NumDocuSec= tok.nextToken();
			String letDocuSec= tok.nextToken();
			
			// Replaces the shared facade with a new one, which the finally removes on every exit
			// path.
			fachada = FactoriaPersonaFisica.getFachadaPfs();
			
			infoPrin = fachada.consultaPersonaFisicaCompleta(isu, tipoDocuPri, NumDocuPri, letDocuPri);
			if(infoPrin.getErrores()!=null && !infoPrin.getErrores().isEmpty()){
				return infoPrin;
			}
			infoSec = fachada.consultaPersonaFisicaCompleta(isu, tipoDocuSec, NumDocuSec, letDocuSec);
			if(infoSec.getErrores()!=null && !infoSec.getErrores().isEmpty()){
				return infoSec;
			}
			datos.setPfsPrincipal(infoPrin);
			datos.setPfsSecundaria(infoSec);
			
			tx.begin();
			// validacionAgrupacion receives both consulted records, set as principal and
			// secondary.
			datos = agrRemoto.validacionAgrupacion(isu,datos);
			if(datos.getErrores()!=null && !datos.getErrores().isEmpty())
				tx.rollback();
			else
				tx.commit();

		}catch (Exception e){
			// Logs the exception and rethrows it unchanged; the finally still rolls back an active
			// transaction.
			myLog.error(e);
			throw e;
		}finally{
			if(tx!=null && tx.getStatus()==Status.STATUS_ACTIVE){
				tx.rollback();
			}
			if(fachada!=null)fachada.remove();
		}
		return datos;	
	}
	
	/**
	 * Same steps as NAGVAPSK, but the transactional call is inicioAgrupacion, which starts the
	 * grouping through the remote service.
	 */
	public Object NAGRUPSX(String parametros)throws Exception{
		AgrupacionRemoto agrRemoto =AgrupacionRemotoImpl.getInstancia();
		InfoPfs infoPrin = null;
		InfoPfs infoSec = null;
		InfoAgrupacionPFS datos = new InfoAgrupacionPFS();
		
		StringTokenizer tok = new StringTokenizer(parametros,",");
		try{
			String tipoDocuPri= tok.nextToken();
			String NumDocuPri= tok.nextToken();
			String letDocuPri= tok.nextToken();
			String tipoDocuSec= tok.nextToken();
			String NumDocuSec= tok.nextToken();
			String letDocuSec= tok.nextToken();
			
			fachada = FactoriaPersonaFisica.getFachadaPfs();
			
			infoPrin = fachada.consultaPersonaFisicaCompleta(isu, tipoDocuPri, NumDocuPri, letDocuPri);
			if(infoPrin.getErrores()!=null && !infoPrin.getErrores().isEmpty()){
				return infoPrin;
			}
			infoSec = fachada.consultaPersonaFisicaCompleta(isu, tipoDocuSec, NumDocuSec, letDocuSec);
			if(infoSec.getErrores()!=null && !infoSec.getErrores().isEmpty()){
				return infoSec;
			}
			datos.setPfsPrincipal(infoPrin);
			datos.setPfsSecundaria(infoSec);
			
			tx.begin();
			datos = agrRemoto.inicioAgrupacion(isu,datos);
			if(datos.getErrores()!=null && !datos.getErrores().isEmpty())
				tx.rollback();
			else
				tx.commit();

		}catch (Exception e){
			myLog.error(e);
			throw e;
		}finally{
			if(tx!=null && tx.getStatus()==Status.STATUS_ACTIVE){
				tx.rollback();
			}
			if(fachada!=null)fachada.remove();
		}
		return datos;	
	}
	
	public Object NAGDBLSX(String parametros)throws Exception{
		AgrupacionRemoto agrRemoto =AgrupacionRemotoImpl.getInstancia();
		InfoAgrupacionPFS datos = new InfoAgrupacionPFS();
		
		StringTokenizer tok = new StringTokenizer(parametros,",");
		try{
			// A single token, the grouping key, stored under CAM_CLAV_AGRU. The unblocking commits
			// only when the returned error list is empty.
			String clave = tok.nextToken();
			
			datos.put("CAM_CLAV_AGRU", clave);
			
			tx.begin();
			datos = agrRemoto.desbloqueoAgrupacion(isu,datos);
			if(datos.getErrores()!=null && !datos.getErrores().isEmpty())
				tx.rollback();
			else
				tx.commit();

		}catch (Exception e){
			myLog.error(e);
			throw e;
		}finally{
			if(tx!=null && tx.getStatus()==Status.STATUS_ACTIVE){
				tx.rollback();
			}
		}
		return datos;	
	}
	
	public Object NAGANUSX(String parametros)throws Exception{
		AgrupacionRemoto agrRemoto =AgrupacionRemotoImpl.getInstancia();
		InfoAgrupacionPFS datos = new InfoAgrupacionPFS();
		
		StringTokenizer tok = new StringTokenizer(parametros,",");
		try{
			// Same as NAGDBLSX, with anulacionAgrupacion as the transactional call.
			String clave = tok.nextToken();
			
			datos.put("CAM_CLAV_AGRU", clave);
			
			tx.begin();
			datos = agrRemoto.anulacionAgrupacion(isu,datos);
			if(datos.getErrores()!=null && !datos.getErrores().isEmpty())
				tx.rollback();
			else
				tx.commit();

		}catch (Exception e){
			myLog.error(e);
			throw e;
		}finally{
			if(tx!=null && tx.getStatus()==Status.STATUS_ACTIVE){
				tx.rollback();
			}
		}
		return datos;	
	}
	
	public Object NAGMESSX(String parametros)throws Exception{
		AgrupacionRemoto agrRemoto =AgrupacionRemotoImpl.getInstancia();
		InfoAgrupacionPFS datos = new InfoAgrupacionPFS();
		
		StringTokenizer tok = new StringTokenizer(parametros,",");
		try{
			// Two tokens, the grouping key and the new state; a missing state throws
			// NoSuchElementException.
			String clave = tok.nextToken();
			String estado = tok.nextToken();
			
			datos.put("CAM_CLAV_AGRU", clave);
			datos.put("CAM_ESTA_AGRU", estado);
			
			tx.begin();
			datos = agrRemoto.modificacionAgrupacion(isu,datos);
			if(datos.getErrores()!=null && !datos.getErrores().isEmpty())
				tx.rollback();
			else
				tx.commit();

		}catch (Exception e){
			myLog.error(e);
			// Unlike the other NAG methods, this one rethrows every failure as a SicasException
			// carrying only the message.
			throw new SicasException(e.getMessage());
		}finally{ 
			if(tx !=null && tx.getStatus()==Status.STATUS_ACTIVE ){				
				tx.rollback();
			}
		}
		return datos;	
	}
	
	public Object NAGCONSK(String parametros)throws Exception{
		AgrupacionRemoto agrRemoto =AgrupacionRemotoImpl.getInstancia();
		InfoList salida = null; 
		InfoAgrupacionPFS datos = new InfoAgrupacionPFS();
		
		StringTokenizer tok = new StringTokenizer(parametros,",");
		try{
			String clave = null;
			String sfDesde = null;
			String sfHasta = null;
			String tipoDocumentoP = null;
			String numeroDocumentoP = null;
			String letraDocumentoP = null;
			String tipoDocumentoPA = null;
			String numeroDocumentoPA = null;
			String letraDocumentoPA = null;
			String tipoDocumentoS = null;
			String numeroDocumentoS = null;
			String letraDocumentoS = null;
			String tipoDocumentoSA = null;
			String numeroDocumentoSA = null;
			String letraDocumentoSA = null;
			
			// The i-th token fills the i-th field, in the order key, from date, to date, principal
			// identifier, principal grouping identifier, secondary identifier, secondary grouping
			// identifier; fields not reached stay null. A field made only of blanks becomes null,
			// and sending a space is how a field is skipped, since StringTokenizer drops empty
			// ones: "K1, , ,D,111,Z" sets only the key and the principal identifier, whereas
			// "K1,,,D,111,Z" puts D in the from date.
			for(int i =0;tok.hasMoreTokens();i++){
				switch(i){
					case 0:
						clave = tok.nextToken();
						clave = "".equalsIgnoreCase(clave.trim())?null:clave;
						break;
					case 1:
						sfDesde= tok.nextToken();
						sfDesde = "".equalsIgnoreCase(sfDesde.trim())?null:sfDesde;
						break;
					case 2:
						sfHasta = tok.nextToken();
						sfHasta = "".equalsIgnoreCase(sfHasta.trim())?null:sfHasta;
						break;
					case 3:
						tipoDocumentoP = tok.nextToken();
						tipoDocumentoP = "".equalsIgnoreCase(tipoDocumentoP.trim())?null:tipoDocumentoP;
						break;
					case 4:
						numeroDocumentoP = tok.nextToken();
						numeroDocumentoP = "".equalsIgnoreCase(numeroDocumentoP.trim())?null:numeroDocumentoP;
						break;
					case 5:
						letraDocumentoP = tok.nextToken();
						letraDocumentoP = "".equalsIgnoreCase(letraDocumentoP.trim())?null:letraDocumentoP;
						break;
					case 6:
						tipoDocumentoPA= tok.nextToken();
						tipoDocumentoPA = "".equalsIgnoreCase(tipoDocumentoPA.trim())?null:tipoDocumentoPA;
						break;
					case 7:
						numeroDocumentoPA = tok.nextToken();
						numeroDocumentoPA = "".equalsIgnoreCase(numeroDocumentoPA.trim())?null:numeroDocumentoPA;
						break;
					case 8:
						letraDocumentoPA = tok.nextToken();
						letraDocumentoPA = "".equalsIgnoreCase(letraDocumentoPA.trim())?null:letraDocumentoPA;
						break;
					case 9:
						tipoDocumentoS = tok.nextToken();
						tipoDocumentoS = "".equalsIgnoreCase(tipoDocumentoS.trim())?null:tipoDocumentoS;						
						break;
					case 10:
						numeroDocumentoS = tok.nextToken();
						numeroDocumentoS = "".equalsIgnoreCase(numeroDocumentoS.trim())?null:numeroDocumentoS;
						break;
					case 11:
						letraDocumentoS = tok.nextToken();
						letraDocumentoS = "".equalsIgnoreCase(letraDocumentoS.trim())?null:letraDocumentoS;						
						break;
					case 12:
						tipoDocumentoSA = tok.nextToken();
						tipoDocumentoSA = "".equalsIgnoreCase(tipoDocumentoSA.trim())?null:tipoDocumentoSA;						
						break;
					case 13:
						numeroDocumentoSA = tok.nextToken();
						numeroDocumentoSA = "".equalsIgnoreCase(numeroDocumentoSA.trim())?null:numeroDocumentoSA;						
						break;
					case 14:
						letraDocumentoSA = tok.nextToken();
						letraDocumentoSA = "".equalsIgnoreCase(letraDocumentoSA.trim())?null:letraDocumentoSA;						
						break;						
				}
			}	
			datos.put("CAM_CLAV_AGRU", clave);
			datos.put("CAM_FECHA_DESDE_CONS_AGRU", sfDesde);
			datos.put("CAM_FECHA_HASTA_CONS_AGRU", sfHasta);
			datos.put("CAM_TIPO_DOC_NIF_PFP_AGRU", tipoDocumentoP);
			datos.put("CAM_NUM_DOC_NIF_PFP_AGRU", numeroDocumentoP);
			datos.put("CAM_LET_DOC_NIF_PFP_AGRU", letraDocumentoP);
			datos.put("CAM_TIP_DOC_AGRU_PFP_AGRU", tipoDocumentoPA);
			datos.put("CAM_NUM_DOC_AGRU_PFP_AGRU", numeroDocumentoPA);
			datos.put("CAM_LET_DOC_AGRU_PFP_AGRU", letraDocumentoPA);
			datos.put("CAM_TIPO_DOC_NIF_PFS_AGRU", tipoDocumentoS);
			datos.put("CAM_NUM_DOC_NIF_PFS_AGRU", numeroDocumentoS);
			datos.put("CAM_LET_DOC_NIF_PFS_AGRU", letraDocumentoS);
			datos.put("CAM_TIP_DOC_AGRU_PFS_AGRU", tipoDocumentoSA);
			datos.put("CAM_NUM_DOC_AGRU_PFS_AGRU", numeroDocumentoSA);
			datos.put("CAM_LET_DOC_AGRU_PFS_AGRU", letraDocumentoSA);
			
			tx.begin();
			// The returned value is the InfoList from consultaAgrupacion, not datos.
			salida = agrRemoto.consultaAgrupacion(isu,datos);
			if(datos.getErrores()!=null && !datos.getErrores().isEmpty())
				tx.rollback();
			else
				tx.commit();

		}catch (Exception e){
			myLog.error(e);
			throw e;
		}finally{
			if(tx!=null && tx.getStatus()==Status.STATUS_ACTIVE){
				tx.rollback();
			}
		}
		return salida;	
	}
	/**
	 * Simulacion de recepcion de anulacion de agrupacion de solicitudes.
	 * @param parametros clave de agrupación
	 * @return
	 * @throws Exception
	 */
	public Object anulacionAgrupacionInbound(String parametros) throws Exception{
		StringTokenizer tok = new StringTokenizer(parametros,",");
		String claveAgr = tok.nextToken();
		
		InfoAgrupacionPFS infoAgru = null;
				
		try{						
			// The session's module and process are set to COM and NAGANUCW before the lookup.
			isu.putModulo("COM");
			isu.putProceso("NAGANUCW");
			infoAgru = fachada.agrupacionConsultaPorClave(isu,claveAgr);
			if(infoAgru.getErrores()!=null && !infoAgru.getErrores().isEmpty()){
				infoAgru.addError("PFS_AGRU_AGRU_NO_EXISTE");				
			}else{
				tx.begin();
				// The state is set to A on the looked-up grouping before agrupacionNAGANUCW runs
				// inside the transaction.
				infoAgru.put("CAM_ESTA_AGRU","A");				
				infoAgru = fachada.agrupacionNAGANUCW(isu,infoAgru);
				if(infoAgru.getErrores()!=null && !infoAgru.getErrores().isEmpty())
					tx.rollback();
				else
					tx.commit();
			}			
		}catch(Exception e){
			throw e;
		}finally{			
			// Here the open-transaction check goes through FactoriaConexiones.transaccionActiva
			// instead of comparing getStatus with STATUS_ACTIVE.
			if(tx!=null && FactoriaConexiones.transaccionActiva(tx)){
				tx.rollback();
			}				
		}		
		return infoAgru;
	}
	
	private Object inboudsAsincronos(String parametro) throws Exception{
		// No transaction is opened here. The result is the same one-element, space-to-dash list
		// that nagsarck and npfmodcw return.
		Buffer b = new Buffer(parametro);
		b = EjecutorServiciosAsincronos.ejecuta(b);
		Debug.mensaje("Buffer error " + b.bufferError());
		Debug.mensaje("Buffer de retorno " + b.toString());
		ArrayList ret = new ArrayList();
		ret.add(b.toString().replace(' ','-'));
		return ret;
	}
	
	/**
	 * Devuelve el parámetro recibido
	 * @param param
	 * @return null si el parametro es empty, sino el parametro recibido
	 */
	private String trataParam(String param) {
		if(StringUtils.isEmpty(param)){
			return null;
		}
		return param;
	}
	
	/**
	 * Consulta remota del historial de condiciones especiales de una persona fisica
	 * @param parametros 
	 *  
	 * @return
	 * @throws DatosException 
	 */
	private InfoComunicaciones consultaHistCondEspeRemot(String parametros) throws DatosException {
				 			
			InfoComunicaciones retorno = new InfoComunicaciones();
			// An empty parameter string ends in the else branch with the error SENSE PARÀMETRES.
			if(StringUtils.isNotEmpty(parametros)){
				// split keeps empty fields between commas, unlike the StringTokenizer used
				// elsewhere, so positions hold: "D,111,Z,,,ESP" leaves both dates null and sets
				// the condition ESP. split drops trailing empty fields, and the switch ignores any
				// field after the sixth.
				String params[] = parametros.split(",");
				String perTipDoc = null;
				String perNumDoc = null;
				String perLetDoc = null;
				String fecIni = null;
				String fecFin = null;
				String CondEspe = null;
				
			
				for(int i=0;i < params.length;i++){
					switch (i) {
					
					case 0:
						perTipDoc = trataParam(params[i]);
						break;
					case 1:
						perNumDoc = trataParam(params[i]);
						break;
					case 2:
						perLetDoc = trataParam(params[i]);
						break;
					case 3:
						fecIni = trataParam(params[i]);
						break;
					case 4:
						fecFin = trataParam(params[i]);
						break;
					case 5:
						CondEspe = trataParam(params[i]);
					
						break;
					}
				}
				
				// Type, number and letter are all required, whatever else is given.
				if(StringUtils.isEmpty(perTipDoc) || StringUtils.isEmpty(perNumDoc) || StringUtils.isEmpty(perLetDoc)){
					throw new DatosException("DNI INCORRECTE");
				}
				
				// A date is checked only by constructing a Fecha from it. The text is then passed
				// on unchanged, in the DD-MM-YYYY form that the info description asks for.
				if(StringUtils.isNotEmpty(fecIni)){
					try{
						new Fecha(fecIni);
					}
					catch (FechaException e) {
						throw new DatosException("DATA INICI INCORRECTA");
					}
				}

				
				if(StringUtils.isNotEmpty(fecFin)){
					try{
						new Fecha(fecFin);
					}
					catch (FechaException e) {
						throw new DatosException("DATA FI INCORRECTA");
					}
				}
						

				// Dates and the special condition are exclusive, so either date together with a
				// condition is refused.
				if( fecIni != null || fecFin != null){
					if(CondEspe!= null){
						throw new DatosException("CONSULTA PER DATES O CONDICIÓ ESPECIAL");
					}
				}
				
				String historial = "CAM_PFS_SEL_HIST_COND_ESPE";
				
				try {
					// The last two arguments are passed as null.
					retorno = fachada.consultarHistorialProtegitRemot(perTipDoc, perNumDoc, perLetDoc, historial, fecIni,fecFin,CondEspe, isu, null, null);
				} catch (RemoteException e) {
					// A RemoteException becomes ERROR GENERAL DATOS but keeps the remote stack
					// trace on the new exception.
					DatosException d = new DatosException("ERROR GENERAL DATOS");
					d.setStackTrace(e.getStackTrace());
					throw d;
				}
					
				return retorno;
			}
			else{
				throw new DatosException("SENSE PARÀMETRES");
			}
			
		
	}

}
