/*
 * Exercises ProcesosCandidato through ejecutaProceso, with a session that has logged in. Each call
 * passes a method number, an optional data map and a comma-separated parameter string. Data lives
 * in the static Almacen, so tests first store persons, offers and candidates under this file's own
 * key prefixes. Many checks chain calls, such as an alta whose returned id is then queried,
 * updated or removed. Errors arrive as an entry read with Pruebas.error from the returned map or
 * as a DatosException, and the transaction outcome is read with Pruebas.estadoTransaccion.
 */
package net.zenremex.clienteDatos;

import static net.zenremex.clienteDatos.Pruebas.error;
import static net.zenremex.clienteDatos.Pruebas.estadoTransaccion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.transaction.Status;

import local.seguridad.SesionUsuario;
import net.obj.InfoBase;
import net.obj.InfoCandidato;
import net.obj.InfoDem;
import net.obj.InfoOfe;
import net.obj.InfoPfs;
import net.zenremex.almacen.Almacen;
import net.zenremex.clases.DatosException;

import org.junit.Before;
import org.junit.Test;

/**
 * Los procesos de candidato (CAN) y de solicitudes de busqueda, como los lanza
 * ClienteDatos, sobre el almacen. Claves propias de este test: ofertas TC-*,
 * demandas T-*, candidatos de plantilla TC*.
 */
public class ProcesosCandidatoTest {

	/**
	 * Rebuilt before each test by construye, after the session has logged in.
	 */
	private ProcesosCandidato procesos;

	@Before
	public void construye() throws Exception {
		SesionUsuario sesion = Pruebas.sesion();
		sesion.loginUsuario(Pruebas.mapa("PASS", "sicas"));
		procesos = new ProcesosCandidato(ClienteDatos.getInitialContext(), sesion);
	}

	/**
	 * Shorthand; the three arguments are passed on unchanged.
	 */
	private Object ejecuta(int metodo, Map datos, String parametros) throws DatosException {
		return procesos.ejecutaProceso(metodo, datos, parametros);
	}

	/** Alta simple (506) de un candidato de la demanda en la oferta; su id */
	private String alta(String demanda, String oferta) throws DatosException {
		// The parameter is the person code and offer sequence that guarda stores, followed by 7.
		// The new candidate's id is read from CAM_SCC_CAN_ID of the returned map.
		Map candidato = (Map) ejecuta(506, null, demanda + "," + oferta + ",7");
		return (String) candidato.get("CAM_SCC_CAN_ID");
	}

	/** Guarda la persona del documento con ese PER_COD (CAM_PFS_COD) y la oferta de la clave con ese OFE_SEC */
	private static void guarda(String documento, String perCod, String oferta, String ofeSec) {
		// The person, stored under its document key, carries the code that alta passes. The offer,
		// stored under its key, carries the sequence that alta passes. These two records link the
		// short codes to the document and offer keys.
		Almacen.alta("PFS", documento, Pruebas.mapa("CAM_PFS_COD", perCod), new InfoPfs());
		Almacen.alta("OFE", oferta, Pruebas.mapa("CAM_OFE_IDE_OFE_BDA", ofeSec), new InfoOfe());
	}

	/** Los datos de una plantilla con LISTA_CANDIDATOS, como los deja ClienteDatos.recorreXML */
	private static Map lista(String[] ids) {
		List filas = new ArrayList();
		// Each id becomes one row, in order, so results can be matched to ids by index:
		// altas.get(2) below belongs to the third id.
		for (int i = 0; i < ids.length; i++) {
			Map fila = new HashMap();
			fila.put("CAM_SCC_CAN_ID", ids[i]);
			fila.put("CAM_ESTADO", "3");
			filas.add(fila);
		}
		Map datos = new HashMap();
		datos.put("LISTA_CANDIDATOS", filas);
		return datos;
	}

