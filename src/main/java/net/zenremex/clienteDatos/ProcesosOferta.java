/*
 * Maps integer operation codes onto calls to the offer, company and employer EJB facades.
 * ejecutaProceso either parses the parameter string or reads the caller's data map, then calls a
 * facade directly or goes through a private helper. Two static TreeMaps give each code a display
 * name and a help text, which getNombreMetodo, publicaMetodos and informacionMetodos hand out. The
 * two-argument constructor must run first: it obtains the UserTransaction and the facades that
 * most paths depend on. The data-changing helpers commit when the facade result has no errors and
 * roll back otherwise, and any exception leaves ejecutaProceso as a DatosException.
 */
package net.zenremex.clienteDatos;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.naming.Context;
import javax.transaction.UserTransaction;

import local.seguridad.InterfaceSesionUsuario;
import local.util.Debug;
import local.util.FactoriaConexiones;

import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.comunicaciones.Buffer;
import net.zenremex.comunicaciones.EJBOutBoundBean.OutBoundBean;
import net.zenremex.comunicaciones.EJBOutBoundBean.OutBoundBeanHome;
import net.zenremex.empleador.EJBFachadaEmpleador;
import net.zenremex.empleador.FactoriaEmpleador;
import net.zenremex.empresario.EJBFachadaEmpresario;
import net.zenremex.empresario.FactoriaEmpresario;
import net.zenremex.oferta.EJBFachadaOferta;
import net.zenremex.oferta.FactoriaOferta;
import net.obj.InfoComunicaciones;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoOfe;
import net.util.SicasException;

import org.apache.log4j.Logger;

import weblogic.jndi.Environment;

/**
 * Each instance is bound to the InterfaceSesionUsuario passed to its constructor. Every facade
 * call receives that same session object, and the remote consultation path rewrites its module and
 * process before calling out.
 */
