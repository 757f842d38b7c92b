/*
 * Dispatches numbered employer operations to EJB facades, turning a free-form parameter string
 * into keyed entries of an InfoEpl or InfoComunicaciones map before each call. ejecutaProceso
 * copies the caller's map, parses parametros according to the operation code, and forwards the map
 * to a private helper. The static metodos and info maps publish the same codes, one with a label
 * and one with a usage hint. Write helpers share the UserTransaction obtained in the constructor:
 * each begins it, calls the facade, rolls back when the returned object reports errors and commits
 * otherwise, and on any exception rolls back and wraps it as DatosException. The constructor with
 * arguments must be used, since only it sets tx, fachada and isu.
 */
package net.zenremex.clienteDatos;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.naming.Context;
import javax.transaction.UserTransaction;

import local.seguridad.InterfaceSesionUsuario;
import local.util.Debug;

import net.zenremex.clases.DatosException;
import net.zenremex.comunicaciones.InterfaceDatos;
import net.zenremex.empleador.EJBFachadaEmpleador;
import net.zenremex.empleador.FactoriaEmpleador;
import net.zenremex.empresario.EJBFachadaEmpresario;
import net.zenremex.empresario.FactoriaEmpresario;
import net.obj.InfoComunicaciones;
import net.obj.InfoEpl;
import net.obj.InfoEpr;

import org.apache.log4j.Logger;

import weblogic.jndi.Environment;

public class ProcesosEmpleador implements ProcesosCliente{

	/**
	 * JTA transaction looked up once in the constructor; every write helper begins and ends it
	 * within a single call.
	 */
	private UserTransaction tx = null;
	private EJBFachadaEmpleador fachada = null;
	/**
	 * Assigned only inside altaActivacion, which fetches the empresario facade again on each call.
	 */
	private EJBFachadaEmpresario fachadaEpr = null;
		
	/**
	 * Session passed as the first argument to every facade call and attached to each InfoEpl built
	 * by ejecutaProceso.
	 */
	private InterfaceSesionUsuario isu = null;
	
	/**
	 * Operation codes accepted by ejecutaProceso; the 0 and 1xx codes hand an InfoEpl to their
	 * helper, while every 2xx code reaches its helper as an InfoComunicaciones.
	 */
	private final static int EPL_CONSULTA = 0;
	private final static int EPL_CONSULTA_REMOTA = 100;
	private final static int EPL_ALTA = 101;
	private final static int EPL_ALTA_ACTIVACION = 102;
	private final static int EPL_ACTIVACION = 103;
	private final static int EPL_MODIFICACION = 104;
	private final static int EPL_DESACTIVACION = 105;
	private final static int EPL_GET_INDICADORES = 200;
	private final static int EPL_GET_SISPE = 201;
	private final static int EPL_MODIFICACION_INBOUND = 202;
	private final static int EPL_NIVELA_INBOUND = 203;
	private final static int EPL_CAMBIO_IDENTIFICADOR_INBOUND = 204;
	private final static int EPL_GET_CC = 205;
	
