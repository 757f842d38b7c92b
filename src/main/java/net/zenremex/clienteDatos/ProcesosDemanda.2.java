package net.zenremex.clienteDatos;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sets up two static lookup tables: one mapping process codes to method names and one
 * mapping them to parameter descriptions.
 */
public class ProcesosDemanda implements ProcesosCliente
{
	private static Map <Integer, String> metodos = null;
	private static Map <Integer, String> info = null;

	static 
	{
		metodos = new TreeMap<>();
		//------- RENOVACIONES --------------------------------------------------------
		metodos.put(new Integer(3),"consultaDatosRenovacionPorFecha");
		metodos.put(new Integer(4),"consultaDatosRenovacionPorIds");	// Realiza la consulta masiva de renovaciones
		metodos.put(new Integer(5),"modificaRenovaciones");
		//------- GESTIÓN MASIVA DE DEMANDAS -----------------------------------------
		metodos.put(new Integer(6),"consultaEstadoDemanda");
		metodos.put(new Integer(7),"consultaDemandasSitAdministrativaMasiva");
		metodos.put(new Integer(8),"consultasAmbitos");
		metodos.put(new Integer(9),"modificarEstado");
		metodos.put(new Integer(10),"consultasHistoriales");
		metodos.put(new Integer(11),"consultasRenovacionAccion");
		metodos.put(new Integer(12),"consultasDemRenovacionDemandanteOcupado");
		metodos.put(new Integer(13),"consultasDemRenovacionDemandanteDiscapacitados");
		metodos.put(new Integer(30),"INFORME Perceptores en Baja");
		metodos.put(new Integer(31),"Consulta demandas Entidad Gestora Gestion");
		metodos.put(new Integer(33),"Consulta para variacion administrativa");
		metodos.put(new Integer(34),"Vincular disp.especifica.");
		metodos.put(new Integer(36),"consultas de disp.especifica");
		metodos.put(new Integer(35),"Desvincular disp.especifica.");
		metodos.put(new Integer(37),"Consultar Dardes");
		metodos.put(new Integer(38),"Consultar demandas reactiv. por fin suspension.");

		//------- OTROS INDEPENDIENTES ------------------------------------------
		metodos.put(new Integer(14),"getAccesoPerfilDemanda");
		metodos.put(new Integer(15),"consultar acciones de control");
		metodos.put(new Integer(16),"modificar acciones de control");
		metodos.put(new Integer(17),"Esta inscrita CA");
		metodos.put(new Integer(40),"Consulta demandas preceptoras ETG");
		metodos.put(new Integer(18),"Consulta b\u00e1sica demanda");
		metodos.put(new Integer(19),"Consulta contadores");
		metodos.put(new Integer(41),"Borrar disp.espe. caducadas");
		metodos.put(new Integer(42),"Consulta demandas historizables");
		metodos.put(new Integer(43),"Consulta eliminaci\u00f3n de demandas subsidio agrario.");
		metodos.put(new Integer(20),"Modificar Colectivos especiales");
		metodos.put(new Integer(44),"Consulta dems. no canceladas no candid.");
		metodos.put(new Integer(45),"HistorizarDemandas");
		metodos.put(new Integer(46),"Consultar demandas no candidatas");
		metodos.put(new Integer(47),"Consultar CV a una fecha");
		metodos.put(new Integer(48),"Consultar historial arranque");
		metodos.put(new Integer(21),"Modificar ambito busqueda empl.");
		metodos.put(new Integer(22),"Modificar traslado dentro CCAA");
		metodos.put(new Integer(23),"Consulta Local");
		//------- SERVICIOS ------------------------------------------------------
		metodos.put(new Integer(60),"SERVI.:consultarServiciosRecibidosGenerica");
		metodos.put(new Integer(61),"SERVI.:consultarServiciosRecibidos");
		metodos.put(new Integer(62),"SERVI.:modificarServiciosRecibidos");
		metodos.put(new Integer(63),"SERVI.:insertarServiciosRecibidos");
		metodos.put(new Integer(64),"SERVI.:borrarServiciosRecibidos");
		metodos.put(new Integer(65),"SERVI.:Reemplazar servicios");
		metodos.put(new Integer(70),"SERVI.:modificar servicios caducados");
		//------- DIRECCIONAMIENTOS TPMG----------------------------------------------
		metodos.put(new Integer(80),"DIREC: borraDireccionamiento");
		metodos.put(new Integer(81),"DIREC:modificarDireccionamientoConfEntrevista");
		metodos.put(new Integer(82),"DIREC:insertarDireccionamiento");
		metodos.put(new Integer(83),"DIREC:modificaEstadoDireccionamiento");
		metodos.put(new Integer(84),"DIREC:consultaDireccionamientosEG");
		metodos.put(new Integer(85),"DIREC:consultaDireccionamientos");
		metodos.put(new Integer(86),"DIREC:modificarMotivoDireccionamiento");
		metodos.put(new Integer(87),"DIREC:Consultar direccionamientos completar demanda");
		metodos.put(new Integer(39),"Consultar demandas sin cumplimentar g2 y direc.");
		//------ IN-BOUND
		metodos.put(new Integer(200),"IN-BOUND: modificarInBound");
		metodos.put(new Integer(201),"IN-BOUND: consultas In-bound");
		metodos.put(new Integer(202),"IN-BOUND: cruces");
		metodos.put(new Integer(203),"IN-BOUND: Verificar cobertura");
		metodos.put(new Integer(204),"IN-BOUND: Alta candidata");
		metodos.put(new Integer(205),"IN-BOUND: modificar Candidata");
		metodos.put(new Integer(206),"IN-BOUND:Consultar historiales.");
		metodos.put(new Integer(208),"IN-BOUND:Modificar form.ocup.");
		metodos.put(new Integer(209),"IN-BOUND: Servicios datos contrato (ISERSCOK)");
		metodos.put(new Integer(210),"IN-BOUND: invocacion Servicio IDEVURCK");
		metodos.put(new Integer(211),"IN-BOUND: REPERCUTIR ETCOTE (IDERETCX)");
		metodos.put(new Integer(614),"IN-BOUND: Modificaci\u00f3 Relaci\u00f3 Demanda/Conveni (IDAMODCX)");
		metodos.put(new Integer(618),"IN-BOUND: Consulta Relaci\u00f3 Demanda/Conveni (IDACONCK)");
		metodos.put(new Integer(621),"IN-BOUND: Alta Relaci\u00f3 Demanda/Conveni (IDAALTCX)");

		//------ REMOTO/PROCESOS CRITICOS POR DEMANDA
		metodos.put(new Integer(100),"REMOTO: MODIFICAR");
		metodos.put(new Integer(101),"REMOTO: CONSULTAR");
		metodos.put(new Integer(109),"REMOTO: MODIFICAR SIT. ADM.");
		metodos.put(new Integer(103),"REMOTO: INSERTAR (incr.abreviada)");
		metodos.put(new Integer(106),"REMOTO: RENOVACION");
		metodos.put(new Integer(110),"REMOTO: MODIFICAR SIT.ADM. SOLO REM.");
		metodos.put(new Integer(107),"REMOTO: Modificar recuperacion");
		metodos.put(new Integer(104),"REMOTO: INSERTAR (incr.otros serv.)");
		metodos.put(new Integer(105),"REMOTO: INSERTAR (incr.completa)");
		metodos.put(new Integer(102),"REMOTO: CONSULTAR (completo:+Form.Ocup)");
		metodos.put(new Integer(111),"REMOTO: MODIFICAR (solo remoto)");
		metodos.put(new Integer(112),"REMOTO: consultaServicios");
		metodos.put(new Integer(113),"REMOTO: consultaFormacionOcupacional");
		metodos.put(new Integer(114),"REMOTO: consultaPrestaciones");
		metodos.put(new Integer(115),"REMOTO: consultaHistoriales");
		metodos.put(new Integer(116),"REMOTO: consultaDiasDesempleo.");
		metodos.put(new Integer(117),"REMOTO: consultaPeriodosInscripcion.");
		metodos.put(new Integer(118),"REMOTO: consultaDemandaTraslado");
		metodos.put(new Integer(119),"REMOTO: consultaMultiplePrestaciones.");
		metodos.put(new Integer(120),"REMOTO: eliminar datos g3.");
		metodos.put(new Integer(121),"REMOTO: Traslado demanda (+alta local)");
		metodos.put(new Integer(122),"REMOTO: Traslado demanda (+modif local)");
		metodos.put(new Integer(123),"REMOTO: consultarHistorialHistorico");
		metodos.put(new Integer(124),"REMOTO: Invocacion del servicio IDEARCPX");
		//------ DISP ESPECIFICAS
		metodos.put(new Integer(401),"DISP.ESPE.:Alta");
		//------ BATCHS
		metodos.put(new Integer(501), "BATCH: Aviso ren. disc.");

		metodos.put(new Integer(601), "Inbound de Cruce");
		metodos.put(new Integer(602), "Inbound de IDECRCPK");
		metodos.put(new Integer(603), "Consulta remota Actividad econ\u00f3mica IDECOCSK");
		metodos.put(new Integer(604), "Inserci\u00f3 de l'historial local a remot");
		metodos.put(new Integer(605), "Adequaci\u00f3 en remot del camp tipus situaci\u00f3 de l'historial de baixes anul\u00b7lades");
		metodos.put(new Integer(606), "ICPCONSK: Consulta remota de Certificats Professionals");
		metodos.put(new Integer(607), "ICPALTAX: Alta remota de Certificat Professional");
		metodos.put(new Integer(608), "ICPMODIX: Modificaci\u00f3 remota de Certificat Professional");
		metodos.put(new Integer(609), "ICPBAJAX: Baixa remota de Certificat Professional");
		metodos.put(new Integer(610), "IUCCONSK: Consulta remota d'Unitat de Competencia");
		metodos.put(new Integer(611), "IUCALTAX: Alta remota d'Unitat de Competencia");
		metodos.put(new Integer(612), "IUCMODIX: Modificaci\u00f3 remota d'Unitat de Competencia");
		metodos.put(new Integer(613), "IUCBAJAX: Baixa remota d'Unitat de Competencia");
		metodos.put(new Integer(615), "Consultar i igualar historials demanda");
		metodos.put(new Integer(616), "Igualar historials demanda");
		metodos.put(new Integer(617), "Obtener historial recuperaci\u00f3n baja erronea 704");
		metodos.put(new Integer(620), "Copia Historials Demanda de Local a Remot");
		metodos.put(new Integer(622), "Creaci\u00f3 dmd resultant agrupaci\u00f3");
		metodos.put(new Integer(623),"Alta itinerari en remot (IITALTAX)");
		metodos.put(new Integer(624),"Ampliaci\u00f3 itinerari en remot (IITAMPLX)");
		metodos.put(new Integer(625),"Baixa itinerari en remot (IITBAJAX)");
		metodos.put(new Integer(626),"Consulta itinerari en remot (IITCONSK)");
		metodos.put(new Integer(627),"GIA: Consulta CP");
		metodos.put(new Integer(628),"GIA: Consulta UC");
		metodos.put(new Integer(629),"REMOTO: Consulta Consentiment EURES");
		metodos.put(new Integer(630),"REMOTO: Alta Consentiment EURES");
		metodos.put(new Integer(631),"REMOTO: Modificaci\u00f3 Consentiment EURES");
		metodos.put(new Integer(632),"REMOT: Inscripci\u00f3 retroactiva de Col\u00b7lectiu 43");
		metodos.put(new Integer(633),"LOCAL I REMOT: Inscripci\u00f3 retroactiva de Col\u00b7lectiu 43");

	}