public class ProcesosOferta implements ProcesosCliente {

/**
 * One handle is shared by altaInicial, registrar, modificacionRemoto, modificacionInbound and
 * actualizaFechaControlCvBloque, and each of them begins and ends its own transaction on it. These
 * calls therefore have to finish one after another, which is why OFE_ALTA_REGISTRAR lets
 * altaInicial commit before registrar begins.
 */
private UserTransaction tx=null;
private EJBFachadaOferta fachadaOferta=null;
private EJBFachadaEmpresario fachadaEmpresario=null;
private EJBFachadaEmpleador fachadaEmpleador=null;
/**
 * Passed unchanged as the first argument of every facade call and copied into each InfoOfe built
 * by ejecutaProceso.
 */
private InterfaceSesionUsuario isu=null;

/**
 * Operation codes used as switch labels in ejecutaProceso and as keys of both static maps, so each
 * value must stay unique. The code uses the values only for dispatch and for the ascending order
 * of the TreeMaps.
 */
private static final int OFE_CONSULTA=0;
private static final int OFE_CONSULTA_COMPARTIDA=1;
private static final int OFE_CONSULTA_REMOTO=2;
private static final int OFE_MODIFICAR_REMOTO=3;
private static final int OFE_ALTA_INICIAL=4;
private static final int OFE_REGISTRAR=5;
private static final int OFE_ALTA_REGISTRAR=6;
private static final int OFE_CONSULTA_CRITERIOS=60;
private static final int OFE_CONSULTA_CRITERIOS_COMPARTIDA=61;
private static final int OFE_CONSULTA_DIFUSION=80;
private static final int OFE_CONSULTA_DIFUSION_CRITERIOS=81;
private static final int OFE_CONSULTA_DIFUSION_GESTION=82;
private static final int OFE_CONSULTA_RENOVACION=121;
private static final int OFE_CONSULTA_MULTIPLE_MAP=140;
private static final int OFE_CONSULTA_DUPLICADAS_APROX=141;
private static final int OFE_GET_INDICADORES=200;
private static final int OFE_GET_SISPE=201;
private static final int OFE_MODIFICACION_INBOUND=202;
private static final int OFE_CONSULTA_INTERVALOS_CV_PUESTO=300;
private static final int OFE_ACTUALIZAR_INTERVALOS_CV_PUESTO=301;
private static final int OFE_INFORME_EN_CURSO=310;


private static final int OFE_CONSULTA_OFERTAS_SIN_CAND = 400;
private static final int OFE_CONSULTA_DATOS_ENVIO= 401;
private static final int OFE_CONSULTA_OFE_CONTROL_BLOQ= 402;
private static final int OFE_ACTUALIZA_FECHA_CONTROL_BLOQ= 403;
private static final int OFE_CONSULTA_GRUPOS_CONTACTO = 500;
private static final int GET_DATOS_DERIVACION_GESTION_CAN= 501;
private static final int OFE_DIFUSION_ESTATAL= 502;
private static final int OFE_DIFUSION_EURES= 503;
private static final int OFE_DIFUSION_EURES_BUFFER= 504;
private static final int OFE_CONSULTA_DIFUSIO_ESTATAL= 505;

/**
 * Display name for each operation code. Built once in the static block and shared by every
 * instance.
 */
private static Map metodos =null;
static {	
	
	// A TreeMap keeps the Integer keys in ascending numeric order, so callers of publicaMetodos
	// see the operations sorted by code, for example 0, 1, 2, then 60.
	metodos=new TreeMap();	
	metodos.put(new Integer(OFE_CONSULTA), "CONSULTA OFERTA");
	metodos.put(new Integer(OFE_CONSULTA_COMPARTIDA), "CONSULTA OFERTA COMPARTIDA");
	metodos.put(new Integer(OFE_CONSULTA_REMOTO), "REMOTO: CONSULTA OFERTA");
	metodos.put(new Integer(OFE_MODIFICAR_REMOTO), "REMOTO: MODIFICAR OFERTA");
	metodos.put(new Integer(OFE_ALTA_INICIAL), "ALTA INICIAL OFERTA");
	metodos.put(new Integer(OFE_REGISTRAR), "REMOTO: REGISTRAR OFERTA");
	metodos.put(new Integer(OFE_ALTA_REGISTRAR), "REMOTO: ALTA OFERTA");
	metodos.put(new Integer(OFE_CONSULTA_RENOVACION), "CONSULTA OFERTAS RENOVACION");
	metodos.put(new Integer(OFE_GET_INDICADORES), "INBOUND: OBTENER INDICADORES");
	metodos.put(new Integer(OFE_GET_SISPE), "INBOUND: OBTENER DATOS SISPE");
	metodos.put(new Integer(OFE_MODIFICACION_INBOUND), "INBOUND: MODIFICACION");
	metodos.put(new Integer(OFE_CONSULTA_INTERVALOS_CV_PUESTO), "CONSULTA INTERVALOS CV POR PUESTO");
	metodos.put(new Integer(OFE_ACTUALIZAR_INTERVALOS_CV_PUESTO), "ACTUALIZAR INTERVALOS CV POR PUESTO");
	metodos.put(new Integer(OFE_CONSULTA_MULTIPLE_MAP), "CONSULTA OFERTAS MAP");
	metodos.put(new Integer(OFE_CONSULTA_DIFUSION), "CONSULTA DIFUSIONES PARA GESTIONAR");
	metodos.put(new Integer(OFE_CONSULTA_DIFUSION_CRITERIOS), "CONSULTA DIFUSIONES POR CRITERIOS");
	metodos.put(new Integer(OFE_CONSULTA_DIFUSION_GESTION), "CONSULTA DIFUSION GESTION");
	metodos.put(new Integer(OFE_CONSULTA_DUPLICADAS_APROX), "CONSULTA OFERTAS DUPLICADAS POR APROXIMACION");
	metodos.put(new Integer(OFE_CONSULTA_CRITERIOS), "CONSULTA OFERTAS POR CRITERIOS");
	metodos.put(new Integer(OFE_CONSULTA_CRITERIOS_COMPARTIDA), "CONSULTA OFERTAS POR CRITERIOS INCLUYENDO COMPARTIDAS");
	metodos.put(new Integer(OFE_INFORME_EN_CURSO),"INFORME DE OFERTAS EN CURSO");
	
	metodos.put(new Integer(OFE_CONSULTA_OFERTAS_SIN_CAND),"CONSULTA OFERTAS SIN CANDIDATOS");
	metodos.put(new Integer(OFE_CONSULTA_DATOS_ENVIO),"CONSULTA DATOS DE ENVÍO DE COMUNICACIONES AL OFERENTE");
	metodos.put(new Integer(OFE_CONSULTA_OFE_CONTROL_BLOQ),"CONSULTA OFERTAS CONTROL CV BLOQUE");
	metodos.put(new Integer(OFE_ACTUALIZA_FECHA_CONTROL_BLOQ),"ACTUALIZA FECHA CONTROL ENVÍO CV EN BLOQUE");
	metodos.put(new Integer(OFE_CONSULTA_GRUPOS_CONTACTO),"CONSULTA GRUP0S DE CONTACTO DE UNA OFERTA");
	metodos.put(new Integer(GET_DATOS_DERIVACION_GESTION_CAN),"CONSULTA DATOS DE OFERTA PARA DERIVACION");
	
	metodos.put(new Integer(OFE_DIFUSION_ESTATAL),"REMOTO: DIFUSIÓ ESTATAL (IOFDIFUX) ");
	metodos.put(new Integer(OFE_DIFUSION_EURES),"REMOTO: DIFUSIÓ EURES (IOFDIEUX)");
	metodos.put(new Integer(OFE_DIFUSION_EURES_BUFFER),"REMOTO: DIFUSIÓ EURES (IOFDIEUX) Buffer");
	metodos.put(new Integer(OFE_CONSULTA_DIFUSIO_ESTATAL), "REMOTO: CONSULTA DIFUSIÓ ESTATAL (IDICONSK)");
	
}


/**
 * Help text for each code, describing the parameter string or template file the operation expects.
 * OFE_CONSULTA_MULTIPLE_MAP, OFE_CONSULTA_DIFUSION_CRITERIOS and OFE_INFORME_EN_CURSO have no
 * entry, so a lookup for those codes returns null.
 */
private static Map info=null;
static {	
	info=new TreeMap();
	
	// The \\n inside these Java literals is stored as a backslash followed by n, not as a line
	// break.
	info.put(new Integer(OFE_CONSULTA),"Parametros: <COMUNIDAD>,<AÑO>,<NUMERO_SEC>[,<PROCESO>]\\n" +
	"Fichero Plantilla: OFE_CONS.xml\\n" +
	"Si se utiliza la consulta por fichero, NO se mira el ambito de tratamiento de registro");
	info.put(new Integer(OFE_CONSULTA_COMPARTIDA),"Parametros: <COMUNIDAD>,<AÑO>,<NUMERO_SEC>\\n" +
	"Fichero Plantilla: OFE_CONS.xml");
	info.put(new Integer(OFE_CONSULTA_REMOTO),"Parametros: <COMUNIDAD>,<AÑO>,<NUMERO_SEC>\\n" +
	"Fichero Plantilla: OFE_CONS.xml\\n" +
	"Servicio: IOFCON1K");
	info.put(new Integer(OFE_MODIFICAR_REMOTO),"Fichero Plantilla: OFE_MODI.xml\\n" +
	"Servicio: IOFMODIX");
	info.put(new Integer(OFE_CONSULTA_RENOVACION),"Parametros: [<PROCESO>](<,OFE_SEC>)*\\n");
	info.put(new Integer(OFE_GET_INDICADORES),"Parametros: <COMUNIDAD>,<AÑO>,<NUMERO_SEC>\\n" +
	"Fichero Plantilla: OFE_CONS.xml");
	info.put(new Integer(OFE_GET_SISPE),"Parametros: <COMUNIDAD>,<AÑO>,<NUMERO_SEC>\\n" +
	"Fichero Plantilla: OFE_CONS.xml");
	info.put(new Integer(OFE_MODIFICACION_INBOUND),"Fichero Plantilla: OFE_MODI_IN.xml");
	info.put(new Integer(OFE_CONSULTA_INTERVALOS_CV_PUESTO),"Parametros: [<RANGO DESDE>],[<RANGO HASTA>]");
	info.put(new Integer(OFE_ACTUALIZAR_INTERVALOS_CV_PUESTO),"Parametros: [<RANGO DESDE>],[<RANGO HASTA>]\\n" +
		"Actualizacion: duplica el primer registro, lo elimina y modifica el segundo.");
	// The default uses a space between commas because StringTokenizer merges consecutive commas. A
	// truly empty field would disappear, and every later field would shift one position.
	info.put(new Integer(OFE_CONSULTA_DIFUSION),"Parametros: [<COMUNIDAD>],[<ANYO>],[<NUMERO>],[<SECTOR>],[<OCUPACION>]," +
	"[<ENTIDAD>],[<MUNICIPIO>],[<CPS>],(<FORMA_DIFUSION>),[<FEC INI DIF DESDE>],[<FEC INI DIF HASTA>]," +
	"[<FEC FIN DIF DESDE>],[<FEC INI DIF HASTA>],[<TIPO DIFUSIÓN>],[<TIPO EURES>],[<EURES FLAG>],[<ID EURES>]," +
	"[<PAÍS UBICACIÓN>]*\\n" +
	"Defecto: , , , , , , , ,");
	info.put(new Integer(OFE_CONSULTA_DIFUSION_GESTION),"Parametros: <COMUNIDAD>,<ANYO>,<NUMERO_SEC>\\n" +
	"Fichero Plantilla: OFE_CONS.xml");
	info.put(new Integer(OFE_CONSULTA_DUPLICADAS_APROX), "Parametros: <OFE_SEC>;<TIPO>;[<SITUACION>]+;<IND>,<NIF>,<CAF>,<CPS>;\\n" +
		"<IND>,<OCUP>;<IND>,<NIVPROF>;<IND>,<RELCON>;\\n" +
		"<IND>,<AMBITO>,<PAIS>,<MUNI>,<COMUNIDAD>,<COMUNIDAD_NUT>");
	info.put(new Integer(OFE_CONSULTA_CRITERIOS), "Parametros: (<CODIGO_ETG>)*;(<TIPO>)*;[(S,N)];[<COMUNIDAD>;<ANYO>;<NUMERO_SEC>]");
	info.put(new Integer(OFE_CONSULTA_CRITERIOS_COMPARTIDA),"Parametros: ");
	
	info.put(new Integer(OFE_CONSULTA_OFERTAS_SIN_CAND),"Parametros: [<ID_ETGS>],{<FEC_REG_DESDE>],[<FEC_REG_HAS>],[<SIT_OFE_DISTINTA>],[<ESTADO>];");
	info.put(new Integer(OFE_CONSULTA_DATOS_ENVIO),"Parametros: <OFE_SEC>");
	info.put(new Integer(OFE_CONSULTA_OFE_CONTROL_BLOQ),"Parametros: ");
	info.put(new Integer(OFE_ACTUALIZA_FECHA_CONTROL_BLOQ),"Parametros: <OFE_SEC>");
	info.put(new Integer(OFE_CONSULTA_GRUPOS_CONTACTO),"Parametros: <OFE_SEC>");
	
	
	
	info.put(new Integer(OFE_ALTA_INICIAL),"Fichero Plantilla: OFE_ALTA.xml");
	info.put(new Integer(OFE_REGISTRAR),"Fichero Plantilla: OFE_MODI.xml\\n" +
	"Servicio: IOFALTAX");
	info.put(new Integer(OFE_ALTA_REGISTRAR),"Fichero Plantilla: OFE_ALTA_REG.xml\\n" +
	"Servicio: IOFALTAX");
	info.put(new Integer(GET_DATOS_DERIVACION_GESTION_CAN),"Parametros: <COMUNIDAD>,<AÑO>,<NUMERO_SEC>");
	
	info.put(new Integer(OFE_DIFUSION_ESTATAL),"Parametros: <OFE_SEC>" );
	info.put(new Integer(OFE_DIFUSION_EURES),"Parametros: <OFE_SEC>" );
	info.put(new Integer(OFE_DIFUSION_EURES_BUFFER),"Parametros: <Buffer>" );
	info.put(new Integer(OFE_CONSULTA_DIFUSIO_ESTATAL),"Parametros: <COMUNIDAD>,<AÑO>,<NUMERO_SEC>" );
	
	
	
}


/**
 * Leaves the transaction, the facades and the session null. Any path in ejecutaProceso that
 * touches them then fails, and the failure surfaces as a DatosException.
 */
public ProcesosOferta(){}

/**
 * Stores the session, obtains the UserTransaction and the three facades. Any failure is logged and
 * rethrown as a DatosException carrying only the message.
 */
public ProcesosOferta(Context c, InterfaceSesionUsuario isu) throws DatosException {
	try {
		this.isu=isu;
		// A WebLogic JNDI context is used only to look up the UserTransaction and is closed
		// straight away. The facades come from their factories instead.
		Context ic=new Environment().getContext("");
		tx=(UserTransaction) ic.lookup("javax.transaction.UserTransaction");
		ic.close();
		fachadaOferta=FactoriaOferta.getFachadaOferta();
		fachadaEmpresario=FactoriaEmpresario.getFachadaEmpresario();
		fachadaEmpleador=FactoriaEmpleador.getFachadaEmpleador();
	}
	catch (Exception e) {
		Debug.error(this, e);
		throw new DatosException(e.getMessage());
	}
}

/**
 * Returns null for a code that has no entry in metodos.
 */
public String getNombreMetodo(int metodo) {
	return (String) metodos.get(new Integer(metodo));
}

/**
 * Returns the shared static map itself, not a copy, so a caller that modifies it changes what
 * every instance publishes.
 */
public Map publicaMetodos() {
	return metodos;
}

public Map informacionMetodos() {
	return info;
}


/**
 * Chooses a branch by code. Most branches take their keys either from fixed positions or tokens in
 * parametros, or from the datos map when parametros is empty. parametros must not be null: the
 * equals and trim calls would throw, and the caller would get a DatosException. An unknown code
 * returns null.
 */
public Object ejecutaProceso(int metodo, Map datos, String parametros)throws DatosException {
	
	// The empty-string key parts are overwritten on every path that uses them. modulo and accion
	// stay null unless a branch parses a process name.
	String comunidad="", anyo="", numero="";
	String modulo=null, accion=null;

	// Each call builds a fresh InfoOfe holding the caller's entries plus the session, so later
	// puts change this copy rather than the caller's map.
	InfoOfe infoOfe=new InfoOfe();
	infoOfe.setInterfaceTV(isu);
	if (datos!=null) infoOfe.putAll(datos);	
	
	try {
		switch(metodo){
		
			case OFE_CONSULTA:
				// Fixed-position format: "XX,YYYY,NNNNNN" gives comunidad XX, anyo YYYY and numero
				// NNNNNN. Shorter input throws StringIndexOutOfBoundsException.
				if (!parametros.equals("")){
					comunidad=parametros.substring(0,2);
					anyo=parametros.substring(3,7);
					numero=parametros.substring(8,14);
					// Anything after position 14 is the process name. For example,
					// "XX,YYYY,NNNNNN,PROC" sets modulo OFE and accion PROC, starting from index
					// 15.
					if (parametros.length()>14){
						modulo="OFE";
						accion=parametros.substring(15,parametros.length());
					}
				}
				else{
					// Without parameters, the key comes from the caller's map. Missing keys arrive
					// at the facade as null.
					comunidad=(String)infoOfe.get("CAM_OFE_COD_AUT");
					anyo=(String)infoOfe.get("CAM_OFE_ANO_REG");
					numero=(String)infoOfe.get("CAM_OFE_NUM_SEC");
				}
				return fachadaOferta.getOfertaGestion(isu,comunidad,anyo,numero,modulo,accion);			

			case OFE_CONSULTA_COMPARTIDA:
				// Same fixed positions as OFE_CONSULTA, but no process suffix is read, so modulo
				// and accion reach the facade as null.
				if (!parametros.equals("")){
					comunidad=parametros.substring(0,2);
					anyo=parametros.substring(3,7);
					numero=parametros.substring(8,14);
				}
				else{
					comunidad=(String)infoOfe.get("CAM_OFE_COD_AUT");
					anyo=(String)infoOfe.get("CAM_OFE_ANO_REG");
					numero=(String)infoOfe.get("CAM_OFE_NUM_SEC");
				}
				return fachadaOferta.getOfertaGestionCompartida(isu,comunidad,anyo,numero,modulo,accion);			

			case OFE_CONSULTA_REMOTO:
				if (!parametros.equals("")){
					// Unlike the fixed-position branches, comma tokens let each key part have any
					// length. Fewer than three tokens throws NoSuchElementException.
					StringTokenizer tok=new StringTokenizer(parametros,",");
					comunidad=tok.nextToken();
					anyo=tok.nextToken();
					numero=tok.nextToken();
				}
				else{
					comunidad=(String)infoOfe.get("CAM_OFE_COD_AUT");
					anyo=(String)infoOfe.get("CAM_OFE_ANO_REG");
					numero=(String)infoOfe.get("CAM_OFE_NUM_SEC");
				}
				System.out.println("*** Llamamos a la consulta remota de comunidad "+comunidad+", anyo "+anyo+"y numero "+numero);
				// Sets module and process on the shared session object, and these values remain
				// there for later calls that use the same session.
				isu.putModulo("OFE");
				isu.putProceso("CONSULTAR");
				return fachadaOferta.consultaRemotaOferta(isu,comunidad,anyo,numero);
				
			case OFE_MODIFICAR_REMOTO:
				if (!parametros.equals("")){
					// Writes the parsed key into the map so that modificacionRemoto can read it
					// back. Without parameters, the key must already be in datos.
					infoOfe.put("CAM_OFE_COD_AUT",parametros.substring(0,2));
					infoOfe.put("CAM_OFE_ANO_REG",parametros.substring(3,7));
					infoOfe.put("CAM_OFE_NUM_SEC",parametros.substring(8,14));
				}
				return modificacionRemoto(infoOfe);
			
			case OFE_MODIFICACION_INBOUND: {
				// INDICADORES_NIVEL must be a non-empty ArrayList of HashMaps. Only its first
				// element is kept and replaces the list in the copy sent to modificacionInbound.
				// An empty list throws IndexOutOfBoundsException.
				HashMap mapaux = (HashMap)((ArrayList)infoOfe.get("INDICADORES_NIVEL")).get(0);
				InfoComunicaciones infoCom = new InfoComunicaciones();
				infoCom.putAll(infoOfe);
				infoCom.put("INDICADORES_NIVEL",mapaux);
				return modificacionInbound(infoCom);
			}
		
			case OFE_ALTA_INICIAL:
				// When the internal company or employer code is missing, it is resolved from the
				// company identifier and the employer contribution fields before the alta.
				if (infoOfe.get("CAM_OFE_IDE_EMP")==null){
					InfoEpr infoEpr=fachadaEmpresario.consultaClaveEmpresario(isu,(String)infoOfe.get("CAM_EPR_IDE"), null);
					infoOfe.put("CAM_OFE_IDE_EMP",(String)infoEpr.get("CAM_EPR_COD"));
				}
				if (infoOfe.get("CAM_OFE_IDE_EPL")==null){
					InfoEpl infoEpl=fachadaEmpleador.consultaClavesEmpleador(isu,(String)infoOfe.get("CAM_EPL_REG_COT"),(String)infoOfe.get("CAM_EPL_PRO_COT"),
							(String)infoOfe.get("CAM_EPL_NUM_SEC"),(String)infoOfe.get("CAM_EPR_IDE"));
					infoOfe.put("CAM_OFE_IDE_EPL",(String)infoEpl.get("CAM_EPL_COD"));
				}
				return altaInicial(infoOfe);

			case OFE_REGISTRAR:
				return registrar(infoOfe);
			
			case OFE_ALTA_REGISTRAR:
				if (infoOfe.get("CAM_OFE_IDE_EMP")==null){
					InfoEpr infoEpr=fachadaEmpresario.consultaClaveEmpresario(isu,(String)infoOfe.get("CAM_EPR_IDE"), null);
					infoOfe.put("CAM_OFE_IDE_EMP",(String)infoEpr.get("CAM_EPR_COD"));
				}
				if (infoOfe.get("CAM_OFE_IDE_EPL")==null){
					InfoEpl infoEpl=fachadaEmpleador.consultaClavesEmpleador(isu,(String)infoOfe.get("CAM_EPL_REG_COT"),(String)infoOfe.get("CAM_EPL_PRO_COT"),
							(String)infoOfe.get("CAM_EPL_NUM_SEC"),(String)infoOfe.get("CAM_EPR_IDE"));
					infoOfe.put("CAM_OFE_IDE_EPL",(String)infoEpl.get("CAM_EPL_COD"));
				}
				// Snapshot of the input, taken before altaInicial replaces infoOfe with the
				// facade's result.
				InfoOfe infoAux = new InfoOfe();
				infoAux.putAll(infoOfe);
				infoOfe = (InfoOfe)altaInicial(infoOfe);
				// On errors the alta has already been rolled back, so the result is returned
				// without attempting the registration.
				if (infoOfe.getErrores().size()>0) return infoOfe;
				// Input values overwrite same-named keys in the alta result, while keys present
				// only in the result survive. registrar then reads the offer key from this merged
				// map in a separate transaction.
				infoOfe.putAll(infoAux);
				return registrar(infoOfe);			
				
			case OFE_CONSULTA_RENOVACION:
				List alofesec=new ArrayList();
				if (!parametros.equals("")) {
					// Si el primer valor empieza por ',' significa que no hay proceso.
					int inicio;
					// Examples: "PROC,11,12" sets inicio to 4, accion to PROC and the list to
					// [11,12]. ",11,12" sets inicio to 1 and leaves modulo and accion null. "PROC"
					// alone sets inicio to the full length, so the list is empty.
					if (parametros.substring(0,1).equals(",")) inicio=1;
					else {
						inicio=parametros.indexOf(",");
						if (inicio==-1) inicio=parametros.length();
						modulo="OFE";
						accion=parametros.substring(0,inicio);
					}
					StringTokenizer toki=new StringTokenizer(parametros.substring(inicio,parametros.length()),",");					
					while (toki.hasMoreTokens())
						alofesec.add(toki.nextToken());
				}
				return fachadaOferta.getOfertasRenovacion(isu,alofesec,modulo,accion);
			case OFE_CONSULTA_MULTIPLE_MAP:
				// Ignores parametros and the data map and sends a fixed list of five lookup maps.
				// Some carry only the database identifier, others the three-part key, one of them
				// with a null year.
				Map mapaux=null;
				List listaOfertas=new ArrayList();
				mapaux=new HashMap();
				mapaux.put("CAM_OFE_IDE_OFE_BDA","1");
				listaOfertas.add(mapaux);
				mapaux=new HashMap();
				mapaux.put("CAM_OFE_IDE_OFE_BDA","8000");
				listaOfertas.add(mapaux);
				mapaux=new HashMap();
				mapaux.put("CAM_OFE_COD_AUT","09");
				mapaux.put("CAM_OFE_ANO_REG","2003");
				mapaux.put("CAM_OFE_NUM_SEC","9");
				listaOfertas.add(mapaux);
				mapaux=new HashMap();
				mapaux.put("CAM_OFE_COD_AUT","09");
				mapaux.put("CAM_OFE_ANO_REG",null);
				mapaux.put("CAM_OFE_NUM_SEC","9");
				listaOfertas.add(mapaux);
				mapaux=new HashMap();
				mapaux.put("CAM_OFE_IDE_OFE_BDA","8003");
				listaOfertas.add(mapaux);				
				return (ArrayList)fachadaOferta.getOfertasMap(isu,listaOfertas,"OFE","CONSULTAR");	

			case OFE_CONSULTA_DUPLICADAS_APROX:
				return consultaOfertasDuplicadasAproximacion(parametros);
			
			// The number is taken from position 8 to the end, so unlike OFE_CONSULTA it is not
			// limited to six characters.
			case OFE_GET_INDICADORES:
				InfoComunicaciones infoCom = new InfoComunicaciones();
				infoCom.putAll(infoOfe);
				if (!parametros.equals("")){
					infoCom.put("CAM_OFE_COD_AUT",
						parametros.substring(0,2));
					infoCom.put("CAM_OFE_ANO_REG",
						parametros.substring(3,7));
					infoCom.put("CAM_OFE_NUM_SEC",
						parametros.substring(8));
				}					
				return obtenerIndicadoresSispe(infoCom);
				
			case OFE_GET_SISPE:
				InfoComunicaciones infoCom2 = new InfoComunicaciones();
				infoCom2.putAll(infoOfe);
				if (!parametros.equals("")){
					infoCom2.put("CAM_OFE_COD_AUT",
						parametros.substring(0,2));
					infoCom2.put("CAM_OFE_ANO_REG",
						parametros.substring(3,7));
					infoCom2.put("CAM_OFE_NUM_SEC",
						parametros.substring(8));
				}
				return obtenerDatosSispe(infoCom2);
				
			case OFE_CONSULTA_INTERVALOS_CV_PUESTO:
				// Exactly two comma tokens are read. A blank bound has to be written as a space,
				// for example " ,10", because an empty field would be skipped by the tokenizer.
				// tratarParametro then turns the space into null.
				StringTokenizer toki=new StringTokenizer(parametros,",");
				String rangoDesde = tratarParametro(toki.nextToken());
				String rangoHasta = tratarParametro(toki.nextToken());
				Map inter = new HashMap();
				inter.put("CAM_OFE_RAN_PUE_GES_DES",rangoDesde);
				inter.put("CAM_OFE_RAN_PUE_GES_HAS",rangoHasta);
				return fachadaOferta.getIntervalosCVsPorPuesto(isu,inter);
				
			case OFE_ACTUALIZAR_INTERVALOS_CV_PUESTO:
				return actualizarIntervalosCVPuesto(parametros);
			
			case OFE_CONSULTA_CRITERIOS:
				return consultaOfertasCriterios(parametros, false);
			
			case OFE_CONSULTA_CRITERIOS_COMPARTIDA:
				return consultaOfertasCriterios(parametros, true);
			case OFE_CONSULTA_DIFUSION:
				// Every field is trimmed only for the emptiness test, and a blank field becomes
				// null. At least 17 tokens are required: 8 leading fields, zero or more diffusion
				// forms, and 9 trailing fields.
				StringTokenizer tok=new StringTokenizer(parametros,",");
				comunidad=tok.nextToken();
				if (comunidad.trim().equals("")) comunidad=null;
				anyo=tok.nextToken();
				if (anyo.trim().equals("")) anyo=null;
				numero=tok.nextToken();
				if (numero.trim().equals("")) numero=null;
				String sector=tok.nextToken(); 
				if (sector.trim().equals("")) sector=null;
				String ocupacion=tok.nextToken();
				if (ocupacion.trim().equals("")) ocupacion=null;
				String entidad=tok.nextToken();
				if (entidad.trim().equals("")) entidad=null;
				String municipio=tok.nextToken();
				if (municipio.trim().equals("")) municipio=null;
				String cps=tok.nextToken();
				if (cps.trim().equals("")) cps=null;
				ArrayList formaDifusion=new ArrayList();
				// Las formas de difusion ocupan todo salvo los 9 campos finales
				while (tok.countTokens()>9){
					formaDifusion.add(tok.nextToken());
				}
				String fecInicioDifusionDesde=tok.nextToken();
				if(fecInicioDifusionDesde.trim().equals("")) fecInicioDifusionDesde=null;
				String fecInicioDifusionHasta=tok.nextToken();
				if (fecInicioDifusionHasta.trim().equals("")) fecInicioDifusionHasta=null;
				String fecFinDifusionDesde=tok.nextToken();
				if (fecFinDifusionDesde.trim().equals("")) fecFinDifusionDesde=null;
				String fecFinDifusionHasta=tok.nextToken();
				if (fecFinDifusionHasta.trim().equals("")) fecFinDifusionHasta=null;
				String tipoDifusion=tok.nextToken();
				if (tipoDifusion.trim().equals("")) tipoDifusion=null;
				String tipoEures=tok.nextToken();
				if (tipoEures.trim().equals("")) tipoEures=null;
				String euresFlag=tok.nextToken();
				if (euresFlag.trim().equals("")) euresFlag=null;
				String idEures=tok.nextToken();
				if (idEures.trim().equals("")) idEures=null;
				String pais=tok.nextToken();
				if (pais.trim().equals("")) pais=null;
				
				Map criterios = new HashMap();
				criterios.put("CAM_OFE_COD_AUT",comunidad);
				criterios.put("CAM_OFE_ANO_REG",anyo);
				criterios.put("CAM_OFE_NUM_SEC",numero);
				criterios.put("CAM_OFE_FOR_DIF",formaDifusion);
				criterios.put("CAM_OFE_SEC_OCU",sector);
				criterios.put("CAM_OFE_COD_OCU_PRI",ocupacion);
				criterios.put("CAM_OFE_SPR",entidad);
				criterios.put("CAM_OFE_MUN_UBI",municipio);
				criterios.put("CAM_OFE_COD_POS_UBI",cps);
				criterios.put("CAM_OFE_FEC_INI_DIF_AUT_DES",fecInicioDifusionDesde);
				criterios.put("CAM_OFE_FEC_INI_DIF_AUT_HAS",fecInicioDifusionHasta);
				criterios.put("CAM_OFE_FEC_FIN_DIF_AUT_DES",fecFinDifusionDesde);
				criterios.put("CAM_OFE_FEC_FIN_DIF_AUT_HAS",fecFinDifusionHasta);
				criterios.put("CAM_OFE_CRIT_TIPUS_DIFUSIO",tipoDifusion);
				criterios.put("CAM_OFE_TIP_OFE_EUR",tipoEures);
				criterios.put("CAM_OFE_DIF_EUR_EURES_FLAG",euresFlag);
				criterios.put("CAM_OFE_IDE_EUR",idEures);
				criterios.put("CAM_OFE_PAI",pais);
				
				return fachadaOferta.getGestionDifusionOferta(isu,criterios);
			case OFE_INFORME_EN_CURSO:
				// An empty criteria map is sent, so the report is requested without filters.
				// parametros is ignored.
				HashMap criteriosEnCurso = new HashMap();
				return (ArrayList)fachadaOferta.getInformeOfertasEnCurso(isu, criteriosEnCurso,"OFE","CONSULTAR");
			case OFE_CONSULTA_DIFUSION_GESTION:
				if (!parametros.equals("")){
					comunidad=parametros.substring(0,2);
					anyo=parametros.substring(3,7);
					numero=parametros.substring(8,14);
				}
				else{
					comunidad=(String)infoOfe.get("CAM_OFE_COD_AUT");
					anyo=(String)infoOfe.get("CAM_OFE_ANO_REG");
					numero=(String)infoOfe.get("CAM_OFE_NUM_SEC");
				}
				return fachadaOferta.getDifusionOferta(isu,comunidad,anyo,numero,modulo,accion);
			case OFE_CONSULTA_DIFUSION_CRITERIOS:
				// An empty filter is sent, and parametros is ignored.
				HashMap filtro=new HashMap();				
				return fachadaOferta.getOfertasDifusionCriterios(isu,filtro,"OFE","CONSULTAR");
				
			case OFE_CONSULTA_OFERTAS_SIN_CAND:					
				// Ignores parametros and sends fixed entity ids, a fixed registration date range,
				// situation codes and state codes.
				ArrayList idETGs = new ArrayList();
				idETGs.add("5");
				idETGs.add("1");
				String fechaDesde = "12-11-2003";
				String fechaHasta = "19-11-2003";
				ArrayList sit = new ArrayList();
				sit.add("01");
				sit.add("10");
				ArrayList est = new ArrayList();
				est.add("4");
				est.add("3");
				return fachadaOferta.obtenerOfertasSinCandidatos(isu,idETGs, fechaDesde, fechaHasta, sit, est,"OFE","CONSULTAR");
			case OFE_CONSULTA_DATOS_ENVIO:				
				 // Only the first comma token is used as the offer sequence, and a blank token is
				 // sent as null.
				 toki=new StringTokenizer(parametros,",");
				 String ofeSec = tratarParametro(toki.nextToken());
				 return fachadaOferta.getDatosEnvioEmpresa(isu,ofeSec);
				 
			case OFE_CONSULTA_OFE_CONTROL_BLOQ:
				return fachadaOferta.getOfertasControlCvBloque(isu);
				
			case OFE_ACTUALIZA_FECHA_CONTROL_BLOQ:
				 toki=new StringTokenizer(parametros,",");
				 ofeSec = tratarParametro(toki.nextToken());
				 // The boolean is boxed because ejecutaProceso returns Object.
				 return new Boolean(actualizaFechaControlCvBloque(ofeSec));
				
			case OFE_CONSULTA_GRUPOS_CONTACTO:
				 toki=new StringTokenizer(parametros,",");
				 ofeSec = tratarParametro(toki.nextToken());
				 return fachadaOferta.getGruposContactoOferta(isu,ofeSec);
				
				 
		case GET_DATOS_DERIVACION_GESTION_CAN:
				// Three comma tokens give the key, each blank one becoming null. The module and
				// action are always passed as null here.
				String comunidadDer, anyoDer, num_sec_der, modulo1=null, accion1=null; 
				toki=new StringTokenizer(parametros,",");
				comunidadDer = tratarParametro(toki.nextToken());
				anyoDer = tratarParametro (toki.nextToken());
				num_sec_der = tratarParametro(toki.nextToken());
				
				return fachadaOferta.getDerivarGestionCandidatosCAT(isu, comunidadDer, anyoDer, num_sec_der, modulo1, accion1);
				
		case OFE_DIFUSION_ESTATAL: 
			// A blank parameter string is passed on as null rather than as an empty string.
			ofeSec = parametros.trim().length()==0?null:parametros.trim();
			return difusionEstatal(ofeSec);
		
		case OFE_DIFUSION_EURES: 
			ofeSec = parametros.trim().length()==0?null:parametros.trim();
			return difusionEURES(ofeSec);
		case OFE_DIFUSION_EURES_BUFFER:
			// The whole trimmed string becomes the outbound buffer, so commas inside it are not
			// split.
			String buffer = parametros.trim().length()==0?null:parametros.trim();
			return difusionEURESBuffer(buffer);
			
		case OFE_CONSULTA_DIFUSIO_ESTATAL:
			return consultaDifusionEstatal(parametros);
			
		default: return null;
		}		
	} catch (DatosException de){
		throw de;
	} catch (RemoteException re) {
		re.printStackTrace();
		throw new DatosException(re.getMessage());
	} catch (Exception e) {
		e.printStackTrace();
		throw new DatosException(e.getMessage());
	}
}

/**
 * The offer's initial data is stored inside a transaction, and the facade result is returned in
 * both the commit and the rollback case, so callers must check getErrores themselves.
 */
private Object altaInicial(InfoOfe datos) throws DatosException {
	InfoOfe oferta=null;
	try {
		tx.begin();
		oferta=fachadaOferta.setDatosIniciales(isu,datos);
		// Validation errors reported in the result, rather than thrown, are what trigger the
		// rollback.
		if (oferta.getErrores().size()>0) {
			if (Debug.isMensajeEnabled())
				Debug.mensaje("ALTA OFE = ROLLBACK");
			tx.rollback();
		} else {
			if (Debug.isMensajeEnabled())
				Debug.mensaje("ALTA OFE = COMMIT");
			tx.commit();
		}
		return oferta;	
	}
	catch (Exception e) {
		// A failing rollback is only logged at debug level, so the exception the caller sees is
		// always the one from the main step.
		try {
			if (Debug.isMensajeEnabled())
				Debug.mensaje("ALTA OFE EX. = ROLLBACK");
			tx.rollback();
		} catch (Exception e1){
		Logger l = Logger.getLogger(getClass().getName());
		if(l.isDebugEnabled())
			l.debug(ProcesosOferta.class.getName()+"| "+e1.getMessage());
		}
		throw new DatosException(e.getMessage());
	}
}

/**
 * Loads the stored offer by its three-part key, overlays the caller's values and registers the
 * merged offer, all inside one transaction.
 */
private Object registrar(InfoOfe datos) throws DatosException {
	InfoOfe oferta=null;
	try {
		tx.begin();
		String comunidad=(String)datos.get("CAM_OFE_COD_AUT");
		String anyo=(String)datos.get("CAM_OFE_ANO_REG");
		String numero=(String)datos.get("CAM_OFE_NUM_SEC");
		InfoOfe ofe=fachadaOferta.getOfertaGestion(isu,comunidad,anyo,numero);
		// Removing the entry keeps the stored offer's INDICADORES_NIVEL from being replaced by the
		// input's during putAll. Note that this also removes it from the caller's map.
		datos.remove("INDICADORES_NIVEL");
		ofe.putAll(datos);
		oferta=fachadaOferta.registrarOferta(isu,ofe,true);
		if (oferta.getErrores().size()>0) {
			if (Debug.isMensajeEnabled())
				Debug.mensaje("REGISTRAR OFE = ROLLBACK");
			tx.rollback();
		} else {
			if (Debug.isMensajeEnabled())
				Debug.mensaje("REGISTRAR OFE = COMMIT");
			tx.commit();
		}
		return oferta;	
	}
	catch (Exception e) {
		try {
			if (Debug.isMensajeEnabled())
				Debug.mensaje("REGISTRAR OFE EX. = ROLLBACK");
			tx.rollback();
		} catch (Exception e1){
		Logger l = Logger.getLogger(getClass().getName());
		if(l.isDebugEnabled())
			l.debug(ProcesosOferta.class.getName()+"| "+e1.getMessage());
		}
		throw new DatosException(e.getMessage());
	}
}

/**
 * Same load, overlay and commit-or-rollback sequence as registrar, but ends with modificarOferta
 * instead of registrarOferta.
 */
private Object modificacionRemoto(Map datos) throws DatosException {
	InfoOfe oferta=null;
	try {
		tx.begin();
		String comunidad=(String)datos.get("CAM_OFE_COD_AUT");
		String anyo=(String)datos.get("CAM_OFE_ANO_REG");
		String numero=(String)datos.get("CAM_OFE_NUM_SEC");
		InfoOfe ofe=fachadaOferta.getOfertaGestion(isu,comunidad,anyo,numero);
		datos.remove("INDICADORES_NIVEL");
		ofe.putAll(datos);
		oferta=fachadaOferta.modificarOferta(isu,ofe);
		if (oferta.getErrores().size()>0) {
			if (Debug.isMensajeEnabled())
				Debug.mensaje("MODIFICA OFE = ROLLBACK");
			tx.rollback();
		} else {
			if (Debug.isMensajeEnabled())
				Debug.mensaje("MODIFICA OFE = COMMIT");
			tx.commit();
		}
		return oferta;	
	}
	catch (Exception e) {
		try {
			if (Debug.isMensajeEnabled())
				Debug.mensaje("MODIFICA OFE EX. = ROLLBACK");
			tx.rollback();
		} catch (Exception e1){
		Logger l = Logger.getLogger(getClass().getName());
		if(l.isDebugEnabled())
			l.debug(ProcesosOferta.class.getName()+"| "+e1.getMessage());
		}
		throw new DatosException(e.getMessage());
	}
}

/**
 * Direct pass-through to the facade with no transaction of its own.
 */
private InfoComunicaciones obtenerIndicadoresSispe(InfoComunicaciones datos) throws DatosException, RemoteException {
	return fachadaOferta.obtenerIndicadoresNivelSispe(isu,datos);
}

private InfoComunicaciones obtenerDatosSispe(InfoComunicaciones datos) throws DatosException, RemoteException {
	return fachadaOferta.obtenerDatosSispe(isu,datos);
}

/**
 * Wraps the facade's inbound modification in a transaction. On any exception it rolls back and
 * converts the exception to a DatosException, even though RemoteException is also declared.
 */
private InfoComunicaciones modificacionInbound(InfoComunicaciones datos) throws DatosException, RemoteException {
	InfoComunicaciones solucion=null;
	try {
		tx.begin();				
		solucion = fachadaOferta.modificaOfertaInBound(isu,datos);
		if (solucion.getErrores().size()>0) {
			if (Debug.isMensajeEnabled())
				Debug.mensaje("MODIFICACION INBOUND OFE = ROLLBACK");
			tx.rollback();
		} else {
			if (Debug.isMensajeEnabled())
				Debug.mensaje("MODIFICACION INBOUND OFE = COMMIT");
			tx.commit();
		}
		return solucion;	
	}
	catch (Exception e) {
		try {
			if (Debug.isMensajeEnabled())
				Debug.mensaje("MODIFICACION INBOUND OFE EX. = ROLLBACK");
			tx.rollback();
		} catch (Exception e1){
		Logger l = Logger.getLogger(getClass().getName());
		if(l.isDebugEnabled())
			l.debug(ProcesosOferta.class.getName()+"| "+e1.getMessage());
		}
		throw new DatosException(e.getMessage());
	}	
}


/**
 * Prueba automática del código de mantenimiento de los intervalos de CV por puesto.
 * 
 * Primero, se consultan los intervalos.
 * Después, si hay datos, da de alta dos copias del primer registro, modifica el rango
 * inferior del primero y borra la segunda copia.
 * 
 * @param parametros
 * @return resultados de cada paso
 * @throws DatosException
 * @throws RemoteException
 */
private Map actualizarIntervalosCVPuesto(String parametros) throws DatosException, RemoteException {
	// Each step stores the list returned by the facade under a numbered key, so the map shows the
	// state after every step, in order 0 to 4.
	Map retorno = new HashMap();
	
	StringTokenizer toki=new StringTokenizer(parametros,",");
	String rangoDesde = tratarParametro(toki.nextToken());
	String rangoHasta = tratarParametro(toki.nextToken());
	Map datos = new HashMap();
	datos.put("CAM_OFE_RAN_PUE_GES_DES",rangoDesde);
	datos.put("CAM_OFE_RAN_PUE_GES_HAS",rangoHasta);
	
	List intervalos = fachadaOferta.getIntervalosCVsPorPuesto(isu,datos);
	retorno.put("0.consulta",intervalos);
	
	if (intervalos.size()>0) {
	
	
		HashMap intervalo;
		
		// Primer registro de la lista
		intervalo = (HashMap)intervalos.get(0);
		// duplico el objeto
		HashMap intervalo2 = new HashMap(intervalo);
		// alta
		intervalos = fachadaOferta.altaIntervaloCVsPorPuesto(isu,intervalo2);
		retorno.put("1.alta1",intervalos);
	
		
		HashMap intervalo3 = new HashMap(intervalo);
		// alta
		intervalos = fachadaOferta.altaIntervaloCVsPorPuesto(isu,intervalo3);
		retorno.put("2.alta2",intervalos);

		
		// incremento el rango inferior del primero
		intervalo.put("CAM_OFE_RAN_INF_PUE_GES",String.valueOf(Integer.parseInt((String)intervalo.get("CAM_OFE_RAN_INF_PUE_GES")) + 1));
		
		// actualizar
		intervalos = fachadaOferta.modificarIntervaloCVsPorPuesto(isu,intervalo);
		retorno.put("3.modificacion",intervalos);

		// borrado
		intervalos = fachadaOferta.borrarIntervaloCVsPorPuesto(isu,intervalo3);
		retorno.put("4.borrado",intervalos);

		
	}
	
	
	return retorno;
}



/**
 * Realiza el proceso de consulta de ofertas utilizando los parametros de los criterios.
 * @param parametros
 * @param compartidas
 * @return
 * @throws DatosException
 * @throws RemoteException
 */
private List consultaOfertasCriterios(String parametros, boolean compartidas) throws DatosException, RemoteException {
	// Format example: "1,5;01,02;S" gives entity codes [1,5], offer types [01,02] and diffusion
	// indicator S. A fourth field means the comunidad, year and number must all follow.
	List alresultado=null;
	HashMap criterios=new HashMap();
	StringTokenizer tokiSec = null;
	String modulo="OFE";
	String proceso="CONSULTAR";
	
	// StringTokenizer skips empty fields between semicolons, so a blank list has to be written as
	// a space, for example " ;01;S". Fewer than three fields throw NoSuchElementException.
	StringTokenizer tokiPrincipal=new StringTokenizer(parametros,";");
	String codigoETG = tokiPrincipal.nextToken().trim();
	ArrayList listaCodigos = new ArrayList();
	if (!codigoETG.equals("")){
		tokiSec=new StringTokenizer(codigoETG,",");
		while(tokiSec.hasMoreTokens()){
			listaCodigos.add(tokiSec.nextToken());
		}
	}
	criterios.put("CAM_OFE_COD_ENT_GES_GES",listaCodigos);
	
	String strTiposOferta = tokiPrincipal.nextToken().trim();
	ArrayList listaTipos = new ArrayList();
	if (!strTiposOferta.equals("")){
		tokiSec=new StringTokenizer(strTiposOferta,",");
		while(tokiSec.hasMoreTokens()){
			listaTipos.add(tokiSec.nextToken());
		}
	}
	criterios.put("CAM_OFE_TIP_OFE",listaTipos);
	
	String strDifusion=tokiPrincipal.nextToken().trim();
	criterios.put("CAM_OFE_IND_DIF_ACT",strDifusion);
	
	// Clave opcional de oferta: comunidad, año y número
	if (tokiPrincipal.hasMoreTokens()) {
		String strComunidad=tokiPrincipal.nextToken().trim();
		criterios.put("CAM_OFE_COD_AUT",strComunidad);
		String strAnyo=tokiPrincipal.nextToken().trim();
		criterios.put("CAM_OFE_ANO_REG",strAnyo);
		String strNumero=tokiPrincipal.nextToken().trim();
		criterios.put("CAM_OFE_NUM_SEC",strNumero);
	
	}
	// Two null entries stand for an open registration date range with no lower or upper limit.
	ArrayList listaFechas = new ArrayList();
	listaFechas.add(null);
	listaFechas.add(null);
	criterios.put("CAM_OFE_FEC_REG",listaFechas);
	
	if (compartidas)
		alresultado=fachadaOferta.getOfertasCriteriosCompartidas(isu,criterios,modulo,proceso);
	else
		alresultado=fachadaOferta.getOfertasCriterios(isu,criterios,modulo,proceso);
	return alresultado;			
}



/**
 * Eight semicolon-separated groups are read in a fixed order. The first token of each group after
 * the situations is an indicator passed separately to the facade, and the remaining tokens go into
 * the criteria map.
 */
private List consultaOfertasDuplicadasAproximacion(String parametros) throws DatosException, RemoteException {
	String indDuplEmpresario ="";
	String indDuplOcupacion ="";
	String indDuplNivProf ="";
	String indDuplPuestoTrabajo ="";
	String indDuplTipRelCon ="";
	
	HashMap criterios=new HashMap();
	StringTokenizer tokiSec = null;
	
	// Example: "7;T;01,02;S,nif,caf,cps;S,ocu;S,niv;S,rel;S,amb,pais,mun,ca,nut" fills every
	// criterion. A missing group or token throws NoSuchElementException.
	StringTokenizer tokiPrincipal=new StringTokenizer(parametros,";");
	criterios.put("CAM_OFE_IDE_OFE_BDA",tokiPrincipal.nextToken());
	criterios.put("CAM_OFE_TIP_OFE",tokiPrincipal.nextToken());
	
	String situaciones = tokiPrincipal.nextToken();
	ArrayList listaSituaciones = new ArrayList();
	tokiSec=new StringTokenizer(situaciones,",");
	while(tokiSec.hasMoreTokens()){
		listaSituaciones.add(tokiSec.nextToken());
	}
	criterios.put("CAM_OFE_COD_SIT_OFE",listaSituaciones);
	
	String empresario = tokiPrincipal.nextToken();
	tokiSec = new StringTokenizer(empresario,",");
	indDuplEmpresario = tokiSec.nextToken();
	criterios.put("CAM_EPR_IDE",tokiSec.nextToken());
	criterios.put("CAM_EPR_CAF",tokiSec.nextToken());
	criterios.put("CAM_EPR_COD_POS",tokiSec.nextToken());
	
	String ocupacion = tokiPrincipal.nextToken();
	tokiSec = new StringTokenizer(ocupacion,",");
	indDuplOcupacion = tokiSec.nextToken();
	criterios.put("CAM_OFE_COD_OCU_PRI",tokiSec.nextToken());

	
	String nivProf = tokiPrincipal.nextToken();
	tokiSec = new StringTokenizer(nivProf,",");
	indDuplNivProf = tokiSec.nextToken();
	criterios.put("CAM_OFE_NIV_PRO_PRI",tokiSec.nextToken());

	String relCon = tokiPrincipal.nextToken();
	tokiSec = new StringTokenizer(relCon,",");
	indDuplTipRelCon = tokiSec.nextToken();
	criterios.put("CAM_OFE_TIP_REL_CON",tokiSec.nextToken());

	String puestoTrabajo = tokiPrincipal.nextToken();
	tokiSec = new StringTokenizer(puestoTrabajo,",");
	indDuplPuestoTrabajo = tokiSec.nextToken();
	criterios.put("CAM_OFE_AMB_UBI",tokiSec.nextToken());
	criterios.put("CAM_OFE_PAI",tokiSec.nextToken());
	criterios.put("CAM_OFE_MUN_UBI",tokiSec.nextToken());
	criterios.put("CAM_OFE_COM_AUT",tokiSec.nextToken());
	criterios.put("CAM_OFE_COM_AUT_NUT",tokiSec.nextToken());

	return fachadaOferta.getOfertasDuplicadasComunidadAprox(isu,indDuplEmpresario,indDuplOcupacion,indDuplNivProf,indDuplPuestoTrabajo,indDuplTipRelCon,criterios);			
	
	
	
}



/**
 * Actualiza la fecha de control de envío de CVs para una oferta determinada.
 * @param ofeSec
 * @return true y false dependiendo de si ha sido correcto o no, respectivamente
 * @throws Exception
 */
private boolean actualizaFechaControlCvBloque(String ofeSec) throws Exception
{
  
  try
  {
    // The current date, converted with Fecha.toString, becomes the new control date.
    Fecha fecha = new Fecha();
    tx.begin();
    fachadaOferta.actualizaFechaControlCvBloque(isu, ofeSec, fecha.toString());
  
  }
  
  catch (Exception e)
  {
    // Any failure during begin or the facade call is rolled back and logged, and reported as false
    // instead of being thrown.
    tx.rollback();
    Debug.error(this, e.getMessage());
    return false;
  }
  
  // The commit sits outside the try, so a commit failure propagates as an exception instead of
  // returning false.
  tx.commit();
	
  return true;
}

/**
 * Maps null or whitespace-only input to null. Any other value is returned untrimmed, so " 12"
 * stays " 12".
 */
private String tratarParametro(String valor) {
	if (valor==null || valor.trim().length()==0)
		return null;
	else 
		return valor;
}



