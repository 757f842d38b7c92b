/*
 * Routes numbered operations to the candidate, search-request and offer facades, using a
 * comma-separated parameter string or a Map of field values as input. A caller reads the available
 * codes and their texts from the two static TreeMaps, metodos and info, then calls ejecutaProceso
 * with a code. Its switch picks a private handler, which parses the string with StringTokenizer,
 * builds Info objects and calls a facade. Handlers that write data wrap the facade call in the
 * shared UserTransaction tx: they commit on success and roll back when the facade throws or, for
 * some handlers, when it reports errors. The two-argument constructor must run first, because it
 * looks up tx and creates the facades that most handlers use; the no-argument constructor leaves
 * them null.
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

import net.zenremex.candidato.FachadaCandidato;
import net.zenremex.candidato.FactoriaCandidato;
import net.zenremex.clases.CaosException;
import net.zenremex.clases.DatosException;
import net.zenremex.comunicaciones.Buffer;
import net.zenremex.comunicaciones.EJBInBound.relacionOfertaDemanda.ServicioIODCOBEX;
import net.zenremex.configuracionBusqueda.FachadaConfiguracionBusqueda;
import net.zenremex.demanda.EJBFachadaDemanda;
import net.zenremex.demanda.FactoriaDemanda;
import net.zenremex.oferta.EJBFachadaOferta;
import net.zenremex.oferta.FactoriaOferta;
import net.zenremex.personaFisica.EJBFachadaPersonaFisica;
import net.zenremex.personaFisica.FactoriaPersonaFisica;
import net.zenremex.solicitudBusqueda.FachadaSolicitudBusqueda;
import net.zenremex.solicitudBusqueda.FactoriaSoliBus;
import net.obj.InfoCandidato;
import net.obj.InfoComunicaciones;
import net.obj.InfoDem;
import net.obj.InfoList;
import net.obj.InfoOfe;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.obj.InfoSoli;
import net.obj.UtilesInfo;
import net.servidor.util.eecc.MantenPfs;

import org.apache.log4j.Logger;

import weblogic.jndi.Environment;

/**
 * ProcesosCandidato
 *
 */
public class ProcesosCandidato implements ProcesosCliente
{
	/**
	 * The transaction shared by every write handler; JTA UserTransaction does not nest, so each
	 * handler must commit or roll back before another handler on the same instance calls begin. It
	 * stays null after the no-argument constructor, and any handler that touches it then fails
	 * with a NullPointerException, which ejecutaProceso rethrows as DatosException.
	 */
	private UserTransaction tx = null;
	/**
	 * Search-request facade; the SOL_ handlers use it, and so do
	 * consultaHistorialBusquedasAutonomicasCandidatosOferta and getNumeroSolicitudesEstales.
	 */
	private FachadaSolicitudBusqueda fachadaSoliBus = null;
	private FachadaConfiguracionBusqueda fachadaConfBus = null;
	/**
	 * Offer facade, read only by sondeoEstatal to turn the offer key stored on a search request
	 * into its year, community and sequence fields.
	 */
	private EJBFachadaOferta fachadaOferta = null;
	/**
	 * Candidate facade created once in the constructor and shared by most CAN_ handlers; several
	 * handlers from consultaCandidatosEntreFechas1 onward get a separate instance from
	 * FactoriaCandidato on each call instead.
	 */
	private FachadaCandidato fachada = null;
	/**
	 * User session passed to every facade call, sometimes as the first argument and sometimes as
	 * the last; only the two-argument constructor sets it.
	 */
	private InterfaceSesionUsuario isu = null;

	/**
	 * Operation codes accepted by ejecutaProceso. A new code needs an entry in metodos and in info
	 * and a case in the switch; a code without a case makes ejecutaProceso return null.
	 */
	private static final int CAN_HISTORIAL_BUS_AUTO_OFERTA 		= 0;
	private static final int CAN_DATOS_PRINCIPALES_MASIVO 		= 1;
	private static final int CAN_GET_NUM_Y_DATOS_CAN_PEND_CONV	= 2;
	private static final int CAN_GET_CAN_OFERTA_Y_TIPO_CAN		= 3;
	private static final int CAN_OBTEN_DATOS_SISPE				= 4;
	private static final int CAN_EXISTEN_CAN_CON_DIRE_SELECCION = 5;
	private static final int CAN_EXISTEN_CAN_OFERTA_RECHAZO		= 6;
	private static final int CAN_ACTUALIZA_DATOS_GENERAL		= 7;
	private static final int CAN_NUM_CAN_OFERTA_TIPO_SIT_ADM	= 8;
	private static final int CAN_NUM_CAN_CONV_OFERTA_SIT_ADM	= 9;
	private static final int CAN_GET_CAN_GES_COMPARTIDA			= 10;
	private static final int CAN_INCORPORADO_OFERTA				= 11;
	private static final int CAN_IDS_INCORPORADO_OFERTA			= 12;
	private static final int CAN_ELIMINA_CAND_POND_RESERVA		= 13;
	private static final int CAN_CONSULTA_CAN_FILTRADOS			= 14;
	private static final int CAN_ACTUALIZA_FECHA_CV				= 15;
	private static final int CAN_ACTUALIZA_MEDIO_CON			= 16;
	private static final int CAN_CONSULTA_CAN_CONTROL_CV		= 17;
	private static final int CAN_NUM_CAN_OFERTA_RESULTADOS		= 18;
	private static final int CAN_DATOS_CAN_OFERTA_RESULTADOS 	= 19;
	private static final int CAN_BORRA		 					= 20;
	private static final int CAN_GET_CAN_GES_COMPARTIDA_NUEVA 	= 21;
	private static final int CAN_DATOS_PRINCIPALES_3			= 22;
	private static final int CAN_NUMDISPNEG						= 23;
	private static final int CAN_OBTENERCANGESCOMP1 			= 24;
	private static final int CAN_OBTENERCANGESCOMP2 			= 25;
	private static final int CAN_OBTENERCANGESCOMP3 			= 26;
	private static final int CAN_OBTENERCANGESCOMP4 			= 27;
	private static final int CAN_OFERTAPARAENVIARBLOQUE 		= 28;
	private static final int CAN_COUNT1 						= 29;
	private static final int CAN_DEMCOMPRDISP		 			= 30;
	private static final int CAN_LIBERARDEMCOMPRDISP 			= 31;
	private static final int CAN_CARTCERTPERC_PREENV			= 32;
	private static final int CAN_MODCARTAPERC_PREENV			= 33;
	private static final int CAN_BORCARTAPERC_PREENV			= 34;
	private static final int CAN_GESTIONCOMP_LISTCAND 			= 35;
	private static final int CAN_ESPERCEPTOR 					= 36;
	private static final int CAN_AMBITOS 						= 37;
	private static final int CAN_GESTION_GENERAL_OPT            = 38;
	private static final int CAN_IODCOBEX                       = 40;
	private static final int CAN_ALTADEMANDACANDIDATA           = 41;
	// Inicio de metodos remotos de candidato
	private static final int CAN_MODIFICACION_SITUACION 			= 500;
	private static final int CAN_MODIFICACION_SITUACION_MULTIPLE 	= 501;
	private static final int CAN_ALTA_MASIVA						= 502;
	private static final int CAN_ACT_CAN_SITUACION_MASIVA			= 503;
	private static final int CAN_ALTA_REMOTA_ACT_INCORP_MASIVA		= 504;
	private static final int CAN_REPERCUTIR_COBERTURA_INBOUND		= 505;
	private static final int CAN_ALTA_SIMPLE_LOCAL_REMOTO			= 506;
	private static final int CAN_ALTA_LOCAL_REMOTO_MASIVA			= 507;
	private static final int CAN_CONSULTA_REMOTO					= 508;
	private static final int CAN_ALTA_REMOTA_ACT_INCORP				= 509;
	private static final int CAN_CONSULTA_REMOTO_OD					= 510;

	// Métodos de SolicitudBusqueda
	private static final int SOL_CONSULTAR_CRITERIO_SELECCION_GRAL	= 1000;
	private static final int SOL_CONSULTAR_CRITERIO_TIPO_OFERTA 	= 1001;
	private static final int SOL_CONSULTAR_CRITERIO_OFERTA			= 1002;
	private static final int SOL_CONSULTAR_SOLICITUDES_SIN_AMBITO	= 1003;
	private static final int SOL_CONSULTAR_SOLICITUDES_CON_AMBITO	= 1004;
	private static final int SOL_ALTA_COMPLETA						= 1005;
	private static final int SOL_ALTA_REPLICADA						= 1006;
	private static final int SOL_CONSULTA_SOLIBUS					= 1007;
	private static final int SOL_SONDEO_ESTATAL						= 1008;
	private static final int SOL_ALTA_COMPLETA_ESTATAL				= 1009;
	private static final int SOL_MODIFICAR_ESTADO_RES_EMPA			= 1010;
	private static final int SOL_BORRAR_RESULTADO_EMPA				= 1011;
	private static final int SOL_INSERTA_RESULTADO_EMPA				= 1012;
  private static final int SOL_NUMERO_SOLICITUDES_ESTA			= 1013;

	// Variables estáticas.
	private static Map metodos = null;
	/**
	 * Table from code to usage text, filled with the same codes as metodos, so a code listed by
	 * publicaMetodos also has a text in informacionMetodos.
	 */
	private static Map info = null;

