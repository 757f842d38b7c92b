/*
 * Exercises ProcesosPersonaFisica, which dispatches on a numeric process code with a data map and
 * a comma-separated parameter string, usually document type, number and letter. setUp logs the
 * session in before each test, and most tests register their people through process 101, each on
 * its own document numbers. The results read here are maps that are also InfoBase objects, whose
 * getErrores list holds InfoError entries with a MENSAJE; some codes throw DatosException instead.
 * After failing calls the tests read the UserTransaction status to confirm a rollback.
 */
package net.zenremex.clienteDatos;

import static net.zenremex.clienteDatos.Pruebas.estadoTransaccion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.transaction.Status;

import local.seguridad.SesionUsuario;
import net.obj.InfoAgrupacionPFS;
import net.obj.InfoBase;
import net.obj.InfoDem;
import net.obj.InfoError;
import net.obj.InfoList;
import net.zenremex.almacen.Almacen;
import net.zenremex.clases.DatosException;

import org.junit.Before;
import org.junit.Test;

/**
 * Procesos de persona fisica (PFS) sobre el almacen, construidos como los
 * construye ClienteDatos. Documentos propios de estas pruebas: D-59xxxxxx-X.
 */
public class ProcesosPersonaFisicaTest {

	/**
	 * Rebuilt in setUp before each test, so tests never share an instance.
	 */
	private ProcesosPersonaFisica procesos;

	@Before
	public void setUp() throws Exception {
		SesionUsuario sesion = Pruebas.sesion();
		// loginUsuario must return 1 for the password map, otherwise setup fails before any
		// process runs.
		assertEquals(1, sesion.loginUsuario(Pruebas.mapa("PASS", "sicas")));
		procesos = new ProcesosPersonaFisica(ClienteDatos.getInitialContext(), sesion);
	}

	private Object ejecuta(int metodo, Map datos, String parametros) throws Exception {
		return procesos.ejecutaProceso(metodo, datos, parametros);
	}

	/**
	 * Every document uses type D and letter X, so only the number varies; the code is optional and
	 * left out for changes and lookups.
	 */
	private static Map pfs(String numero, String codigo) {
		Map datos = new HashMap();
		datos.put("CAM_PFS_TIP_DOC", "D");
		datos.put("CAM_PFS_NUM_DOC", numero);
		datos.put("CAM_PFS_LET_DOC", "X");
		if (codigo != null) datos.put("CAM_PFS_COD", codigo);
		return datos;
	}

	/** Alta por el proceso 101 */
	private Map alta(String numero, String codigo, String campo, String valor) throws Exception {
		Map datos = pfs(numero, codigo);
		// A null campo skips the extra field.
		if (campo != null) datos.put(campo, valor);
		Map resultado = (Map) ejecuta(101, datos, "");
		// Any error from registration fails the test at once.
		assertTrue(errores(resultado).isEmpty());
		return resultado;
	}

	private static List errores(Object info) {
		// Assumes the result is an InfoBase; anything else throws ClassCastException.
		return ((InfoBase) info).getErrores();
	}

	private static String mensaje(Object info) {
		// Reads only the first error and throws if the list is empty.
		return (String) ((InfoError) errores(info).get(0)).get("MENSAJE");
	}

	private Map consulta(String numero) throws Exception {
		// Process 0 looks up by the key D,number,X.
		return (Map) ejecuta(0, null, "D," + numero + ",X");
	}

