/*
 * Exercises ProcesosOferta through its single entry point ejecutaProceso, which takes a numeric
 * process code, an optional data map and a parameter string, and returns a map, a list, a string
 * or a Boolean depending on the code. Each test builds a fresh ProcesosOferta from ClienteDatos'
 * initial context and a new session, then registers an offer with process 4 under its own key.
 * Later steps read, modify, broadcast and check that offer through the other codes, and writes to
 * the Almacen directly when a process needs related records. Several steps read the
 * UserTransaction status from FactoriaConexiones to confirm a commit or a rollback after a call.
 */
package net.zenremex.clienteDatos;

import static net.zenremex.clienteDatos.Pruebas.error;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.transaction.Status;

import local.util.FactoriaConexiones;
import net.obj.InfoEpl;
import net.obj.InfoEpr;
import net.obj.InfoOfe;
import net.zenremex.almacen.Almacen;
import net.zenremex.comunicaciones.Buffer;
import net.zenremex.comunicaciones.Cabecera;

import org.junit.Test;

/**
 * Procesos de oferta sobre los stand-ins: cada prueba da de alta (codigo 4) su
 * oferta, con una comunidad propia (7x) para no cruzarse con las demas.
 */
public class ProcesosOfertaTest {

	/**
	 * A new instance per test, so nothing carries over between tests through this object; the
	 * session is not logged in.
	 */
	private ProcesosOferta procesos() throws Exception {
		return new ProcesosOferta(ClienteDatos.getInitialContext(), Pruebas.sesion());
	}

	/** Alta inicial (4) de la oferta comunidad-2091-000001 con OFE_SEC ofeSec */
	private Map alta(ProcesosOferta p, String comunidad, String ofeSec) throws Exception {
		Map datos = new HashMap();
		datos.put("CAM_OFE_COD_AUT", comunidad);
		datos.put("CAM_OFE_ANO_REG", "2091");
		datos.put("CAM_OFE_NUM_SEC", "000001");
		datos.put("CAM_OFE_IDE_OFE_BDA", ofeSec);
		// Company, workplace and employer identifiers are derived from the community, e.g.
		// community 71 gives E71, L71 and A71; the duplicate search with process 141 later filters
		// on A71.
		datos.put("CAM_OFE_IDE_EMP", "E" + comunidad);
		datos.put("CAM_OFE_IDE_EPL", "L" + comunidad);
		datos.put("CAM_EPR_IDE", "A" + comunidad);
		datos.put("CAM_OFE_TIP_OFE", "1");
		datos.put("CAM_OFE_COD_ENT_GES_GES", "1");
		datos.put("CAM_OFE_COD_SIT_OFE", "01");
		// The result carries an ERRORES list, and the next assertion demands it be empty, so a
		// duplicate key fails the test here rather than in a later step.
		Map oferta = (Map) p.ejecutaProceso(4, datos, "");
		// List.equals compares only elements, so any empty List in ERRORES passes.
		assertEquals(new ArrayList(), oferta.get("ERRORES"));
		return oferta;
	}