	private static Map metodos = null;
	static{
		// TreeMap orders the Integer keys numerically, so publicaMetodos lists 0, then 100 to 105,
		// then 200 to 205, whatever the insertion order.
		metodos = new TreeMap();
		metodos.put(new Integer(EPL_CONSULTA),"CONSULTA LOCAL");
		metodos.put(new Integer(EPL_CONSULTA_REMOTA), "REMOTO: CONSULTA");
		metodos.put(new Integer(EPL_ALTA_ACTIVACION), "REMOTO: ALTA LOCAL, ACTIVACION REMOTA");
		metodos.put(new Integer(EPL_ALTA), "REMOTO: ALTA LOCAL/REMOTA");
		metodos.put(new Integer(EPL_ACTIVACION), "REMOTO: ACTIVACION LOCAL/REMOTA");
		metodos.put(new Integer(EPL_MODIFICACION), "REMOTO: MODIFICACION LOCAL/REMOTA");
		metodos.put(new Integer(EPL_DESACTIVACION), "REMOTO: DESACTIVACION LOCAL/REMOTO");
		metodos.put(new Integer(EPL_GET_INDICADORES), "INBOUND: OBTENER INDICADORES");
		metodos.put(new Integer(EPL_GET_SISPE), "INBOUND: OBTENER DATOS SISPE");
		metodos.put(new Integer(EPL_MODIFICACION_INBOUND), "INBOUND: MODIFICACION");
		metodos.put(new Integer(EPL_NIVELA_INBOUND), "INBOUND: NIVELA");
		metodos.put(new Integer(EPL_GET_CC), "INBOUND: OBTENER CUENTAS COTIZACION");
		metodos.put(new Integer(EPL_CAMBIO_IDENTIFICADOR_INBOUND), "INBOUND: CAMBIO IDENTIFICADOR");
	}
	/**
	 * Usage hints per code; several reuse CONSULTA_MSG because those codes parse the same four
	 * positional fields.
	 */
	private final static String CONSULTA_MSG = "Parametros: <REGIMEN_COT>,<PROVINCIA_COT>,<NUMERO_COT>,<NIF_EPR>\\nFichero Plantilla: EPL_CONS.xml";
	private final static String ALTA_MSG = "Fichero Plantilla: EPL_ALTA.xml";
	private final static String ALTA_ACTIVA_MSG = CONSULTA_MSG;
	private final static String ACTIVA_MSG = CONSULTA_MSG;
	private final static String MODI_MSG = "Fichero Plantilla: EPL_MODI.xml\\nLlamada al servicio NEMMODSX";
	private final static String DESACTIVA_MSG = CONSULTA_MSG;
	private final static String MODI_IN_MSG = "Fichero Plantilla: EPL_MODI_IN.xml";
	private final static String NIVELA_IN_MSG = "Fichero Plantilla: EPL_MODI_IN.xml";
	private final static String INDICADORES_GET_MSG = CONSULTA_MSG;
	private final static String SISPE_GET_MSG = CONSULTA_MSG;
	private final static String CAMBIO_IDENTIFICADOR_IN_MSG = "Parametros: <REGIMEN_COT>,<PROVINCIA_COT>,<NUMERO_COT>,<NIF_EPR>,\\n<REGIMEN_COT_NUE>,<PROVINCIA_COT_NUE>,<NUMERO_COT_NUE>,<NIF_EPR_NUE>";
	private final static String GET_CC_MSG = "Parametros: <NIF>[,<COMUNIDAD>,<REGIMEN>]\\nEjecucion posterior a la llamada al servicio NEMCOCCW";
	
	private static Map info = null;
	static{
		// Holds the same keys as metodos, so a code either has both a label and a hint or neither.
		info = new TreeMap();
		info.put(new Integer(EPL_CONSULTA), CONSULTA_MSG );
		info.put(new Integer(EPL_CONSULTA_REMOTA), CONSULTA_MSG );
		info.put(new Integer(EPL_ALTA), ALTA_MSG );
		info.put(new Integer(EPL_ALTA_ACTIVACION), ALTA_ACTIVA_MSG );
		info.put(new Integer(EPL_ACTIVACION), ACTIVA_MSG );
		info.put(new Integer(EPL_MODIFICACION), MODI_MSG );
		info.put(new Integer(EPL_DESACTIVACION), DESACTIVA_MSG );
		info.put(new Integer(EPL_GET_INDICADORES), INDICADORES_GET_MSG );
		info.put(new Integer(EPL_GET_SISPE), SISPE_GET_MSG );
		info.put(new Integer(EPL_MODIFICACION_INBOUND), MODI_IN_MSG );
		info.put(new Integer(EPL_NIVELA_INBOUND), NIVELA_IN_MSG );
		info.put(new Integer(EPL_GET_CC), GET_CC_MSG );
		info.put(new Integer(EPL_CAMBIO_IDENTIFICADOR_INBOUND), CAMBIO_IDENTIFICADOR_IN_MSG );
	}
	
        /**
         * Leaves tx, fachada and isu null, so any recognised code run on such an instance ends in
         * a NullPointerException that ejecutaProceso rethrows as DatosException.
         */
        public ProcesosEmpleador() {
        }

	/**
	 * Stores the session, looks up a UserTransaction in a new default WebLogic JNDI context and
	 * closes that context, then obtains the employer facade. Any failure is logged and rethrown as
	 * DatosException carrying only the original message.
	 */
	public ProcesosEmpleador(Context c,InterfaceSesionUsuario isu) 
		throws DatosException{
		try{
			this.isu = isu;
			Context ic = new Environment().getContext("");
			tx = (javax.transaction.UserTransaction) ic.lookup("javax.transaction.UserTransaction");
			ic.close();
			fachada = FactoriaEmpleador.getFachadaEmpleador();
		}catch(Exception e){
			Debug.error(this,e);
			throw new DatosException(e.getMessage());
		}
	}