	@Test
	public void candidatosDeUnaOferta() throws Exception {
		guarda("T-1-A", "P1", "TC-2024-1", "O1");
		// Two candidates are added for offer O1: one for P1, which has a stored person, and one
		// for P2, which has none here.
		String uno = alta("P1", "O1");
		String otro = alta("P2", "O1");

		// Method 16 sets the value 3, which method 36 then reads back as CAM_SCC_CAN_MED_CON.
		ejecuta(16, null, uno + ",3");
		assertEquals("3", ((Map) ejecuta(36, null, uno)).get("CAM_SCC_CAN_MED_CON"));
		assertEquals(2, ((List) ejecuta(2, null, "O1")).size());
		// Fields holding a single space do not filter, so all candidates of O1 are counted, giving
		// "2".
		assertEquals("2", ((Map) ejecuta(18, null, "O1, , ")).get("NUMERO"));
		assertEquals(1, ((List) ejecuta(10, null, "O1, , , ,3, ,M,P")).size());
		// "T,1,A" are the type, number and letter of the person that guarda stored as T-1-A.
		assertEquals("true", ((Map) ejecuta(6, null, "T,1,A")).get("existen"));

		// Method 20 reports OK, and afterwards method 36 on the same id returns the not-found
		// error.
		assertEquals("OK", ((Map) ejecuta(20, null, otro)).get("TODO OK?"));
		assertEquals("NO EXISTE CAN " + otro, error((Map) ejecuta(36, null, otro)));
		// "TC,2024,1" are the parts of offer key TC-2024-1, which holds just the one candidate
		// left.
		assertEquals(1, ((List) ejecuta(0, null, "TC,2024,1,M,P")).size());
	}

	@Test
	public void losValoresEnBlancoNoFiltran() throws Exception {
		// TC5 and TC6 share region TU and offer O5. They differ in CAM_SCC_CAN_PRO, and only TC5
		// has CAM_SCC_CAN_RES_DISP.
		Almacen.alta("CAN", "TC5", Pruebas.mapa("CAM_SCC_UAG_COD_REG", "TU", "CAM_SCC_OFE_SEC", "O5", "CAM_SCC_CAN_PRO", "P1", "CAM_SCC_CAN_RES_DISP", "S"), new InfoCandidato());
		Almacen.alta("CAN", "TC6", Pruebas.mapa("CAM_SCC_UAG_COD_REG", "TU", "CAM_SCC_OFE_SEC", "O5", "CAM_SCC_CAN_PRO", "P2"), new InfoCandidato());

		// With the fourth field blank, both candidates count; with P1 in that field, only TC5
		// does.
		assertEquals("2", ((Map) ejecuta(14, null, "TU, , , , ,CAN,CONSULTAR")).get("Numero"));
		assertEquals("1", ((Map) ejecuta(14, null, "TU, , ,P1, ,CAN,CONSULTAR")).get("Numero"));
		// The blank third field does not filter, and S in the second field leaves only TC5.
		List disponibles = (List) ejecuta(19, null, "O5,S, ");
		assertEquals(1, disponibles.size());
		assertEquals("S", ((Map) disponibles.get(0)).get("CAM_SCC_CAN_RES_DISP"));
	}

	@Test
	public void losDosResultadosDeDisponibilidadFiltran() throws Exception {
		String[] resultados = {"S", "N", "X"};
		for (int i = 0; i < resultados.length; i++) {
			// Three candidates, TC70, TC71 and TC72, with results S, N and X.
			Almacen.alta("CAN", "TC7" + i, Pruebas.mapa("CAM_SCC_OFE_SEC", "O7", "CAM_SCC_CAN_RES_DISP", resultados[i]), new InfoCandidato());
		}
		// Either of the two given results matches, so S or N counts two of the three. Method 19
		// with N,S shows that the order of the two results does not matter.
		assertEquals("2", ((Map) ejecuta(18, null, "O7,S,N")).get("NUMERO"));
		assertEquals(2, ((List) ejecuta(19, null, "O7,N,S")).size());
	}

