/*
 * Drives ClienteDatosSimula through mocked servlet objects and checks fragments of the HTML it
 * writes. Each test builds a request with ClienteDatosTest.peticion and reads the page back from a
 * StringWriter. The entity and operation come from the XML text in the "fichero" parameter, not
 * from separate parameters. One test makes two calls in a row: the first call's stored data is
 * what the second call finds.
 */
package net.zenremex.clienteDatos;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/**
 * Ejecutar un proceso desde el XML escrito en ClienteSimula.jsp: la entidad y
 * el metodo salen del XML y la sesion es la del auto-login de sicas.
 */
public class ClienteDatosSimulaTest {

	/** La pagina que escribe ClienteDatosSimula para el XML y el parametro */
	private static String pagina(String xml, String parametro) throws Exception {
		// operacion=consulta is what makes doPost process the XML; with no operation the servlet
		// forwards to the JSP instead, as the last test shows.
		HttpServletRequest req = ClienteDatosTest.peticion("operacion", "consulta", "fichero", xml, "parametro", parametro);
		HttpServletResponse resp = mock(HttpServletResponse.class);
		StringWriter pagina = new StringWriter();
		// PrintWriter(Writer) adds no buffer of its own, so whatever doPost prints is already in
		// the StringWriter when it is read, without a flush.
		when(resp.getWriter()).thenReturn(new PrintWriter(pagina));
		new ClienteDatosSimula().doPost(req, resp);
		return pagina.toString();
	}

	@Test
	public void ejecutaElMetodoDelXmlYMuestraElResultado() throws Exception {
		// The parameter "javax.transaction" is the JNDI context that operation 1 of UTL lists, so
		// UserTransaction must appear as a key.
		String pagina = pagina("<entidad ID_ENTIDAD=\"UTL\" OPERACION=\"1\"></entidad>", "javax.transaction");

		assertTrue(pagina, pagina.contains("<h1>JNDI</h1>"));
		assertTrue(pagina, pagina.contains("Clave:&nbsp;<b>UserTransaction</b>"));
	}

	/** DMD 501 filtra por los datos del XML, no por su entidad y operacion */
	@Test
	public void avisoDeRenovacionFiltraPorLosDatosDelXml() throws Exception {
		// The page of this first call is discarded. It only sets up data so that the next query,
		// keyed on document number 93000001 (also in this call's parameter), finds one occurrence.
		pagina("<entidad ID_ENTIDAD=\"DMD\" OPERACION=\"103\"><tabla ID_TABLA=\"DEMANDA\" PADRE=\"SI\"><clave COL_CLAVE=\"CAM_DEM_FEC_PRO_REN\" COL_VALOR=\"01-02-2026\"/></tabla>"
				+ "<tabla ID_TABLA=\"AGR_DEM_COD_DIS\" PADRE=\"NO\"><ocurrencia OPERACION=\"INSERTADOS\"><clave COL_CLAVE=\"CAM_DEM_COD_DIS\" COL_VALOR=\"33\"/></ocurrencia></tabla></entidad>", "N,D,93000001,S");
		String pagina = pagina("<entidad ID_ENTIDAD=\"DMD\" OPERACION=\"501\"><tabla ID_TABLA=\"DEMANDA\" PADRE=\"SI\"><clave COL_CLAVE=\"CAM_PFS_NUM_DOC\" COL_VALOR=\"93000001\"/></tabla></entidad>", "");

		// The trailing "<" pins the count to exactly 1, so a page showing 10 or 11 would not
		// match.
		assertTrue(pagina, pagina.contains("NUMERO OCURRENCIAS 1<"));
	}

	@Test
	public void muestraElErrorDelXmlQueNoSeLee() throws Exception {
		// The XML has no closing ">" and no end tag, so reading fails and the error text is
		// written instead of a result.
		String pagina = pagina("<entidad ID_ENTIDAD=\"UTL\"", "javax.transaction");

		assertTrue(pagina, pagina.contains("EL FICHERO XML NO SE HA PODIDO ABRIR PARA SU LECTURA"));
	}

	@Test
	public void elErrorMuestraLaOperacionComoTexto() throws Exception {
		// The parser turns the entity references into the text <METODO>, so the page must escape
		// it again rather than emit it as a tag.
		String pagina = pagina("<entidad ID_ENTIDAD=\"CON\" OPERACION=\"&lt;METODO&gt;\"></entidad>", "");

		assertTrue(pagina, pagina.contains("&lt;METODO&gt;"));
		assertFalse(pagina, pagina.contains("<METODO>"));
	}

	@Test
	public void sinOperacionPasaAClienteSimulaJsp() throws Exception {
		// With no parameters, operacion is null on the mock, and doGet must forward to
		// ClienteSimula.jsp.
		HttpServletRequest req = ClienteDatosTest.peticion();
		HttpServletResponse resp = mock(HttpServletResponse.class);
		RequestDispatcher rd = mock(RequestDispatcher.class);
		when(req.getRequestDispatcher("ClienteSimula.jsp")).thenReturn(rd);
		// The writer is stubbed only so that getWriter does not return null; nothing checks its
		// contents.
		when(resp.getWriter()).thenReturn(new PrintWriter(new StringWriter()));

		new ClienteDatosSimula().doGet(req, resp);

		verify(rd).forward(req, resp);
	}
}
