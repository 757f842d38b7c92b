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

	/** La pagina que escribe ClienteDatosSimula para el XML y el parametro */
	private static String pagina(String xml, String parametro) throws Exception {
		HttpServletRequest req = ClienteDatosTest.peticion("operacion", "consulta", "fichero", xml, "parametro", parametro);
		HttpServletResponse resp = mock(HttpServletResponse.class);
		StringWriter pagina = new StringWriter();
		when(resp.getWriter()).thenReturn(new PrintWriter(pagina));
		new ClienteDatosSimula().doPost(req, resp);
		return pagina.toString();
	}

	@Test
	public void ejecutaElMetodoDelXmlYMuestraElResultado() throws Exception {
		String pagina = pagina("<entidad ID_ENTIDAD=\"UTL\" OPERACION=\"1\"></entidad>", "javax.transaction");

		assertTrue(pagina, pagina.contains("<h1>JNDI</h1>"));
		assertTrue(pagina, pagina.contains("Clave:&nbsp;<b>UserTransaction</b>"));
	}

	@Test
	public void muestraElErrorDelXmlQueNoSeLee() throws Exception {
		String pagina = pagina("<entidad ID_ENTIDAD=\"UTL\"", "javax.transaction");

		assertTrue(pagina, pagina.contains("EL FICHERO XML NO SE HA PODIDO ABRIR PARA SU LECTURA"));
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