	@Test
	public void coberturaIODCOBEXYAltaDemandaCandidata() throws Exception {
		guarda("T-3-C", "P3", "TC-2024-2", "O2");
		String id = alta("P3", "O2");
		// The request is a 46-character service field and a 36-character blank zone, then document
		// type, number and letter (1, 10 and 1 characters). After those come offer region, year
		// and sequence (2, 4 and 10), for 110 characters in all. The offer parts name TC-2024-2,
		// which guarda stored.
		String peticion = String.format("%-46s%-36s%-1s%-10s%-1s%-2s%-4s%-10s", "IODCOBEX", "", "T", "3", "C", "TC", "2024", "2");

		String respuesta = (String) ((List) ejecuta(40, null, peticion)).get(0);
		assertEquals('A', respuesta.charAt(46));
		// The reply ends with the new candidate's id; the regex strips any trailing dashes first.
		assertTrue(respuesta.replaceAll("-+$", "").endsWith(id));
		assertEquals(Status.STATUS_COMMITTED, estadoTransaccion());

		// Con la persona y la demanda ya en local no hay nada que dar de alta.
		InfoPfs persona = new InfoPfs();
		persona.put("CAM_PFS_TIP_DOC", "T");
		persona.put("CAM_PFS_NUM_DOC", "3");
		persona.put("CAM_PFS_LET_DOC", "C");
		// The person now carries type, number and letter, and a demand exists under the same key.
		// Method 41 therefore returns null and the demand stays.
		Almacen.modifica("PFS", "T-3-C", persona, new InfoPfs());
		Almacen.alta("DMD", "T-3-C", persona, new InfoDem());
		assertNull(ejecuta(41, null, "T,3,C"));
		assertTrue(Almacen.existe("DMD", "T-3-C"));

		// Persona y demanda que solo tiene el remoto (almacen.properties): el 41 las da de alta en local
		assertFalse(Almacen.existe("PFS", "D-60000001-Q"));
		assertNull(ejecuta(41, null, "D,60000001,Q"));
		assertEquals("S", Almacen.consulta("PFS", "D-60000001-Q", new InfoPfs()).get("CAM_PFS_IND_ACT"));
		assertEquals("O", Almacen.consulta("DMD", "D-60000001-Q", new InfoDem()).get("CAM_DEM_EST_DEM"));
	}

	@Test
	public void remotoYMasivos() throws Exception {
		// TC1 and TC2 exist and TC3 does not, so the bulk call returns one result per row, with an
		// error only on the third.
		Almacen.alta("CAN", "TC1", Pruebas.mapa("CAM_SCC_CAN_ID", "TC1"), new InfoCandidato());
		Almacen.alta("CAN", "TC2", Pruebas.mapa("CAM_SCC_CAN_ID", "TC2"), new InfoCandidato());
		List altas = (List) ejecuta(502, lista(new String[] {"TC1", "TC2", "TC3"}), null);
		assertNull(error((Map) altas.get(1)));
		assertEquals("NO EXISTE CAN TC3", error((Map) altas.get(2)));

		Map situacion = new HashMap();
		situacion.put("CAM_SCC_CAN_ID", "TC1");
		situacion.put("CAM_SCC_CAN_TIP_SIT", "09");
		// Method 500 reads its input from the map, not the parameter string, and returns the
		// record with the new situation.
		assertEquals("09", ((Map) ejecuta(500, situacion, null)).get("CAM_SCC_CAN_TIP_SIT"));
		// Method 501 returns null when all rows succeed.
		assertNull(ejecuta(501, lista(new String[] {"TC1", "TC2"}), null));
		// Method 503 returns a list whose first entry, for TC1, has CAM_SCC_CAN_RES_SIT "88".
		assertEquals("88", ((Map) ((List) ejecuta(503, lista(new String[] {"TC1", "TC2"}), null)).get(0)).get("CAM_SCC_CAN_RES_SIT"));
		ejecuta(504, lista(new String[] {"TC2"}), null);
		assertEquals("3", ((Map) ejecuta(36, null, "TC2")).get("CAM_SCC_CAN_TIP"));

		guarda("T-4-D", "P4", "TC-2024-3", "O3");
		String id = alta("P4", "O3");
		// Method 508 returns the candidates of document T,4,D under LISTA, and the one just added
		// is first.
		assertEquals(id, ((Map) ((List) ((Map) ejecuta(508, null, "T,4,D")).get("LISTA")).get(0)).get("CAM_SCC_CAN_ID"));
		// The parameter gives number, letter and type, then the offer parts TC,2024,3, then two
		// flags. Afterwards method 36 shows situation 09 on the candidate.
		Map cobertura = (Map) ejecuta(505, null, "4,D,T,TC,2024,3,S,N");
		assertEquals("00", cobertura.get("CAM_COD_RET"));
		assertEquals("09", ((Map) ejecuta(36, null, id)).get("CAM_SCC_CAN_TIP_SIT"));
	}