	@Test
	public void consultasLeenLaOfertaGuardada() throws Exception {
		ProcesosOferta p = procesos();
		Map oferta = alta(p, "71", "7101");
		Map plantilla = new HashMap();
		plantilla.put("CAM_OFE_COD_AUT", "71");
		plantilla.put("CAM_OFE_ANO_REG", "2091");
		plantilla.put("CAM_OFE_NUM_SEC", "000001");
		// Processes 0 and 1 accept the key either as the comma string community,year,sequence or
		// as a template map with the same three fields and an empty parameter string.
		assertEquals("7101", ((Map) p.ejecutaProceso(0, null, "71,2091,000001")).get("CAM_OFE_IDE_OFE_BDA"));
		assertEquals("7101", ((Map) p.ejecutaProceso(0, plantilla, "")).get("CAM_OFE_IDE_OFE_BDA"));
		assertEquals("7101", ((Map) p.ejecutaProceso(1, null, "71,2091,000001")).get("CAM_OFE_IDE_OFE_BDA"));
		// Process 2 reports success through CAM_COD_RET 00 next to the offer fields; an unknown
		// key gives 01 instead.
		Map remota = (Map) p.ejecutaProceso(2, null, "71,2091,000001");
		assertEquals("00", remota.get("CAM_COD_RET"));
		assertEquals("7101", remota.get("CAM_OFE_IDE_OFE_BDA"));
		// Processes 60 and 61 take semicolon-separated filters ending in the offer key; changing
		// the first filter from 1 to 2 gives no match.
		assertEquals(1, ((List) p.ejecutaProceso(60, null, "1;1; ;71;2091;000001")).size());
		assertEquals(1, ((List) p.ejecutaProceso(61, null, " ; ; ;71;2091;000001")).size());
		assertEquals(0, ((List) p.ejecutaProceso(60, null, "2;1; ;71;2091;000001")).size());
		// Process 121 takes a RENOVAR action and an OFE_SEC and returns a list whose first entry
		// is the offer.
		List renovacion = (List) p.ejecutaProceso(121, null, "RENOVAR,7101");
		assertEquals("71", ((Map) renovacion.get(0)).get("CAM_OFE_COD_AUT"));
		assertEquals(5, ((List) p.ejecutaProceso(140, null, "")).size());
		// Reuses the returned map as the input of a second registration, with sequence 000002,
		// OFE_SEC 7102 and a main occupation code, so both offers share company, workplace and
		// situation 01.
		oferta.putAll(Map.of("CAM_OFE_NUM_SEC", "000002", "CAM_OFE_IDE_OFE_BDA", "7102", "CAM_OFE_COD_OCU_PRI", "26111015"));
		p.ejecutaProceso(4, oferta, "");
		// Process 141 looks for duplicates of offer 7101; with the fifth group starting with N it
		// finds 7102.
		List duplicadas = (List) p.ejecutaProceso(141, null, "7101;1;01,10;S,A71, , ;N, ;S, ;S, ;S, , , , , ");
		assertEquals(1, duplicadas.size());
		assertEquals("7102", ((Map) duplicadas.get(0)).get("CAM_OFE_IDE_OFE_BDA"));
		// Only the first flag of the fifth group differs from the previous call, N becoming S, and
		// the result is empty.
		assertEquals(0, ((List) p.ejecutaProceso(141, null, "7101;1;01,10;S,A71, , ;S, ;S, ;S, ;S, , , , , ")).size());
		// Dropping 01 from the situation list leaves no match, since both offers were registered
		// with situation 01.
		assertEquals(0, ((List) p.ejecutaProceso(141, null, "7101;1;10;S,A71, , ;S, ;S, ;S, ;S, , , , , ")).size());
	}