	@Test
	public void consultasLocales() throws Exception {
		alta("59000001", "5901", "CAM_PFS_DOM_NOT_FEC_CAD", "01-01-2020");
		alta("59000002", "5902", "CAM_PFS_NOM", "ONA59");
		// Only the second person gets a demand record, while the first has an expiry date on its
		// notification address; processes 70 and 75 split the two people accordingly.
		Almacen.alta("DMD", "D-59000002-X", pfs("59000002", null), new InfoDem());

		assertEquals("5901", consulta("59000001").get("CAM_PFS_COD"));
		// Process 40 with a leading PFS takes several document triples and returns a list; with an
		// empty first field and one triple it returns a single map.
		assertEquals(2, ((List) ejecuta(40, null, "PFS,D,59000001,X,D,59000002,X")).size());
		assertEquals("5902", ((Map) ejecuta(40, null, ",D,59000002,X")).get("CAM_PFS_COD"));
		// Process 53 searches by name; only 5902 was registered with ONA59.
		List porNombre = (List) ejecuta(53, null, "ONA59, , ,N,PFS,CONSULTA");
		assertEquals(1, porNombre.size());
		assertEquals("5902", ((Map) porNombre.get(0)).get("CAM_PFS_COD"));
		// a una fecha: la persona como estaba al acabar ese dia; antes de su alta no existia
		String hoy = new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date());
		assertEquals("5901", ((Map) ejecuta(54, null, "D,59000001,X," + hoy)).get("CAM_PFS_COD"));
		assertEquals("NO EXISTE PFS D-59000001-X", mensaje(ejecuta(54, null, "D,59000001,X,01-06-2024")));
		assertTrue(codigos(ejecuta(70, null, "")).contains("5901"));
		assertFalse(codigos(ejecuta(70, null, "")).contains("5902"));
		assertTrue(codigos(ejecuta(75, null, "")).contains("5902"));
		assertFalse(codigos(ejecuta(75, null, "")).contains("5901"));
	}

	/**
	 * Collects the CAM_PFS_COD of each map in the list, keeping order and nulls.
	 */
	private static List codigos(Object lista) {
		List codigos = new java.util.ArrayList();
		for (Object o : (List) lista) codigos.add(((Map) o).get("CAM_PFS_COD"));
		return codigos;
	}

	@Test
	public void inscripcionAbreviadaDardesDomicilioYAviso() throws Exception {
		Map datos = pfs("59000011", "5911");
		datos.put("CAM_PFS_DOM_NOT_DIR", "C/ MAR 1");
		// Process 52 registers with few fields; it returns no errors and commits.
		assertTrue(errores(ejecuta(52, datos, "")).isEmpty());
		assertEquals(Status.STATUS_COMMITTED, estadoTransaccion());
		// Process 50 reads by document triple.
		assertEquals("5911", ((Map) ejecuta(50, null, "D,59000011,X")).get("CAM_PFS_COD"));
		Map cambio = pfs("59000011", null);
		cambio.put("CAM_PFS_TEL", "600000000");
		// Process 51 updates by the document in the map.
		ejecuta(51, cambio, "");
		assertEquals("600000000", consulta("59000011").get("CAM_PFS_TEL"));

		// Process 41 takes a code and a document and returns two entries, the second carrying the
		// document number.
		List dardes = (List) ejecuta(41, null, "5911,D,59000011,X");
		assertEquals(2, dardes.size());
		assertEquals("59000011", ((Map) dardes.get(1)).get("CAM_PFS_NUM_DOC"));

		// Process 71 returns null and clears the notification address, leaving the key in the map
		// with a null value.
		assertNull(ejecuta(71, null, "5911"));
		assertTrue(consulta("59000011").containsKey("CAM_PFS_DOM_NOT_DIR"));
		assertNull(consulta("59000011").get("CAM_PFS_DOM_NOT_DIR"));
		// Process 76 sets CAM_PFS_IND_AVI_DIS to S.
		ejecuta(76, null, "5911");
		assertEquals("S", consulta("59000011").get("CAM_PFS_IND_AVI_DIS"));
	}

	@Test
	public void remoto() throws Exception {
		alta("59000021", "5921", null, null);
		// Process 100 returns the person's fields together with return code 00.
		Map remota = (Map) ejecuta(100, null, "D,59000021,X");
		assertEquals("00", remota.get("CAM_COD_RET"));
		assertEquals("5921", remota.get("CAM_PFS_COD"));

		// Process 106 returns the person with CAM_PFS_IND_ACT N and process 102 with S.
		assertEquals("N", ((Map) ejecuta(106, null, "D,59000021,X")).get("CAM_PFS_IND_ACT"));
		assertEquals("S", ((Map) ejecuta(102, null, "D,59000021,X")).get("CAM_PFS_IND_ACT"));
		ejecuta(106, null, "D,59000021,X");
		// Process 103 moves the person from 59000021 to 59000022: the new document reads active
		// and the old one now returns errors.
		ejecuta(103, null, "D,59000021,X,D,59000022,X");
		assertEquals("S", consulta("59000022").get("CAM_PFS_IND_ACT"));
		assertFalse(errores(consulta("59000021")).isEmpty());

		Map cambio = pfs("59000022", null);
		cambio.put("CAM_PFS_TEL", "933333333");
		// Process 104 updates by the document in the map.
		ejecuta(104, cambio, "");
		assertEquals("933333333", consulta("59000022").get("CAM_PFS_TEL"));

		// Process 105 moves the person again, to 59000023, keeping code 5921 and type D.
		ejecuta(105, null, "D,59000022,X,D,59000023,X");
		assertEquals("5921", consulta("59000023").get("CAM_PFS_COD"));
		assertEquals("D", consulta("59000023").get("CAM_PFS_TIP_DOC"));

		// Process 107 returns no errors, and afterwards the lookup reports the person missing.
		assertTrue(errores(ejecuta(107, null, "D,59000023,X")).isEmpty());
		assertEquals("NO EXISTE PFS D-59000023-X", mensaje(consulta("59000023")));
	}

	@Test
	public void inBound() throws Exception {
		// The indicator is stored as the plain field IND_NIV_01, yet process 200 returns it inside
		// the INDICADORES_NIVEL map.
		alta("59000031", "5931", "IND_NIV_01", "S");
		Map indicadores = (Map) ejecuta(200, null, "D,59000031,X");
		assertEquals("S", ((Map) indicadores.get("INDICADORES_NIVEL")).get("IND_NIV_01"));
		assertEquals("5931", ((Map) ejecuta(201, null, "D,59000031,X")).get("CAM_PFS_COD"));

		Map cambio = pfs("59000031", null);
		cambio.put("CAM_PFS_NIV_FOR", "32");
		// Process 202 returns code 00; process 203 then applies 41, which the lookup shows.
		assertEquals("00", ((Map) ejecuta(202, cambio, "")).get("CAM_COD_RET"));
		cambio.put("CAM_PFS_NIV_FOR", "41");
		ejecuta(203, cambio, "");
		assertEquals("41", consulta("59000031").get("CAM_PFS_NIV_FOR"));

		// Process 204 moves the person to 59000032, keeping code 5931.
		ejecuta(204, null, "D,59000031,X,D,59000032,X");
		assertEquals("5931", consulta("59000032").get("CAM_PFS_COD"));

		// Process 205 takes no parameters, includes 5931 and sets CAM_PFS_PRO_MOD to
		// MODIFICACION_MASIVA_PFS.
		List masiva = (List) ejecuta(205, null, "");
		assertTrue(codigos(masiva).contains("5931"));
		assertEquals("MODIFICACION_MASIVA_PFS", consulta("59000032").get("CAM_PFS_PRO_MOD"));

		// The header holds the message name in 46 characters, then 36 blanks, so the body starts
		// at offset 82 and the reply status sits at offset 46.
		String cabecera = String.format("%-46s%-36s", "NPFMODCW", "");
		// The body is D, the number left-justified in ten characters, then X, followed by
		// key=value changes; process 207 returns a list whose first string is the reply.
		String respuesta = (String) ((List) ejecuta(207, null, cabecera + String.format("D%-10sX", "59000032") + "CAM_PFS_TEL=911")).get(0);
		assertEquals('A', respuesta.charAt(46));
		assertEquals("911", consulta("59000032").get("CAM_PFS_TEL"));

		cabecera = String.format("%-46s%-36s", "NAGSARCK", "");
		respuesta = (String) ((List) ejecuta(206, null, cabecera + String.format("D%-10sX", "59000032"))).get(0);
		assertEquals('A', respuesta.charAt(46));
		// The reply body begins with the number padded to ten with dashes, 59000032 becoming
		// 59000032--, then X and code 5931.
		assertTrue(respuesta.substring(82).startsWith("D59000032--X5931------N"));
		// An unknown document gives E at offset 46 and a rolled-back transaction.
		respuesta = (String) ((List) ejecuta(206, null, cabecera + String.format("D%-10sX", "59000039"))).get(0);
		assertEquals('E', respuesta.charAt(46));
		assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());
	}

	@Test
	public void agrupacion() throws Exception {
		alta("59000041", "5941", null, null);
		alta("59000042", "5942", null, null);
		Almacen.alta("DMD", "D-59000041-X", pfs("59000041", null), new InfoDem());
		String pareja = "D,59000041,X,D,59000042,X";
		// The grouping key joins both document triples with hyphens, e.g.
		// D,59000041,X,D,59000042,X gives D-59000041-X-D-59000042-X.
		String clave = "D-59000041-X-D-59000042-X";

		// Process 210 checks the pair with no errors; once process 216 has started the grouping in
		// state R, a second 210 call reports that it exists.
		assertTrue(errores(ejecuta(210, null, pareja)).isEmpty());
		Map iniciada = (Map) ejecuta(216, null, pareja);
		assertEquals("R", iniciada.get("CAM_ESTA_AGRU"));
		assertEquals(clave, iniciada.get("CAM_CLAV_AGRU"));
		assertEquals("YA EXISTE AGRU " + clave, mensaje(ejecuta(210, null, pareja)));

		// Each of these calls takes the key, with process 215 also taking an appended X, and they
		// leave the states C, F, A, X and A in this order.
		assertEquals("C", ((Map) ejecuta(218, null, clave)).get("CAM_ESTA_AGRU"));
		assertEquals("F", ((Map) ejecuta(219, null, clave)).get("CAM_ESTA_AGRU"));
		assertEquals("A", ((Map) ejecuta(217, null, clave)).get("CAM_ESTA_AGRU"));
		assertEquals("X", ((Map) ejecuta(215, null, clave + ",X")).get("CAM_ESTA_AGRU"));
		assertEquals("A", ((Map) ejecuta(220, null, clave)).get("CAM_ESTA_AGRU"));

		String inversa = "D,59000042,X,D,59000041,X";
		// Process 211 works on the reverse pair; its key is taken from the result, and
		// CAM_PER_COD_PFS_RES holds the code of that pair's first person.
		Map remota = (Map) ejecuta(211, null, inversa);
		assertEquals("5942", remota.get("CAM_PER_COD_PFS_RES"));
		String claveInversa = (String) remota.get("CAM_CLAV_AGRU");
		assertEquals("R", ((Map) ejecuta(212, null, claveInversa)).get("CAM_ESTA_AGRU"));
		// Process 213 returns an InfoList and accepts either the key or three blank fields
		// followed by a document triple.
		List lista = ((InfoList) ejecuta(213, null, claveInversa)).getLista();
		assertEquals(1, lista.size());
		assertEquals(1, ((InfoList) ejecuta(213, null, " , , ,D,59000042,X")).getLista().size());
		assertEquals("A", ((Map) ejecuta(214, null, claveInversa)).get("CAM_ESTA_AGRU"));

		// Process 223 with dates and an empty condition returns 00, and HISTORIAL names the field
		// that holds the rows.
		Map historial = (Map) ejecuta(223, null, "D,59000041,X,01-01-2020,31-12-2024,");
		assertEquals("00", historial.get("CAM_COD_RET"));
		assertEquals("CAM_PFS_SEL_HIST_COND_ESPE", historial.get("HISTORIAL"));
	}

	/** Errores de la fachada: se devuelven y la transaccion se deshace */
	@Test
	public void erroresDeLaFachadaHacenRollback() throws Exception {
		alta("59000051", "5951", null, null);
		alta("59000052", "5952", null, null);
		// Registering the same document again returns the message and rolls back.
		assertEquals("YA EXISTE PFS D-59000051-X", mensaje(ejecuta(101, pfs("59000051", null), "")));
		assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());

		// Moving onto an existing document fails and leaves 59000051 with its code.
		assertEquals("YA EXISTE PFS D-59000052-X", mensaje(ejecuta(105, null, "D,59000051,X,D,59000052,X")));
		assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());
		assertEquals("5951", consulta("59000051").get("CAM_PFS_COD"));

		Map ausente = pfs("59000059", null);
		// Processes 104, 106 and 107 each report the document in the map as missing and roll back.
		for (int metodo : new int[] {104, 106, 107}) {
			assertEquals("NO EXISTE PFS D-59000059-X", mensaje(ejecuta(metodo, ausente, "")));
			assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());
		}
		// Process 100 signals a missing person by return code 01, process 102 by message.
		assertEquals("01", ((Map) ejecuta(100, null, "D,59000059,X")).get("CAM_COD_RET"));
		assertEquals("NO EXISTE PFS D-59000059-X", mensaje(ejecuta(102, null, "D,59000059,X")));
		// Process 54 checks the date: 32-13-2024 is rejected, and the message repeats it as given.
		assertEquals("FECHA NO VALIDA 32-13-2024", mensaje(ejecuta(54, null, "D,59000051,X,32-13-2024")));
	}

	/** Procesos por codigo de persona fisica inexistente: DatosException */
	@Test
	public void codigoInexistenteDaDatosException() throws Exception {
		for (int metodo : new int[] {71, 76}) {
			try {
				// Processes 71 and 76 take a code; the unknown 5959 throws DatosException and
				// rolls back.
				ejecuta(metodo, null, "5959");
				fail("sin excepcion en " + metodo);
			} catch (DatosException e) {
				assertEquals("NO EXISTE PFS 5959", e.getMensaje());
				assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());
			}
		}
	}

	/** Agrupacion inexistente o de personas fisicas que no existen */
	@Test
	public void agrupacionSinDatos() throws Exception {
		String clave = "D-59000061-X-D-59000062-X";
		for (int metodo : new int[] {217, 218, 219, 220}) {
			Map resultado = (Map) ejecuta(metodo, null, clave);
			// The entry at index 1 is checked, so each of these calls returns at least two errors.
			assertEquals("PFS_AGRU_AGRU_NO_EXISTE", ((InfoError) errores(resultado).get(1)).get("MENSAJE"));
		}
		Map sinPfs = (Map) ejecuta(216, null, "D,59000061,X,D,59000062,X");
		// Process 216 with two unknown people returns two errors and no key.
		assertEquals(2, errores(sinPfs).size());
		assertNull(sinPfs.get("CAM_CLAV_AGRU"));
		assertEquals("NO EXISTE PFS D-59000061-X", mensaje(ejecuta(210, null, "D,59000061,X,D,59000062,X")));
		assertEquals("NO EXISTE AGRU " + clave, mensaje(ejecuta(214, null, clave)));
	}

	/** Inicio de una agrupacion ya registrada y finalizacion que falla: se deshacen y no siguen */
	@Test
	public void agrupacionConErroresNoSigue() throws Exception {
		alta("59000091", "5991", null, null);
		alta("59000092", "5992", null, null);
		String clave = "D-59000091-X-D-59000092-X";
		// Stores a grouping in state R under the key, so process 216 finds one already registered.
		Almacen.alta("AGRU", clave, Pruebas.mapa("CAM_ESTA_AGRU", "R"), new InfoAgrupacionPFS());
		try {
			ejecuta(216, null, "D,59000091,X,D,59000092,X");
			fail("sin excepcion");
		} catch (DatosException e) {
			// On an existing grouping, process 216 throws a general DatosException instead of
			// returning errors.
			assertEquals("ERROR GENERAL DATOS", e.getMensaje());
		}
		assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());
		// Process 219 then reports a grouping with a null key and also rolls back.
		assertEquals("NO EXISTE AGRU null", mensaje(ejecuta(219, null, clave)));
		assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());
	}

	/** 223: las filas del historial entre las fechas o de la condicion */
	@Test
	public void historialFiltraPorFechasYCondicion() throws Exception {
		Map datos = pfs("59000081", "5981");
		// Two history rows: C1 starting in 2020 and C2 starting in 2024.
		datos.put("CAM_PFS_SEL_HIST_COND_ESPE", new java.util.ArrayList(java.util.Arrays.asList(Pruebas.mapa("CAM_PFS_HIS_FEC_INI", "15-03-2020", "CAM_PFS_COND_ESPE", "C1"),
				Pruebas.mapa("CAM_PFS_HIS_FEC_INI", "10-06-2024", "CAM_PFS_COND_ESPE", "C2"))));
		ejecuta(101, datos, "");
		// The range 2024 to 2025 keeps only the C2 row.
		List porFechas = (List) ((Map) ejecuta(223, null, "D,59000081,X,01-01-2024,31-12-2025,")).get("CAM_PFS_SEL_HIST_COND_ESPE");
		assertEquals(1, porFechas.size());
		assertEquals("C2", ((Map) porFechas.get(0)).get("CAM_PFS_COND_ESPE"));
		// Empty dates with condition C1 keep only the 2020 row.
		List porCondicion = (List) ((Map) ejecuta(223, null, "D,59000081,X,,,C1")).get("CAM_PFS_SEL_HIST_COND_ESPE");
		assertEquals(1, porCondicion.size());
		assertEquals("15-03-2020", ((Map) porCondicion.get(0)).get("CAM_PFS_HIS_FEC_INI"));
	}

	/** Parametros del historial de condiciones especiales */
	@Test
	public void historialValidaParametros() throws Exception {
		// Each case pairs the parameters with the expected message: no parameters, no number, bad
		// start date, bad end date, and dates mixed with a condition.
		String[][] casos = {{"", "SENSE PARÀMETRES"}, {"D,,X", "DNI INCORRECTE"}, {"D,59000071,X,99-99-9999", "DATA INICI INCORRECTA"},
				{"D,59000071,X,01-01-2020,xx", "DATA FI INCORRECTA"}, {"D,59000071,X,01-01-2020,,C1", "CONSULTA PER DATES O CONDICIÓ ESPECIAL"}};
		for (String[] caso : casos) {
			try {
				ejecuta(223, null, caso[0]);
				fail(caso[0]);
			} catch (DatosException e) {
				assertEquals(caso[1], e.getMensaje());
			}
		}
	}
}