	public String getNombreMetodo(int metodo){
		// Returns null for a code that is not registered.
		return (String)metodos.get(new Integer(metodo));
	}
	
	public Map publicaMetodos(){
		// Returns the static map itself, so a caller that changes it changes what every instance
		// publishes.
		return metodos;
	}

	public Map informacionMetodos(){
		return info;
	}
	
        /**
         * Copies datos into a new InfoEpl tagged with the session, then fills keys parsed from
         * parametros according to metodo. Parsed keys overwrite same-named keys from datos. An
         * unknown code returns null. DatosException passes through unchanged. Every other
         * exception, including parse errors and a null parametros in the codes that test it, has
         * its stack printed and is rethrown as DatosException with only its message.
         */
        @Override
	public Object ejecutaProceso(int metodo,Map datos,String parametros) 
		throws DatosException{
		
		InfoEpl infoEpl = new InfoEpl();
		infoEpl.setInterfaceTV(this.isu);
		// A null datos is allowed; the map then starts with only the session set.
		if (datos!=null){
			infoEpl.putAll(datos);
		}
		try{
			switch(metodo){
				case EPL_CONSULTA:
					// parametros de posiciones fijas: <REGIMEN>,<PROVINCIA>,<NUMERO>,<NIF>
					if (!parametros.equals("")) {
						// Fixed positions: characters 0-3, 5-6, 8-14 and from 16 onward. The
						// characters at 4, 7 and 15 are skipped whatever they are. For example
						// "ABCD,EF,GHIJKLM,NOPQ" yields ABCD, EF, GHIJKLM and NOPQ. A string under
						// 16 characters throws StringIndexOutOfBoundsException, which is reported
						// as DatosException.
						infoEpl.put("CAM_EPL_REG_COT", parametros.substring(0,4));
						infoEpl.put("CAM_EPL_PRO_COT", parametros.substring(5,7));
						infoEpl.put("CAM_EPL_NUM_SEC", parametros.substring(8,15));
						infoEpl.put("CAM_EPR_IDE", parametros.substring(16));
					}
					return consulta(infoEpl);
				case EPL_CONSULTA_REMOTA:
					if (!parametros.equals("")) {
						infoEpl.put("CAM_EPL_REG_COT", parametros.substring(0,4));
						infoEpl.put("CAM_EPL_PRO_COT", parametros.substring(5,7));
						infoEpl.put("CAM_EPL_NUM_SEC", parametros.substring(8,15));
						infoEpl.put("CAM_EPR_IDE", parametros.substring(16));
					}
					return consultaRemota(infoEpl);
				case EPL_ALTA:
					return alta(infoEpl);
				case EPL_ALTA_ACTIVACION:
					if (!parametros.equals("")) {
						infoEpl.put("CAM_EPL_REG_COT", parametros.substring(0,4));
						infoEpl.put("CAM_EPL_PRO_COT", parametros.substring(5,7));
						infoEpl.put("CAM_EPL_NUM_SEC", parametros.substring(8,15));
						infoEpl.put("CAM_EPR_IDE", parametros.substring(16));
					}
					return altaActivacion(infoEpl);
				case EPL_ACTIVACION:
					if (!parametros.equals("")) {
						infoEpl.put("CAM_EPL_REG_COT", parametros.substring(0,4));
						infoEpl.put("CAM_EPL_PRO_COT", parametros.substring(5,7));
						infoEpl.put("CAM_EPL_NUM_SEC", parametros.substring(8,15));
						infoEpl.put("CAM_EPR_IDE", parametros.substring(16));
					}
					return activacion(infoEpl);
					
				case EPL_MODIFICACION:
					if (!parametros.equals("")) {
						// Same positional layout but stored under the new-key names. modifica
						// passes them to the facade, while the current key still comes from datos.
						infoEpl.put("REGIMEN_COTIZACION_NUEVO", parametros.substring(0,4));
						infoEpl.put("PROVINCIA_COTIZACION_NUEVO", parametros.substring(5,7));
						infoEpl.put("NUMERO_SECUENCIAL_NUEVO", parametros.substring(8,15));
						infoEpl.put("CAM_EPR_IDE_NUE", parametros.substring(16));
					}
					return modifica(infoEpl);
					
				case EPL_DESACTIVACION:
					if (!parametros.equals("")) {
						infoEpl.put("CAM_EPL_REG_COT", parametros.substring(0,4));
						infoEpl.put("CAM_EPL_PRO_COT", parametros.substring(5,7));
						infoEpl.put("CAM_EPL_NUM_SEC", parametros.substring(8,15));
						infoEpl.put("CAM_EPR_IDE", parametros.substring(16));
					}
					return desactiva(infoEpl);
					
				case EPL_GET_INDICADORES:
					InfoComunicaciones infoCom = new InfoComunicaciones();
					// The inbound services take InfoComunicaciones, so the InfoEpl built above is
					// copied into a new one before parsing.
					infoCom.putAll(infoEpl);
					if (!parametros.equals("")) {
						infoCom.put("CAM_EPL_REG_COT", parametros.substring(0,4));
						infoCom.put("CAM_EPL_PRO_COT", parametros.substring(5,7));
						infoCom.put("CAM_EPL_NUM_SEC", parametros.substring(8,15));
						infoCom.put("CAM_EPR_IDE", parametros.substring(16));
					}
					return obtenerIndicadoresSispe(infoCom);
				case EPL_GET_SISPE:
					infoCom = new InfoComunicaciones();
					infoCom.putAll(infoEpl);
					if (!parametros.equals("")) {
						infoCom.put("CAM_EPL_REG_COT", parametros.substring(0,4));
						infoCom.put("CAM_EPL_PRO_COT", parametros.substring(5,7));
						infoCom.put("CAM_EPL_NUM_SEC", parametros.substring(8,15));
						infoCom.put("CAM_EPR_IDE", parametros.substring(16));
					}
					return obtenerDatosSispe(infoCom);
					
				case EPL_MODIFICACION_INBOUND:
					infoCom = new InfoComunicaciones();
					infoCom.putAll(infoEpl);
					return modificacionInbound(infoCom);
					
				case EPL_NIVELA_INBOUND:
					infoCom = new InfoComunicaciones();
					infoCom.putAll(infoEpl);
					return nivelaInbound(infoCom);

				case EPL_GET_CC:
					infoCom = new InfoComunicaciones();
					infoCom.putAll(infoEpl);
					if (!parametros.equals("")) {
						// Comma separated: the first token is the NIF. If a second token exists, a
						// third is also required, or nextToken throws NoSuchElementException,
						// which is reported as DatosException. "X,Y,Z" sets CAM_EPR_IDE=X,
						// COMUNIDAD_COTIZACION=Y and CAM_EPL_REG_COT=Z, and any further tokens are
						// ignored. StringTokenizer skips empty fields, so "X,,Z" counts as two
						// tokens and throws.
						StringTokenizer toki = new StringTokenizer(parametros,",");
						infoCom.put("CAM_EPR_IDE", toki.nextToken());
						if (toki.hasMoreTokens()) {
							infoCom.put("COMUNIDAD_COTIZACION", toki.nextToken());
							infoCom.put("CAM_EPL_REG_COT", toki.nextToken());
						}
					}
					return obtenCuentasCotizacion(infoCom);
					
				case EPL_CAMBIO_IDENTIFICADOR_INBOUND:
					if (!parametros.equals("")) {
						// Exactly eight comma-separated tokens are read, the current key first and
						// the new key second. Fewer tokens, or empty fields collapsed by
						// StringTokenizer, throw NoSuchElementException.
						StringTokenizer toki = new StringTokenizer(parametros,",");
						
						infoEpl.put("CAM_EPL_REG_COT", toki.nextToken());
						infoEpl.put("CAM_EPL_PRO_COT", toki.nextToken());
						infoEpl.put("CAM_EPL_NUM_SEC", toki.nextToken());
						infoEpl.put("CAM_EPR_IDE", toki.nextToken());
						
						infoEpl.put("REGIMEN_COTIZACION_NUEVO", toki.nextToken());
						infoEpl.put("PROVINCIA_COTIZACION_NUEVO", toki.nextToken());
						infoEpl.put("NUMERO_SECUENCIAL_NUEVO", toki.nextToken());
						infoEpl.put("CAM_EPR_IDE_NUE", toki.nextToken());
					}
					// Parsed into infoEpl first and then copied, because the identifier change
					// runs on InfoComunicaciones.
					infoCom = new InfoComunicaciones();
					infoCom.putAll(infoEpl);
					return cambiaIdentificadorInbound(infoCom);
				default:
					return null;
			}
		}catch(DatosException de){
			throw de;
		}catch(RemoteException re){
			re.printStackTrace();
			throw new DatosException(re.getMessage());
		}catch(Exception e){
			e.printStackTrace();
			throw new DatosException(e.getMessage());
		}
	}
	