	/**
	 * Loads the offer by its single sequence key and requests state diffusion only when the loaded
	 * offer has no errors. Otherwise the offer is returned unchanged with its errors.
	 */
	private InfoOfe difusionEstatal(String ofeSec) throws Exception{ 
		
	try
	{
	  InfoOfe infoOfe = fachadaOferta.getOfertaGestion(isu,ofeSec);
	  
	  // Difusion Estatal	  
	  if (infoOfe.getErrores()==null || infoOfe.getErrores().isEmpty())
	  {
	  	infoOfe = fachadaOferta.difusionEstatal(isu,infoOfe);
	  	
	  }
	  
	  return infoOfe;
	}
	catch (DatosException de){
		// The DatosException is replaced by a generic Exception with a fixed message, so
		// ejecutaProceso reports "ERROR GENERAL DATOS" without the original detail. A
		// RemoteException is not caught here.
		throw new Exception("ERROR GENERAL DATOS");
	}
	
}




	/**
	 * Loads the offer, fills the EURES diffusion fields with fixed values, and requests EURES
	 * diffusion only when the loaded offer has no errors.
	 */
	private InfoOfe difusionEURES(String ofeSec) throws Exception{ 
		
	try
	{
	  InfoOfe infoOfe = fachadaOferta.getOfertaGestion(isu,ofeSec);
	  
		 // Hardcode de datos para la difusión
		 infoOfe.put("CAM_OFE_TIP_OFE_EUR","1");
		 // The registration date is today, and the end-of-management date is today plus 30 days,
		 // both written in the format produced by Fecha.fechaAString.
		 infoOfe.put("CAM_OFE_FEC_REG_EUR",new Fecha().fechaAString());
		 Fecha fecha = new Fecha();
		 fecha.sumaDias(30);
		 infoOfe.put("CAM_OFE_FEC_FIN_GES_EUR",fecha.fechaAString());
		 
		 infoOfe.put("CAM_OFE_DIF_EUR_EURES_FLAG","1");
		 infoOfe.put("CAM_OFE_DIF_EUR_NACE_CODE","23");
		 infoOfe.put("CAM_OFE_DIF_EUR_REGION_CODE","AT");
		 infoOfe.put("CAM_OFE_DIF_EUR_HOW_TO_APPLY","1");
		 infoOfe.put("CAM_OFE_DIF_EUR_ACCOMMODATION","Y");
		 infoOfe.put("CAM_OFE_DIF_EUR_TRAVEL","Y");
		 infoOfe.put("CAM_OFE_DIF_EUR_RELOCATION","Y");
		 infoOfe.put("CAM_OFE_DIF_EUR_PROF_QUALIF","Y");
		 infoOfe.put("CAM_OFE_DIF_EUR_MEALS","Y");
		 infoOfe.put("CAM_OFE_DIF_EUR_HOURS_WEEK","40");
		 infoOfe.put("CAM_OFE_DIF_EUR_SALARY_TAX","G");
		 infoOfe.put("CAM_OFE_DIF_EUR_SALARY_PERIOD","D");
		 // Fin Hardcode de datos para la difusion
		 	  	
	  	if (infoOfe.getErrores()==null || infoOfe.getErrores().isEmpty()){
	  		  	
	  		// The fixed fields are put even when the offer has errors, so the returned object
	  		// carries them in both cases.
	  		infoOfe = fachadaOferta.solicitarDifusionEURES(isu,infoOfe);
	  	}
	  
	  return infoOfe;
	}
	catch (DatosException de){
		throw new Exception("ERROR GENERAL DATOS");
	}
	
}


