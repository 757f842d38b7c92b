package net.zenremex.clienteDatos;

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

	@Test
	public void ejecutaElMetodoDelXmlYMuestraElResultado() throws Exception {
		HttpServletRequest req = ClienteDatosTest.peticion("operacion", "consulta",
				"fichero", "<entidad ID_ENTIDAD=\"UTL\" OPERACION=\"1\"></entidad>", "parametro", "javax.transaction");
		HttpServletResponse resp = mock(HttpServletResponse.class);
		StringWriter pagina = new StringWriter();
		when(resp.getWriter()).thenReturn(new PrintWriter(pagina));

		new ClienteDatosSimula().doPost(req, resp);

		assertTrue(pagina.toString(), pagina.toString().contains("<h1>JNDI</h1>"));
		assertTrue(pagina.toString(), pagina.toString().contains("Clave:&nbsp;<b>UserTransaction</b>"));
	}

	@Test
	public void sinOperacionPasaAClienteSimulaJsp() throws Exception {
		HttpServletRequest req = ClienteDatosTest.peticion();
		HttpServletResponse resp = mock(HttpServletResponse.class);
		RequestDispatcher rd = mock(RequestDispatcher.class);
		when(req.getRequestDispatcher("ClienteSimula.jsp")).thenReturn(rd);
		when(resp.getWriter()).thenReturn(new PrintWriter(new StringWriter()));

		new ClienteDatosSimula().doGet(req, resp);

		verify(rd).forward(req, resp);
	}
}
