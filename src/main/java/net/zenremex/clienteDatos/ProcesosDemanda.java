package net.zenremex.clienteDatos;
import java.util.Map;
import javax.transaction.UserTransaction;

import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.demanda.EJBFachadaDemanda;
import org.apache.log4j.Logger;

public class ProcesosDemanda implements ProcesosCliente {
	/********************************************************************************
	 * ATRIBUTOS
	 ********************************************************************************/
	private UserTransaction tx = null;
	private EJBFachadaDemanda fachada = null;
	private InterfaceSesionUsuario isu = null;
	private Logger myLog = Logger.getLogger(this.getClass());

	// SERVICIOS
	private static final int DMD_CONSULTA_DEMANDAS_RENOVACION_POR_FECHA = 3;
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

    private static final int DMD_CONSULTA_PRESTACIONES_MULTIPLE_REMOTO	= 119;

    /** 
     * Servicio de borrado de demanda.
     */
	private static final int DMD_BORRAR_DATOS_G3_REMOTO					= 120;
	
	private static final int DMD_ALTA_DEMANDA_POR_REANUDACION_O_COMPATIBILIDAD_DE_PRESTACIONES_IDEARCPX = 124;
	
	private static final int DMD_DISP_ALTA						= 401;
	
	/** Aviso de renovación por fin de discapacidad. */ 
	private static final int DMD_AVISO_RENOVACION_DISCAPACIDAD			= 501;
	
	/** Servicios cruces */
	private static final int DMD_IDECRUCX								= 601;
	private static final int DMD_IDECRCPK								= 602;
	private static final int DMD_IDECOCSK								= 603;
	private static final int DMD_INSERTAR_HISTORIAL_LOCAL_REMOTO		= 604;
	
	private static final int DMD_ADEQUACIO_REMOT_BAIXES_ANULADES		= 605;
	
	/* Constantes para el servicio de consulta 
	 * de cargas parciales remotas */
	private static final int CP_CONSULTA_REMOTA 						= 606;
	private static final int CP_ALTA_REMOTA 							= 607;
	private static final int CP_MODIFICACION_REMOTA						= 608;
	private static final int CP_BAJA_REMOTA								= 609;
	
	private static final int UC_CONSULTA_REMOTA							= 610;
	private static final int UC_ALTA_REMOTA								= 611;
	private static final int UC_MODIFICACION_REMOTA						= 612;
	private static final int UC_BAJA_REMOTA								= 613;
	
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
	private static final int DMD_AMPL_ITI_REM							= 624;
	private static final int DMD_BAJA_ITI_REM							= 625;
	private static final int DMD_CONS_ITI_REM							= 626;
	
	private static final int DMD_CONS_GIA_CP							= 627;
	private static final int DMD_CONS_GIA_UC							= 628;
	
	private static final int DMD_CONS_CONS_EURES						= 629;
	private static final int DMD_ALTA_CONS_EURES						= 630;
	private static final int DMD_MODI_CONS_EURES						= 631;
	
	private static final int DMD_INSC_RETRO_COL_43_REMOTO				= 632;

	private static final int DMD_INSC_RETRO_COL_43_LOCAL_Y_REMOTO		= 633;
	
	/********************************************************************************
	 * VARIABLES ESTATICAS
	 ********************************************************************************/
	private static Map metodos;
	private static Map info;

}
