/*
 * Runs ProcesosDemanda against the Almacen with a session whose login must return 1. Each test
 * first creates its own demand with method 105 through alta, using type T, a number of its own and
 * letter L. Further methods are then chained on it by passing type, number and letter in the
 * parameter string, often followed by codes such as DEM,SER. Child rows are built with fila and
 * filas, and the transaction outcome is read with Pruebas.estadoTransaccion.
 */
package net.zenremex.clienteDatos;

import static net.zenremex.clienteDatos.Pruebas.estadoTransaccion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.transaction.Status;

import local.seguridad.SesionUsuario;
import net.zenremex.clases.DatosException;

import org.junit.Before;
import org.junit.Test;

/**
 * Procesos locales de demanda (DMD 3 a 87) sobre el almacen, construidos como
 * los construye ClienteDatos. Documentos de tipo "T" con numeros propios.
 */
public class ProcesosDemandaLocalTest {

	private ProcesosDemanda procesos;

	@Before
	public void inicia() throws Exception {
		SesionUsuario sesion = Pruebas.sesion();
		// Setup stops here unless loginUsuario returns 1.
		assertEquals(1, sesion.loginUsuario(Pruebas.mapa("PASS", "sicas")));
		procesos = new ProcesosDemanda(ClienteDatos.getInitialContext(), sesion);
	}

	private Object ejecuta(int metodo, Map datos, String parametros) throws DatosException {
		return procesos.ejecutaProceso(metodo, datos, parametros);
	}

	private static Map fila(String campo, String valor) {
		Map fila = new HashMap();
		fila.put(campo, valor);
		// Each row has one field plus CAM_ESTADO "3".
		fila.put("CAM_ESTADO", "3");
		return fila;
	}

	private static List filas(Map... filas) {
		List lista = new ArrayList();
		for (Map fila : filas) lista.add(fila);
		return lista;
	}

	/** Alta completa (105) de la demanda T-numero-L en la entidad gestora dada */
	private Map alta(String numero, String etg) throws DatosException {
		Map datos = new HashMap();
		// The person code is "9" followed by the number, so alta("100", ...) gives 9100, the value
		// that methods 4 and 14 later query by.
		datos.put("CAM_PFS_COD", "9" + numero);
		datos.put("CAM_DEM_EST_DEM", "A");
		datos.put("CAM_DEM_ID_ENT_GES", etg);
		// The date uses dashes here, while method 3 below asks for the same day with slashes.
		datos.put("CAM_DEM_FEC_PRO_REN", "02-04-2024");
		datos.put("CAM_DEM_ULT_PER_REN_CAL", "0");
		datos.put("AGR_DEM_COL_ESP", filas(fila("CAM_DEM_COD_COL_ESP", "12"), fila("CAM_DEM_COD_COL_ESP", "43")));
		// The key is T-number-L. A second alta with the same number returns a map with ERRORES, as
		// erroresDelAlmacenDeshacenLaTransaccion shows.
		return (Map) ejecuta(105, datos, "N,T," + numero + ",L");
	}

	private static String campo(Object registro, String campo) {
		return (String) ((Map) registro).get(campo);
	}

	private static List lista(Object registro, String agrupacion) {
		return (List) ((Map) registro).get(agrupacion);
	}

	@Test
	public void renovacionesPorFechaPorIdsYModificar() throws Exception {
		alta("100", "T1");
		List porFecha = (List) ejecuta(3, null, "02/04/2024,DEM,REN");
		// Other demands may share the date, so the check looks for number 100 among them rather
		// than checking a size.
		assertTrue(porFecha.stream().anyMatch(d -> "100".equals(campo(d, "CAM_PFS_NUM_DOC"))));
		// After method 5, method 4 finds the demand by person code 9100 with
		// CAM_DEM_ULT_PER_REN_CAL raised from "0" to "1".
		ejecuta(5, null, "DEM,REN,T,100,L");
		List porIds = (List) ejecuta(4, null, "DEM,REN,9100");
		assertEquals(1, porIds.size());
		assertEquals("1", campo(porIds.get(0), "CAM_DEM_ULT_PER_REN_CAL"));
	}