	// Relleno los metodos
	static
	{
		// Keys are boxed Integers; getNombreMetodo looks them up with a fresh Integer of the same
		// value, which matches because Integer equality compares values.
		metodos = new TreeMap();
		metodos.put(new Integer(CAN_HISTORIAL_BUS_AUTO_OFERTA),	"CANDIDATO - LOCAL: CONSULTA HISTORIAL BUSQUEDAS AUTONOMICA POR OFERTA");
		metodos.put(new Integer(CAN_DATOS_PRINCIPALES_MASIVO),	"CANDIDATO - LOCAL: CONSULTA DATOS PRINCIPALES MASIVAMENTE");
		metodos.put(new Integer(CAN_GET_NUM_Y_DATOS_CAN_PEND_CONV),	"CANDIDATO - LOCAL: CONSULTA NUMERO CANDIDATOS PEND CONV Y SUS DATOS");
		metodos.put(new Integer(CAN_GET_CAN_OFERTA_Y_TIPO_CAN),	"CANDIDATO - LOCAL: CONSULTA CANDIDATOS POR OFERTA Y POR TIPO");
		metodos.put(new Integer(CAN_OBTEN_DATOS_SISPE), "CANDIDATO - LOCAL: OBTEN DATOS SISPE CANDIDATO");
		metodos.put(new Integer(CAN_EXISTEN_CAN_CON_DIRE_SELECCION), "CANDIDATO - LOCAL: CONSULTA SI HAY CAND CON DIRE SELE");
		metodos.put(new Integer(CAN_EXISTEN_CAN_OFERTA_RECHAZO), "CANDIDATO - LOCAL: CONSULTA SI HAY CON OFERTA RECHAZADA");
		metodos.put(new Integer(CAN_ACTUALIZA_DATOS_GENERAL), "CANDIDATO - LOCAL: ACTUALIZA DATOS GENERALES CANDIDADO");
		metodos.put(new Integer(CAN_NUM_CAN_OFERTA_TIPO_SIT_ADM), "CANDIDATO - LOCAL: CONSULTA EL NUM CAND CON UNA OFERTA, TIPO Y SITUS ADMIN");
		metodos.put(new Integer(CAN_NUM_CAN_CONV_OFERTA_SIT_ADM), "CANDIDATO - LOCAL: CONSULTA EL NUM CAN CONV CON UNA OFERTA Y SITUS ADMIN");
		metodos.put(new Integer(CAN_GET_CAN_GES_COMPARTIDA), "CANDIDATO - LOCAL: CONSULTA CAN ACTIVOS FILTRADOS");
		metodos.put(new Integer(CAN_GET_CAN_GES_COMPARTIDA_NUEVA), "CANDIDATO - LOCAL: CONSULTA CAN ACTIVOS FILTRADOS (NUEVA)");
		metodos.put(new Integer(CAN_INCORPORADO_OFERTA), "CANDIDATO - LOCAL: CONSULTA CAN INCORPORADO OFERTA");
		metodos.put(new Integer(CAN_IDS_INCORPORADO_OFERTA), "CANDIDATO - LOCAL: CONSULTA IDS DE CAN INCORPORADOS A OFERTA");
		metodos.put(new Integer(CAN_ELIMINA_CAND_POND_RESERVA), "CANDIDATO - LOCAL: ELIMINA CAND PONDERADOS RESERVA");
		metodos.put(new Integer(CAN_CONSULTA_CAN_FILTRADOS), "CANDIDATO - LOCAL: CONSULTA CANDIDATOS FILTRADOS");
		metodos.put(new Integer(CAN_ACTUALIZA_FECHA_CV), "CANDIDATO - LOCAL: ACTUALIZA FECHAS DE CV");
		metodos.put(new Integer(CAN_ACTUALIZA_MEDIO_CON), "CANDIDATO - LOCAL: ACTUALIZA MEDIOS DE CONTROL");
		metodos.put(new Integer(CAN_CONSULTA_CAN_CONTROL_CV), "CANDIDATO - LOCAL: CONSULTA CANDIDATOS CONTROL DE CV");
		metodos.put(new Integer(CAN_NUM_CAN_OFERTA_RESULTADOS), "CANDIDATO - LOCAL: CONSULTA EL NUMERO DE CANDIDATOS POR OFERTA Y RESULTADOS DE DISPONBILIDAD");
		metodos.put(new Integer(CAN_DATOS_CAN_OFERTA_RESULTADOS), "CANDIDATO - LOCAL: DEVUELVE CANDIDATOS POR OFERTA Y RESULTADOS DE DISPONBILIDAD");
		metodos.put(new Integer(CAN_BORRA), "CANDIDATO - LOCAL: ELIMINA UN CANDIDATO");
		// Inicio de metodos remotos.
		metodos.put(new Integer(CAN_MODIFICACION_SITUACION), "CANDIDATO - REMOTO: MODIFICACION SITUACION");
		metodos.put(new Integer(CAN_MODIFICACION_SITUACION_MULTIPLE), "CANDIDATO - REMOTO: MODIFICACION SITUACION MULTIPLE");
		metodos.put(new Integer(CAN_ALTA_MASIVA), "CANDIDATO - REMOTO: ALTA MASIVA");
		metodos.put(new Integer(CAN_ACT_CAN_SITUACION_MASIVA), "CANDIDATO - REMOTO: ACTUALIZACION DE SITUACION CANDIDATO MASIVA (2)");
		metodos.put(new Integer(CAN_ALTA_REMOTA_ACT_INCORP_MASIVA), "CANDIDATO - REMOTO: ALTA REMOTA MASIVA Y MODIFI LOCAL INCORPORACION");
		metodos.put(new Integer(CAN_ALTA_REMOTA_ACT_INCORP), "CANDIDATO - REMOTO: ALTA REMOTA Y MODIFI LOCAL INCORPORACION");
		metodos.put(new Integer(CAN_REPERCUTIR_COBERTURA_INBOUND), "CANDIDATO - REMOTO: REPERCUTIR COBERTURA INBOUND");
		metodos.put(new Integer(CAN_ALTA_SIMPLE_LOCAL_REMOTO), "CANDIDATO - REMOTO: ALTA SIMPLE LOCAL Y REMOTA");
		metodos.put(new Integer(CAN_ALTA_LOCAL_REMOTO_MASIVA), "CANDIDATO - REMOTO: ALTA MASIVA LOCAL Y REMOTA");
		metodos.put(new Integer(CAN_CONSULTA_REMOTO), "CANDIDATO - REMOTO: CONSULTA CANDIDATOS EN REMOTO");
		metodos.put(new Integer(CAN_DATOS_PRINCIPALES_3), "CANDIDATO - LOCAL: CONSULTA DATOS PRINCIPALES CON LOS 6 IDENTIFICADORES");
		metodos.put(new Integer(CAN_CONSULTA_REMOTO_OD), "CANDIDATO - REMOTO: CONSULTA DE OFERTA-DEMANDA EN REMOTO");
		// Fin de métodos remotos de candidato
		// Inicio de metodos de solicitudBusqueda
		metodos.put(new Integer(SOL_CONSULTAR_CRITERIO_SELECCION_GRAL), "SOLIBUS   - LOCAL: CONSULTA CRITERIOS DE SELECCION");
		metodos.put(new Integer(SOL_CONSULTAR_CRITERIO_TIPO_OFERTA), "SOLIBUS   - LOCAL: CONSULTA CRITERIOS DE SELECCION DE 1 TIPO OFERTA");
		metodos.put(new Integer(SOL_CONSULTAR_CRITERIO_OFERTA), "SOLIBUS   - LOCAL: CONSULTA CRITERIOS DE SELECCION DE 1 OFERTA");
		metodos.put(new Integer(SOL_CONSULTAR_SOLICITUDES_SIN_AMBITO), "SOLIBUS   - LOCAL: CONSULTA SOLICITUDES FILTRADAS");
		metodos.put(new Integer(SOL_CONSULTAR_SOLICITUDES_CON_AMBITO), "SOLIBUS   - LOCAL: CONSULTA SOLICITUDES FILTRADAS (CON AMBITOS)");
		metodos.put(new Integer(SOL_ALTA_COMPLETA), "SOLIBUS   - LOCAL: REALIZA UNA ALTA COMPLETA DE SOLIBUS");
		metodos.put(new Integer(SOL_ALTA_REPLICADA), "SOLIBUS   - LOCAL: REALIZA UNA ALTA REPLICADA DE SOLIBUS");
		metodos.put(new Integer(SOL_CONSULTA_SOLIBUS), "SOLIBUS   - LOCAL: CONSULTA UN SOLIBUS");
		metodos.put(new Integer(SOL_MODIFICAR_ESTADO_RES_EMPA), "SOLIBUS   - LOCAL: MODIFICA ESTADO RES EMPA");
		metodos.put(new Integer(SOL_BORRAR_RESULTADO_EMPA), "SOLIBUS   - LOCAL: ELIMINA RES EMPA");
		metodos.put(new Integer(SOL_INSERTA_RESULTADO_EMPA), "SOLIBUS   - LOCAL: INSERTA RESULTADOS EMPA");
		metodos.put(new Integer(SOL_SONDEO_ESTATAL), "SOLIBUS   - REMOTO: SONDEO ESTATAL");
		metodos.put(new Integer(SOL_NUMERO_SOLICITUDES_ESTA),"SOLIBUS   - LOCAL: CONSULTA EL NUMERO DE SOLICITURDES ESTATALES DE UNA OFERTA");
		// Codes 23 to 41 are registered after the search-request block; the map sorts by key, so
		// this order has no effect on listings.
		metodos.put(new Integer(CAN_NUMDISPNEG), "CANDIDATO - LOCAL: CONSULTA NUMERO DE DISPONIBILIDADES NEGATIVAS DE UNA DEMANDA");
		metodos.put(new Integer(CAN_OBTENERCANGESCOMP1), "CANDIDATO - LOCAL: obtenerCanGesCompartidaOrdenados");
		metodos.put(new Integer(CAN_OBTENERCANGESCOMP2), "CANDIDATO - LOCAL: obtenerCanIdGesCompartidaOrdenados");
		metodos.put(new Integer(CAN_OBTENERCANGESCOMP3), "CANDIDATO - LOCAL: obtenerCanGesCompartidaConEGTratOrdenados");
		metodos.put(new Integer(CAN_OBTENERCANGESCOMP4), "CANDIDATO - LOCAL: obtenerCanIdGesCompartidaConEGTratOrdenados");
		metodos.put(new Integer(CAN_OFERTAPARAENVIARBLOQUE), "CANDIDATO - LOCAL: CONSULTA DE OFERTA ENVIABLE POR BLOQUE");
		metodos.put(new Integer(CAN_COUNT1), "CANDIDATO - LOCAL: FUNCIONES COUNT 1");
		metodos.put(new Integer(CAN_DEMCOMPRDISP), "CANDIDATO - LOCAL: COMPROBAR DEMANDANTE DISPONIBILIDAD");
		metodos.put(new Integer(CAN_LIBERARDEMCOMPRDISP), "CANDIDATO - LOCAL: LIBERAR DEMANDANTE DISPONIBILIDAD");
		metodos.put(new Integer(CAN_CARTCERTPERC_PREENV), "CANDIDATO - LOCAL: CONSULTAR CANDIDATOS CON CARTA CERTIFICADA DE PERCEPTORES PREENVIADA");
		metodos.put(new Integer(CAN_MODCARTAPERC_PREENV), "CANDIDATO - LOCAL: MODIFICAR EL PARAMETRO PREENVIO DE CARTA CERTIFICADA");
		metodos.put(new Integer(CAN_BORCARTAPERC_PREENV), "CANDIDATO - LOCAL: BORRA EL PARAMETRO PREENVIO DE CARTA CERTIFICADA DE MULTIPLES CANDIDATOS");
		metodos.put(new Integer(CAN_GESTIONCOMP_LISTCAND), "CANDIDATO - LOCAL: GESTION COMPARTIDA LISTA DE CANDIDATOS");
		metodos.put(new Integer(CAN_ESPERCEPTOR), "CANDIDATO - LOCAL: ES PERCEPTOR UN CANDIDATO?");
		metodos.put(new Integer(CAN_AMBITOS), "CANDIDATO - LOCAL: AMBITOS");
		metodos.put(new Integer(CAN_GESTION_GENERAL_OPT), "CANDIDATO - LOCAL: CONSULTA OPTIMIZADA DE GESTION GENERAL DE CANDIDATOS");
        metodos.put(new Integer(CAN_IODCOBEX), "COBERTURA");
        metodos.put(new Integer(CAN_ALTADEMANDACANDIDATA), "ALTA DEMANDA CANDIDATA");
		// Fin de métodos de solibus

		// Relleno la información.
		info = null;
		// The texts contain a backslash followed by n, because the source writes a doubled
		// backslash, so whatever displays them has to expand that pair itself to get a line break.
		info = new TreeMap();
		// Angle-bracketed names give the comma-separated tokens the matching handler reads, in
		// order; for example, this code needs exactly five tokens because its handler calls
		// nextToken five times.
		info.put(new Integer(CAN_HISTORIAL_BUS_AUTO_OFERTA), "Parametros: <comunidad>, <año>, <numero>, <modulo>, <proceso>");
		info.put(new Integer(CAN_DATOS_PRINCIPALES_MASIVO), "Consulta los datos principales de los candidatos indicados por id");
		info.put(new Integer(CAN_GET_NUM_Y_DATOS_CAN_PEND_CONV), "Obtiene los datos de los candidatos pend conv y consulta cuantos hay \\n<oferta>");
		info.put(new Integer(CAN_OBTEN_DATOS_SISPE), "Obtiene los datos SISPE de un candidato \\n<per_num_doc>, <per_let_doc>, <per_tip_doc>, <autonomia>, <año>, <secuencial>");
		info.put(new Integer(CAN_EXISTEN_CAN_CON_DIRE_SELECCION), "Comprueba si hay candidatos con esa direccion de seleccion \\n<dir_sele>");
		info.put(new Integer(CAN_GET_CAN_OFERTA_Y_TIPO_CAN), "Obtiene los candidatos filtrados por oferta y por tipo y consulta cuantos hay \\n<oferta>,<tipoCandidato>");
		info.put(new Integer(CAN_EXISTEN_CAN_OFERTA_RECHAZO), "Comprueba si hay candidatos de una demanda con oferta rechazada\\n<tip_doc>, <num_doc>, <let_doc>");
		info.put(new Integer(CAN_ACTUALIZA_DATOS_GENERAL), "Actualiza los datos generales de un candidato\\n <can_id>");
		info.put(new Integer(CAN_NUM_CAN_OFERTA_TIPO_SIT_ADM), "Consulta el numero de candidatos de un tipo concreto, asociados a una oferta concreta y cuya situacion administrativa sea una de las indicadas \\n <ofe_sec>,<tip_can>,<situacion1>,...<situacionN>");
		info.put(new Integer(CAN_NUM_CAN_CONV_OFERTA_SIT_ADM), "Consulta el numero de candidatos convencionales, asociados a una oferta concreta y cuya situacion administrativa sea una de las indicadas \\n <ofe_sec>,<situacion1>,...<situacionN>");
		info.put(new Integer(CAN_GET_CAN_GES_COMPARTIDA), "Consulta candidato activos filtrados\\n <ofe_sec>,<per_cod>,<EGTrat>,<EGDem>,<medio_con>,<TipoSit>,<modulo>,<proceso>");
		info.put(new Integer(CAN_GET_CAN_GES_COMPARTIDA_NUEVA), "Consulta candidato activos filtrados (nueva)\\n <ofe_sec>,<per_cod>,<debeFiltrarPorETGIns>,<medio_con>,<TipoSit>,<modulo>,<proceso>");
		info.put(new Integer(CAN_INCORPORADO_OFERTA), "Consulta candidato activos filtrados\\n <comunidad>,<anyo>,<num_seq>");
		info.put(new Integer(CAN_IDS_INCORPORADO_OFERTA), "Consulta los ids de los candidato activos de una oferta\\n <<ofe_sec>,<per_cod>,<EGTrat>,<EGDem>,<medio_con>,<TipoSit>");
		info.put(new Integer(CAN_ELIMINA_CAND_POND_RESERVA), "Elimina los candidatos ponderados de reserva asociados a una oferta\\n <<ofe_sec>");
		info.put(new Integer(CAN_CONSULTA_CAN_FILTRADOS), "Consulta el numero de candidatos filtrados por diferentes datos\\n <etg_registro>,<fecAltaIni>,<fecAltaFin>,<procedencia1>,<procedencia2>,<modulo>,<proceso>");
		info.put(new Integer(CAN_NUM_CAN_OFERTA_RESULTADOS), "Consulta el numero de candidatos filtrados por oferta y por resultados de disponibilidad\\n <ofe_sec>,<resultado1>,<resultado2>");
		info.put(new Integer(CAN_DATOS_CAN_OFERTA_RESULTADOS), "Consulta datos de candidatos filtrados por oferta y por resultados de disponibilidad\\n <ofe_sec>,<resultado1>,<resultado2>");
		info.put(new Integer(CAN_ACTUALIZA_FECHA_CV), "Actualiza la fecha de CV de un candidato \\n <can_id><fec_env_cv>" );
		info.put(new Integer(CAN_ACTUALIZA_MEDIO_CON), "Actualiza el medio de contacto de un candidato  \\n <can_id><medio>" );
		info.put(new Integer(CAN_CONSULTA_CAN_CONTROL_CV), "Consulta los candidatos para control de CV en Bloque\\n <ofe_sec>");
		info.put(new Integer(CAN_BORRA), "Borra un candidato\\n <can_id>");
		info.put(new Integer(CAN_DATOS_PRINCIPALES_3), "Consulta los datos principales de un candidato  a partir de los 3 identificadores de demanda y de oferta. \\n + <comunidad>, <anyoRegistro>, <numSec>, <tip_doc>, <num_doc>, <let_doc>");

		// Inicio de metodos remotos.
		info.put(new Integer(CAN_MODIFICACION_SITUACION), "Modifica la situacion de un candidato\\nFichero Plantilla: CAN_MODI_SIT.xml\\nLlama al servicio IODMODSX");
		info.put(new Integer(CAN_MODIFICACION_SITUACION_MULTIPLE), "Modifica la situacion de varios candidatos\\nFichero Plantilla: CAN_MODI_SIT_MULT.xml\\nLlama al servicio IODMODSX");
		info.put(new Integer(CAN_ALTA_MASIVA), "Da de alta los candidatos pendiente del SEPE\\nFichero Plantilla: CAN_ALTA_MAS.xml\\nLlama al servicio IODALTSX");
		info.put(new Integer(CAN_ACT_CAN_SITUACION_MASIVA), "Actualiza los datos de situacion de varios candidatos (2) \\nFichero Plantilla: CAN_MODI_SIT_MULT.xml\\nLlama al servicio IODMODSX");
		info.put(new Integer(CAN_ALTA_REMOTA_ACT_INCORP_MASIVA), "Da de alta remota a candidatos y modifica datos de incorporacion\\nFichero Plantilla: CAN_ALTA_MAS_INCORP.xml\\nLlama al servicio IODALTSX");
		info.put(new Integer(CAN_ALTA_REMOTA_ACT_INCORP), "Da de alta remota a 1 candidato y modifica datos de incorporacion\\nFichero Plantilla: CAN_ALTA_MAS_INCORP.xml\\nLlama al servicio IODALTSX");
		// Eight names, matching the eight nextToken calls in repercutirCobertura; document number
		// comes before letter and type here, and the handler reads them in that order.
		info.put(new Integer(CAN_REPERCUTIR_COBERTURA_INBOUND), "Parametros: <per_num_doc>, <per_let_doc>, <per_tip_doc>, <autonomia>, <año>, <secuencial>, <indicador00>, <indicador01>");
		info.put(new Integer(CAN_ALTA_SIMPLE_LOCAL_REMOTO), "Inserta un candidato en local y en remoto. \\n<per_cod>,<ofe_sec>,<cto_cod>\\nFichero Plantilla: CAN_ALTA.xml");
		info.put(new Integer(CAN_ALTA_LOCAL_REMOTO_MASIVA), "Inserta varios candidatos en local y en remoto. \\n<per_cod1>,<ofe_sec1>,<cto_cod1>,<per_cod2>,<ofe_sec2>,<cto_cod2>");
		info.put(new Integer(CAN_CONSULTA_REMOTO), "Consulta candidatos en remoto a partir de una demanda. \\n<per_tip_doc>,<per_num_doc>,<per_let_doc>");
		info.put(new Integer(CAN_CONSULTA_REMOTO_OD), "Consulta de oferta demanda en remoto. \\n<per_num_doc>, <per_let_doc>, <per_tip_doc>,<cma_cod>,<ofe_ano>,<ofe_num_sec>" );


		// Métodos solicitud de búsqueda.
		info.put(new Integer(SOL_CONSULTAR_CRITERIO_SELECCION_GRAL), "Devuelve los datos de los criterios de seleccion");
		info.put(new Integer(SOL_CONSULTAR_CRITERIO_TIPO_OFERTA), "Devuelve los datos de los criterios de seleccion de un tipo de oferta");
		info.put(new Integer(SOL_CONSULTAR_CRITERIO_OFERTA), "Devuelve los datos de los criterios de seleccion de una oferta");
		info.put(new Integer(SOL_CONSULTAR_SOLICITUDES_SIN_AMBITO), "Devuelve solicitudes de busqueda filtradas");
		info.put(new Integer(SOL_CONSULTAR_SOLICITUDES_CON_AMBITO), "Devuelve solicitudes de busqueda filtradas (con ambitos)");
		info.put(new Integer(SOL_ALTA_COMPLETA), "Realiza el alta completa de una solicitud de busquedas");
		info.put(new Integer(SOL_ALTA_REPLICADA), "Realiza el alta replicada de una solicitud de busquedas \\n<ofe_sec>");
		info.put(new Integer(SOL_CONSULTA_SOLIBUS), "Consulta un solibus. Parametros: <sol_sec>");
		info.put(new Integer(SOL_MODIFICAR_ESTADO_RES_EMPA), "Modifica el estado de un resultado de emparejamiento. Parametros: <sol_sec>, <orden_resultado>, <nuevo_estado>");
		info.put(new Integer(SOL_BORRAR_RESULTADO_EMPA), "Elimina un resultado de emparejamiento. Parametros: <sol_sec>, <orden_resultado>");
		info.put(new Integer(SOL_INSERTA_RESULTADO_EMPA), "Inserta resultados de emparejamiento. Parametros: <sol_sec>, <sol_ord>, <per_tip_doc>, <per_num_doc>, <per_let_doc>, <sol_est>");
		info.put(new Integer(SOL_SONDEO_ESTATAL), "Petición de sondeo estatal de una oferta. Parámetros: <sol_sec>" );
        info.put(new Integer(SOL_NUMERO_SOLICITUDES_ESTA),"Consulta el numero de solicitudes estatales de una oferta. \\n <ofe_sec>" );
		info.put(new Integer(CAN_NUMDISPNEG), "Consulta el numero de disponibilidades negativas asociadas a un id de demanda, a partir de una fecha informada. \\n Parametros: <idDem> <fecRes>");
		// The names for codes 24 to 27 are written without commas, but the handlers split the
		// string on commas and then split the situation token on the '|' character.
		info.put(new Integer(CAN_OBTENERCANGESCOMP1), "Consulta los candidatos de una oferta entre 2 fechas: <ofe_sec><per_cod><medioCon><tipoSit><fecIni><fecFin><modulo><proceso>");
		info.put(new Integer(CAN_OBTENERCANGESCOMP2), "Consulta los candidatos de una oferta entre 2 fechas: <ofe_sec><per_cod><medioCon><tipoSit><fecIni><fecFin><modulo><proceso>");
		info.put(new Integer(CAN_OBTENERCANGESCOMP3), "Consulta los candidatos de una oferta entre 2 fechas: <ofe_sec><per_cod><medioCon><tipoSit><fecIni><fecFin><modulo><proceso><EtgCod>");
		info.put(new Integer(CAN_OBTENERCANGESCOMP4), "Consulta los candidatos de una oferta entre 2 fechas: <ofe_sec><per_cod><medioCon><tipoSit><fecIni><fecFin><modulo><proceso><EtgCod>");
		info.put(new Integer(CAN_OFERTAPARAENVIARBLOQUE), "Consulta de si una oferta se puede enviar en bloque los cv de sus candidatos.:\\n<ofe_sec>");
		info.put(new Integer(CAN_COUNT1), "Parametros: ...");
		info.put(new Integer(CAN_DEMCOMPRDISP), "Parametros: <PER_COD");
		info.put(new Integer(CAN_LIBERARDEMCOMPRDISP), "Parametros: <PER_COD");
		info.put(new Integer(CAN_CARTCERTPERC_PREENV), "Parametros: <FECHA_INI><FECHA_FIN>");
		info.put(new Integer(CAN_MODCARTAPERC_PREENV), "Parametros: <CANID>,<FECHA>");
		info.put(new Integer(CAN_BORCARTAPERC_PREENV), "Parametros: <CANID>[,<CANID>...]");
		info.put(new Integer(CAN_GESTIONCOMP_LISTCAND), "Parametros: <ofe_sec>,<per_cod>,<ambitoDemInscripcion>,<med_con>,<lTipSit>,<modulo>,<proceso>");
		info.put(new Integer(CAN_ESPERCEPTOR), "Parametros: <can_id>");
		info.put(new Integer(CAN_AMBITOS), "Parametros: <>");
		info.put(new Integer(CAN_GESTION_GENERAL_OPT), "Parametros: <OFE_SEC>");
        info.put(new Integer(CAN_IODCOBEX), "Parametros: <BUFFER>");
        info.put(new Integer(CAN_ALTADEMANDACANDIDATA), "Parametros:");
		// Fin de métodos solibus
	}

