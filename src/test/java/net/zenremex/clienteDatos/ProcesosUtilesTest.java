/*
 * Exercises ProcesosUtiles: process 1 lists or looks up JNDI names, and processes 2 to 5 work on
 * the CSV files of an extraction folder, compressing, producing .enviat files and deleting. Each
 * test's extraction folders live under a JUnit temporary folder named by the system property, one
 * folder per id with one CSV per table. Results come back as maps with RET OK or KO and ERR for
 * the message; compressing a missing extraction throws DatosException instead.
 */
package net.zenremex.clienteDatos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipInputStream;

import javax.transaction.UserTransaction;

import net.zenremex.clases.DatosException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Utilidades (UTL): nombres JNDI del servidor y los ficheros de las
 * extracciones BI (carpeta de la propiedad sicas.extracciobi.ficheros).
 */
public class ProcesosUtilesTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private ProcesosUtiles procesos;

	@Before
	public void setUp() throws Exception {
		procesos = new ProcesosUtiles(ClienteDatos.getInitialContext(), Pruebas.sesion());
		// Each test gets its own temporary root through this property.
		System.setProperty("sicas.extracciobi.ficheros", carpeta.getRoot().getPath());
	}

	private File extraccio(String id, String... taules) throws Exception {
		File dir = carpeta.newFolder(id);
		for (String taula : taules) {
			// Each table becomes a one-line CSV, e.g. DEMANDES gives DEMANDES.csv holding
			// DEMANDES;1;2.
			Files.write(new File(dir, taula + ".csv").toPath(), (taula + ";1;2\n").getBytes());
		}
		return dir;
	}

	@Test
	public void listaUnContextoJndiYBuscaUnNombre() throws Exception {
		// A single name lists that context as a map keyed by entry name; context and name joined
		// by a comma return the bound object under context:name.
		Map lista = (Map) procesos.ejecutaProceso(1, null, "javax.transaction");
		assertTrue(lista.toString(), lista.containsKey("UserTransaction"));
		Map nombre = (Map) procesos.ejecutaProceso(1, null, "javax.transaction,UserTransaction");
		assertTrue(nombre.get("javax.transaction:UserTransaction") instanceof UserTransaction);
		Map error = (Map) procesos.ejecutaProceso(1, null, "noexiste");
		assertEquals("Contexto especificado (noexiste) no existe.", error.get("ERROR"));
	}

	@Test
	public void comprimeEnviaYEliminaLosFicherosDeUnaExtraccion() throws Exception {
		File dir = extraccio("501", "DEMANDES", "OFERTES");

		// Process 5 compresses only the named table, so OFERTES has no zip yet.
		Map ret = (Map) procesos.ejecutaProceso(5, null, "501,DEMANDES");
		assertEquals("OK", ret.get("RET"));
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(dir, "DEMANDES.zip")))) {
			assertEquals("DEMANDES.csv", zip.getNextEntry().getName());
		}
		assertFalse(new File(dir, "OFERTES.zip").exists());

		// Process 2 compresses the rest, process 3 produces .enviat files for both zips, and
		// process 4 deletes the folder.
		procesos.ejecutaProceso(2, null, "501");
		assertTrue(new File(dir, "OFERTES.zip").exists());
		procesos.ejecutaProceso(3, null, "501");
		assertTrue(new File(dir, "DEMANDES.zip.enviat").exists());
		assertTrue(new File(dir, "OFERTES.zip.enviat").exists());

		ret = (Map) procesos.ejecutaProceso(4, null, "501");
		assertEquals("OK", ret.get("RET"));
		assertFalse(dir.exists());
	}

	@Test
	public void unaExtraccioOTaulaQueNoExisteixDonaError() throws Exception {
		extraccio("502", "DEMANDES");
		// A missing table gives KO; for a missing extraction, process 4 gives KO with the message
		// while process 2 throws.
		assertEquals("KO", ((Map) procesos.ejecutaProceso(5, null, "502,NOEXISTEIX")).get("RET"));
		Map ret = (Map) procesos.ejecutaProceso(4, null, "503");
		assertEquals("KO", ret.get("RET"));
		assertTrue((String) ret.get("ERR"), ((String) ret.get("ERR")).contains("NO EXISTEIX L'EXTRACCIO 503"));
		try {
			procesos.ejecutaProceso(2, null, "503");
			fail("compresion de una extraccion que no existe");
		} catch (DatosException e) {
			assertTrue(e.getMensaje(), e.getMensaje().contains("NO EXISTEIX L'EXTRACCIO 503"));
		}
	}
}