	@Test
	public void gestionMasivaEstadoEntidadYDisponibilidadEspecifica() throws Exception {
		alta("200", "T2");
		alta("201", "T2");
		// Method 9 sets the state to B with a date and returns the changed demand.
		Map modificada = (Map) ejecuta(9, null, "T,200,L,DEM,EST,B,01-03-2024,T2");
		assertEquals("B", modificada.get("CAM_DEM_EST_DEM"));
		Map estado = (Map) ejecuta(6, null, "T,200,L,DEM,EST");
		// Method 6 returns the state rows under the key "A".
		assertEquals("B", campo(lista(estado, "A").get(0), "CAM_DEM_EST_DEM"));
		// Both demands created with entity T2 are found.
		assertEquals(2, ((List) ejecuta(31, null, "T2,DEM,EG")).size());
		assertEquals(2, ((List) ejecuta(7, null, "DEM,SIT,T,200,L,T,201,L")).size());

		Map disponibilidad = new HashMap();
		disponibilidad.put("CAM_DIS_ESP_COD_SER_ASO", "TS2");
		// Method 401 stores availability TD2 with service TS2. Method 34 links T-201-L to it, so
		// method 36 reports EXISTE "true" and lists that demand. Method 35 then unlinks it, so the
		// same query gives "false".
		ejecuta(401, disponibilidad, "TD2");
		ejecuta(34, null, "T,201,L,DEM,VIN,TD2");
		Map consulta = (Map) ejecuta(36, null, "TD2,TS2, ,DEM,DIS");
		assertEquals("true", consulta.get("EXISTE"));
		assertEquals("201", campo(lista(consulta, "consultarDemPorCodigoBusquedaParametrizada").get(0), "CAM_PFS_NUM_DOC"));
		ejecuta(35, null, "T,201,L,DEM,DES,TD2");
		assertEquals("false", ((Map) ejecuta(36, null, "TD2,TS2, ,DEM,DIS")).get("EXISTE"));
	}

	@Test
	public void otrosColectivosAmbitoTrasladoYConsultas() throws Exception {
		alta("300", "T3");
		Map colectivos = (Map) ejecuta(20, null, "T,300,L,DEM,COL");
		// Of the rows 12 and 43 given at creation, the first row returned by method 20 is 43.
		assertEquals("43", campo(lista(colectivos, "AGR_DEM_COL_ESP").get(0), "CAM_DEM_COD_COL_ESP"));

		Map ambito = new HashMap();
		ambito.put("AGR_DEM_AMB_RES", filas(fila("CAM_DEM_COD_AMB", "08")));
		ejecuta(21, ambito, "T,300,L");
		Map traslado = new HashMap();
		traslado.put("CAM_DEM_UAG_INS", "08002");
		ejecuta(22, traslado, "T,300,L");

		// Method 23 is given an empty map. Its result shows the changes made by methods 21 and 22,
		// together with the rows from creation.
		Map local = (Map) ejecuta(23, new HashMap(), "T,300,L");
		assertEquals("08002", local.get("CAM_DEM_UAG_INS"));
		assertEquals("08", campo(lista(local, "AGR_DEM_AMB_RES").get(0), "CAM_DEM_COD_AMB"));
		assertEquals("43", campo(lista(local, "AGR_DEM_COL_ESP").get(0), "CAM_DEM_COD_COL_ESP"));
		assertEquals("true", ((Map) ejecuta(17, null, "T,300,L,DEM,CA")).get("estaIncritaCA"));
		// The first field is the person code 9300, followed by the document.
		assertEquals("true", ((Map) ejecuta(14, null, "9300,T,300,L,DEM,PER")).get("accesibleNIF"));
	}

	@Test
	public void serviciosInsertarModificarConsultarYBorrar() throws Exception {
		alta("400", "T4");
		Map servicio = new HashMap();
		servicio.put("CAM_DEM_COD_SER", "S04");
		servicio.put("CAM_DEM_FEC_INI_SER", "01-02-2024");
		// Method 63 takes the service from the map and the document from the parameter string.
		ejecuta(63, servicio, "T,400,L");
		assertEquals("AC", campo(ejecuta(62, null, "T,400,L,N,DEM,SER"), "CAM_DEM_EST_SER"));
		List servicios = (List) ejecuta(61, null, "T,400,L,N,DEM,SER");
		assertEquals("AC", campo(servicios.get(0), "CAM_DEM_EST_SER"));
		// The date range includes 01-02-2024, and the code S04 matches, so the one service is
		// found.
		assertEquals(1, ((List) ejecuta(60, null, "T,400,L,01-01-2024,31-12-2024,S04,S,S,S,S")).size());
		// Method 61 also accepts the person code in the first field, with type and letter left
		// blank.
		assertEquals(1, ((List) ejecuta(61, null, "9400, , ,S,DEM,SER")).size());
		ejecuta(64, null, "T,400,L,N,DEM,SER");
		assertTrue(((List) ejecuta(61, null, "T,400,L,N,DEM,SER")).isEmpty());
	}

	@Test
	public void direccionamientosInsertarModificarConsultarYBorrar() throws Exception {
		alta("500", "T5");
		Map direccionamiento = new HashMap();
		direccionamiento.put("CAM_PFS_TIP_DOC", "T");
		direccionamiento.put("CAM_PFS_NUM_DOC", "500");
		direccionamiento.put("CAM_PFS_LET_DOC", "L");
		direccionamiento.put("CAM_DIR_FEC_CIT", "15-03-2024");
		direccionamiento.put("CAM_DIR_ID_ENT_GES_CIT", "T5");
		direccionamiento.put("AGR_DIR_DOC_PRE", filas(fila("CAM_DIR_COD_DOC", "CV")));
		// Method 82 takes the document from the map, so its parameter string is empty.
		ejecuta(82, direccionamiento, "");
		ejecuta(81, null, "T,500,L");
		ejecuta(86, null, "T,500,L,01-03-2024,31-03-2024,02,E2");
		// After methods 81 and 86, the single entry has CAM_DIR_ASI_CIT "S", the "02" given to
		// method 86, and its one document row.
		List completar = (List) ejecuta(87, null, "T,500,L");
		assertEquals(1, completar.size());
		assertEquals("S", campo(completar.get(0), "CAM_DIR_ASI_CIT"));
		assertEquals("02", campo(completar.get(0), "CAM_DIR_MOT_CIT"));
		assertEquals(1, lista(completar.get(0), "AGR_DIR_DOC_PRE").size());
		// Method 84 searches by entity T5 and a range that contains 15-03-2024.
		assertEquals(1, ((List) ejecuta(84, null, "T5,01-01-2024,31-12-2024,true")).size());
		ejecuta(80, null, "T,500,L");
		assertTrue(((List) ejecuta(87, null, "T,500,L")).isEmpty());
	}