	/**
	 * Plain read through the facade; no transaction is begun.
	 */
	private  InfoEpl consulta(InfoEpl infoEpl) 
		throws DatosException, RemoteException{
		return fachada.consultaEmpleador(isu,infoEpl);
	}

	
	/**
	 * The three inbound read helpers call the facade directly without touching the transaction.
	 */
	private InfoComunicaciones obtenCuentasCotizacion(InfoComunicaciones datos)
			throws RemoteException {
			return fachada.obtenCuentasCotizacion(isu, datos);
		}
	
	private InfoComunicaciones obtenerIndicadoresSispe(InfoComunicaciones datos)
		throws RemoteException{
		return fachada.obtenIndicadoresNivelSispe(isu,datos);
	}
	
	private InfoComunicaciones obtenerDatosSispe(InfoComunicaciones datos)
		throws RemoteException{
		return fachada.obtenDatosSispe(isu,datos);
	}
	
	
	/**
	 * Transaction pattern shared by the write helpers: a non-empty error list rolls back but is
	 * still returned so the caller sees the errors, an empty list commits, and any exception rolls
	 * back and becomes DatosException. A failed rollback is only logged at debug level, so the
	 * original exception is the one reported.
	 */
	private InfoComunicaciones modificacionInbound(InfoComunicaciones datos) 
		throws DatosException, RemoteException{
		InfoComunicaciones solucion = null;
		try {
			tx.begin();
			solucion = fachada.modificaEmpleadorInBound(isu, datos);
			if (solucion.getErrores().size() > 0) {
				if (Debug.isMensajeEnabled()) Debug.mensaje("MODIFICACION INBOUND EPL = ROLLBACK");
				tx.rollback();
			} else {
				if (Debug.isMensajeEnabled()) Debug.mensaje("MODIFICACION INBOUND EPL = COMMIT");
				tx.commit();
			}
		} catch (Exception e) {
			try {
				if (Debug.isMensajeEnabled()) Debug.mensaje("MODIFICACION INBOUND EPL EX. = ROLLBACK");
				tx.rollback();
			} catch (Exception e1) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ProcesosEmpleador.class.getName() +"| "+e1.getMessage());				
			}
			throw new DatosException(e.getMessage());
		}
		return solucion;
	}
	
	
	/**
	 * Same pattern, but the work goes through a new InterfaceDatos instead of the employer facade,
	 * and the exception is also logged before the rollback.
	 */
	private InfoComunicaciones cambiaIdentificadorInbound(InfoComunicaciones datos) 
		throws DatosException{
		InfoComunicaciones solucion = null;
		try {
			tx.begin();
			InterfaceDatos fachadaDatos = new InterfaceDatos();
			solucion = fachadaDatos.cambioIdentificadorEmpleador(isu, datos);
			if (solucion.getErrores().size() > 0) {
				if (Debug.isMensajeEnabled()) Debug.mensaje("CAMBIO ID INBOUND EPL = ROLLBACK");
				tx.rollback();
			} else {
				if (Debug.isMensajeEnabled()) Debug.mensaje("CAMBIO ID INBOUND EPL = COMMIT");
				tx.commit();
			}
			
		} catch (Exception e) {
			try {
				if (Debug.isMensajeEnabled()) Debug.mensaje("CAMBIO ID INBOUND EPL EX. = ROLLBACK");
				if (Debug.isMensajeEnabled()) Debug.error(e);
				tx.rollback();
			} catch (Exception e1) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ProcesosEmpleador.class.getName() +"| "+e1.getMessage());				
			}
			throw new DatosException(e.getMessage());
		}
		return solucion;
	}
	
	

	/**
	 * Same flow as modificacionInbound, calling nivelaEmpleadorInBound instead.
	 */
	private InfoComunicaciones nivelaInbound(InfoComunicaciones datos) 
		throws DatosException, RemoteException{
		InfoComunicaciones solucion = null;
		try {
			tx.begin();
			solucion = fachada.nivelaEmpleadorInBound(isu, datos);
			if (solucion.getErrores().size() > 0) {
				if (Debug.isMensajeEnabled()) Debug.mensaje("NIVELA INBOUND EPL = ROLLBACK");
				tx.rollback();
			} else {
				if (Debug.isMensajeEnabled()) Debug.mensaje("NIVELA INBOUND EPL = COMMIT");
				tx.commit();
			}
		} catch (Exception e) {
			try {
				if (Debug.isMensajeEnabled()) Debug.mensaje("NIVELA INBOUND EPL EX. = ROLLBACK");
				tx.rollback();
			} catch (Exception e1) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ProcesosEmpleador.class.getName() +"| "+e1.getMessage());				
			}
			throw new DatosException(e.getMessage());
		}
		return solucion;
	}
	
	
	/**
	 * Passes the four key parts as separate strings; a missing key is passed as null.
	 */
	private  InfoEpl consultaRemota(InfoEpl infoEpl) 
	throws DatosException, RemoteException{
		return fachada.consultaEmpleadorSepeE(isu,
			(String)infoEpl.get("CAM_EPL_REG_COT"),
			(String)infoEpl.get("CAM_EPL_PRO_COT"),
			(String)infoEpl.get("CAM_EPL_NUM_SEC"),
			(String)infoEpl.get("CAM_EPR_IDE"));
	}

	/**
	 * The object returned by altaEmpleador is given back whether the transaction was committed or
	 * rolled back.
	 */
	private  InfoEpl alta(InfoEpl infoEpl) 
	throws DatosException{
	InfoEpl solucion = null;
	try {
		tx.begin();
		if (Debug.isMensajeEnabled()) Debug.mensaje("VAMOS A LLAMAR AL ALTA DE EPL");
		solucion = fachada.altaEmpleador(isu, infoEpl);
		if (solucion.getErrores().size() > 0) {
			if (Debug.isMensajeEnabled()) Debug.mensaje("ALTA EPL = ROLLBACK");
			tx.rollback();
		} else {
			if (Debug.isMensajeEnabled()) Debug.mensaje("ALTA EPL = COMMIT");
			tx.commit();
		}
	} catch (Exception e) {
		try {
			if (Debug.isMensajeEnabled()) Debug.mensaje("MODIFICA EPL EX. = ROLLBACK");
			tx.rollback();
		} catch (Exception e1) {
			Logger l = Logger.getLogger(this.getClass().getName());
			if (l.isDebugEnabled())
				l.debug(ProcesosEmpleador.class.getName() +"| "+e1.getMessage());				
		}
		throw new DatosException(e.getMessage());
	}
	return solucion;
	}

		
	/**
	 * Queries the employer remotely inside the transaction. If that query reports errors, its
	 * entries are copied into a fresh InfoEpl and returned after rollback. Otherwise the NIF in
	 * the remote result is used to fetch the empresario, whose code is added before the combined
	 * insert-and-activate call, which commits only if its own error list is empty.
	 */
	private InfoEpl altaActivacion(InfoEpl infoEpl) throws DatosException {
		try {
			InfoEpl solucion = new InfoEpl();
			tx.begin();
			
			InfoEpl resultado = fachada.consultaEmpleadorSepeE(isu, (String)infoEpl.get("CAM_EPL_REG_COT"),
					(String)infoEpl.get("CAM_EPL_PRO_COT"),(String)infoEpl.get("CAM_EPL_NUM_SEC"),
					(String)infoEpl.get("CAM_EPR_IDE"));
			if (resultado.getErrores() != null && !resultado.getErrores().isEmpty()) {
				solucion.putAll(resultado);
				tx.rollback();
			}else{
				if (Debug.isMensajeEnabled()) Debug.mensaje("Empleador = "+resultado);
				// se recupera el codigo del empresario para asignarlo al empleador
				fachadaEpr = FactoriaEmpresario.getFachadaEmpresario();
				InfoEpr empresario = fachadaEpr.consultaClaveEmpresario(isu, (String)resultado.get("CAM_EPR_IDE"),null);
				if (Debug.isMensajeEnabled()) Debug.mensaje("Empresario = "+empresario);
				// If the empresario lookup returns null, this line throws and the catch block
				// rolls the transaction back.
				resultado.put("CAM_EPR_COD", empresario.get("CAM_EPR_COD"));
				if (Debug.isMensajeEnabled()) Debug.mensaje("Empleador = "+resultado);
				solucion = fachada.altaActivacionEmpleador(isu, resultado);
				if (solucion.getErrores().size() > 0) {
					if (Debug.isMensajeEnabled()) Debug.mensaje("ACTIVA INSERTANDO EPL = ROLLBACK");
					tx.rollback();
				} else {
					if (Debug.isMensajeEnabled()) Debug.mensaje("ACTIVA INSERTANDO EPL = COMMIT");
					tx.commit();
				}
			}
			return solucion;
		} catch (Exception e) {
			try {
				if (Debug.isMensajeEnabled()) Debug.mensaje("ACTIVA INSERTANDO EPL EX. = ROLLBACK");
				tx.rollback();
			} catch (Exception e1) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ProcesosEmpleador.class.getName() +"| "+e1.getMessage());				
			}
			throw new DatosException(e.getMessage());
		}
	}
	
	/**
	 * Unlike altaActivacion, existence is checked with the local consultaEmpleador and no
	 * empresario code is added. The record returned by that query, not the caller's map, is what
	 * gets activated.
	 */
	public  InfoEpl activacion(InfoEpl infoEpl) 
		throws DatosException{
		try {
			InfoEpl solucion = new InfoEpl();
			tx.begin();
			InfoEpl resultado = fachada.consultaEmpleador(isu, infoEpl);
			if (resultado.getErrores() != null && !resultado.getErrores().isEmpty()) {
				solucion.putAll(resultado);
				tx.rollback();
			}else{				
				solucion = fachada.activaEmpleador(isu, resultado);
				if (solucion.getErrores().size() > 0) {
					if (Debug.isMensajeEnabled()) Debug.mensaje("ACTIVA INSERTANDO EPL = ROLLBACK");
					tx.rollback();
				} else {
					if (Debug.isMensajeEnabled()) Debug.mensaje("ACTIVA INSERTANDO EPL = COMMIT");
					tx.commit();
				}
			}
			return solucion;
		} catch (Exception e) {
			try {
				if (Debug.isMensajeEnabled()) Debug.mensaje("ACTIVA EPL EX. = ROLLBACK");
				tx.rollback();
			} catch (Exception e1) {
				Logger l = Logger.getLogger(this.getClass().getName());
				if (l.isDebugEnabled())
					l.debug(ProcesosEmpleador.class.getName() +"| "+e1.getMessage());				
			}
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Reads the current key from infoEpl, queries the remote service with it and remembers the key
	 * the remote side returns. On success the caller's entries, including any new-key values from
	 * parametros, are laid over the remote record. The four key fields are then reset to the
	 * remote values, so the caller can change other fields but not the key sent under the CAM_EPL
	 * names.
	 */
	private  InfoEpl modifica(InfoEpl infoEpl) 
	throws DatosException{
	try {
		InfoEpl solucion = new InfoEpl();
		tx.begin();
		String reg = (String) infoEpl.get("CAM_EPL_REG_COT");
		String pro = (String) infoEpl.get("CAM_EPL_PRO_COT");
		String num = (String) infoEpl.get("CAM_EPL_NUM_SEC");
		String nif = (String) infoEpl.get("CAM_EPR_IDE");
		InfoEpl resultado = fachada.consultaEmpleadorSepeE(isu, reg,
				pro, num, nif);
		String reg_nuevo = (String) resultado.get("CAM_EPL_REG_COT");
		String pro_nuevo = (String) resultado.get("CAM_EPL_PRO_COT");
		String num_nuevo = (String) resultado.get("CAM_EPL_NUM_SEC");
		String nif_nuevo = (String) resultado.get("CAM_EPR_IDE");

		InfoEpl resultadoLocal = new InfoEpl();
		if ((resultado.getErrores() != null && !resultado.getErrores()
				.isEmpty())
				|| (resultadoLocal.getErrores() != null && !resultadoLocal
						.getErrores().isEmpty())) {
			solucion.putAll(resultado);
			tx.rollback();
		} else {
			// putAll overwrites the remote key with the caller's, which is why the four puts below
			// must come after it.
			resultado.putAll(infoEpl);
			// se conserva la clave devuelta por la consulta remota
			resultado.put("CAM_EPL_REG_COT", reg_nuevo);
			resultado.put("CAM_EPL_PRO_COT", pro_nuevo);
			resultado.put("CAM_EPL_NUM_SEC", num_nuevo);
			resultado.put("CAM_EPR_IDE", nif_nuevo);
			solucion = fachada.modificaEmpleador(isu, resultado);
			if (solucion.getErrores().size() > 0) {
				if (Debug.isMensajeEnabled()) Debug.mensaje("MODIFICA EPL = ROLLBACK");
				tx.rollback();
			} else {
				if (Debug.isMensajeEnabled()) Debug.mensaje("MODIFICA EPL = COMMIT");
				tx.commit();
				
			}
		}
		return solucion;
	} catch (Exception e) {
		try {
			if (Debug.isMensajeEnabled()) Debug.mensaje("MODIFICA EPL EX. = ROLLBACK");
			tx.rollback();
		} catch (Exception e1) {
			Logger l = Logger.getLogger(this.getClass().getName());
			if (l.isDebugEnabled())
				l.debug(ProcesosEmpleador.class.getName() +"| "+e1.getMessage());				
		}
		throw new DatosException(e.getMessage());
	}
}

	/**
	 * Same two-step shape as activacion: a local query first, rollback with that query's errors if
	 * any, otherwise deactivation of the record the query returned.
	 */
	private  InfoEpl desactiva(InfoEpl datos)
	throws DatosException{
	try {
		InfoEpl solucion = new InfoEpl();
		tx.begin();
		InfoEpl resultado = fachada.consultaEmpleador(isu, datos);	
		if (resultado.getErrores() != null && !resultado.getErrores().isEmpty()) {
			solucion.putAll(resultado);
			tx.rollback();
		}else{
			solucion = fachada.desactivaEmpleador(isu, resultado);
			if (solucion.getErrores().size() > 0) {
				if (Debug.isMensajeEnabled()) Debug.mensaje("DESACTIVA EPL = ROLLBACK");
				tx.rollback();
			} else {
				if (Debug.isMensajeEnabled()) Debug.mensaje("DESACTIVA EPL = COMMIT");
				tx.commit();
			}	
		}
		return solucion;
	} catch (Exception e) {
		try {
			if (Debug.isMensajeEnabled()) Debug.mensaje("DESACTIVA EPL EX. = ROLLBACK");
			tx.rollback();
		} catch (Exception e1) {
			Logger l = Logger.getLogger(this.getClass().getName());
			if (l.isDebugEnabled())
				l.debug(ProcesosEmpleador.class.getName() +"| "+e1.getMessage());				
		}
		throw new DatosException(e.getMessage());
	}
}

	/**
	 * Reads the last contribution account for the NIF without beginning the transaction and copies
	 * the result into a fresh InfoEpl. On failure it attempts a rollback, logs any rollback error
	 * at debug level and rethrows as DatosException.
	 */
	private InfoEpl consultaUltimaCCC(InfoEpl datos) 
			throws DatosException {
			try {
				String nif = (String) datos.get("CAM_EPR_IDE");
				InfoEpl epl = fachada.consultaUltimaCuentaCotizacionSepeE(isu, nif);
				InfoEpl sol = new InfoEpl();
				sol.putAll(epl);
				return sol;
			} catch (Exception e) {
				try {
					if (Debug.isMensajeEnabled()) Debug.mensaje("CAMBIO IDENTIFICADOR EPL EX. = ROLLBACK");
					tx.rollback();
				} catch (Exception e1) {
					Logger l = Logger.getLogger(this.getClass().getName());
					if (l.isDebugEnabled())
						l.debug(ProcesosEmpleador.class.getName() +"| "+e1.getMessage());				
				}
				throw new DatosException(e.getMessage());
			}
		}
	
	
	/**
	 * Commits as soon as borraEmpleador returns, without inspecting any error list, and returns
	 * the caller's map itself.
	 */
	private InfoEpl borra(InfoEpl datos) 
	throws DatosException{
	try {
		tx.begin();
		fachada.borraEmpleador(isu,datos);
		tx.commit();
		if (Debug.isMensajeEnabled()) Debug.mensaje("BORRADO EPL = COMMIT");
		
		return datos;
	} catch (Exception e) {
		try {
			tx.rollback();
			if (Debug.isMensajeEnabled()) Debug.mensaje("BORRADO EPL EX. = ROLLBACK");
		} catch (Exception e1) {
			Logger l = Logger.getLogger(this.getClass().getName());
			if (l.isDebugEnabled())
				l.debug(ProcesosEmpleador.class.getName() +"| "+e1.getMessage());				
		}
		throw new DatosException(e.getMessage());
	}
}

}