	/**
	 * constructor
	 */
	public ProcesosCandidato() {};

	/**
	 * constructor
	 * @param c
	 * @param isu
	 * @throws DatosException
	 */
	public ProcesosCandidato(Context c, InterfaceSesionUsuario isu) throws DatosException 	{
		// The lookup and the four facade creations share one try block, so a failure in any step
		// is logged and rethrown as DatosException with only its message, and the half-built
		// object never reaches the caller.
		try
		{
			this.isu = isu;
			// The UserTransaction is looked up through a new default WebLogic Environment context,
			// which is closed as soon as tx has been obtained.
			Context ic = new Environment().getContext("");
			this.tx = (UserTransaction) ic.lookup("javax.transaction.UserTransaction");
			ic.close();
			this.fachada = FactoriaCandidato.getFachadaCandidato();
			this.fachadaConfBus = new FachadaConfiguracionBusqueda();
			this.fachadaSoliBus = FactoriaSoliBus.getFachadaSolBus();
			this.fachadaOferta = FactoriaOferta.getFachadaOferta();
		}
		catch (Exception e)
		{
			Debug.error(this, e);
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Returns the label for a code, or null when the code has no entry (for example 39 or 9999).
	 */
	public String getNombreMetodo(int metodo)
	{
		return (String) metodos.get(new Integer(metodo));
	}

	/**
	 * Returns the static map itself rather than a copy, so a caller who modifies it changes the
	 * listing for every instance; this.metodos refers to the same static field.
	 */
	public Map publicaMetodos()
	{
		return this.metodos;
	}

	/**
	 * Same as publicaMetodos: the static usage-text map is returned as is, shared by all
	 * instances.
	 */
	public Map informacionMetodos()
	{
		return this.info;
	}

	/**
	 * Dispatches on the code. A code with no case falls out of the switch and returns null, so a
	 * null result alone does not show that an operation ran. Any exception, including a
	 * DatosException thrown by a handler, is printed and rethrown as a new DatosException that
	 * carries only the message, without the original cause.
	 */
	public Object ejecutaProceso(int metodo, Map datos, String parametros) throws DatosException
	{
		try {
		switch (metodo)
		{
			// parametros is not checked for null; a handler that builds a StringTokenizer on it
			// would get a NullPointerException, which reaches the caller as DatosException, and a
			// short string fails the same way with NoSuchElementException.
			case CAN_HISTORIAL_BUS_AUTO_OFERTA : return consultaHistorialBusquedasAutonomicasCandidatosOferta(parametros);
			case CAN_DATOS_PRINCIPALES_MASIVO : return consultaDatosPrincipalesMasivo(parametros);
			case CAN_GET_NUM_Y_DATOS_CAN_PEND_CONV : return getCandidatosPendientesConv(parametros);
			case CAN_GET_CAN_OFERTA_Y_TIPO_CAN : return getCandidatosOfertaTipoCan(parametros);
			case CAN_OBTEN_DATOS_SISPE : return obtenDatosSISPE(parametros);
			case CAN_EXISTEN_CAN_CON_DIRE_SELECCION : return existeCanConDireSele(parametros);
			case CAN_EXISTEN_CAN_OFERTA_RECHAZO : return existeCanOfertaRechazada(parametros);
			case CAN_ACTUALIZA_DATOS_GENERAL : return actualizarCandidatoDatosPrincipales(parametros);
			case CAN_NUM_CAN_OFERTA_TIPO_SIT_ADM : return getNumCandidatosConOfertaYSituacion(parametros);
			case CAN_NUM_CAN_CONV_OFERTA_SIT_ADM : return getNumCandidatosPendientesConvencionalesYSitAdm(parametros);
			case CAN_GET_CAN_GES_COMPARTIDA : return obtenerCanGesCompartida(parametros);
			case CAN_INCORPORADO_OFERTA : return obtenerCandIncorporadosOferta(parametros);
			case CAN_IDS_INCORPORADO_OFERTA : return obtenerCanIdGesCompartida(parametros);
			case CAN_ELIMINA_CAND_POND_RESERVA: return eliminarCanPonderadosReserva(parametros);
			case CAN_CONSULTA_CAN_FILTRADOS: return obtenerNumCandDeVincNom(parametros);
			case CAN_ACTUALIZA_FECHA_CV : return actualizarFechaEnvioCV(parametros);
			case CAN_ACTUALIZA_MEDIO_CON : return actualizarMedioContactoCan(parametros);
			case CAN_CONSULTA_CAN_CONTROL_CV : return obtenerDemandantesControlCvBloque(parametros);
			case CAN_NUM_CAN_OFERTA_RESULTADOS : return getNumeroCandidatosOfertaResultados(parametros);
			case CAN_DATOS_CAN_OFERTA_RESULTADOS : return getDatosCandidatosOfertaResultados(parametros);
			case CAN_BORRA : return borraCandidato(parametros);
			case CAN_GET_CAN_GES_COMPARTIDA_NUEVA : return obtenerCanGesCompartidaNueva(parametros);
			case CAN_DATOS_PRINCIPALES_3 :  return consultaDatosPrincipales3(parametros);
			case CAN_NUMDISPNEG 		 :  return consultaNumDispNeg(parametros);
			case CAN_OBTENERCANGESCOMP1 	 :  return consultaCandidatosEntreFechas1(parametros);
			case CAN_OBTENERCANGESCOMP2 	 :  return consultaCandidatosEntreFechas2(parametros);
			case CAN_OBTENERCANGESCOMP3 	 :  return consultaCandidatosEntreFechas3(parametros);
			case CAN_OBTENERCANGESCOMP4 	 :  return consultaCandidatosEntreFechas4(parametros);
			case CAN_OFERTAPARAENVIARBLOQUE :  return getEnviarTodos(parametros);
			case CAN_COUNT1 				 :  return getCount1(parametros);
			case CAN_DEMCOMPRDISP		 	 :  return demandanteComprobandoDisponibilidad(parametros);
			case CAN_LIBERARDEMCOMPRDISP	 :  return liberarDemandanteComprobandoDisponibilidad(parametros);
			case CAN_CARTCERTPERC_PREENV	 :  return getCandidatosConCartaCertPercPreenviada(parametros);
			case CAN_MODCARTAPERC_PREENV	 :  return actualizaCandidatoFechaPreEnvioCarteCertificada(parametros);
			case CAN_BORCARTAPERC_PREENV	 :  return borraFechaPreEnvioCarteCertificadaMasivo(parametros);
			case CAN_GESTIONCOMP_LISTCAND	 :  return obtenerCanGesCompartidaListaCand(parametros);
			case CAN_ESPERCEPTOR	 		 :  return esperceptor(parametros);
			case CAN_AMBITOS		 		 :  return ambitos(parametros);
			case CAN_GESTION_GENERAL_OPT	 :  return gesGenCanIni(parametros);
            case CAN_IODCOBEX                 :  return cobertura(parametros);
            case CAN_ALTADEMANDACANDIDATA    : return altademandacandidata(parametros);
			// Métodos remotos.
			case CAN_MODIFICACION_SITUACION :  return modificarSituacion(obtenInfoCandidato(datos));
			case CAN_MODIFICACION_SITUACION_MULTIPLE : return modificarSituacionMultiple(obtenInfoCandidato(datos));
			case CAN_ALTA_MASIVA : return altaMasiva(obtenInfoCandidato(datos));
			case CAN_ACT_CAN_SITUACION_MASIVA : return actualizarCanSituacionMasiva(obtenInfoCandidato(datos));
			case CAN_ALTA_REMOTA_ACT_INCORP_MASIVA : return altaRemotoModLocalMasivoCandidato(datos);
			case CAN_REPERCUTIR_COBERTURA_INBOUND : return repercutirCobertura(parametros);
			case CAN_ALTA_SIMPLE_LOCAL_REMOTO : return altaLocalYRemota(parametros);
			case CAN_ALTA_LOCAL_REMOTO_MASIVA : return altaLocalYRemotaMasiva(parametros);
			case CAN_CONSULTA_REMOTO : return consultaRemota(parametros);
			case CAN_ALTA_REMOTA_ACT_INCORP : return altaRemotoModLocalCandidato(datos);
			case CAN_CONSULTA_REMOTO_OD :   return consultaRemotaOD(parametros);
			// SOL_CONSULTAR_CRITERIO_SELECCION_GRAL, the two SOLICITUDES queries and
			// SOL_ALTA_COMPLETA take no input; for the other SOL_ cases the string is either
			// tokenized or used whole as a key.
			case SOL_CONSULTAR_CRITERIO_SELECCION_GRAL : return getCritSeleGralSoliBus();
			case SOL_CONSULTAR_CRITERIO_TIPO_OFERTA : return getCritSeleTipOferSoliBus(parametros);
			case SOL_CONSULTAR_CRITERIO_OFERTA : return getCritSeleOfertaSoliBus(parametros);
			case SOL_CONSULTAR_SOLICITUDES_SIN_AMBITO : return consultaSoliParamSinAmbito();
			case SOL_CONSULTAR_SOLICITUDES_CON_AMBITO : return consultaSoliParamConAmbito();
			case SOL_ALTA_COMPLETA : return altaCompletaSoliBus();
			case SOL_ALTA_REPLICADA : return altaReplicadaSoliBus(parametros);
			case SOL_CONSULTA_SOLIBUS : return consultaSoliBus(parametros);
			case SOL_SONDEO_ESTATAL : return sondeoEstatal(parametros);
			case SOL_MODIFICAR_ESTADO_RES_EMPA : return modificarEstadoResEmpa(parametros);
			case SOL_BORRAR_RESULTADO_EMPA : return borrarResultadoEmpa(parametros);
			case SOL_INSERTA_RESULTADO_EMPA : return insertarResultadoEmparejamiento(parametros);
      case SOL_NUMERO_SOLICITUDES_ESTA :return getNumeroSolicitudesEstales(parametros);

		}
		} catch (Exception e) {
			e.printStackTrace();
			throw new DatosException(e.getMessage());
		}

		return null;
	}

	/**
	 * A partir de un mapa de datos, forma el infoCandidato y llama a los métodos remotos,(implica commits y rollbacks).
	 * @param datos
	 * @return
	 * @throws DatosException
	 * @throws RemoteException
	 */
	private Object modificarSituacion(Map datos) throws DatosException, RemoteException
	{
		// Loads the stored candidate by CAM_SCC_CAN_ID, overlays every entry of datos on it and
		// sends the result to actualizarCanSituacionLocalRemoto. The facade reports business
		// failures through getErrores instead of throwing, so a non-empty error list rolls back
		// but still returns the candidate for the caller to read; an exception rolls back and
		// becomes DatosException.
		InfoCandidato infoCan = null;
		try
		{
			 // begin comes first, so every later failure, including a missing id or a value of the
			 // wrong type in datos, happens inside the transaction and is rolled back.
			 this.tx.begin();
			// 1 - Obtengo el infoCandidato a partir del ID y modifico la Situacion
			infoCan = this.fachada.getDatosPrincipales(this.isu, (String) datos.get("CAM_SCC_CAN_ID"));
			// Saco lo de los indicadores.
			datos.remove("INDICADORES_NIVEL");
			// putAll runs after the stored record is loaded, so values carried in datos overwrite
			// the loaded fields with the same keys.
			infoCan.putAll(datos);
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "El candidatos es: " + infoCan);
		// infoCan now holds the facade's result, so the error check below looks at what the facade
		// returned, not at the input.
		infoCan = this.fachada.actualizarCanSituacionLocalRemoto(this.isu, infoCan);
			if(infoCan.getErrores().size()>0){
				if (Debug.isMensajeEnabled()) Debug.mensaje("MODIFICAR SITUACION CAN = ROLLBACK");
				this.tx.rollback();
			}else{
				if (Debug.isMensajeEnabled()) Debug.mensaje("MODIFICAR SITUACION CAN = COMMIT");	
				this.tx.commit();
			}
			return infoCan;
		}
		catch (Exception e)
		{
			try
			{
				if (Debug.isMensajeEnabled()) Debug.mensaje("MODIFICAR SITUACION CAN EX. = ROLLBACK");
				this.tx.rollback();
			}
			catch (Exception ex) { Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}	}
			// The caller gets the original exception's message; a failure during the rollback
			// above is only logged at debug level.
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Para modificar la situación de muchos candidatos de una sola vez.
	 * @param datos
	 * @return
	 * @throws DatosException
	 * @throws RemoteException
	 */
	private Object modificarSituacionMultiple(Map datos) throws DatosException, RemoteException
	{
		// Reads only CAM_SCC_CAN_ID from each entry of LISTA_CANDIDATOS; the stored candidates are
		// reloaded and passed on unchanged, so other fields in the entries never reach the facade.
		// The whole batch runs in one transaction, so a failure for any candidate, or a missing
		// list, rolls back all of them. Returns null after a commit.
		try 
		{
			this.tx.begin();
			// Each element must be a Map; any other type raises ClassCastException, which triggers
			// the rollback.
			List listaCandidatos = (List) datos.get("LISTA_CANDIDATOS");
			ArrayList listaCan = new ArrayList();
			InfoCandidato infoCan = null;
			// Se recorre la lista de candidatos ...
			for (int i = 0; i < listaCandidatos.size(); i++)
			{
				Map hmaux = (Map) listaCandidatos.get(i);
				// 1 - Obtengo el infoCandidato a partir del ID
				infoCan = this.fachada.getDatosPrincipales(this.isu, (String) hmaux.get("CAM_SCC_CAN_ID"));
				listaCan.add(infoCan); // Se añade el candidato a la lista.
			}
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "La lista de candidatos es: " + listaCan);
			this.fachada.actualizaSituacionCandidatos(this.isu, listaCan, true);
			this.tx.commit();
			return null;
		} 
		catch (Exception e) 
		{
			try 
			{
				if (Debug.isMensajeEnabled()) Debug.mensaje("MODIFICAR SITUACION CAN EX. = ROLLBACK");
				this.tx.rollback();
			} 
			catch (Exception ex) { Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}	}
			throw new DatosException(e.getMessage());
		}		
	}
	
	/**
	 * Uses the same reload loop as modificarSituacionMultiple, but the facade's list is returned
	 * after commit. No error list is checked, so the batch commits whenever
	 * altaCanPendientesMasivaRemoto returns normally.
	 */
	private Object altaMasiva(Map datos) throws DatosException, RemoteException
	{
		List alCandidatos = null;
		try 
		{
			this.tx.begin();
			List listaCandidatos = (List) datos.get("LISTA_CANDIDATOS");
			ArrayList listaCan = new ArrayList();
			InfoCandidato infoCan = null;
			// Se recorre la lista de candidatos ...
			for (int i = 0; i < listaCandidatos.size(); i++)
			{
				Map hmaux = (Map) listaCandidatos.get(i);
				// 1 - Obtengo el infoCandidato a partir del ID
				infoCan = this.fachada.getDatosPrincipales(this.isu, (String) hmaux.get("CAM_SCC_CAN_ID"));
				listaCan.add(infoCan); // Se añade el candidato a la lista.
			}
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "La lista de candidatos es: " + listaCan);
			// The list returned by the facade is passed back to the caller as it is.
			alCandidatos = this.fachada.altaCanPendientesMasivaRemoto(this.isu, listaCan);
			this.tx.commit();
			return alCandidatos;
		} 
		catch (Exception e) 
		{
			try 
			{
				if (Debug.isMensajeEnabled()) Debug.mensaje("ALTA MASIVA CAN EX. = ROLLBACK");
				this.tx.rollback();
			} 
			catch (Exception ex) { Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}	}
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Each comma-separated token is one candidate id, kept in order. StringTokenizer skips empty
	 * fields, so "5,,7" yields the ids 5 and 7, and an empty string yields an empty list for the
	 * facade. No transaction is used.
	 */
	private List consultaDatosPrincipalesMasivo(String parametros) throws DatosException, RemoteException
	{
		// Se supone que todos los candidatos serán de la misma oferta.
		StringTokenizer token = new StringTokenizer(parametros, ",");
		ArrayList listaIds = new ArrayList();
		while (token.hasMoreTokens())
		{
			listaIds.add(token.nextToken());
		}
		return this.fachada.getDatosPrincipalesMasivo(this.isu, listaIds);
	}