	@Test
	public void erroresDelAlmacenDeshacenLaTransaccion() throws Exception {
		alta("600", "T6");
		assertEquals(Status.STATUS_COMMITTED, estadoTransaccion());
		// A repeated alta does not throw: its errors come back in the map, and the transaction is
		// rolled back.
		Map repetida = alta("600", "T6");
		assertFalse(((List) repetida.get("ERRORES")).isEmpty());
		assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());

		ejecuta(20, null, "T,600,L,DEM,COL");
		assertEquals(Status.STATUS_COMMITTED, estadoTransaccion());
		try {
			// With no service to change, method 62 throws. The rollback is therefore checked
			// inside the catch.
			ejecuta(62, null, "T,600,L,N,DEM,SER");
			fail("sin servicios no hay nada que modificar");
		} catch (DatosException e) {
			assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());
		}
	}

	@Test
	public void consultasDeUnaDemandaQueNoExisteDanSuError() throws Exception {
		// Number 699 is never created, so each query reports its absence as data rather than
		// throwing. The forms are an ERRORES entry naming the key, a list whose first entry holds
		// errors, and "false".
		Map local = (Map) ejecuta(23, new HashMap(), "T,699,L");
		assertEquals("NO EXISTE DMD T-699-L", ((Map) lista(local, "ERRORES").get(0)).get("MENSAJE"));
		List arranque = (List) ejecuta(48, null, "T,699,L,DEM,ARR");
		assertFalse(lista(arranque.get(0), "ERRORES").isEmpty());
		assertEquals("false", ((Map) ejecuta(17, null, "T,699,L,DEM,CA")).get("estaIncritaCA"));
	}

	@Test
	public void accionesDeControlAplicanLasFilasBorradasEInsertadas() throws Exception {
		Map datos = new HashMap();
		Map primera = fila("CAM_DEM_TIP_ACC", "01");
		primera.put("AGR_DEM_ACC_DER", filas(fila("CAM_DEM_COD_ACC_DER", "A1")));
		Map segunda = fila("CAM_DEM_TIP_ACC", "02");
		segunda.put("AGR_DEM_ACC_DER", filas(fila("CAM_DEM_COD_ACC_DER", "B1"), fila("CAM_DEM_COD_ACC_DER", "B2"), fila("CAM_DEM_COD_ACC_DER", "B3")));
		datos.put("AGR_DEM_ACC_CON", filas(primera, segunda));
		// Two control actions are created: 01 with child A1, and 02 with children B1, B2 and B3.
		ejecuta(105, datos, "N,T,700,L");
		// With the type left blank, method 16 affects both actions. Method 15 then returns 02
		// first, with B2 as its first child, and the other action with CAM_ESTADO "0"; asking for
		// type 01 alone returns one action.
		ejecuta(16, null, "T,700,L,DEM,ACC, ");
		List acciones = lista(ejecuta(15, null, "T,700,L,DEM,ACC, "), "AGR_DEM_ACC_CON");
		assertEquals(2, acciones.size());
		assertEquals("02", campo(acciones.get(0), "CAM_DEM_TIP_ACC"));
		assertEquals("B2", campo(lista(acciones.get(0), "AGR_DEM_ACC_DER").get(0), "CAM_DEM_COD_ACC_DER"));
		assertEquals("0", campo(acciones.get(1), "CAM_ESTADO"));
		assertEquals(1, lista(ejecuta(15, null, "T,700,L,DEM,ACC,01"), "AGR_DEM_ACC_CON").size());
	}

	@Test
	public void accionesDeControlDeUnTipoNoCambianLasDeOtro() throws Exception {
		Map datos = new HashMap();
		datos.put("AGR_DEM_ACC_CON", filas(fila("CAM_DEM_TIP_ACC", "01"), fila("CAM_DEM_TIP_ACC", "02")));
		ejecuta(105, datos, "N,T,701,L");
		// Method 16 limited to type 02 must leave type 01 in place, so both actions remain.
		ejecuta(16, null, "T,701,L,DEM,ACC,02");
		assertEquals(2, lista(ejecuta(15, null, "T,701,L,DEM,ACC"), "AGR_DEM_ACC_CON").size());
	}
}
