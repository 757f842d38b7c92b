/*
 * Runs ProcesosBuffer directly with the context from ClienteDatos.getInitialContext and the
 * session from Pruebas.sesion. It feeds in fixed-width buffers made of a Cabecera, a blank
 * 36-character error zone and the data. Methods 0 to 3 cut fields out of a data block. Methods 4
 * and 5 answer an NCOCONCK request from records put in the Almacen, returning a list and a Buffer.
 * Method 6 takes a comma-separated request and method 7 a manual send. After a call, several tests
 * read the status of the UserTransaction from FactoriaConexiones to check whether it committed or
 * rolled back.
 */
package net.zenremex.clienteDatos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.transaction.Status;

import local.util.FactoriaConexiones;
import net.obj.InfoBase;
import net.obj.InfoComunicaciones;
import net.zenremex.almacen.Almacen;
import net.zenremex.clases.DatosException;
import net.zenremex.comunicaciones.Buffer;
import net.zenremex.comunicaciones.Cabecera;
import net.zenremex.comunicaciones.EJBInBound.coordinador.ServicioNCOCONCK;

import org.junit.Before;
import org.junit.Test;
import org.mockito.MockedConstruction;
import org.mockito.Mockito;

/**
 * Buffers (BUF): bloques de un buffer de empresario o empleador y servicios
 * de comunicaciones contestados desde el almacen.
 */
public class ProcesosBufferTest {

	/**
	 * Rebuilt by setUp before each test.
	 */
	private ProcesosBuffer procesos;

	@Before
	public void setUp() throws Exception {
		procesos = new ProcesosBuffer(ClienteDatos.getInitialContext(), Pruebas.sesion());
	}

	/** Cabecera del servicio + zona de error en blanco + datos */
	private static String buffer(String servicio, String datos) {
		// The header is given the data length, so the length it declares matches what follows the
		// error zone. For example, buffer("NCOCONCK", "EPRBUFT-NCO1") is the header, then 36
		// spaces, then 12 data characters.
		return new Cabecera(servicio, "000000000000", "SICAS", "08001", datos.length()).toString()
				+ String.format("%36s", "") + datos;
	}

	private static String campo(String valor, int longitud) {
		// Left-aligns and pads with spaces to the width: campo("E0001", 10) is "E0001" followed by
		// five spaces. A longer value is not cut.
		return String.format("%-" + longitud + "s", valor);
	}

	private static void guarda(String entidad, String clave, Map datos) {
		// Each record is added with a new InfoComunicaciones. This file's keys start with BUFT so
		// that they stay apart from other tests' data.
		Almacen.alta(entidad, clave, datos, new InfoComunicaciones());
	}

	@Test
	public void muestraLosBloquesDeEmpresarioYEmpleador() throws Exception {
		// Block 0 is 15+10+40 = 65 characters and block 1 is 40+5+5+10 = 60. Both go in one
		// buffer, and the method number chooses which block is read; values come back without
		// their padding.
		String bloque0 = campo("B12345678", 15) + campo("E0001", 10) + campo("TALLERES BUFTEST SL", 40);
		String bloque1 = campo("C MAJOR 1", 40) + "08001" + "08019" + campo("931234567", 10);
		String empresario = buffer("SISCAFRN", bloque0 + bloque1);

		Map b0 = (Map) procesos.ejecutaProceso(0, null, empresario);
		assertEquals("B12345678", b0.get("CAM_EPR_IDE"));
		assertEquals("TALLERES BUFTEST SL", b0.get("CAM_EPR_RAZ_SOC"));
		Map b1 = (Map) procesos.ejecutaProceso(1, null, empresario);
		assertEquals("C MAJOR 1", b1.get("CAM_EPR_DOM"));
		assertEquals("08001", b1.get("CAM_EPR_COD_POS"));
		assertEquals("931234567", b1.get("CAM_EPR_TEL"));

		// Method 2 expects a second 15-character identifier after the first one and returns it as
		// CAM_EPR_IDE_NUE.
		String nuevo = campo("B12345678", 15) + campo("B87654321", 15) + campo("E0001", 10) + campo("NOVA SL", 40);
		Map b0n = (Map) procesos.ejecutaProceso(2, null, buffer("SISCAFRN", nuevo));
		assertEquals("B87654321", b0n.get("CAM_EPR_IDE_NUE"));
		assertEquals("NOVA SL", b0n.get("CAM_EPR_RAZ_SOC"));

		// The employer block is 4+2+11+10+15 = 42 characters. The two characters "08" between the
		// regime and the sequence number are not checked.
		String empleador = "0111" + "08" + "12345678901" + campo("L0001", 10) + campo("B12345678", 15);
		Map b0e = (Map) procesos.ejecutaProceso(3, null, buffer("SISCAFRN", empleador));
		assertEquals("0111", b0e.get("CAM_EPL_REG_COT"));
		assertEquals("12345678901", b0e.get("CAM_EPL_NUM_SEC"));
		assertEquals("B12345678", b0e.get("CAM_EPR_IDE"));
		assertTrue(((InfoBase) b0e).getErrores().isEmpty());
	}

	@Test
	public void unBloqueQueElBufferNoContieneDaError() throws Exception {
		// Block 0 is complete but block 1 stops after "C MAJOR", 7 of its 60 characters. Reading
		// block 1 therefore records one error and sets no address field.
		String soloBloque0 = buffer("SISCAFRN", campo("B12345678", 15) + campo("E0001", 10) + campo("X", 40) + "C MAJOR");
		InfoBase b1 = (InfoBase) procesos.ejecutaProceso(1, null, soloBloque0);
		assertEquals(1, b1.getErrores().size());
		assertFalse(b1.containsKey("CAM_EPR_DOM"));
		// An unknown method number returns this text instead of a map.
		assertEquals("PROCESO NO ENCONTRADO", procesos.ejecutaProceso(99, null, soloBloque0));
	}