	static 
	{
		info = new TreeMap<>();
		//------- Demanda: RENOVACIONES --------------------------------------------------------
		info.put(new Integer( 3 ),	"Parametros:<fecha>,<modulo>,<proceso>");
		info.put(new Integer( 4 ),	"Parametros:<modulo>,<proceso>,(<tipo Doc>,<numero Doc>,<letra Doc>)*");
		info.put(new Integer( 5 ),	"Parametros:<modulo>,<proceso>,(<tipo Doc>,<numero Doc>,<letra Doc>)*");

		//------- Demanda: GESTIÓN MASIVA DE DEMANDAS -----------------------------------------
		info.put(new Integer( 6 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<modulo>,<proceso>");
		info.put(new Integer( 7 ),	"Parametros:<modulo>,<proceso>,(<tipo Doc>,<numero Doc>,<letra Doc>)*");
		info.put(new Integer( 8 ),	"Parametros:<modulo>,<proceso>\\nRealiza todas las consultas relativas a Ambitos de tratamiento de registro.");
		info.put(new Integer( 9 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<modulo>,<proceso>,<nuevo estado>,<nueva fecha estado>,<nuevo id etg estado>");
		info.put(new Integer( 10 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<fecha inicial>,<fecha final>,<modulo>,<proceso>");
		info.put(new Integer( 11 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<modulo>,<proceso>\\nConsulta demanda y servicios recibidos.");
		info.put(new Integer( 12 ),	"Parametros:<modulo>,<proceso>");
		info.put(new Integer( 13 ),	"Parametros:<modulo>,<proceso>");
		info.put(new Integer( 30 ),	"<fecha_inicio>,<fecha_fin>,<etg_id>,<tipo_ambito>,<codigo_ambito>,<modulo>,<proceso>");
		info.put(new Integer( 31 ),				"<etg_id>,<modulo>,<proceso>");
		info.put(new Integer( 33 ),"Parametros:<tipo doc>,<numero doc>,<letra doc>,<modulo>,<proceso>");
		info.put(new Integer( 34 ),"Parametros:<tipo doc>,<numero doc>,<letra doc>,<modulo>,<proceso>,<cod.dispo.>");

		info.put(new Integer( 36 ),	"Parametros:<codigo disp.espe><codigo servicio asociado>,<codigo busqueda parametrizada>,<modulo>,<proceso>\\nllama a consultarDemPorCodigoBusquedaParametrizada y a existeDenConDisponibilidadEspecifica.");
		info.put(new Integer( 35 ),"Parametros:<tipo doc>,<numero doc>,<letra doc>,<modulo>,<proceso>,<cod.dispo.>");
		info.put(new Integer( 37 ),"Parametros:<modulo>,<proceso>,((<tipo Doc>,<numero Doc>,<letra Doc>|<PER_COD>),)*");
		info.put(new Integer( 38 ),	"Parametros:<modulo>,<proceso>");

		//------- OTROS INDEPENDIENTES ------------------------------------------
		info.put(new Integer( 14 ),"Parametros:<per_cod>,<tipo Doc>,<numero Doc>,<letra Doc>,<modulo>,<proceso>\\nconsulta accesibilidad de la demanda por el usuario. Usa las 2 versiones del metodo.");
		info.put(new Integer( 15 ),"Parametros:<tipo doc>,<numero doc>,<letra doc>,<modulo>,<proceso>,[<tipo Accion>]");
		info.put(new Integer( 16 ),"Parametros:<tipo doc>,<numero doc>,<letra doc>,<modulo>,<proceso>,[<tipo Accion>]\\nSe duplica la primera accion, tambi\u00e9n se borra y se modifica la 2a. La tabla nieta de la 2a se modifica del mismo modo. Se marcan las renovaciones como modificadas");
		info.put(new Integer( 39 ),"Parametros:<modulo>,<proceso>,<n\u00ba dias>.\\nConsulta demandas y direccionamientos.");
		info.put(new Integer( 17 ),"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<modulo>,<proceso>");
		info.put(new Integer( 40 ),"Parametros:<id etg>,<fecha inicio>,<fecha fin>,<min rechazos>,<modulo>,<proceso>");
		info.put(new Integer( 18 ),"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<modulo>,<proceso>");
		info.put(new Integer( 19 ),"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<modulo>,<proceso>");
		info.put(new Integer( 41 ),"No recibe par\u00e1metros");
		info.put(new Integer( 42 ),"No recibe par\u00e1metros");

		info.put(new Integer( 43 ),"No recibe par\u00e1metros");
		info.put(new Integer( 20 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<modulo>,<proceso>");

		info.put(new Integer( 44 ),"Parametros:<entidad bolsa centro>,<solo alta susp (S)>,<modulo>,<proceso>");
		info.put(new Integer( 45 ),"<nuevo estado>,<etg estado>,<fecha estado>");
		info.put(new Integer( 46 ),"Parametros:<fecha ini>;<fecha fin>;[(tipo ambito:codigo ambito,)*];[(codigo etg ins,)*];modulo;proceso");
		info.put(new Integer( 47 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<fecha>,<modulo>,<proceso>");
		info.put(new Integer( 48 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<modulo>,<proceso>");
		info.put(new Integer( 21 ),	"Parametros:[<tipo Doc>,<numero Doc>,<letra Doc>]\\nFichero:DEM_MODI_AMBI.xml");
		info.put(new Integer( 22 ),	"Parametros:[<tipo Doc>,<numero Doc>,<letra Doc>]\\nFichero:DEM_MODI_TRAS.xml");
		info.put(new Integer( 23 ),	"Parametros:[<tipo Doc>,<numero Doc>,<letra Doc>]");

		//------- SERVICIOS ------------------------------------------------------
		info.put(new Integer( 60 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<fecha inicio>,<fecha fin>,<codigo>,<incl.recibidos(S)>,<incl.requeridos(S)>,<incl.ofrecidos(S)>,<incl.en curso(S)>");
		info.put(new Integer( 61 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<utilizar map S/N>,<modulo>,<proceso>");
		info.put(new Integer( 62 ),	"Parametros:<tipo Doc>,[<numero Doc>],[<letra Doc>],<utilizar map S/N>,<modulo>,<proceso>");
		info.put(new Integer( 63 ),	"Parametros:[<tipo Doc>,<numero Doc>,<letra Doc>]\\nFichero:SER_ALTA.xml");
		info.put(new Integer( 64 ),	"Parametros:<tipo Doc>,[<numero Doc>],[<letra Doc>],<utilizar map S/N>,<modulo>,<proceso>");
		info.put(new Integer( 65 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>.\\nRealiza la consulta remota de servicios y con los resultados, reemplaza.");
		info.put(new Integer( 70 ),	"No hay parametros");
		//------- DIRECCIONAMIENTOS TPMG----------------------------------------------
		info.put(new Integer( 80 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>");
		info.put(new Integer( 81 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<asistencia cita>,<motivo no asist.>,<estado cita>");
		info.put(new Integer( 82 ),	"No hay parametros\\nFichero:dem_dire_i_01.xml");
		info.put(new Integer( 83 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<nuevo estado>\\nModifica el estado de todos los direccionamientos.");
		info.put(new Integer( 84 ),	"Parametros:<id etg cita>,<fecha inicial>,<fecha final>,<asistencia (true/false)>");
		info.put(new Integer( 85 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<fecha inicial>,<fecha final>");
		info.put(new Integer( 86 ),	"Parametros:<tipo doc>,<numero doc>,<letra doc>,<fecha inicio>,<fecha fin>,<nuevo motivo>,<nueva accion>");
		info.put(new Integer( 87 ),	"Parametros:<tipo doc>,<numero doc>,<letra doc>");

		//------ IN-BOUND
		info.put(new Integer( 201 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<codigo servicio>,<fecha fin servicio>,<indicador tipo formacion>,<area conocimiento form.>,<familia prof.form.>,<especialidad form.>");
		info.put(new Integer( 200 ),	"Parametros:<tipo doc>,<numero doc>,<letra doc>\\nFichero:DEM_MOD_IN_BOUND.xml.\\nSi no se introduce fichero, realiza la consulta in-bound.");
		info.put(new Integer( 202 ),	"Parametros:<tipo doc>,<numero doc>,<letra doc>\\nFichero: DEM_CRUC_A_SS_AUT.xml, DEM_CRUC_A_SS_AUT2.xml, DEM_CRUC_A_SS_GEN_AGR.xml, DEM_CRUC_BEC.xml, DEM_CRUC_BEC2.xmlDEM_CRUC_MEN_REG_AUT.xml, DEM_CRUC_MILI.xml, DEM_CRUC_PEN.xml, DEM_CRUC_PEN2.xml, DEM_CRUC_PEN3.xml, DEM_CRUC_QUI_CUE_AJE.xml, DEM_CRUC_QUI_CUE_AJE2.xml, DEM_CRUC_UNI.xml");
		info.put(new Integer( 203 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<UAG inscripcion>");
		info.put(new Integer( 204 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>\\nFichero:DEM_ALTA_CAN.xml.\\nRealiza el alta de una demanda candidato con el dni de parametros");
		info.put(new Integer( 205 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>\\nFichero:DEM_MODI_CAN.xml.\\nRealiza la modificacion de la demanda indicada");
		info.put(new Integer( 206 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<tipo historial>,<num registros>");
		info.put(new Integer( 208 ),	"Parametros:<tipo doc>,<numero doc>,<letra doc>\\nUnicamente marca los datos como modificados sin actualizar ning\u00fan dato.");
		info.put(new Integer( 209 ),"Parametros:Buffer ISERSCOK.");
		info.put(new Integer( 210 ),"Parametros: Buffer");
		info.put(new Integer( 211 ),"Parametros:Buffer IDERETCX.");

		info.put(new Integer( 614 ),"Parametros::Buffer IDAMODCX.");
		info.put(new Integer( 618 ),"Parametros::Buffer IDACONCK.");
		info.put(new Integer( 621 ),"Parametros::Buffer IDAALTCX.");

		//------ REMOTO/PROCESOS CRITICOS POR DEMANDA
		info.put(new Integer( 107 ),	"Parametros:<cancelada>,[<tipo doc>,<numero doc>,<letra doc>]\\nFichero:DEM_RECU.xml,DEM_MODI.xml\\nSe consulta la demanda y se modifican los campos que aparecen en el fichero.Si se especifica un DNI se modificar\u00e1 el demandante indicado.\\nServicios:IDEMODIX+IDECSITX");
		info.put(new Integer( 104 ),	"Parametros:<cancelada>,[<tipo doc>,<numero doc>,<letra doc>]\\nFichero:DEM_ALTA_OTRO_SERV.xml\\nSe utilizan los parametros para generar el id de demanda.\\nServicios:IDEALTAX");
		info.put(new Integer( 105 ),	"Parametros:<cancelada>,[<tipo doc>,<numero doc>,<letra doc>]\\nFichero:DEM_ALTA_COMPLETA.xml\\nSe utilizan los parametros para generar el id de demanda.\\nServicios:IDEALTAX+IDEMODIX+(ISEALTAX)*");
		info.put(new Integer( 103 ),	"Parametros:<tipo doc>,<numero doc>,<letra doc>\\nFichero:DEM_ALTA_ABR.xml\\nSe utilizan los parametros para generar el id de demanda.\\nServicios:IDEALTAX");
		info.put(new Integer( 102 ),	"Parametros:<tipo doc>,<numero doc>,<letra doc>\\nAdemas de IDECONSK, consulta IFOCONSK.");
		info.put(new Integer( 111 ),	"Parametros:<tipo doc>,<numero doc>,<letra doc>\\nRealiza una consulta completa previa y luego llama a IDEMODIX,IFOALTAX,IFOMODIX,IFOBAJAX.");
		info.put(new Integer( 100 ),	"Fichero:DEM_MODI.xml\\nServicios:IDEMODIX,IFOALTAX,IFOMODIX,IFOBAJAX");
		info.put(new Integer( 101 ),	"Parametros: <tip_doc>,<num_doc>,<let_doc>\\nServicios:IDECONSK");
		info.put(new Integer( 109 ),	"Fichero:DEM_SIT_ADM.xml\\nServicios:IDESITX");
		info.put(new Integer( 110 ),	"Parametros:<tipo doc>,<numero doc>,<letra doc>\\nRealiza una lectura remota y luego la modificacion de sit.adm. remota.\\nServicios:IDESITX");
		info.put(new Integer( 106 ),	"Fichero:DEM_RENO.xml\\nLLama al servicio IDERENOX");
		info.put(new Integer( 112 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>\\nServicios:ISECONSK");
		info.put(new Integer( 113 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>\\nServicios:IFOCONSK");
		info.put(new Integer( 114 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>\\nServicios:IDECOPRK");
		info.put(new Integer( 115 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<historial>,<fecha Inicio>,<fecha fin>\\nServicios:IDECHILK");
		info.put(new Integer( 116 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>\\nServicios:IDECITIK");
		info.put(new Integer( 117 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>\\nServicios:IDECIPIK");
		info.put(new Integer( 118 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>\\nServicios:IDESDETK+IFOCONSK");
		info.put(new Integer( 119 ),	"Parametros:(<tipo Doc>,<numero Doc>,<letra Doc>)*\\nServicios:IDECOMPK");
		info.put(new Integer( 120 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>\\nServicios:IDECONSK+IFOCONSK+IDEBAJ3X");
		info.put(new Integer( 121 ),	"Parametros:<UAG Origen>,<tipo Doc>,<numero Doc>,<letra Doc>\\nFichero:DEM_ALTA_TRA.xml.\\nRealiza el alta de una demanda candidato con el dni de parametros\\nServicios:IDESOLTX");
		info.put(new Integer( 122 ),	"Parametros:<UAG Origen>,<tipo Doc>,<numero Doc>,<letra Doc>\\nFichero:DEM_MODI_TRA.xml.\\nRealiza la modificacion de la demanda indicada\\nServicios:IDESOLTX");
		info.put(new Integer( 123 ),	"Parametros:<tipo Doc>,<numero Doc>,<letra Doc>,<historial>,<fecha Inicio>,<fecha fin>\\nServicios:IDECHCOK");
		info.put(new Integer( 124 ),"Parametros: Buffer");

		//------ DISP ESPECIFICAS
		info.put(new Integer( 401 ),	"Parametros:<cod.disp.espe.>\\nFichero:DEM_ALTA_DISP_ESPE.xml");
		//------ BATCHS
		info.put(new Integer( 501 ), "Parametros:");

		info.put(new Integer( 601 ), "Parametros: Buffer de Cruce");
		info.put(new Integer( 602 ), "Parametros: Buffer de Prestaciones");
		info.put(new Integer( 603 ), "Parametros:<tipo Doc>,<numero Doc>,<letra Doc>\\nServicios:DMD_IDECOCSK");
		info.put(new Integer( 604 ), "Parametros:<tipo Doc>,<numero Doc>,<letra Doc>");
		info.put(new Integer( 605 ), "Parametros:<Query SQL per_cod adequaci\u00f3>");
		info.put(new Integer( 606 ), "Parametros:<tipo doc>, <numero doc>, <letra doc>, <codigo certificado profesionalidad>");
		info.put(new Integer( 607 ), "Parametros:<tipo doc>, <numero doc>, <letra doc>, <codigo certificado profesionalidad>, <n\u00famero registro>, <fecha otorgamiento>, <fecha registro>, <fecha exclusion temporal voluntaria>, <fecha modificacion>");
		info.put(new Integer( 608 ), "Parametros:<tipo doc>, <numero doc>, <letra doc>, <codigo certificado profesionalidad>, <indicador nivel 0>, <n\u00famero registro>, <fecha otorgamiento>, <fecha registro>, <fecha exclusion temporal voluntaria>, <fecha modificacion>");
		info.put(new Integer( 609 ), "Parametros:<tipo doc>, <numero doc>, <letra doc>, <codigo certificado profesionalidad>, <indicador nivel 0>");
		info.put(new Integer( 610 ), "Parametros:<tipo doc>, <numero doc>, <letra doc>, <codigo unidad competencia>, [<tipo doc>, <numero doc>, <letra doc>, <codigo certificado profesionalidad>] ...");
		info.put(new Integer( 611 ), "Parametros:<tipo doc>, <numero doc>, <letra doc>, <codigo unidad competencia>, <n\u00famero registro>, <indicador certificacion academica>, <fecha otorgamiento>, <fecha registro>, <fecha exclusion temporal voluntaria>, <fecha modificacion>[, <tipo doc>, <numero doc>, <letra doc>, <codigo unidad competencia>, <n\u00famero registro>, <indicador certificacion academica>, <fecha otorgamiento>, <fecha registro>, <fecha exclusion temporal voluntaria>, <fecha modificacion>] ...");
		info.put(new Integer( 612 ), "Parametros:<tipo doc>, <numero doc>, <letra doc>, <codigo unidad competencia>, <indicador nivel 0>, <n\u00famero registro>, <indicador certificacion academica>, <fecha otorgamiento>, <fecha registro>, <fecha exclusion temporal voluntaria>, <fecha modificacion>");
		info.put(new Integer( 613 ), "Parametros:<tipo doc>, <numero doc>, <letra doc>, <codigo unidad competencia>, <indicador nivel 0>");
		info.put(new Integer( 615 ), "Parametros: <Tipo Hist>, <tipo Doc>,<numero Doc>,<letra Doc>, <Fecha Ini> (DD-MM-YYYY), <Fecha Fin>(DD-MM-YYYY),<modulo>, <proceso>");
		info.put(new Integer( 616 ), "Parametros: <Tipo Hist>, <tipo Doc>,<numero Doc>,<letra Doc>, <modulo>, <proceso>, <persistente> (S/N)");
		info.put(new Integer( 617 ), "Parametros: <Tipo Hist>, <tipo Doc>,<numero Doc>,<letra Doc>,<Indice baja a recuperar>,<persistente> (S/N)");
		info.put(new Integer( 620 ), "Parametros: <Tipo Hist>, <tipo Doc>,<numero Doc>,<letra Doc>");
		info.put(new Integer( 622 ), "Parametros: <clau agrupaci\u00f3>");
		info.put(new Integer( 623 ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>,<ind nivel>,<codi iti>,<data inici>,<data fi>,<tipus iti>,<data registre>,<tutor>");
		info.put(new Integer( 624 ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>,<ind nivel>,<codi iti>,<data inici>,<data fi>,<tipus iti>,<data registre>,<tutor>");
		info.put(new Integer( 625 ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>,<ind nivel>,<codi iti>");
		info.put(new Integer( 626 ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>,<codi iti>");
		info.put(new Integer( 627 ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>");
		info.put(new Integer( 628 ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>");
		info.put(new Integer( 629 ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>");
		info.put(new Integer( 630 ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>,<Data Consentiment>,<Data Visibilitat>,<Consentiment>,<Indicador Nom>,<Indicador Genere>,<Indicador Adre\u00e7a>,<Indicador Pais>,<Indicador Nacionalitat>,<Indicador Data Naixement>,<Indicador Idioma>,<Indicador Tel\u00e8fon>,<Indicador Email>");
		info.put(new Integer( 631 ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>,<Data Consentiment>,<Data Visibilitat>,<Consentiment>,<Indicador Nom>,<Indicador Genere>,<Indicador Adre\u00e7a>,<Indicador Pais>,<Indicador Nacionalitat>,<Indicador Data Naixement>,<Indicador Idioma>,<Indicador Tel\u00e8fon>,<Indicador Email>");
		info.put(new Integer( 632 ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>,<Data registre>");
		info.put(new Integer( 633 ), "Parametros: <tipo Doc>,<numero Doc>,<letra Doc>,<Data registre>");
	}

}