	@Test
	public void altaModificaYRegistraEnElAlmacen() throws Exception {
		ProcesosOferta p = procesos();
		// Registers employer A72 and workplace 0111-72-000000072 directly, so that registration
		// can resolve them; the workplace key joins region, province and sequence with hyphens,
		// here 0111, 72 and 000000072.
		Almacen.alta("EPR", "A72", new HashMap(Map.of("CAM_EPR_IDE", "A72", "CAM_EPR_COD", "EPR72")), new InfoEpr());
		Almacen.alta("EPL", "0111-72-000000072", new HashMap(Map.of("CAM_EPL_COD", "EPL72")), new InfoEpl());
		Map datos = new HashMap();
		datos.put("CAM_OFE_COD_AUT", "72");
		datos.put("CAM_OFE_ANO_REG", "2091");
		datos.put("CAM_OFE_NUM_SEC", "000001");
		datos.put("CAM_EPR_IDE", "A72");
		datos.put("CAM_EPL_REG_COT", "0111");
		datos.put("CAM_EPL_PRO_COT", "72");
		datos.put("CAM_EPL_NUM_SEC", "000000072");
		// No CAM_OFE_IDE_EMP or CAM_OFE_IDE_EPL goes in, and process 4 fills them from the stored
		// codes EPR72 and EPL72.
		Map alta = (Map) p.ejecutaProceso(4, datos, "");
		assertEquals("EPR72", alta.get("CAM_OFE_IDE_EMP"));
		assertEquals("EPL72", alta.get("CAM_OFE_IDE_EPL"));
		assertEquals(Status.STATUS_COMMITTED, FactoriaConexiones.getUserTransaction().getStatus());

		Map modi = new HashMap();
		modi.put("CAM_OFE_COD_OCU_PRI", "26111015");
		// Process 3 takes the changed fields in the map and the key as the parameter string.
		p.ejecutaProceso(3, modi, "72,2091,000001");
		assertEquals("26111015", ((Map) p.ejecutaProceso(0, null, "72,2091,000001")).get("CAM_OFE_COD_OCU_PRI"));
		modi.put("CAM_OFE_COD_OCU_PRI", "27231016");
		modi.putAll(Map.of("CAM_OFE_COD_AUT", "72", "CAM_OFE_ANO_REG", "2091", "CAM_OFE_NUM_SEC", "000001"));
		// Process 5 makes the same kind of change but reads the key from the map itself, hence the
		// three key fields added above.
		p.ejecutaProceso(5, modi, "");
		assertEquals("27231016", ((Map) p.ejecutaProceso(0, null, "72,2091,000001")).get("CAM_OFE_COD_OCU_PRI"));

		datos.put("CAM_OFE_NUM_SEC", "000002");
		datos.put("CAM_OFE_COD_OCU_PRI", "11111111");
		// Process 6 registers the second offer from the same data, also resolving employer EPR72.
		Map altaRegistro = (Map) p.ejecutaProceso(6, datos, "");
		assertEquals(new ArrayList(), altaRegistro.get("ERRORES"));
		assertEquals("EPR72", ((Map) p.ejecutaProceso(0, null, "72,2091,000002")).get("CAM_OFE_IDE_EMP"));
		datos.put("CAM_OFE_COD_OCU_PRI", "22222222");
		// Repeating process 6 on an existing key returns the error message, and the stored
		// occupation stays 11111111 rather than 22222222.
		assertEquals("YA EXISTE OFE 72-2091-000002", error((Map) p.ejecutaProceso(6, datos, "")));
		assertEquals("11111111", ((Map) p.ejecutaProceso(0, null, "72,2091,000002")).get("CAM_OFE_COD_OCU_PRI"));
	}

	@Test
	public void difusionesSobreLaOferta() throws Exception {
		ProcesosOferta p = procesos();
		alta(p, "73", "7301");
		// Process 80 takes the offer key followed by blank filter fields and finds this one offer.
		assertEquals(1, ((List) p.ejecutaProceso(80, null, "73,2091,000001, , , , , , , , , , , , , , ")).size());
		// Before process 502 runs, process 81 does not list offer 7301; afterwards it does.
		assertFalse(((List) p.ejecutaProceso(81, null, "")).stream().anyMatch(o -> "7301".equals(((Map) o).get("CAM_OFE_IDE_OFE_BDA"))));
		assertEquals("7301", ((Map) p.ejecutaProceso(82, null, "73,2091,000001")).get("CAM_OFE_IDE_OFE_BDA"));
		// Process 505 first answers code 01 for this offer; after processes 502 and 503 the same
		// call returns the offer with community 73.
		assertEquals("01", ((Map) p.ejecutaProceso(505, null, "73,2091,000001")).get("CAM_COD_RET"));
		assertEquals("00", ((Map) p.ejecutaProceso(502, null, "7301")).get("CAM_COD_RET"));
		assertTrue(((List) p.ejecutaProceso(81, null, "")).stream().anyMatch(o -> "7301".equals(((Map) o).get("CAM_OFE_IDE_OFE_BDA"))));
		// Process 503 takes the OFE_SEC and returns code 00 with region code AT.
		Map eures = (Map) p.ejecutaProceso(503, null, "7301");
		assertEquals("00", eures.get("CAM_COD_RET"));
		assertEquals("AT", eures.get("CAM_OFE_DIF_EUR_REGION_CODE"));
		assertEquals("73", ((Map) p.ejecutaProceso(505, null, "73,2091,000001")).get("CAM_OFE_COD_AUT"));

		// The request is a Cabecera string, 36 blanks, then the offer named as OFE followed by its
		// hyphenated key.
		String cabecera = new Cabecera("IOFDIEUX", "000000000000", "SICAS", "08001", 53).toString();
		// Process 504 answers with a string that Buffer parses back into header, error block and
		// key=value data.
		String respuesta = (String) p.ejecutaProceso(504, null, cabecera + String.format("%36s", "") + "OFE73-2091-000001");
		Buffer buffer = new Buffer(respuesta);
		// Entry 0 of the error block is A on success and E on failure, with entry 1 holding the
		// message.
		assertEquals("A", buffer.bufferError().get("0"));
		assertTrue(buffer.obtenCabecera().startsWith("IOFDIEUX"));
		assertTrue(buffer.datos().contains("CAM_OFE_IDE_OFE_BDA=7301"));
		buffer = new Buffer((String) p.ejecutaProceso(504, null, cabecera + String.format("%36s", "") + "OFE73-2091-999999"));
		assertEquals("E", buffer.bufferError().get("0"));
		assertEquals("NO EXISTE OFE 73-2091-999999", buffer.bufferError().get("1"));
	}