	@Test
	public void losServiciosContestanDesdeElAlmacen() throws Exception {
		Map epr = new HashMap();
		epr.put("CAM_EPR_IDE", "BUFT-NCO1");
		epr.put("CAM_EPR_RAZ_SOC", "COORDINADA");
		guarda("EPR", "BUFT-NCO1", epr);

		// 4: NCOCONCK sincrono, en una transaccion que se confirma
		List ret = (List) procesos.ejecutaProceso(4, null, buffer("NCOCONCK", "EPRBUFT-NCO1"));
		// The reply is the first list element. The character right after the header, at
		// Buffer.LONGITUD_CABECERA, is 'A' on success and 'E' on failure, as the next test shows.
		String respuesta = (String) ret.get(0);
		assertEquals('A', respuesta.charAt(Buffer.LONGITUD_CABECERA));
		assertTrue(respuesta, respuesta.contains("CAM_EPR_RAZ_SOC=COORDINADA;"));
		// The status is read after the call returns, so this confirms that method 4 committed its
		// transaction itself.
		assertEquals(Status.STATUS_COMMITTED, FactoriaConexiones.getUserTransaction().getStatus());

		// 5: el mismo buffer por el ejecutor asincrono
		Buffer asincrono = (Buffer) procesos.ejecutaProceso(5, null, buffer("NCOCONCK", "EPRBUFT-NCO1"));
		// The asynchronous path returns a Buffer whose error zone is read as a map, with the flag
		// "A" under key "0".
		assertEquals("A", asincrono.bufferError().get("0"));
		assertTrue(asincrono.datos().contains("CAM_EPR_IDE=BUFT-NCO1;"));

		// 6: nivel de sincronizacion de un certificado de la demanda de una persona
		Map dem = new HashMap();
		dem.put("CAM_PFS_TIP_DOC", "D");
		dem.put("CAM_DEM_SIT_ADM", "ALTA");
		guarda("DMD", "D-BUFT6-Z", dem);
		// The demand is stored under D-BUFT6-Z, which is the second, third and fourth fields of
		// the request joined with dashes. The first and last fields come back as ENTIDAD and
		// CAM_DEM_CP_COD.
		Map nivel = (Map) procesos.ejecutaProceso(6, null, "IEC,D,BUFT6,Z,CP0042");
		assertEquals("00", nivel.get("CAM_COD_RET"));
		assertEquals("IEC", nivel.get("ENTIDAD"));
		assertEquals("CP0042", nivel.get("CAM_DEM_CP_COD"));
		assertEquals("ALTA", nivel.get("CAM_DEM_SIT_ADM"));
	}

	@Test
	public void unaClaveAusenteDaErrorYDeshaceLaTransaccion() throws Exception {
		// No EPR record has the key BUFT-NADIE, so the reply carries 'E' and a message naming the
		// entity and the key.
		List ret = (List) procesos.ejecutaProceso(4, null, buffer("NCOCONCK", "EPRBUFT-NADIE"));
		String respuesta = (String) ret.get(0);
		assertEquals('E', respuesta.charAt(Buffer.LONGITUD_CABECERA));
		assertTrue(respuesta, respuesta.contains("NO-EXISTE-EPR-BUFT-NADIE"));
		assertEquals(Status.STATUS_ROLLEDBACK, FactoriaConexiones.getUserTransaction().getStatus());

		InfoBase nivel = (InfoBase) procesos.ejecutaProceso(6, null, "IUC,D,BUFT-NADIE,Z,UC01");
		assertEquals("01", nivel.get("CAM_COD_RET"));
		assertEquals(1, nivel.getErrores().size());
		// A two-field request for a known entity yields an error text instead of a map. An unknown
		// entity code yields this fixed message.
		assertTrue(((String) procesos.ejecutaProceso(6, null, "ICV,D")).startsWith("ERROR en número"));
		assertEquals("ERROR: entidad no implementada", procesos.ejecutaProceso(6, null, "XXX,D"));
	}

	@Test
	public void unServicioQueFallaDeshaceLaTransaccion() throws Exception {
		// While the try block is open, every ServicioNCOCONCK that gets built is a mock whose
		// ejecuta throws. Method 4 must wrap that message in a DatosException and roll back.
		// Closing the MockedConstruction restores normal construction for later tests.
		try (MockedConstruction<ServicioNCOCONCK> caido = Mockito.mockConstruction(ServicioNCOCONCK.class,
				(s, c) -> Mockito.when(s.ejecuta(Mockito.any(), Mockito.any())).thenThrow(new IllegalStateException("SIN SERVICIO")))) {
			procesos.ejecutaProceso(4, null, buffer("NCOCONCK", "EPRBUFT-NCO1"));
			// fail() throws an AssertionError, which the DatosException catch does not take, so
			// the test fails if method 4 returns normally.
			fail();
		} catch (DatosException e) {
			assertEquals("SIN SERVICIO", e.getMensaje());
		}
		assertEquals(Status.STATUS_ROLLEDBACK, FactoriaConexiones.getUserTransaction().getStatus());
	}

	@Test
	public void unEnvioManualSinDatosDaErrorSinDejarTransaccion() throws Exception {
		try {
			// The request names a service and a second field but carries no data, and must throw
			// DatosException.
			procesos.ejecutaProceso(7, null, "NCOCONCK,T");
			fail();
		} catch (DatosException e) {
		}
		// After the failure, no transaction may be left active on the UserTransaction.
		assertFalse(FactoriaConexiones.transaccionActiva(FactoriaConexiones.getUserTransaction()));
	}
}