	/**
	 * Sends a raw outbound buffer through the OutBoundBean session bean and returns the response
	 * buffer as text. Any failure, including a null parameter, becomes a SicasException with a
	 * fixed message and no cause.
	 */
	private String difusionEURESBuffer(String parametro) throws Exception{ 
		
	
	Buffer buffer=null;
	try{
	  		  	
	  buffer = new Buffer(parametro);
	  //ejecutamos el buffer
	  Context c=FactoriaConexiones.getInitialContext();
	  // The bean home is looked up through the application's initial context under the name
	  // OutBoundBean, and a new bean instance is created for each call.
	  OutBoundBeanHome outHome = (OutBoundBeanHome) c.lookup("OutBoundBean");
	  OutBoundBean out = outHome.create();
	  buffer=out.Servicio(buffer);
	}
	catch (Exception de){
		throw new SicasException("ERROR GENERAL DATOS");
	}
	return buffer.toString();
}

	/**
	 * Parses a comma-separated three-part key, with blank parts becoming null, and asks the facade
	 * for the remote state-diffusion consultation with a null module and action.
	 */
	private InfoOfe consultaDifusionEstatal(String parametros) throws SicasException { 
		
	try
	{
		StringTokenizer toki=new StringTokenizer(parametros,",");
		
		String comunidadDer = tratarParametro(toki.nextToken());
		String anyoDer = tratarParametro (toki.nextToken());
		String num_sec_der = tratarParametro(toki.nextToken());
		
			return fachadaOferta.consultaRemotaDifusionEstatalOferta(isu, comunidadDer, anyoDer, num_sec_der,null, null);
		
	}
	catch (Exception de){
		// Unlike difusionEURESBuffer, this keeps the original exception as the cause of the
		// SicasException.
		throw new SicasException("ERROR GENERAL DATOS",de);
	}
	
}


	
	
	
}