	@Test
	public void inBoundModificaYDevuelveLosIndicadores() throws Exception {
		ProcesosOferta p = procesos();
		alta(p, "74", "7401");
		Map datos = new HashMap();
		datos.putAll(Map.of("CAM_OFE_COD_AUT", "74", "CAM_OFE_ANO_REG", "2091", "CAM_OFE_NUM_SEC", "000001"));
		datos.put("CAM_OFE_COD_OCU_PRI", "27231016");
		List indicadores = new ArrayList();
		// INDICADORES_NIVEL goes in as a list of maps, yet process 200 returns it as a single map
		// keyed by indicator.
		indicadores.add(new HashMap(Map.of("IND_NIV_00", "1", "CAM_ESTADO", "1")));
		datos.put("INDICADORES_NIVEL", indicadores);
		// Process 202 reads the key from the map and returns the modified offer.
		Map modificada = (Map) p.ejecutaProceso(202, datos, "");
		assertEquals("27231016", modificada.get("CAM_OFE_COD_OCU_PRI"));
		Map indicadoresSispe = (Map) p.ejecutaProceso(200, null, "74,2091,000001");
		assertEquals("1", ((Map) indicadoresSispe.get("INDICADORES_NIVEL")).get("IND_NIV_00"));
		// Process 201 returns code 00 with the occupation changed by process 202.
		Map sispe = (Map) p.ejecutaProceso(201, null, "74,2091,000001");
		assertEquals("00", sispe.get("CAM_COD_RET"));
		assertEquals("27231016", sispe.get("CAM_OFE_COD_OCU_PRI"));
	}