	/**
	 * Needs six tokens in the order of the usage text: three offer parts, then document type,
	 * number and letter. A shorter string throws NoSuchElementException, and tokens after the
	 * sixth are ignored.
	 */
	private Object consultaDatosPrincipales3(String parametros) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros, ",");
		String comunidad = token.nextToken();
		String anyoRegistro = token.nextToken();
		String numSec = token.nextToken();
		String tip_doc = token.nextToken();
		String num_doc = token.nextToken();
		String let_doc = token.nextToken();
		return this.fachada.getDatosPrincipales(this.isu, comunidad,anyoRegistro,numSec,tip_doc,num_doc,let_doc);
	}
	
	/**
	 * 
	 * @param parametros
	 * @return
	 * @throws DatosException
	 * @throws RemoteException
	 */
	private List consultaHistorialBusquedasAutonomicasCandidatosOferta(String parametros) throws DatosException, RemoteException
	{
		// Java evaluates arguments from left to right, so the five tokens map in order to
		// community, year, number, module and process.
		StringTokenizer token = new StringTokenizer(parametros, ",");
		return this.fachadaSoliBus.consultaHistorialBusquedasAutonomicasCandidatosOferta(this.isu, token.nextToken(), token.nextToken(), token.nextToken(), token.nextToken(), token.nextToken()) ;
	}
	
	
	/**
	 * Reloads each listed candidate by id, stamps fixed situation values on it and sends the whole
	 * list to actualizarCanSituacionMasiva inside one transaction; the facade's list is returned
	 * after commit.
	 */
	private List actualizarCanSituacionMasiva(Map datos) throws DatosException, RemoteException
	{
		try 
		{
			this.tx.begin();
			List listaCandidatos = (List) datos.get("LISTA_CANDIDATOS");
			ArrayList listaCan = new ArrayList();
			InfoCandidato infoCan = null;
			// Se recorre la lista de candidatos ...
			for (int i = 0; i < listaCandidatos.size(); i++)
			{
				Map hmaux = (Map) listaCandidatos.get(i);
				// 1 - Obtengo el infoCandidato a partir del ID y modifico la Situacion
				infoCan = this.fachada.getDatosPrincipales(this.isu, (String) hmaux.get("CAM_SCC_CAN_ID"));
				// Both puts write the same key, so only the second value, "88", stays on the
				// candidate sent to the facade.
				infoCan.put("CAM_SCC_CAN_RES_SIT", "99");
				infoCan.put("CAM_SCC_CAN_RES_SIT", "88");
				infoCan.put("CAM_SCC_CAN_FEC_SIT", "12-12-2003 12:12");
				listaCan.add(infoCan); // Se añade el candidato a la lista.
			}
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "La lista de candidatos es: " + listaCan);
			// No error list is checked before the commit below; a normal return from the facade
			// commits.
			List candidatosSalida = this.fachada.actualizarCanSituacionMasiva(this.isu, listaCan);
			this.tx.commit();
			return candidatosSalida;
		} 
		catch (Exception e) 
		{
			try 
			{
				if (Debug.isMensajeEnabled()) Debug.mensaje("MODIFICAR SITUACION CAN EX. = ROLLBACK");
				this.tx.rollback();
			} 
			catch (Exception ex) { Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}	}
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Pide el sondeo estatal de la solicitud indicada mediante fachadaSoliBus.peticionSondeoEmparejamientoEstatal.
	 * No usa transaccion.
	 * @param parametros
	 * @return
	 */
	private Object sondeoEstatal(String parametros) throws DatosException
	{
		// Reads only the first token as the search-request key. There is no tx call in this
		// method, so it neither begins, commits nor rolls back a transaction.
		StringTokenizer token = new StringTokenizer(parametros, ",");
		String solSec = token.nextToken();
		if (solSec == null) return null;
		else
		{
			InfoSoli solicitud = new InfoSoli();
			InfoOfe oferta = new InfoOfe();
			solicitud.put("CAM_SOL_SEC", solSec);
			try
			{
				// The stored request is loaded first because its CAM_SOL_OFE_SEC holds the offer
				// key that getDatosPrincipales needs.
				solicitud = this.fachadaSoliBus.consultaSolicitudBusquedaCandidatos(this.isu,solicitud);
				oferta = this.fachadaOferta.getDatosPrincipales(this.isu, (String) solicitud.get("CAM_SOL_OFE_SEC"));
				String ano = (String) oferta.get("CAM_OFE_ANO_REG");
				String comunidad = (String) oferta.get("CAM_OFE_COD_AUT");
				String numero = (String) oferta.get("CAM_OFE_NUM_SEC");
				// Joins year, community and sequence with no separator; for example "2010", "09"
				// and "000123" give "201009000123". A null part adds the text "null" to the
				// result.
				String idOferta = ano + comunidad + numero;
				solicitud.put("CAM_SOL_OFE_SEC", idOferta); // Se cambia el id de la oferta por el formato SIPPE.
				// The request sent out carries the joined offer id in place of the internal key,
				// and the caller receives the request object that the facade returns.
				solicitud = this.fachadaSoliBus.peticionSondeoEmparejamientoEstatal(this.isu, solicitud,null,null);
				if (Debug.isMensajeEnabled()) Debug.mensaje("Soliictud = " + solicitud);
				return solicitud;
			}
			catch (Exception e)
			{
				try
				{
					if (Debug.isMensajeEnabled()) Debug.mensaje("SONDEO ESTATAL SOLI EX. = ROLLBACK");
				}
				catch (Exception ex) { Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}	}
				// A failure in any of the three facade calls ends here as DatosException with the
				// original message.
				throw new DatosException(e.getMessage());
			}
		}
	}

	/**
	 * Needs at least two tokens, person code and offer key; the contract code is optional. The
	 * entries of datos are copied first, then the person, offer and offer-type keys are
	 * overwritten, so the values from the string take priority over datos.
	 */
	private Object altaLocalYRemota(String parametros, Map datos) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros, ",");
		String demanda = token.nextToken();
		String oferta = token.nextToken();
		String contrato = "";
		// Without a third token the contract stays empty and CAM_SCC_CTO_COD is not set, so a
		// contract copied from datos stays in place.
		if (token.hasMoreTokens()) contrato = token.nextToken();
		InfoCandidato infoCan = new InfoCandidato();
		try 
		{
			this.tx.begin();
			if (Debug.isMensajeEnabled()) Debug.mensaje("datos = " + datos);
			infoCan.putAll(datos);
			if (Debug.isMensajeEnabled()) Debug.mensaje("infoCan = " + infoCan);

			// 1 - Se crea el candidato.
			infoCan.put("CAM_SCC_PER_COD", demanda);
			infoCan.put("CAM_SCC_OFE_SEC", oferta);
			// The offer type is set to "A" unconditionally, whatever datos held.
			infoCan.put("CAM_OFE_TIP_OFE","A");
			if (contrato != null && !"".equals(contrato)) infoCan.put("CAM_SCC_CTO_COD", contrato); // Se añade el contrato, el infoCandidato.

			if (Debug.isMensajeEnabled()) Debug.mensaje("Candidato a insertar = " + infoCan);
			// insertarCandidato reports business failures through getErrores; a non-null,
			// non-empty list rolls back, and the candidate is still returned with its errors
			// instead of an exception being thrown.
			infoCan = this.fachada.insertarCandidato(this.isu,infoCan);
			// Puede haber errores ....
			if (infoCan.getErrores() != null && infoCan.getErrores().size() > 0)
			{
				System.out.println("********* CANDIDATO CON ERRORES!!! TIRAMOS ATRAS!!!");
				this.tx.rollback();
			}
			else this.tx.commit();
			return infoCan;
		}
		catch (Exception e)
		{
			Debug.error(this, e);
			try
			{
				if (Debug.isMensajeEnabled()) Debug.mensaje("ALTA SIMPLE LOCAL Y REMOTA CAN EX. = ROLLBACK");
				this.tx.rollback();
			}
			catch (Exception ex) { Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}	}
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Builds the candidate to insert by loading the stored candidate with the fixed id "462" and
	 * overwriting person, offer, offer type and, if given, contract; every other field comes from
	 * that stored record. Commit or rollback follows the facade's error list, as in the
	 * two-argument version.
	 */
	private Object altaLocalYRemota(String parametros) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros, ",");
		String demanda = token.nextToken();
		String oferta = token.nextToken();
		String contrato = "";
		// For example, "100,200" gives person 100, offer 200 and no contract, while "100,200,3"
		// also sets contract 3.
		if (token.hasMoreTokens()) contrato = token.nextToken();
		InfoCandidato infoCan = new InfoCandidato();
		try
		{
			this.tx.begin();

			infoCan = this.fachada.getCandidato(this.isu, "462");
			// 1 - Se crea el candidato.
			infoCan.put("CAM_SCC_PER_COD", demanda);
			infoCan.put("CAM_SCC_OFE_SEC", oferta);
			infoCan.put("CAM_OFE_TIP_OFE","A");
			if (contrato != null && !"".equals(contrato)) infoCan.put("CAM_SCC_CTO_COD", contrato); // Se añade el contrato, el infoCandidato.

			if (Debug.isMensajeEnabled()) Debug.mensaje("Candidato a insertar = " + infoCan);
			infoCan = this.fachada.insertarCandidato(this.isu,infoCan);
			// Puede haber errores ....
			if (infoCan.getErrores() != null && infoCan.getErrores().size() > 0)
			{
				System.out.println("********* CANDIDATO CON ERRORES!!! TIRAMOS ATRAS!!!");
				this.tx.rollback();
			}
			else this.tx.commit();
			return infoCan;
		}
		catch (Exception e)
		{
			Debug.error(this, e);
			try
			{
				if (Debug.isMensajeEnabled()) Debug.mensaje("ALTA SIMPLE LOCAL Y REMOTA CAN EX. = ROLLBACK");
				this.tx.rollback();
			}
			catch (Exception ex) { Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}	}
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Needs exactly six tokens: person, offer and contract, twice. Parsing happens before
	 * tx.begin, so a short string fails without opening a transaction. Both candidates are loaded
	 * from the stored candidate "253", then inserted together by insertarCandidatos in one
	 * transaction; the facade's list is returned without any error check.
	 */
	private List altaLocalYRemotaMasiva(String parametros) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros, ",");
		String demanda = token.nextToken();
		String oferta = token.nextToken();
		String contrato = token.nextToken();
		String demanda2 = token.nextToken();
		String oferta2 = token.nextToken();
		String contrato2 = token.nextToken();

		InfoCandidato infoCan = null;
		InfoCandidato infoCan2 = null;
		try
		{
			this.tx.begin();

			// 1 - Se crea el candidato.
			infoCan = this.fachada.getCandidato(this.isu, "253");
			infoCan.put("CAM_SCC_PER_COD", demanda);
			infoCan.put("CAM_SCC_OFE_SEC", oferta);
			infoCan.put("CAM_SCC_CTO_COD", contrato);
			// Relleno el segundo infoCandidato.
			infoCan2 = this.fachada.getCandidato(this.isu, "253");
			infoCan2.put("CAM_SCC_PER_COD", demanda2);
			infoCan2.put("CAM_SCC_OFE_SEC", oferta2);
			infoCan2.put("CAM_SCC_CTO_COD", contrato2);

			// The first candidate goes in before the second, so the first three tokens come first
			// in the list passed to insertarCandidatos.
			ArrayList list = new ArrayList();
			list.add(infoCan);
			list.add(infoCan2);

			List listsalida = this.fachada.insertarCandidatos(this.isu,list);
			this.tx.commit();
			return listsalida;
		}
		catch (Exception e)
		{
			try
			{
				if (Debug.isMensajeEnabled()) Debug.mensaje("MODIFICAR SITUACION CAN EX. = ROLLBACK");
				this.tx.rollback();
			}
			catch (Exception ex) { Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}	}
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Receives the raw datos Map rather than an InfoCandidato and reads LISTA_CANDIDATOS from it.
	 * Each listed candidate is reloaded by id, and ten situation, type, availability and handling
	 * fields are overwritten with fixed literals before one call to altaRemotoModLocalMasivo; only
	 * the id is taken from each entry.
	 */
	private Object altaRemotoModLocalMasivoCandidato(Map datos) throws DatosException, RemoteException
	{
		List alCandidatos = null;
		try
		{
			this.tx.begin();
			List listaCandidatos = (List) datos.get("LISTA_CANDIDATOS");
			ArrayList listaCan = new ArrayList();
			InfoCandidato infoCan = null;
			// Se recorre la lista de candidatos ...
			for (int i = 0; i < listaCandidatos.size(); i++)
			{
				Map hmaux = (Map) listaCandidatos.get(i);
				// 1 - Obtengo el infoCandidato a partir del ID y modifico la Situacion
				infoCan = this.fachada.getDatosPrincipales(this.isu, (String) hmaux.get("CAM_SCC_CAN_ID"));
				infoCan.put("CAM_SCC_CAN_TIP_SIT", "2");
				infoCan.put("CAM_SCC_CAN_FEC_SIT", "11-11-2003 12:12");
				infoCan.put("CAM_SCC_CAN_RES_SIT", "2");
				infoCan.put("CAM_SCC_CAN_TIP", "3");
				infoCan.put("CAM_SCC_ETG_COD_TRAT", "2");
				infoCan.put("CAM_SCC_CAN_FEC_ALT", "12-12-2003 12:12");
				infoCan.put("CAM_SCC_CAN_RES_DISP", "2");
				infoCan.put("CAM_SCC_CAN_FEC_DISP", "11-11-2003 12:12");
				infoCan.put("CAM_SCC_ETG_COD_DISP", "2");
				infoCan.put("CAM_SCC_USR_ID_DISP", "2");
				listaCan.add(infoCan); // Se añade el candidato a la lista.
			}
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "La lista de candidatos es: " + listaCan);
			alCandidatos = this.fachada.altaRemotoModLocalMasivo(this.isu, listaCan);
			this.tx.commit();
			return alCandidatos;
		}
		catch (Exception e)
		{
			try
			{
				if (Debug.isMensajeEnabled()) Debug.mensaje("ALTA MASIVA CAN EX. = ROLLBACK");
				this.tx.rollback();
			}
			catch (Exception ex) { Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}	}
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * The candidate comes from the fixed id "2517", not from datos; it gets the same ten fixed
	 * field values as the bulk version and goes to altaRemotoModLocal inside tx, and the facade's
	 * result is returned after commit.
	 */
	private Object altaRemotoModLocalCandidato(Map datos) throws DatosException, RemoteException
	{
		try
		{
			this.tx.begin();
			// 1 - Obtengo el candidato
			InfoCandidato infoCan = this.fachada.getDatosPrincipales(this.isu, "2517");
			// 2 - Modificar 	
		  	infoCan.put("CAM_SCC_CAN_TIP_SIT", "2");
		  	infoCan.put("CAM_SCC_CAN_FEC_SIT", "11-11-2003 12:12");
		  	infoCan.put("CAM_SCC_CAN_RES_SIT", "2");
		  	infoCan.put("CAM_SCC_CAN_TIP", "3");
			infoCan.put("CAM_SCC_ETG_COD_TRAT", "2");
		  	infoCan.put("CAM_SCC_CAN_FEC_ALT", "12-12-2003 12:12");
		  	infoCan.put("CAM_SCC_CAN_RES_DISP", "2");
		  	infoCan.put("CAM_SCC_CAN_FEC_DISP", "11-11-2003 12:12");
		  	infoCan.put("CAM_SCC_ETG_COD_DISP", "2");
		  	infoCan.put("CAM_SCC_USR_ID_DISP", "2");
			// 3 - Llamo al metodo.
			InfoCandidato salida = this.fachada.altaRemotoModLocal(this.isu, infoCan);
			this.tx.commit();
			return salida;
		}
		catch (Exception e)
		{
			try
			{
				if (Debug.isMensajeEnabled()) Debug.mensaje("ALTA MASIVA CAN EX. = ROLLBACK");
				this.tx.rollback();
			}
			catch (Exception ex) { Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}	}
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Parses eight tokens before the transaction starts. Document number comes first, then letter,
	 * then type, an order different from the type, number, letter order used by consultaRemota and
	 * existeCanOfertaRechazada.
	 */
	private Object repercutirCobertura(String parametros) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros, ",");
		String per_num_doc = token.nextToken();
		String per_let_doc = token.nextToken();
		String per_tip_doc = token.nextToken();
		String comunidad = token.nextToken();
		String anyo = token.nextToken();
		String secuencial = token.nextToken();
		String indicador00 = token.nextToken();
		String indicador01 = token.nextToken();
		InfoComunicaciones infoComSalida = new InfoComunicaciones();
		try
		{
			this.tx.begin();

			InfoComunicaciones infoCom = new InfoComunicaciones();
			// 1 - Se mete los indicadores de nivel
			HashMap indicadores = new HashMap();
			indicadores.put("IND_NIV_00", indicador00);
			indicadores.put("IND_NIV_01", indicador01);
			// The two indicator tokens travel in a separate map set through setIndicadoresNivel,
			// while the person, offer and candidate values go into the InfoComunicaciones itself.
			infoCom.setIndicadoresNivel(indicadores);
			// 2 - Se mete la info que debe llevar el cliente y Candidato.
			infoCom.put("CAM_PFS_TIP_DOC", per_tip_doc);
			infoCom.put("CAM_PFS_NUM_DOC", per_num_doc);
			infoCom.put("CAM_PFS_LET_DOC", per_let_doc);
			infoCom.put("CAM_OFE_COD_AUT", comunidad);
			infoCom.put("CAM_OFE_ANO_REG", anyo);
			infoCom.put("CAM_OFE_NUM_SEC", secuencial);
			infoCom.put("CAM_SCC_CTO_COD", "9"); // Se añade el contrato, el infoCandidato.
			// The remaining candidate fields are fixed literals, so from one call to the next only
			// the document, offer and indicator values change.
			infoCom.put("CAM_SCC_UAG_COD_REG", "1");
		   	infoCom.put("CAM_SCC_CAN_TIP_SIT", "09");
		   	infoCom.put("CAM_SCC_CAN_FEC_SIT", "11-11-2011 11:11");
		   	infoCom.put("CAM_SCC_CAN_RES_SIT", "2");
			// 3 - Llamo al metodo del cliente.
			infoComSalida = this.fachada.repercutirCobertura(this.isu, infoCom);
			this.tx.commit();
			return infoComSalida;
		}
		catch (Exception e)
		{
			// A rollback failure is only debug-logged, and the original exception's message goes
			// to the caller.
			try {this.tx.rollback();	} catch (Exception ex) {Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}}
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Reads type, number and letter in that order and returns the facade's InfoList unchanged,
	 * without a transaction; the print below only shows the runtime class of the first element
	 * when the list is not empty.
	 */
	private Object consultaRemota(String parametros) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros, ",");
		String tip = token.nextToken();
		String num = token.nextToken();
		String let = token.nextToken();
		try
		{
			InfoList infoList = this.fachada.consultaCandidatosDemandaRemota(this.isu, tip, num, let);
			List ocurrencias = infoList.getLista();

			if (ocurrencias != null && ocurrencias.size() > 0)
			{
				System.out.println("Las ocurrencias son de tipo" + ocurrencias.get(0).getClass());
			}
			return infoList;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Calls the facade twice: the count is only printed to standard output, and the separately
	 * fetched list is what the method returns.
	 */
	private List getCandidatosPendientesConv(String parametros) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros,",");
		String oferta = token.nextToken();
		System.out.println("******************* NUMERO CANDIDATOS: " + this.fachada.getNumCandidatosPendientesConvencionales(this.isu, oferta));
		return this.fachada.getCandidatosPendientesConvencionales(this.isu, oferta);
	}

	/**
	 * Same pattern as getCandidatosPendientesConv, filtered by offer and candidate type; these
	 * facade calls take the session as their last argument.
	 */
	private List getCandidatosOfertaTipoCan(String parametros) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros,",");
		String oferta = token.nextToken();
		String tipoCan = token.nextToken();
		System.out.println("******************* NUMERO CANDIDATOS FILTRADOS: " + this.fachada.getNumCandidatosOfertaYTipo(oferta, tipoCan, this.isu));
		return this.fachada.getCandidatosOfertaYTipo(oferta, tipoCan, this.isu);
	}

	/**
	 * Se va a devolver el dato en el HashMap de la siguiente manera: Hash=NUMERO/valor=numero.
	 * @param parametros
	 * @return
	 * @throws DatosException
	 * @throws RemoteException
	 */
	private Object getNumeroCandidatosOfertaResultados(String parametros) throws DatosException, RemoteException
	{
		// Voy a aprovechar el InfoSoli.
		StringTokenizer token = new StringTokenizer(parametros,",");
		// Expects exactly three tokens. Both results are always added, so the list has two
		// entries, and either can be null when its token is blank. For example, "123, ,4" gives
		// offer "123" and results [null, "4"], while "123,,4" reads "4" as the first result and
		// then fails on the missing third token, because StringTokenizer skips empty fields. The
		// count is returned inside an InfoSoli under NUMERO.
		String oferta = token.nextToken();
		String resultado1 = nextTokenNull(token);
		String resultado2 = nextTokenNull(token);
		List resultados = new ArrayList();
		resultados.add(resultado1);
		resultados.add(resultado2);
		// The facade receives the offer, the two-entry result list and the session, with the
		// session last.
		String num = this.fachada.consulCansconRDis(oferta, resultados, this.isu);
		InfoSoli i = new InfoSoli();
		i.put("NUMERO", num);
		return i;
	}

	/**
	 * Same parsing as getNumeroCandidatosOfertaResultados, but the facade's candidate data is
	 * returned directly.
	 */
	private Object getDatosCandidatosOfertaResultados(String parametros) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros,",");
		String oferta = token.nextToken();
		String resultado1 = nextTokenNull(token);
		String resultado2 = nextTokenNull(token);
		List resultados = new ArrayList();
		resultados.add(resultado1);
		resultados.add(resultado2);
		return this.fachada.consulCansconResultadosDisp(oferta, resultados, this.isu);
	}

	/**
	 * Three tokens: community, year and sequence. They are not passed through nextTokenNull, so a
	 * blank token reaches the facade as whitespace instead of null.
	 */
	private List obtenerCandIncorporadosOferta(String parametros) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros,",");
		String comunidad = token.nextToken();
		String anyo = token.nextToken();
		String seq = token.nextToken();
		return this.fachada.obtenerCandIncorporadosOferta(this.isu, comunidad, anyo, seq);
	}

	/**
	 * Six tokens, each blank one turned into null by nextTokenNull; a facade failure is printed
	 * and rethrown as DatosException, whereas obtenerCanGesCompartida returns null in that case.
	 */
	private List obtenerCanIdGesCompartida(String parametros) throws DatosException
	{
		StringTokenizer token = new StringTokenizer(parametros, ",");
		String ofe_sec = nextTokenNull(token);
		String per_cod = nextTokenNull(token);
		String EGTrat = nextTokenNull(token);
		String EGDem = nextTokenNull(token);
		String medio_con = nextTokenNull(token);
		String TipoSit = nextTokenNull(token);

		List candidatos = null;
		try
		{
			candidatos = this.fachada.obtenerCanIdGesCompartida(this.isu, ofe_sec, per_cod, EGTrat, EGDem, medio_con, TipoSit);
		} catch (Exception e)
		{
			e.printStackTrace();
			throw new DatosException(e.getMessage());
		}
		return candidatos;
	}

	/**
	 * Reads six tokens in the same order as repercutirCobertura (number, letter, type, community,
	 * year, sequence) but only queries: there is no transaction and no fixed candidate field. The
	 * facade's result replaces the empty object created beforehand.
	 */
	private Object obtenDatosSISPE(String parametros) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros, ",");
		String per_num_doc = token.nextToken();
		String per_let_doc = token.nextToken();
		String per_tip_doc = token.nextToken();
		String comunidad = token.nextToken();
		String anyo = token.nextToken();
		String secuencial = token.nextToken();
		InfoComunicaciones infoComSalida = new InfoComunicaciones();
		try
		{
			InfoComunicaciones infoCom = new InfoComunicaciones();
			// 1 - Se mete la info que debe llevar el cliente y Candidato.
			infoCom.put("CAM_PFS_TIP_DOC", per_tip_doc);
			infoCom.put("CAM_PFS_NUM_DOC", per_num_doc);
			infoCom.put("CAM_PFS_LET_DOC", per_let_doc);
			infoCom.put("CAM_OFE_COD_AUT", comunidad);
			infoCom.put("CAM_OFE_ANO_REG", anyo);
			infoCom.put("CAM_OFE_NUM_SEC", secuencial);
			// 2 - Llamo al metodo del cliente.
			infoComSalida = this.fachada.obtenDatosSISPE(this.isu, infoCom);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new DatosException(e.getMessage());
		}
		return infoComSalida;
	}

	/**
	 * The whole parameter string, commas included, is passed as the selection address; the answer
	 * comes back as the text "true" or "false" under the key existen.
	 */
	private Object existeCanConDireSele(String parametros) throws DatosException, RemoteException
	{
		HashMap map = new HashMap();
		try
		{
			boolean existen = this.fachada.isDireSeleUtilizadaPorCandidatos(this.isu, parametros);
			map.put("existen", String.valueOf(existen));
		} catch (Exception e)
		{
			e.printStackTrace();
			throw new DatosException(e.getMessage());
		}
		return map;
	}

	/**
	 * Reads type, number and letter. A facade failure is only printed and the map is returned
	 * without the existen key, so a missing key, not "false", is what marks a failed check.
	 */
	private Object existeCanOfertaRechazada(String parametros) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros, ",");
		String per_tip_doc = token.nextToken();
		String per_num_doc = token.nextToken();
		String per_let_doc = token.nextToken();
		HashMap map = new HashMap();
		try
		{
			boolean existen = this.fachada.consultaCandidatosRechazo(this.isu, per_tip_doc,per_num_doc,per_let_doc);
			map.put("existen", String.valueOf(existen));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Eight positional tokens, with blanks turned into null; a facade failure is printed and null
	 * is returned instead of an exception.
	 */
	private List obtenerCanGesCompartida(String parametros) throws DatosException
	{
		StringTokenizer token = new StringTokenizer(parametros, ",");
		String ofe_sec = nextTokenNull(token);
		String per_cod = nextTokenNull(token);
		String EGTrat = nextTokenNull(token);
		String EGDem = nextTokenNull(token);
		String medio_con = nextTokenNull(token);
		String TipoSit = nextTokenNull(token);
		String modulo = nextTokenNull(token);
		String proceso = nextTokenNull(token);

		List candidatos = null;
		try
		{
			candidatos = this.fachada.obtenerCanGesCompartida(this.isu, ofe_sec, per_cod, EGTrat, EGDem, medio_con, TipoSit, modulo, proceso);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return candidatos;
	}

	/**
	 * As in obtenerCanGesCompartida, a facade failure is printed and null is returned rather than
	 * thrown.
	 */
	private List obtenerCanGesCompartidaNueva(String parametros) throws DatosException
	{
		StringTokenizer token = new StringTokenizer(parametros, ",");
		// Solo se usan modulo y proceso; el resto de parametros se consume.
		nextTokenNull(token);
		nextTokenNull(token);
		// Seven tokens must be present even though five are discarded; a shorter string throws
		// NoSuchElementException before the query runs.
		Boolean.valueOf(nextTokenNull(token)).booleanValue();
		nextTokenNull(token);
		nextTokenNull(token);
		String modulo = nextTokenNull(token);
		String proceso = nextTokenNull(token);

		List candidatos = null;
		try
		{
			// The cast on the null situation argument picks the facade overload that takes a List;
			// the offer, person, flag and contact arguments are fixed to null or false.
			candidatos = this.fachada.obtenerCanGesCompartida(this.isu, null, null, false, null, (List)null, modulo, proceso);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return candidatos;
	}

	/**
	 * The whole parameter string is the candidate id, with no tokenizing; the loaded candidate
	 * gets CAM_SCC_CAN_MED_CON set to the fixed value "2" and is updated inside tx.
	 */
	private Object actualizarCandidatoDatosPrincipales(String can_id) throws DatosException, RemoteException
	{
		try 
		{
			this.tx.begin();
			InfoCandidato infoCan = this.fachada.getCandidato(this.isu, can_id);
			infoCan.put("CAM_SCC_CAN_MED_CON", "2");
			InfoCandidato infoSalida = this.fachada.actualizarCandidatoDatosPrincipales(this.isu, infoCan);
			this.tx.commit();
			return infoSalida;	
		}
		catch (Exception e)
		{
			try 
			{
				if (Debug.isMensajeEnabled()) Debug.mensaje("ROLLBACK");
				this.tx.rollback();
			} 
			catch (Exception ex) { Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}	}
			throw new DatosException(e.getMessage());				
		}
	}

	/**
	 * Two tokens, id and send date. The single updated candidate is wrapped in a one-element list
	 * because the facade update takes a list; the facade's returned list is handed back after
	 * commit.
	 */
	private Object actualizarFechaEnvioCV(String parametros) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros, ",");
		String can_id = token.nextToken();
		String fec_env = token.nextToken();
		try 
		{
			this.tx.begin();
			InfoCandidato infoCan = this.fachada.getCandidato(this.isu, can_id);
			infoCan.put("CAM_SCC_CAN_FEC_ENV_CV", fec_env);
			ArrayList listaInfos = new ArrayList();
			listaInfos.add(infoCan);
			List listSalida = this.fachada.actualizarFechaEnvioCV(this.isu, listaInfos);
			this.tx.commit();
			return listSalida;	
		}
		catch (Exception e)
		{
			try 
			{
				if (Debug.isMensajeEnabled()) Debug.mensaje("ROLLBACK");
				this.tx.rollback();
			} 
			catch (Exception ex) { Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}	}
			throw new DatosException(e.getMessage());				
		}
	}

	/**
	 * Same one-element-list pattern as actualizarFechaEnvioCV, setting the contact medium from the
	 * second token inside tx.
	 */
	private Object actualizarMedioContactoCan(String parametros) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros, ",");
		String can_id = token.nextToken();
		String medio = token.nextToken();
		try 
		{
			this.tx.begin();
			InfoCandidato infoCan = this.fachada.getCandidato(this.isu, can_id);
			infoCan.put("CAM_SCC_CAN_MED_CON", medio);
			ArrayList listaInfos = new ArrayList();
			listaInfos.add(infoCan);
			List listSalida = this.fachada.actualizarMedioContactoCan(this.isu, listaInfos);
			this.tx.commit();
			return listSalida;	
		}
		catch (Exception e)
		{
			try 
			{
				if (Debug.isMensajeEnabled()) Debug.mensaje("ROLLBACK");
				this.tx.rollback();
			} 
			catch (Exception ex) { Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}	}
			throw new DatosException(e.getMessage());				
		}
	}

	/**
	 * After the offer and type tokens, every remaining token becomes one situation, in order, with
	 * blank ones added as null. For example, "10,2,01,03" gives offer 10, type 2 and situations
	 * [01, 03]. The count comes back as a string under Numero, and after a facade failure the map
	 * is returned empty.
	 */
	private Object getNumCandidatosConOfertaYSituacion(String parametros) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros, ",");
		String ofe_sec = nextTokenNull(token);
		String tipCan = nextTokenNull(token);
		ArrayList arrayList = new ArrayList();
		while (token.hasMoreTokens())
		{
			arrayList.add(nextTokenNull(token));
		}
		HashMap map = new HashMap();
		try
		{
			int num = this.fachada.getNumCandidatosConOfertaYSituacion(ofe_sec, tipCan, arrayList, this.isu);
			map.put("Numero", String.valueOf(num));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Same scheme without the type token: the first token is the offer and all the rest are
	 * situations.
	 */
	private Object getNumCandidatosPendientesConvencionalesYSitAdm(String parametros) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros, ",");
		String ofe_sec = nextTokenNull(token);
		ArrayList arrayList = new ArrayList();
		while (token.hasMoreTokens())
		{
			arrayList.add(nextTokenNull(token));
		}
		HashMap map = new HashMap();
		try
		{
			int num = this.fachada.getNumCandidatosPendientesConvencionalesYSitAdm(ofe_sec, arrayList, this.isu);
			map.put("Numero", String.valueOf(num));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return map;
	}

	private Object eliminarCanPonderadosReserva(String parametros) throws DatosException
	{
		HashMap map = new HashMap();
		try
		{
			StringTokenizer token = new StringTokenizer(parametros, ",");
			String oferta = token.nextToken();
			this.tx.begin();
			this.fachada.eliminarCanPonderadosReserva(this.isu, oferta);
			this.tx.commit();
			map.put("TODO OK?", "OK");
			return map;
		} catch (Exception e)
		{
			try
			{
				e.printStackTrace();
				this.tx.rollback();
				map.put("TODO OK?", "ERROR!!!");
			} catch (Exception ex) { Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}	}
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Same pattern as eliminarCanPonderadosReserva: the first token is the candidate id, deleted
	 * inside tx, and success is reported through the same map key.
	 */
	private Object borraCandidato(String parametros) throws DatosException
	{
		HashMap map = new HashMap();
		try
		{
			StringTokenizer token = new StringTokenizer(parametros, ",");
			String can_id = token.nextToken();
			this.tx.begin();
			this.fachada.eliminarCandidatoAutonomico(this.isu, can_id);
			this.tx.commit();
			map.put("TODO OK?", "OK");
			return map;
		} catch (Exception e)
		{
			try
			{
				e.printStackTrace();
				this.tx.rollback();
				map.put("TODO OK?", "ERROR!!!");
			} catch (Exception ex) { Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}	}
			throw new DatosException(e.getMessage());
		}
	}

	/**
	 * Seven tokens, with blanks turned into null. The two origin values are always added, even
	 * when null, so the facade always receives a two-entry list. The count is returned under
	 * Numero, and after a failure the map is empty.
	 */
	private Object obtenerNumCandDeVincNom(String parametros) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros, ",");
		String canIdEntidadGestoraReg = nextTokenNull(token);
		String canFecAltaIni = nextTokenNull(token);
		String canFecAltaFin = nextTokenNull(token);
		String canProcedencia1 = nextTokenNull(token);
		String canProcedencia2 = nextTokenNull(token);
		String modulo = nextTokenNull(token);
		String proceso = nextTokenNull(token);
		ArrayList procedencias = new ArrayList();
		procedencias.add(canProcedencia1);
		procedencias.add(canProcedencia2);
		HashMap map = new HashMap();
		try
		{
			int num = this.fachada.obtenerNumCandDeVincNom(this.isu, canIdEntidadGestoraReg, canFecAltaIni,canFecAltaFin, procedencias, modulo, proceso);
			map.put("Numero", String.valueOf(num));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * The whole parameter string is passed as the offer key, without a transaction.
	 */
	private List obtenerDemandantesControlCvBloque(String ofe_sec) throws DatosException, RemoteException
	{
		return this.fachada.obtenerDemandantesControlCvBloque(this.isu, ofe_sec);
	}

	/**
	 * Takes no input and uses no transaction; returns the facade's general selection criteria.
	 */
	private InfoSoli getCritSeleGralSoliBus() throws DatosException, RemoteException
	{
		return this.fachadaSoliBus.getCritSeleGral(this.isu);
	}

	/**
	 * The whole parameter string is the offer type; it is printed before the call.
	 */
	private InfoSoli getCritSeleTipOferSoliBus(String tipoOferta) throws DatosException, RemoteException
	{
		System.out.println("Tipo de oferta " + tipoOferta);
		return this.fachadaSoliBus.getCritSeleTipOfer(this.isu, tipoOferta);
	}

	/**
	 * The whole parameter string is passed as the offer id.
	 */
	private InfoSoli getCritSeleOfertaSoliBus(String idOferta) throws DatosException, RemoteException
	{
		System.out.println("Tipo de oferta " + idOferta);
		return this.fachadaSoliBus.getCritSeleOferta(this.isu, idOferta);
	}

	/**
	 * Uses a fixed filter: the first four criteria are null and the next two are the literals "2"
	 * and "6"; nothing is taken from the caller.
	 */
	private List consultaSoliParamSinAmbito() throws DatosException, RemoteException
	{
		return this.fachadaSoliBus.consultaSoliParam(this.isu, null, null, null, null, "2", "6", null,null);
	}

	/**
	 * Same fixed filter plus two extra "1" arguments, which select the ten-argument overload of
	 * consultaSoliParam.
	 */
	private List consultaSoliParamConAmbito() throws DatosException, RemoteException
	{
		return this.fachadaSoliBus.consultaSoliParam(this.isu, null, null, null, null, "2", "6", null,null,"1","1");
	}

	/**
	 * Inserts the request built by obtenInfoSoliPrueba for the fixed offer key "9416" inside tx
	 * and returns the new key under SOL_SEC; on failure it rolls back and throws DatosException,
	 * so no map is returned.
	 */
	private Object altaCompletaSoliBus() throws DatosException, RemoteException
	{
//		1 - Chupar la info y crear el objeto InfoSoli
		String sol_sec = null;
		try 
		{
			this.tx.begin();
			InfoSoli infoSoli = obtenInfoSoliPrueba("9416");
//		2 - Invoco el alta.
			sol_sec = this.fachadaSoliBus.insertarSolicitudCompleta(this.isu, infoSoli);
			this.tx.commit();
		}
		catch (Exception e)
		{
			try 
			{
				this.tx.rollback();
			} 
			catch (Exception ex) { Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}	}
			throw new DatosException(e.getMessage());
		}
		HashMap map = new HashMap();
		map.put("SOL_SEC", sol_sec);
		return map;
	}

	/**
	 * Same as altaCompletaSoliBus, but the whole parameter string is the offer key, and the
	 * current user's id from isu is stored in CAM_SOL_USU_ID_REC_TUT before the insert.
	 */
	private Object altaReplicadaSoliBus(String ofe_sec) throws DatosException, RemoteException
	{
//		1 - Chupar la info y crear el objeto InfoSoli
		String sol_sec = null;
		try 
		{
			this.tx.begin();
			InfoSoli infoSoli = obtenInfoSoliPrueba(ofe_sec);
			infoSoli.put("CAM_SOL_USU_ID_REC_TUT", this.isu.getIdUsuario());
//		2 - Invoco el alta.
			sol_sec = this.fachadaSoliBus.insertarSolicitudCompleta(this.isu, infoSoli);
			this.tx.commit();
		}
		catch (Exception e)
		{
			try 
			{
				this.tx.rollback();
			} 
			catch (Exception ex) { Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}	}
			throw new DatosException(e.getMessage());
		}
		HashMap map = new HashMap();
		map.put("SOL_SEC", sol_sec);
		return map;
	}

	/**
	 * Looks up a request by placing the whole parameter string under CAM_SOL_SEC; no transaction
	 * is used.
	 */
	private InfoSoli consultaSoliBus(String sol_sec) throws DatosException, RemoteException
	{
		InfoSoli infoSoli = new InfoSoli();
		infoSoli.put("CAM_SOL_SEC", sol_sec);
		return this.fachadaSoliBus.consultaSolicitudBusquedaCandidatos(this.isu, infoSoli);
	}


	/**
	 * Three tokens: request key, result order and new state. The change travels as a one-row list
	 * of result maps on the InfoSoli, the form that modificaResultadoEmparejamientoEstatal
	 * receives; the InfoSoli built here is returned after commit.
	 */
	private Object modificarEstadoResEmpa(String parametros) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros, ",");
		String sol_sec = token.nextToken();
		String sol_ord = token.nextToken();
		String sol_est = token.nextToken();
		try
		{
			this.tx.begin();
			InfoSoli soli = new InfoSoli();
			soli.put("CAM_SOL_SEC", sol_sec);
			Map datosResultado = new HashMap();
			datosResultado.put("CAM_SEMP_ORD_DEM",sol_ord);
			datosResultado.put("CAM_SEMP_EST",sol_est);
			ArrayList resultadosEmparejamiento = new ArrayList();
			resultadosEmparejamiento.add(datosResultado);
			soli.setResultadosEmparejamientoEstatal(resultadosEmparejamiento);
			this.fachadaSoliBus.modificaResultadoEmparejamientoEstatal(this.isu, soli);
			this.tx.commit();
			return soli;
		}
		catch (Exception e)
		{
			try 
			{
				if (Debug.isMensajeEnabled()) Debug.mensaje("ROLLBACK");
				this.tx.rollback();
			} 
			catch (Exception ex) { Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}	}
			throw new DatosException(e.getMessage());			
		}
	}


	/**
	 * Same one-row form as modificarEstadoResEmpa, with only the order key in the row; the object
	 * returned is the InfoSoli built here, not a facade result.
	 */
	private Object borrarResultadoEmpa(String parametros) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros, ",");
		String sol_sec = token.nextToken();
		String sol_ord = token.nextToken();
		try
		{
			this.tx.begin();
			InfoSoli soli = new InfoSoli();
			soli.put("CAM_SOL_SEC", sol_sec);
			Map datosResultado = new HashMap();
			datosResultado.put("CAM_SEMP_ORD_DEM", sol_ord);
			ArrayList resultadosEmparejamiento = new ArrayList();
			resultadosEmparejamiento.add(datosResultado);
			soli.setResultadosEmparejamientoEstatal(resultadosEmparejamiento);
			this.fachadaSoliBus.borraResultadoEmparejamientoEstatal(this.isu, soli);
			this.tx.commit();
			return soli;
		}
		catch (Exception e)
		{
			try 
			{
				if (Debug.isMensajeEnabled()) Debug.mensaje("ROLLBACK");
				this.tx.rollback();
			} 
			catch (Exception ex) { Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}	}
			throw new DatosException(e.getMessage());			
		}
	}

	/**
	 * Six tokens are used up while the row is built, before any transaction, so a short string
	 * fails without touching tx. The row goes through the same modify call as
	 * modificarEstadoResEmpa.
	 */
	private Object insertarResultadoEmparejamiento(String parametros) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros, ",");
		InfoSoli soli = new InfoSoli();
		soli.put("CAM_SOL_SEC", token.nextToken());
		Map datosResultado = new HashMap();
		datosResultado.put("CAM_SEMP_ORD_DEM", token.nextToken());
		datosResultado.put("CAM_SEMP_TIP_DOC", token.nextToken());
		datosResultado.put("CAM_SEMP_NUM_DOC", token.nextToken());
		datosResultado.put("CAM_SEMP_LET_DOC", token.nextToken());
		datosResultado.put("CAM_SEMP_EST", token.nextToken());
		datosResultado.put("CAM_ESTADO", "3"); // No hay alta de resultados en la fachada: se modifica con la fila como insertada.
		ArrayList resultadosEmparejamiento = new ArrayList();
		resultadosEmparejamiento.add(datosResultado);
		soli.setResultadosEmparejamientoEstatal(resultadosEmparejamiento);
		try
		{
			this.tx.begin();
			this.fachadaSoliBus.modificaResultadoEmparejamientoEstatal(this.isu, soli);
			this.tx.commit();
			return soli;
		}
		catch (Exception e)
		{
			try { this.tx.rollback(); } catch (Exception ex) { Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}	}
			throw new DatosException(e.getMessage());
		}
	}
  /**
   * The whole parameter string is the offer key; the facade's count is stored, unconverted, under
   * NUMERO in a new InfoSoli.
   */
  private InfoSoli getNumeroSolicitudesEstales(String ofe_sec)throws DatosException, RemoteException{
	  InfoSoli is=new InfoSoli();
	  is.put("NUMERO",this.fachadaSoliBus.getNumSolicitudesEstatales(this.isu,ofe_sec));
	  return is;
  }
	// M é t o d o s   p r i v a d o s.

	/**
	 * Metodo local que crea un infoCandidato a partir de un Map. En realidad le está metiendo el map al infoCandidato.
	 * @param datos
	 * @return infoCandidato
	 */
	private InfoCandidato obtenInfoCandidato (Map datos)
	{
		// The handlers that read LISTA_CANDIDATOS from the result fail with NullPointerException
		// and roll back when datos was null, because the candidate is then empty.
		InfoCandidato infoCandidato = new InfoCandidato();
		if (datos != null) infoCandidato.putAll(datos);

		// Se muestra el contenido para depuracion.
		UtilesInfo.mostrar(infoCandidato);
		return infoCandidato;
	}

	/**
	 * Search-request counterpart of obtenInfoCandidato: copies datos into a new InfoSoli when it
	 * is not null and passes it to UtilesInfo.mostrar.
	 */
	private InfoSoli obtenInfoSoli (Map datos)
	{
		InfoSoli infoSoli = new InfoSoli();
		if (datos != null) infoSoli.putAll(datos);

		// Se muestra el contenido para depuracion.
		UtilesInfo.mostrar(infoSoli);
		return infoSoli;
	}

	/**
	 * Builds a complete search request from fixed literals; only the offer key comes from the
	 * argument. Scalar settings are plain string entries, and each AGR_SOLI_ key holds a List
	 * whose elements are Maps, one per row. Both insert handlers pass this structure straight to
	 * insertarSolicitudCompleta.
	 */
	private InfoSoli obtenInfoSoliPrueba(String ofe_sec)
	{
		InfoSoli infoSoli = new InfoSoli();
		// Los datos básicos.
		infoSoli.put("CAM_SOL_OFE_SEC", ofe_sec);
		infoSoli.put("CAM_SOL_SOL_TIP_PROC", "2");
		infoSoli.put("CAM_SOL_SOL_ENT", "3");
		infoSoli.put("CAM_SOL_SOL_GES_ID", "4");
		infoSoli.put("CAM_SOL_SOL_CAN_SOL", "5");
		infoSoli.put("CAM_SOL_SOL_ORD_ACT_AMB_GEO", "6");
		infoSoli.put("CAM_SOL_SOL_ORD_ACT_COL", "7");
		infoSoli.put("CAM_SOL_SOL_ORD_ACT_BLQ", "8");
		infoSoli.put("CAM_SOL_SOL_ORD_ACT_PRO_COL", "9");
		infoSoli.put("CAM_SOL_SOL_ORD_ACT_OCU", "1");
		infoSoli.put("CAM_SOL_SOL_ORD_ACT_IDI", "2");
		infoSoli.put("CAM_SOL_SOL_ORD_ACT_AMB_BUS", "3");
		infoSoli.put("CAM_SOL_SOL_ESTADO", "4");
		infoSoli.put("CAM_SOL_SOL_PERCEP", "5");
		infoSoli.put("CAM_SOL_SOL_ORD_OCU", "6");
		infoSoli.put("CAM_SOL_SOL_ORD_IDI", "7");
		infoSoli.put("CAM_SOL_SOL_ORD_AMB_GEO", "8");
		infoSoli.put("CAM_SOL_SOL_ORD_COL", "9");
		infoSoli.put("CAM_SOL_SOL_ORD_BLQ", "1");
		infoSoli.put("CAM_SOL_SOL_ORD_FEC_SOL", "2");
		infoSoli.put("CAM_SOL_SOL_ORD_TIEM_DSM", "3");
		infoSoli.put("CAM_SOL_SOL_ORD_PERM_DSM", "4");
		infoSoli.put("CAM_SOL_SOL_ORD_FEC_INS", "5");
		infoSoli.put("CAM_SOL_SOL_ORD_TIEM_CAND", "5");
		infoSoli.put("CAM_SOL_SOL_ORD_NUM_INI_COL", "6");
		infoSoli.put("CAM_SOL_SOL_ORD_PORC_COL", "7");

		infoSoli.put("CAM_SOL_SOL_ORD_AMB_BUS","8");

		infoSoli.put("CAM_SOL_EMA_NIF", "9");
		infoSoli.put("CAM_SOL_CCAA_EMA_JURI_FORM", "1");
		infoSoli.put("CAM_SOL_CCAA_EPL_CNAE", "2");
		infoSoli.put("CAM_SOL_NUM_MAX_DIA", "1");
		// Parametrización sondeos a nivel estatal.
		infoSoli.put("CAM_SOL_SOL_ANO_PET_SON_EST","2004");
		infoSoli.put("CAM_SOL_SOL_UAG_SON_EST","OE08019020");
		infoSoli.put("CAM_SOL_SOL_SOL_BUS_EST","7");
		infoSoli.put("CAM_SOL_SOL_TIP_OPE_EST","1");
		infoSoli.put("CAM_SOL_SOL_CRI_ORD_BUS_EST","1");
		infoSoli.put("CAM_SOL_SOL_PER_DES_EST","1");
		infoSoli.put("CAM_SOL_SOL_GRA_EMP_EST","8");
		infoSoli.put("CAM_SOL_SOL_EST_SOL_EST","2");

		// Ambitos geográficos.
		ArrayList ambitos = new ArrayList();

		// El ambito 1.
		HashMap ambito1 = new HashMap();
		// Each geographic row is its own HashMap, with a CAM_ESTADO entry next to its data fields;
		// the two rows use different CAM_ESTADO values.
		ambito1.put("CAM_SABD_PRV_COD", "1");
		ambito1.put("CAM_SABD_MUN_COD", "1" );
		ambito1.put("CAM_SABD_ISL_COD", "1");
		ambito1.put("CAM_SABD_SPR_COD", "1");
		ambito1.put("CAM_SABD_ETG_ID", "1");
		ambito1.put("CAM_SABD_GEG_ID", "1");
		ambito1.put("CAM_SABD_AMBI_BUS_COD", "1");
		ambito1.put("CAM_SABD_CPS_COD", "1");
		ambito1.put("CAM_SABD_SAD_ORD", "1");
		ambito1.put("CAM_SABD_COM_ID", "1");
		ambito1.put("CAM_ESTADO", "0");

		// El ambito 2.
		HashMap ambito2 = new HashMap();
		ambito2.put("CAM_SABD_PRV_COD", "2");
		ambito2.put("CAM_SABD_MUN_COD", "2" );
		ambito2.put("CAM_SABD_ISL_COD", "2");
		ambito2.put("CAM_SABD_SPR_COD", "2");
		ambito2.put("CAM_SABD_ETG_ID", "2");
		ambito2.put("CAM_SABD_GEG_ID", "2");
		ambito2.put("CAM_SABD_AMBI_BUS_COD", "2");
		ambito2.put("CAM_SABD_CPS_COD", "2");
		ambito2.put("CAM_SABD_SAD_ORD", "2");
		ambito2.put("CAM_SABD_COM_ID", "2");
		ambito2.put("CAM_ESTADO", "2");

		ambitos.add(ambito1);
		ambitos.add(ambito2);

		// Lo meto en la lista.
		infoSoli.put("AGR_SOLI_AMB_BUS_DEM",ambitos);

		// Criterios de selección.
		ArrayList criterios = new ArrayList();

		// El criterio 1.
		HashMap criterio1 = new HashMap();
		criterio1.put("CAM_SCRS_CRI_ID", "2");
		criterio1.put("CAM_SCRS_SCO_PESO", "2");
		criterio1.put("CAM_SCRS_SCO_PRIO", "2");
		criterio1.put("CAM_SCRS_TIP_CRI_COD", "2");
		criterios.add(criterio1);
		// Se mete en el infoSoli.
		infoSoli.put("AGR_SOLI_CRI_SEL", criterios);

		// Ordenaciones de colectivos.
		ArrayList colectivos = new ArrayList();
		HashMap colectivo1 = new HashMap();
		colectivo1.put("CAM_SORC_COP_COD", "1001");
		colectivos.add(colectivo1);
		// Se mete en el infoSoli
		infoSoli.put("AGR_SOLI_ORD_COLE", colectivos);

		// Ordenaciones por prioridades de los colectivos.
		ArrayList colectivosPrio = new ArrayList();
		HashMap colectivoPrio1 = new HashMap();
		colectivoPrio1.put("CAM_SOCP_COP_COD", "1001");
		colectivoPrio1.put("CAM_OCROCP_OCP_PRIO", "1");
		colectivosPrio.add(colectivoPrio1);
		// Se mete en el infoSoli.
		infoSoli.put("AGR_SOLI_ORD_COLE_PRIO", colectivosPrio);

		// Plantillas genéricas.
		ArrayList plantillas = new ArrayList();
		HashMap plantilla1 = new HashMap();
		plantilla1.put("CAM_SPLG_CAM_ID", "1");
		plantilla1.put("CAM_SPLG_OPG_COD", "1");
		plantilla1.put("CAM_SPLG_VAL_VAL", "1");
		plantilla1.put("CAM_ESTADO", "2");
		HashMap plantilla2 = new HashMap();
		plantilla2.put("CAM_SPLG_CAM_ID", "2");
		plantilla2.put("CAM_SPLG_OPG_COD", "2");
		plantilla2.put("CAM_SPLG_VAL_VAL", "2");
		plantilla2.put("CAM_ESTADO", "2");
		plantillas.add(plantilla1);
		plantillas.add(plantilla2);
		// Se mete en el infoSoli.
		infoSoli.put("AGR_SOLI_PLAN_GRUP", plantillas);

		// Capacidades.
		ArrayList capacidades = new ArrayList();
		HashMap capacidad1 = new HashMap();
		capacidad1.put("CAM_SCAP_CAP_COD", "1");
		capacidad1.put("CAM_SCAP_CAP_NIV_COD", "1");
		capacidades.add(capacidad1);
		// Se mete en el infoSoli.
		infoSoli.put("AGR_SOLI_CAPA", capacidades);

		// Carné.
		ArrayList carnes = new ArrayList();
		HashMap carnes1 = new HashMap();
		carnes1.put("CAM_SCAR_CAR_COD", "1");
		carnes.add(carnes1);
		// Se mete en el infoSoli.
		infoSoli.put("AGR_SOLI_CARN", carnes);

		// Conocimientos específicos.
		ArrayList conoc = new ArrayList();
		HashMap conoc1 = new HashMap();
		conoc1.put("CAM_SCOE_COE_COD", "1");
		conoc.add(conoc1);
		// Se mete en el infoSoli.
		infoSoli.put("AGR_SOLI_CONO_ESPE", conoc);

		// Discapacidades.
		ArrayList discapacidades = new ArrayList();
		HashMap discapacidad1 = new HashMap();
		discapacidad1.put("CAM_SDIS_DIS_COD", "1");
		discapacidades.add(discapacidad1);
		// Se mete en el infoSoli.
		infoSoli.put("AGR_SOLI_DISC", discapacidades);

		// Especialidades de la formación.
		ArrayList especialidadesForm = new ArrayList();
		HashMap especialidad1 = new HashMap();
		especialidad1.put("CAM_SESF_ESP_FOR_FO_COD", "1");
		especialidad1.put("CAM_SOL_OEF_NUM_SEC", "1");
		especialidadesForm.add(especialidad1);
		// Se mete en el infoSoli.
		infoSoli.put("AGR_SOLI_ESPE_FORM", especialidadesForm);

		// Formación regulada.
		ArrayList formacionReglada = new ArrayList();
		HashMap formacionReglada1 = new HashMap();
		formacionReglada1.put("CAM_SFOR_CCAA_OFRG_TIT_COD", "1");
		formacionReglada1.put("CAM_SFOR_CCAA_OFRG_FEC_OBT", "12-12-2002");
		formacionReglada1.put("CAM_SFOR_CCAA_OFRG_FOR_REG", "1");
		formacionReglada1.put("CAM_SFOR_CCAA_OFRG_TIP_ACR", "1");
		formacionReglada1.put("CAM_SFOR_CCAA_OFRG_PFC", "1");
		formacionReglada.add(formacionReglada1);
		// Se mete en el infoSoli.
		infoSoli.put("AGR_SOLI_FORM_REGL", formacionReglada);

		// Formación requerida.
		ArrayList formacionRequerida = new ArrayList();
		HashMap formacionRequerida1 = new HashMap();
		formacionRequerida1.put("CAM_SFOQ_TIP_FOR_COD", "1");
		formacionRequerida1.put("CAM_SFOQ_NIV_ACA_COD", "55");
		formacionRequerida1.put("CAM_SFOQ_FAM_PRO_COD", "22");
		formacionRequerida1.put("CAM_SFOQ_FOR_FEC_OBT", "12-12-2002");
		formacionRequerida1.put("CAM_SFOQ_CCAA_OFR_UNI_COM", "1");
		formacionRequerida1.put("CAM_SFOQ_CCAA_OFR_FOR_REG", "1");
		formacionRequerida1.put("CAM_SFOQ_CCAA_OFR_TIP_ACR", "1");
		formacionRequerida1.put("CAM_SFOQ_CCAA_OFR_PFC", "1");
		formacionRequerida1.put("CAM_SFOQ_ARE_CON_COD", "14203");
		formacionRequerida1.put("CAM_SFOQ_TIT_NUM_SEC", "10");
		formacionRequerida1.put("CAM_SFOQ_FOR_NUM_SEC", "1");
		formacionRequerida.add(formacionRequerida1);
		// Se mete en el infoSoli.
		infoSoli.put("AGR_SOLI_FORM_REQU", formacionRequerida);

		// Idiomas
		ArrayList idiomas = new ArrayList();
		HashMap idiomas1 = new HashMap();
		idiomas1.put("CAM_SIDI_IDI_COD", "1");
		idiomas1.put("CAM_SIDI_IDI_CON_COD", "1");
		idiomas1.put("CAM_SIDI_OID_TRA", "1");
		idiomas1.put("CAM_SIDI_OID_INT", "1");
		idiomas1.put("CAM_SIDI_OID_DOC", "1");
		idiomas1.put("CAM_SIDI_CCAA_IDI_LEN_PRO", "1");
		idiomas1.put("CAM_SIDI_CCAA_IDI_NIV_GLO", "1");
		idiomas1.put("CAM_SIDI_CCAA_IDI_INT2_COD", "1");
		idiomas1.put("CAM_SIDI_CCAA_IDI_TRA2_COD", "1");
		idiomas.add(idiomas1);
		// Se mete en el infoSoli.
		infoSoli.put("AGR_SOLI_IDIO", idiomas);

		// Informática.
		ArrayList informatica = new ArrayList();
		HashMap informatica1 = new HashMap();
		informatica1.put("CAM_SINF_INF_CON_COD", "1");
		informatica1.put("CAM_SINF_CCAA_OINF_NIV", "1");
		informatica1.put("CAM_SINF_CCAA_OINF_TIP_ACR", "1");
		informatica.add(informatica1);
		// Se mete en el infoSoli.
		infoSoli.put("AGR_SOLI_INFO", informatica);

		// Itinerarios.
		ArrayList itin = new ArrayList();
		HashMap itin1 = new HashMap();
		itin1.put("CAM_SITI_CCAA_MUN_ITI_COD", "1");
		itin1.put("CAM_SITI_CCAA_PRV_ITI_COD", "1");
		itin1.put("CAM_SOL_OIT_NUM_SEC", "1");
		itin.add(itin1);
		// Se mete en el infoSoli.
		infoSoli.put("AGR_SOLI_ITIN", itin);


		// Ocupaciones alternativas.
		ArrayList ocuAlter = new ArrayList();
		HashMap ocuAlter1 = new HashMap();
		ocuAlter1.put("CAM_SOCA_OCU_ALT_COD", "1");
		ocuAlter1.put("CAM_SOCA_CCAA_OOA_EXP", "1");
		ocuAlter1.put("CAM_SOCA_CCAA_OOA_NIV_PRI", "1");
		ocuAlter1.put("CAM_SOCA_NIV_PRO_ALT_COD", "1");
		ocuAlter1.put("CAM_SOCA_CCAA_OOA_GRA_EMP", "1");
		ocuAlter1.put("CAM_SOCA_NIV_PRO_COD", "1");
		ocuAlter.add(ocuAlter1);
		// Se mete en el infoSoli.
		infoSoli.put("AGR_SOLI_OCUP_ALTE", ocuAlter);

		// Permisos de conducción (lista vacia).
		ArrayList permisosCond = new ArrayList();
		// Se mete en el infoSoli.
		infoSoli.put("AGR_SOLI_PERM_COND", permisosCond);

		// Servicios que se pueden ofrecer.
		ArrayList serviciosOfre = new ArrayList();
		HashMap serviciosOfre1 = new HashMap();
		serviciosOfre1.put("CAM_SSER_CCAA_SRVO_COD", "1");
		serviciosOfre1.put("CAM_SSER_CCAA_SRVO_ESP", "1");
		serviciosOfre1.put("CAM_SSER_CCAA_SRVO_RES", "1");
		serviciosOfre1.put("CAM_SSER_CCAA_SRVO_MOT_REC", "1");
		serviciosOfre.add(serviciosOfre1);
		// Se mete en el infoSoli.
		infoSoli.put("AGR_SOLI_SERV_OFRE", serviciosOfre);

		// Servicios que se requieren.
		ArrayList serviciosReq = new ArrayList();
		HashMap serviciosReq1 = new HashMap();
		serviciosReq1.put("CAM_SSEQ_CCAA_SRVR_COD", "1");
		serviciosReq1.put("CAM_SSEQ_CCAA_SRVR_ESP", "1");
		serviciosReq1.put("CAM_SSEQ_CCAA_SRVR_FOR_REQ", "1");
		serviciosReq1.put("CAM_SSEQ_CCAA_ARE_CON_COD", "2");
		serviciosReq1.put("CAM_SSEQ_CCAA_FAM_PRO_COD", "3");
		serviciosReq1.put("CAM_SSEQ_CCAA_FOR_COD", "4");
		serviciosReq1.put("CAM_SSEQ_CCAA_FOR_CAL_COD", "5");
		serviciosReq.add(serviciosReq1);
		// Se mete en el infoSoli.
		infoSoli.put("AGR_SOLI_SERV_REQU", serviciosReq);

		// Servicios iniciativa.
		ArrayList serviciosIni = new ArrayList();
		HashMap serviciosIni1 = new HashMap();
		serviciosIni1.put("CAM_SSEQ_CCAA_SRVI_COD", "1");
		serviciosIni1.put("CAM_SSEQ_CCAA_SRVI_ESP", "1");
		serviciosIni1.put("CAM_SSEQ_CCAA_SRVI_FOR_REQ", "1");
		serviciosIni1.put("CAM_SSEQ_CCAA_ARE_CON_COD", "2");
		serviciosIni1.put("CAM_SSEQ_CCAA_FAM_PRO_COD", "3");
		serviciosIni.add(serviciosIni1);
		// Se mete en el infoSoli.
		infoSoli.put("AGR_SOLI_SERV_INIC", serviciosIni);


		// Vehiculos.
		ArrayList vehiculos = new ArrayList();
		HashMap vehiculos1 = new HashMap();
		vehiculos1.put("CAM_SVEH_VEH_COD", "01");
		vehiculos.add(vehiculos1);
		// Se mete en el infoSoli.
		infoSoli.put("AGR_SOLI_VEHI", vehiculos);

		// The whole structure is rebuilt on every call, so the two insert handlers never share row
		// maps or lists.
		return infoSoli;
	}
	
	/**
	 * Two required tokens, demand id and reference date. They are logged through Debug.mensaje
	 * without the isMensajeEnabled check used elsewhere; the count comes back under Numero, and
	 * the map is empty after a failure.
	 */
	private Object consultaNumDispNeg(String parametros) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros, ",");
		String idDem = token.nextToken();
		String fecRes = token.nextToken();
		
		Debug.mensaje(this, "idDem", idDem);
		Debug.mensaje(this, "fecRes", fecRes);
		HashMap map = new HashMap();
		try
		{
			int num = this.fachada.getNumDisponibilidadesNegativas(this.isu, idDem, fecRes);
			map.put("Numero", String.valueOf(num));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * @param parametros
	 * @return
	 */
	private Object consultaCandidatosEntreFechas1(String parametros) throws Exception {
		
		//<ofe_sec>
		//<per_cod>
		//<medio_con
		//<tipo_sit>
		//<fec_ini>
		//<fec_fin>
		//<modulo>
		//<proceso>
		StringTokenizer tParam=new StringTokenizer(parametros,",");
		// Eight tokens in the order of the usage text; the literal word null, not a blank, marks a
		// missing value. For example, "7,null,null,01|02,null,null,M,P" gives offer 7, no person
		// or contact medium, situations [01, 02], no dates, module M and process P.
		// ambitoDemInscripcion is fixed to false, and a separate facade instance is obtained for
		// the call.
		String ofeSec = tParam.nextToken();
			if(ofeSec.equals("null")) ofeSec=null;
		String perCod = tParam.nextToken();
			if(perCod.equals("null")) perCod=null;
		boolean ambitoDemInscripcion = false;
		String medioCon = tParam.nextToken();
			if(medioCon.equals("null")) medioCon=null;
		List tipoSit = new ArrayList();
		// The situation token is split on '|' without checking for the word null, so "null" here
		// becomes the one-element list ["null"] rather than null.
		StringTokenizer tList=new StringTokenizer(tParam.nextToken(),"|");
		while(tList.hasMoreTokens()) tipoSit.add(tList.nextToken());
		String fecIni=tParam.nextToken();
			if(fecIni.equals("null")) fecIni=null;
		String fecFin=tParam.nextToken();
			if(fecFin.equals("null")) fecFin=null;
		String modulo=tParam.nextToken();
			if(modulo.equals("null")) modulo=null;
		String proceso=tParam.nextToken();
			if(proceso.equals("null")) proceso=null;
		
		Debug.mensaje(this, "ofe_sec", ofeSec);
		Debug.mensaje(this, "per_cod", perCod);
		Debug.mensaje(this, "medio_con", medioCon);
		Debug.mensaje(this, "tipo_sit", tipoSit);
		Debug.mensaje(this, "fec_Ini", fecIni);
		Debug.mensaje(this, "fec_Fin", fecFin);
		Debug.mensaje(this, "modulo", modulo);
		Debug.mensaje(this, "proceso", proceso);
		
		FachadaCandidato fCan=FactoriaCandidato.getFachadaCandidato();
		// The result is cast to ArrayList, so a facade returning another kind of List would raise
		// ClassCastException.
		ArrayList ret=(ArrayList) fCan.obtenerCanGesCompartidaOrdenados(isu, ofeSec, perCod, ambitoDemInscripcion, medioCon, tipoSit, fecIni, fecFin, modulo, proceso);
		
		// remove is reached only after the query returns normally; an exception skips it.
		fCan.remove();
		return ret;
	}
	
	/**
	 * Same token rules as consultaCandidatosEntreFechas1; only the facade method differs
	 * (obtenerCanIdGesCompartidaOrdenados).
	 */
	private Object consultaCandidatosEntreFechas2(String parametros) throws Exception {
		
		//<ofe_sec>
		//<per_cod>
		//<medio_con
		//<tipo_sit>
		//<fec_ini>
		//<fec_fin>
		//<modulo>
		//<proceso>
		
		
		StringTokenizer tParam=new StringTokenizer(parametros,",");
		String ofeSec = tParam.nextToken();
		
			if(ofeSec.equals("null")) ofeSec=null;
		String perCod = tParam.nextToken();
			if(perCod.equals("null")) perCod=null;
		boolean ambitoDemInscripcion = false;
			
		String medioCon = tParam.nextToken();
		
			if(medioCon.equals("null")) medioCon=null;
		List tipoSit = new ArrayList();
		StringTokenizer tList=new StringTokenizer(tParam.nextToken(),"|");
		while(tList.hasMoreTokens()) tipoSit.add(tList.nextToken());
		String fecIni=tParam.nextToken();
			if(fecIni.equals("null")) fecIni=null;
		String fecFin=tParam.nextToken();
			if(fecFin.equals("null")) fecFin=null;
		String modulo=tParam.nextToken();
			if(modulo.equals("null")) modulo=null;
		String proceso=tParam.nextToken();
			if(proceso.equals("null")) proceso=null;
		
		Debug.mensaje(this, "ofe_sec", ofeSec);
		Debug.mensaje(this, "per_cod", perCod);
		Debug.mensaje(this, "medio_con", medioCon);
		Debug.mensaje(this, "tipo_sit", tipoSit);
		Debug.mensaje(this, "fec_Ini", fecIni);
		Debug.mensaje(this, "fec_Fin", fecFin);
		Debug.mensaje(this, "modulo", modulo);
		Debug.mensaje(this, "proceso", proceso);
		
		FachadaCandidato fCan=FactoriaCandidato.getFachadaCandidato();
		ArrayList ret=(ArrayList) fCan.obtenerCanIdGesCompartidaOrdenados(isu, ofeSec, perCod, ambitoDemInscripcion, medioCon, tipoSit, fecIni, fecFin, modulo, proceso);
		
		fCan.remove();
		return ret;
	}
	
	/**
	 * Adds a ninth token, etgCod, which is also mapped from the word null; in the facade call it
	 * comes before medioCon, not in token order.
	 */
	private Object consultaCandidatosEntreFechas3(String parametros) throws Exception {
		StringTokenizer tParam=new StringTokenizer(parametros,",");
		String ofeSec = tParam.nextToken();
			if(ofeSec.equals("null")) ofeSec=null;
		String perCod = tParam.nextToken();
			if(perCod.equals("null")) perCod=null;
		boolean ambitoDemInscripcion = false;
		String medioCon = tParam.nextToken();
			if(medioCon.equals("null")) medioCon=null;
		List tipoSit = new ArrayList();
		StringTokenizer tList=new StringTokenizer(tParam.nextToken(),"|");
		while(tList.hasMoreTokens()) tipoSit.add(tList.nextToken());
		String fecIni=tParam.nextToken();
			if(fecIni.equals("null")) fecIni=null;
		String fecFin=tParam.nextToken();
			if(fecFin.equals("null")) fecFin=null;
		String modulo=tParam.nextToken();
			if(modulo.equals("null")) modulo=null;
		String proceso=tParam.nextToken();
			if(proceso.equals("null")) proceso=null;
		// etgCod must be present even when unused: a string with only eight tokens throws
		// NoSuchElementException here.
		String etgCod=tParam.nextToken();
			if(etgCod.equals("null")) etgCod=null;
		
		Debug.mensaje(this, "ofe_sec", ofeSec);
		Debug.mensaje(this, "per_cod", perCod);
		Debug.mensaje(this, "medio_con", medioCon);
		Debug.mensaje(this, "tipo_sit", tipoSit);
		Debug.mensaje(this, "fec_Ini", fecIni);
		Debug.mensaje(this, "fec_Fin", fecFin);
		Debug.mensaje(this, "modulo", modulo);
		Debug.mensaje(this, "proceso", proceso);
		Debug.mensaje(this, "EtgCod", etgCod);
		
		FachadaCandidato fCan=FactoriaCandidato.getFachadaCandidato();
		ArrayList ret=(ArrayList) fCan.obtenerCanGesCompartidaConEGTratOrdenados(isu, ofeSec, perCod, ambitoDemInscripcion, etgCod, medioCon, tipoSit, fecIni, fecFin, modulo, proceso);
		
		fCan.remove();
		return ret;
	}
	
	/**
	 * Same nine-token parsing as consultaCandidatosEntreFechas3, calling the query that returns
	 * ids.
	 */
	private Object consultaCandidatosEntreFechas4(String parametros) throws Exception {
		
		StringTokenizer tParam=new StringTokenizer(parametros,",");
		String ofeSec = tParam.nextToken();
			if(ofeSec.equals("null")) ofeSec=null;
		String perCod = tParam.nextToken();
			if(perCod.equals("null")) perCod=null;
		boolean ambitoDemInscripcion = false;
		String medioCon = tParam.nextToken();
			if(medioCon.equals("null")) medioCon=null;
		List tipoSit = new ArrayList();
		StringTokenizer tList=new StringTokenizer(tParam.nextToken(),"|");
		while(tList.hasMoreTokens()) tipoSit.add(tList.nextToken());
		String fecIni=tParam.nextToken();
			if(fecIni.equals("null")) fecIni=null;
		String fecFin=tParam.nextToken();
			if(fecFin.equals("null")) fecFin=null;
		String modulo=tParam.nextToken();
			if(modulo.equals("null")) modulo=null;
		String proceso=tParam.nextToken();
			if(proceso.equals("null")) proceso=null;
		String etgCod=tParam.nextToken();
			if(etgCod.equals("null")) etgCod=null;
		
		Debug.mensaje(this, "ofe_sec", ofeSec);
		Debug.mensaje(this, "per_cod", perCod);
		Debug.mensaje(this, "medio_con", medioCon);
		Debug.mensaje(this, "tipo_sit", tipoSit);
		Debug.mensaje(this, "fec_Ini", fecIni);
		Debug.mensaje(this, "fec_Fin", fecFin);
		Debug.mensaje(this, "modulo", modulo);
		Debug.mensaje(this, "proceso", proceso);
		Debug.mensaje(this, "EtgCod", etgCod);
		
		FachadaCandidato fCan=FactoriaCandidato.getFachadaCandidato();
		ArrayList ret=(ArrayList) fCan.obtenerCanIdGesCompartidaConEGTratOrdenados(isu, ofeSec, perCod, ambitoDemInscripcion, etgCod, medioCon, tipoSit, fecIni, fecFin, modulo, proceso);
		
		fCan.remove();
		
		return ret;
	}
	
	/**
	 * The whole parameter string is the offer key; the boolean answer is returned as the text
	 * "true" or "false" under RETORNO.
	 */
	private Object getEnviarTodos(String ofe_sec) throws Exception {
		FachadaCandidato fCan=FactoriaCandidato.getFachadaCandidato();
		HashMap ret=new HashMap();
		ret.put("RETORNO", (new Boolean(fCan.getEnviarTodos(this.isu, ofe_sec))).toString());
		return ret;
	}
	
	/**
	 * Reads type, number and letter and calls consultaCandidatosRechazo, the same query as
	 * existeCanOfertaRechazada; here blank tokens become null and facade failures propagate to
	 * ejecutaProceso instead of being swallowed.
	 */
	private Object getCount1(String parametros) throws Exception {
		StringTokenizer tParam=new StringTokenizer(parametros,",");
		String tipDoc=nextTokenNull(tParam);
		String numDoc=nextTokenNull(tParam);
		String letDoc=nextTokenNull(tParam);
		FachadaCandidato fCan=FactoriaCandidato.getFachadaCandidato();
		HashMap ret=new HashMap();
		ret.put("RETORNO", new Boolean(fCan.consultaCandidatosRechazo(isu, tipDoc, numDoc, letDoc)).toString());
		fCan.remove();
		return ret;
	}
	
	/**
	 * The first token is the person code; the facade's boolean answer comes back as text under
	 * RETORNO.
	 */
	private Object demandanteComprobandoDisponibilidad(String parametros) throws Exception {
		StringTokenizer tParam=new StringTokenizer(parametros,",");
		String perCod=nextTokenNull(tParam);
		FachadaCandidato fCan=FactoriaCandidato.getFachadaCandidato();
		HashMap ret=new HashMap();
		ret.put("RETORNO", new Boolean(fCan.demandanteComprobandoDisponibilidad(isu, perCod)).toString());
		fCan.remove();
		return ret;
	}
	
	/**
	 * Returns RETORNO set to "OK" whenever the facade call returns normally; failures propagate as
	 * exceptions.
	 */
	private Object liberarDemandanteComprobandoDisponibilidad(String parametros) throws Exception {
		StringTokenizer tParam=new StringTokenizer(parametros,",");
		String perCod=nextTokenNull(tParam);
		FachadaCandidato fCan=FactoriaCandidato.getFachadaCandidato();
		fCan.liberarDemandanteComprobandoDisponibilidad(isu, perCod);
		fCan.remove();
		HashMap ret=new HashMap();
		ret.put("RETORNO", "OK");
		return ret;
	}

	/**
	 * Two date tokens, with blanks turned into null; the facade's list is returned unchanged.
	 */
	private Object getCandidatosConCartaCertPercPreenviada(String parametros) throws Exception {
		StringTokenizer tParam=new StringTokenizer(parametros,",");
		String fecIni=this.nextTokenNull(tParam);
		String fecFin=this.nextTokenNull(tParam);
		
		FachadaCandidato fCan=FactoriaCandidato.getFachadaCandidato();
		ArrayList ret=fCan.getCandCartaCertiPercPre(isu,fecIni,fecFin);
		fCan.remove();
		
		return ret;
	}
	
	/**
	 * Loads the candidate by id, passes it with the date to the facade and returns the facade's
	 * result; no tx call is made here.
	 */
	private Object actualizaCandidatoFechaPreEnvioCarteCertificada(String parametros) throws Exception {
		StringTokenizer tParam=new StringTokenizer(parametros,",");
		String canId=this.nextTokenNull(tParam);
		String fecha=this.nextTokenNull(tParam);
		
		FachadaCandidato fCan=FactoriaCandidato.getFachadaCandidato();
		InfoCandidato iCan=fCan.getCandidato(isu, canId);
		iCan=fCan.actualizaCandidatoFechaPreEnvioCarteCertificada(isu, iCan, fecha);
		return iCan;
	}
	
	/**
	 * Every token is a candidate id. Each candidate is loaded in turn, a blank token becomes a
	 * null id that is still looked up, and the whole list goes to one bulk facade call whose
	 * result is returned.
	 */
	private Object borraFechaPreEnvioCarteCertificadaMasivo(String parametros) throws Exception {
		StringTokenizer tParam=new StringTokenizer(parametros,",");
		ArrayList alCan=new ArrayList();
		String canId;
		FachadaCandidato fCan=FactoriaCandidato.getFachadaCandidato();
		while(tParam.hasMoreTokens()) {
			canId=this.nextTokenNull(tParam);
			InfoCandidato iCan=fCan.getCandidato(isu,canId);
			alCan.add(iCan);
		}
		
		alCan=fCan.borraFechaPreEnvioCarteCertificadaMasivo(isu,alCan);
		return alCan;
	}
	
	/**
	 * Seven tokens. The third is read as a boolean, true only for "true" in any case. The fifth,
	 * when not blank, is split on '|' into the situation list, while a blank fifth token gives a
	 * null list rather than an empty one. For example, "5, ,true,1,01|04,M,P" gives offer 5, no
	 * person, flag true, contact medium 1 and situations [01, 04].
	 */
	private Object obtenerCanGesCompartidaListaCand(String parametros) throws Exception {
		StringTokenizer tParam=new StringTokenizer(parametros,",");
		String ofeSec=this.nextTokenNull(tParam);
		String perCod=this.nextTokenNull(tParam);
		boolean verEG=(new Boolean(this.nextTokenNull(tParam))).booleanValue();
		String medCon=this.nextTokenNull(tParam);
		String tipSit=this.nextTokenNull(tParam);
		// A null tTip leaves lTipSit null, and the facade receives null rather than an empty list.
		StringTokenizer tTip=tipSit==null?null:new StringTokenizer(tipSit,"|");
		ArrayList lTipSit=null;
		if(tTip!=null) {
			lTipSit=new ArrayList();
			while(tTip.hasMoreTokens()) {
				lTipSit.add(tTip.nextToken());
			}
		}
		
		String modulo=this.nextTokenNull(tParam);
		String proceso=this.nextTokenNull(tParam);
		
		FachadaCandidato fCan=FactoriaCandidato.getFachadaCandidato();
		ArrayList ret=(ArrayList) fCan.obtenerCanGesCompartida(isu,ofeSec,perCod,verEG,medCon,lTipSit,modulo,proceso);
		return ret;
	}

	/**
	 * Loads the candidate named by the first token and returns it; any failure is only logged
	 * through Debug.error and an empty InfoCandidato is returned, so no exception reaches the
	 * caller.
	 */
	private Object esperceptor(String parametros) {
		StringTokenizer tParam=new StringTokenizer(parametros,",");
		String canId=this.nextTokenNull(tParam);
		InfoCandidato iCan=new InfoCandidato();
		try {
			FachadaCandidato fCan=FactoriaCandidato.getFachadaCandidato();
			iCan=fCan.getCandidato(this.isu,canId);
		}
		catch (RemoteException re) {
			Debug.error(this,re);
		}
		catch (Exception e) {
			Debug.error(this,e);
		}
		
		return iCan;
	}
	
	/**
	 * Reads four tokens (offer, a boolean flag and two geographic values) and returns null; a
	 * string with fewer tokens still throws NoSuchElementException.
	 */
	private Object ambitos(String parametros) throws Exception {
		StringTokenizer tParam=new StringTokenizer(parametros,",");
		String ofeSec=this.nextTokenNull(tParam);
		boolean ofeSoloRegEspeciales=(new Boolean(this.nextTokenNull(tParam))).booleanValue();
		String ambGeoGen=this.nextTokenNull(tParam);
		String ambGeoEsp=this.nextTokenNull(tParam);
		
		
		return null;
	}

	/* Llama al servicio IODCOBEX a traves de un EJB con el buffer recibido.
	 * Confirma la transaccion si el buffer de error indica "A" y la deshace en otro caso. */

    private Object cobertura(String parametro) throws Exception {
    		// Wraps the raw parameter string in a Buffer and runs ServicioIODCOBEX inside tx. The
    		// result is a one-element list holding the buffer's text with every space replaced by
    		// '-'; for example "AB C 1" becomes "AB-C-1".
    		Buffer 			b = new Buffer(parametro);
    		ServicioIODCOBEX s = new ServicioIODCOBEX();

    		// begin is outside the try, so a failure to begin propagates unchanged with no
    		// rollback attempt; the Buffer has already been built at this point.
    		tx.begin();
    		try {
    			b = s.ejecuta(b, isu);
    			Debug.mensaje("Buffer error "+b.bufferError());
    			// Commits only when entry "0" of the error part equals "A"; any other value, a
    			// missing entry included, rolls back without an exception, so the caller has to
    			// read the returned text to tell the outcomes apart.
    			if ("A".equals(b.bufferError().get("0")))
    				tx.commit();
    			else
    				tx.rollback();
    		}
    		catch (Exception e) {
    			try { tx.rollback(); }
    			catch (Exception ex) { Logger l = Logger.getLogger(this.getClass().getName()); if (l.isDebugEnabled()) {l.debug(ProcesosCandidato.class.getName() + "| " + ex.getMessage());}	}
    			throw new DatosException(e.getMessage());
    		}

    		Debug.mensaje("Buffer de retorno "+b.toString());

    		ArrayList ret=new ArrayList();
    		// replace(char, char) swaps every space, not only the first.
    		ret.add(b.toString().replace(' ','-'));
    		return ret;
    }
    
    /**
     * Takes three tokens: type, number and letter. It first makes sure the person exists locally;
     * if not, the person is fetched remotely and activated locally. It then makes sure the demand
     * exists locally; if not, the remote demand is loaded, CAM_DEM_EST_DEM is set to "O" and
     * altaCandidata registers it. Each missing record or failed step throws CaosException with a
     * code, and on success the method returns null.
     */
    private Object altademandacandidata(String parametros) throws Exception {
    	StringTokenizer token = new StringTokenizer(parametros, ",");
		EJBFachadaPersonaFisica fPfs=null;
		EJBFachadaDemanda fDem=null;
		String tipDoc=token.nextToken();
		String numDoc=token.nextToken();
		String letDoc=token.nextToken();
		
		try {
			// The local lookup runs first; the remote lookup runs only when getExiste reports no
			// local record.
			fPfs=FactoriaPersonaFisica.getFachadaPfs();
			InfoPfs iPfs=fPfs.consultaPersonaFisicaCompleta(this.isu, tipDoc, numDoc, letDoc);
			
			if(!iPfs.getExiste()) {
				iPfs=fPfs.consultaPersonaFisicaCompletaSepeE(this.isu, tipDoc, numDoc, letDoc);
				if(!iPfs.getExiste()) {
					throw new CaosException("ERPFS0048");//La persona física no se encuentra en local ni en remoto con esos datos
				}
				//La Persona física existe en remoto, por lo que se activa en local.
				InfoProceso ip = new InfoProceso(isu);
				UserTransaction ut = FactoriaConexiones.getUserTransaction();
				// This activation uses its own UserTransaction from FactoriaConexiones, separate
				// from tx, and commits before any demand work, so a later failure in the demand
				// step does not undo it.
				ut.begin();
				try
				{
					MantenPfs mPfs = new MantenPfs();
					mPfs.activaPfs(ip, isu,iPfs);
					ut.commit();
				}
				catch (Exception e)
				{
					// After the rollback a fixed code is thrown; the original exception's message
					// is not carried.
					ut.rollback();
					throw new CaosException("ERCAN0211");
				}
			}
			
			// The document fields are read again from the person record, so the demand lookup uses
			// the values as stored rather than as the caller typed them.
			tipDoc=(String) iPfs.get("CAM_PFS_TIP_DOC");
			numDoc=(String) iPfs.get("CAM_PFS_NUM_DOC");
			letDoc=(String) iPfs.get("CAM_PFS_LET_DOC");
			
			fDem=FactoriaDemanda.getFachadaDemanda();
			InfoDem iDem=new InfoDem();
			
			// The remote demand is fetched and registered only when no local demand exists; when
			// one exists nothing is written.
			if(!fDem.existeLocal(tipDoc,numDoc,letDoc,this.isu,null,null)) {
				iDem=fDem.consultarRemoto(tipDoc,numDoc,letDoc,this.isu,null,null);
				if(!iDem.getExiste()) {
					throw new CaosException ("ERDEM0081");//la demanda no se encuentra ni en local ni en remoto
				}
				try {
					iDem.put("CAM_DEM_EST_DEM","O");
					iDem=fDem.altaCandidata(iDem,this.isu);
				}
				catch (Exception e) {
					throw new CaosException("ERCAN0211");
				}
			}
		}
		finally {
			// The finally block releases whichever facades were obtained, both on success and on
			// every CaosException path.
			if(fPfs!=null) {
				fPfs.remove();
			}
			if(fDem!=null) {
				fDem.remove();
			}
		}
		
		
		return null;
    }
	/**
	 * Passes the whole parameter string as the offer key to obtenerCandIncorporadosOfertaIni,
	 * using a separate facade instance.
	 */
	private Object gesGenCanIni(String parametros) throws Exception {
	
		FachadaCandidato fCan=FactoriaCandidato.getFachadaCandidato();
		return fCan.obtenerCandIncorporadosOfertaIni(isu,parametros);
		
	}
	// Devuelve el siguiente token, o null si esta en blanco.
	private String nextTokenNull(StringTokenizer token)
	{
		// A blank token is one made only of whitespace, such as " ", and becomes null; an empty
		// field between two commas never arrives here, because StringTokenizer skips it and shifts
		// the later tokens left. Throws NoSuchElementException when no token is left.
		String valor = token.nextToken();
		return valor.trim().equals("") ? null : valor;
	}
	
	/**
	 * Reads six tokens: type, number and letter, then community, year and sequence. The facade's
	 * InfoList is returned unchanged, without a transaction, and a failure is printed and rethrown
	 * as DatosException.
	 */
	private Object consultaRemotaOD(String parametros) throws DatosException, RemoteException
	{
		StringTokenizer token = new StringTokenizer(parametros, ",");
		String tip = token.nextToken();
		String num = token.nextToken();
		String let = token.nextToken();
		String com = token.nextToken();
		String anyo= token.nextToken();
		String numsec = token.nextToken();
		try
		{
			InfoList infoList = this.fachada.consultaCandidatoRemoto(this.isu, tip, num, let, com, anyo, numsec);
			List ocurrencias = infoList.getLista();

			if (ocurrencias != null && ocurrencias.size() > 0)
			{
				System.out.println("Las ocurrencias son de tipo" + ocurrencias.get(0).getClass());
			}
			return infoList;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new DatosException(e.getMessage());
		}
	}
}