	@Test
	public void solicitudesDeBusqueda() throws Exception {
		// Method 1005 creates a search request and returns its key as SOL_SEC, which the later
		// calls in this test use.
		String sol = (String) ((Map) ejecuta(1005, null, null)).get("SOL_SEC");
		assertEquals("9416", ((Map) ejecuta(1007, null, sol)).get("CAM_SOL_OFE_SEC"));
		// Method 1006 with offer 7701 yields a request whose query shows that offer and
		// CAM_SOL_USU_ID_REC_TUT "1001".
		Map replicada = (Map) ejecuta(1007, null, (String) ((Map) ejecuta(1006, null, "7701")).get("SOL_SEC"));
		assertEquals("7701", replicada.get("CAM_SOL_OFE_SEC"));
		assertEquals("1001", replicada.get("CAM_SOL_USU_ID_REC_TUT"));
		assertFalse(((List) ejecuta(1003, null, null)).isEmpty());

		// Method 1012 adds result 1 with document number 5, and method 1010 then sets its state to
		// C; method 1007 shows both.
		ejecuta(1012, null, sol + ",1,T,5,E,P");
		ejecuta(1010, null, sol + ",1,C");
		Map resultado = (Map) ((List) ((Map) ejecuta(1007, null, sol)).get("AGR_SOLI_RES_EMPA_EST")).get(0);
		assertEquals("C", resultado.get("CAM_SEMP_EST"));
		assertEquals("5", resultado.get("CAM_SEMP_NUM_DOC"));

		// Method 1011 deletes result 1, which leaves the list empty.
		ejecuta(1011, null, sol + ",1");
		assertTrue(((List) ((Map) ejecuta(1007, null, sol)).get("AGR_SOLI_RES_EMPA_EST")).isEmpty());
		// An offer with sequence 9416, the one the first request points to, is stored so that
		// method 1008 finds it. Its reply joins year, region and sequence as 2024TC9416.
		Almacen.alta("OFE", "TC-2024-9416", Pruebas.mapa("CAM_OFE_COD_AUT", "TC", "CAM_OFE_ANO_REG", "2024", "CAM_OFE_NUM_SEC", "9416", "CAM_OFE_IDE_OFE_BDA", "9416"), new InfoOfe());
		Map sondeo = (Map) ejecuta(1008, null, sol);
		assertEquals("00", sondeo.get("CAM_COD_RET"));
		assertEquals("2024TC9416", sondeo.get("CAM_SOL_OFE_SEC"));
		assertEquals("2", ((Map) ((List) ((Map) ejecuta(1002, null, "9416")).get("AGR_SOLI_CRI_SEL")).get(0)).get("CAM_SCRS_CRI_ID"));
	}

	@Test
	public void rollbackCuandoLaFachadaDevuelveErrores() throws Exception {
		Map situacion = new HashMap();
		situacion.put("CAM_SCC_CAN_ID", "TC-NINGUNO");
		assertEquals("NO EXISTE CAN TC-NINGUNO", error((Map) ejecuta(500, situacion, null)));
		// A candidate that does not exist comes back as an error in the result, and the
		// transaction is rolled back.
		assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());

		// Only the service, the blank zone and the document fields are filled, for a document T 0
		// X that does not exist.
		String peticion = String.format("%-46s%-36s%-1s%-10s%-1s", "IODCOBEX", "", "T", "0", "X");
		assertEquals('E', ((String) ((List) ejecuta(40, null, peticion)).get(0)).charAt(46));
		assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());
	}

	@Test
	public void erroresDeLaFachadaLleganComoDatosException() throws Exception {
		String sol = (String) ((Map) ejecuta(1005, null, null)).get("SOL_SEC");
		// Result 1 is added once here so that adding it again in the 1012 case fails as a
		// duplicate.
		ejecuta(1012, null, sol + ",1,T,6,F,P");
		// Each row holds a method, a parameter string and the expected exception message. Every
		// call also gets a LISTA_CANDIDATOS map with TC-NINGUNO, which is the input for case 501
		// since its parameter is null.
		String[][] casos = {
				{"20", "TC-NINGUNO", "NO EXISTE CAN TC-NINGUNO"},
				{"501", null, "NO EXISTE CAN TC-NINGUNO"},
				{"1010", "TC-NINGUNA,1,C", "NO EXISTE SOL TC-NINGUNA"},
				{"1011", sol + ",9", "NO EXISTE RESULTADO 9 EN SOL " + sol},
				{"1012", sol + ",1,T,6,F,P", "YA EXISTE RESULTADO 1 EN SOL " + sol},
				{"41", "T,0,X", "ERPFS0048"}};
		for (int i = 0; i < casos.length; i++) {
			try {
				ejecuta(Integer.parseInt(casos[i][0]), lista(new String[] {"TC-NINGUNO"}), casos[i][1]);
				fail("sin error: " + casos[i][0]);
			} catch (DatosException e) {
				assertEquals(casos[i][2], e.getMensaje());
			}
		}
		// This is checked once, after the loop, so it shows the state left by the last failing
		// call.
		assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());
	}
}