	@Test
	public void intervalosCVYControlDeEnvio() throws Exception {
		ProcesosOferta p = procesos();
		alta(p, "75", "7501");
		// Stores an interval with id 750 and lower bound 7550, inside the range 7500 to 7599
		// queried next.
		Almacen.alta("INTERVALO_CV", "750", new HashMap(Map.of("CAM_OFE_IDE_INT_PUE_GES", "750", "CAM_OFE_RAN_INF_PUE_GES", "7550")), new InfoOfe());
		// Process 300 first finds only that interval; after process 301 it finds two, one with
		// lower bound 7551.
		assertEquals(1, ((List) p.ejecutaProceso(300, null, "7500,7599")).size());
		// Process 301 returns a map of named steps; the step 0.consulta lists the one interval
		// found.
		Map pasos = (Map) p.ejecutaProceso(301, null, "7500,7599");
		assertEquals(1, ((List) pasos.get("0.consulta")).size());
		List intervalos = (List) p.ejecutaProceso(300, null, "7500,7599");
		assertEquals(2, intervalos.size());
		assertTrue(intervalos.stream().anyMatch(i -> "7551".equals(((Map) i).get("CAM_OFE_RAN_INF_PUE_GES"))));

		// Processes 310 and 400 take no parameters and both include offer 7501.
		assertTrue(((List) p.ejecutaProceso(310, null, "")).stream().anyMatch(o -> "7501".equals(((Map) o).get("CAM_OFE_IDE_OFE_BDA"))));
		assertTrue(((List) p.ejecutaProceso(400, null, "")).stream().anyMatch(o -> "7501".equals(((Map) o).get("CAM_OFE_IDE_OFE_BDA"))));
		assertEquals("75", ((Map) p.ejecutaProceso(401, null, "7501")).get("CAM_OFE_COD_AUT"));
		// Process 403 answers a Boolean for an OFE_SEC: TRUE here, FALSE for the unknown 7699.
		assertEquals(Boolean.TRUE, p.ejecutaProceso(403, null, "7501"));
		// Process 402 lists 7501 with CAM_OFE_FEC_CON_CV_BLO set.
		assertTrue(((List) p.ejecutaProceso(402, null, "")).stream().anyMatch(o -> "7501".equals(((Map) o).get("CAM_OFE_IDE_OFE_BDA")) && ((Map) o).get("CAM_OFE_FEC_CON_CV_BLO") != null));
		// Process 500 finds the offer by OFE_SEC and process 501 by the comma key.
		assertEquals("75", ((Map) p.ejecutaProceso(500, null, "7501")).get("CAM_OFE_COD_AUT"));
		assertEquals("7501", ((Map) p.ejecutaProceso(501, null, "75,2091,000001")).get("CAM_OFE_IDE_OFE_BDA"));
	}

	@Test
	public void erroresDelAlmacenDeshacenLaTransaccion() throws Exception {
		ProcesosOferta p = procesos();
		alta(p, "76", "7601");
		// Same key as the offer already registered, with company and workplace given directly.
		Map repetida = new HashMap(Map.of("CAM_OFE_COD_AUT", "76", "CAM_OFE_ANO_REG", "2091", "CAM_OFE_NUM_SEC", "000001", "CAM_OFE_IDE_EMP", "E", "CAM_OFE_IDE_EPL", "L"));
		// A duplicate key makes process 4 return the error in ERRORES and leaves the transaction
		// rolled back.
		assertEquals("YA EXISTE OFE 76-2091-000001", error((Map) p.ejecutaProceso(4, repetida, "")));
		assertEquals(Status.STATUS_ROLLEDBACK, FactoriaConexiones.getUserTransaction().getStatus());

		// Modifying the missing sequence 999999 also returns the error and rolls back.
		Map modi = (Map) p.ejecutaProceso(3, new HashMap(), "76,2091,999999");
		assertEquals("NO EXISTE OFE 76-2091-999999", error(modi));
		assertEquals(Status.STATUS_ROLLEDBACK, FactoriaConexiones.getUserTransaction().getStatus());

		assertEquals(Boolean.FALSE, p.ejecutaProceso(403, null, "7699"));
		// A blank OFE_SEC makes process 401 print null in its message, and the transaction rolls
		// back.
		assertEquals("NO EXISTE OFE OFE_SEC null", error((Map) p.ejecutaProceso(401, null, " ")));
		assertEquals(Status.STATUS_ROLLEDBACK, FactoriaConexiones.getUserTransaction().getStatus());
		// Read processes report missing offers too: process 0 by message, process 2 by return code
		// 01, and process 502 by a message naming the OFE_SEC.
		assertEquals("NO EXISTE OFE 76-2091-999999", error((Map) p.ejecutaProceso(0, null, "76,2091,999999")));
		assertEquals("01", ((Map) p.ejecutaProceso(2, null, "76,2091,999999")).get("CAM_COD_RET"));
		assertEquals("NO EXISTE OFE OFE_SEC 7699", error((Map) p.ejecutaProceso(502, null, "7699")));
	}
}
