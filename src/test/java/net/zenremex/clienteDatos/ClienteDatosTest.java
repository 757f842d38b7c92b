/*
 * Tests ClienteDatos, the servlet behind the Cliente.jsp form, by calling doPost and doGet on
 * mocked requests and responses. The static helpers peticion, pagina and consulta build a request
 * whose session keeps attributes in a map, run doPost and return the written HTML;
 * ClienteDatosSimulaTest reuses peticion. The tests cover a JNDI listing with and without a
 * template file, login and entity errors, missing or malformed files, escaping of request text in
 * error pages, and two requests on one servlet instance at once. They also check that doGet
 * forwards to the JSP when no operation is given.
 */
package net.zenremex.clienteDatos;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * Ejecutar un proceso desde el formulario de Cliente.jsp: ClienteDatos con
 * operacion=consulta inicia la sesion, lee la plantilla y muestra el resultado.
 */
public class ClienteDatosTest {

	/** Peticion con los parametros dados y una sesion que guarda sus atributos */
	static HttpServletRequest peticion(String... parametros) {
		HttpServletRequest req = mock(HttpServletRequest.class);
		// Arguments are read as name/value pairs, so the count must be even.
		// peticion("a","1","b","2") stubs getParameter("a") to "1" and getParameter("b") to "2";
		// any other name returns null.
		for (int i = 0; i < parametros.length; i += 2) {
			when(req.getParameter(parametros[i])).thenReturn(parametros[i + 1]);
		}
		// A plain mocked session would return null from every getAttribute. Backing it with this
		// map lets anything the servlet stores with setAttribute be read back later in the same
		// request.
		Map<String, Object> atributos = new HashMap<String, Object>();
		HttpSession sesion = mock(HttpSession.class);
		doAnswer(a -> atributos.put(a.getArgument(0), a.getArgument(1))).when(sesion).setAttribute(anyString(), any());
		when(sesion.getAttribute(anyString())).thenAnswer(a -> atributos.get(a.getArgument(0)));
		// Every getSession call returns the same session object, so attributes persist across
		// calls on one request.
		when(req.getSession()).thenReturn(sesion);
		return req;
	}

	/** La pagina que escribe ClienteDatos para la peticion */
	static String pagina(HttpServletRequest req) throws Exception {
		HttpServletResponse resp = mock(HttpServletResponse.class);
		StringWriter pagina = new StringWriter();
		when(resp.getWriter()).thenReturn(new PrintWriter(pagina));
		new ClienteDatos().doPost(req, resp);
		return pagina.toString();
	}

	static String consulta(String password, String entidad, String metodo, String parametro, String fichero) throws Exception {
		// A null value, as for fichero in most tests, is stubbed as null, which the servlet cannot
		// tell apart from an absent parameter.
		return pagina(peticion("operacion", "consulta", "usuari", "sicas", "password", password, "entidad", entidad,
				"metodo", metodo, "parametro", parametro, "fichero", fichero));
	}

	@Test
	public void ejecutaJndiConPlantillaYMuestraLosNombresDelContexto() throws Exception {
		// el nombre del fichero se pasa a minusculas: /pruebas/utl_servlet_prueba.xml
		String pagina = consulta("sicas", "UTL", "1", "javax.transaction", "UTL_SERVLET_PRUEBA.xml");

		assertTrue(pagina, pagina.contains("<h1>JNDI</h1>"));
		assertTrue(pagina, pagina.contains("IDENTIFICADOR DE UTILES"));
		assertTrue(pagina, pagina.contains("Clave:&nbsp;<b>UserTransaction</b>"));
		assertFalse(pagina, pagina.contains("ERROR"));
	}

	@Test
	public void muestraElResultadoQueNoEsMapaNiLista() throws Exception {
		// Method 99 is expected to produce the plain text PROCESO NO ENCONTRADO, a result that is
		// neither a map nor a list, so the page must still print it.
		String pagina = consulta("sicas", "UTL", "99", "", null);

		assertTrue(pagina, pagina.contains("PROCESO NO ENCONTRADO"));
	}

	@Test
	public void muestraLosValoresDelMapaQueNoSonTexto() throws Exception {
		// el valor buscado en JNDI es la UserTransaction, no una cadena
		String pagina = consulta("sicas", "UTL", "1", "javax.transaction,UserTransaction", null);

		// With two comma-separated parts in the parameter, the key shown joins them with a colon.
		// The value printed is the found object's text form, not a string from the context.
		assertTrue(pagina, pagina.contains("Clave:&nbsp;<b>javax.transaction:UserTransaction</b>"));
		assertTrue(pagina, pagina.contains("UserTransaction estado="));
	}

	@Test
	public void rechazaPasswordIncorrectaYEntidadDesconocida() throws Exception {
		// These are two separate failures, each with its own message: a wrong password, and an
		// entity code the servlet does not know.
		assertTrue(consulta("otra", "UTL", "1", "javax.transaction", null).contains("USUARI O PASSWORD INCORRECTE"));
		assertTrue(consulta("sicas", "XXX", "1", "javax.transaction", null).contains("No se ha introducido algún valor bien"));
	}

	@Test
	public void avisaDeFicheroQueNoExisteYDeXmlQueNoSeLee() throws Exception {
		String noExiste = consulta("sicas", "UTL", "1", "javax.transaction", "NO_EXISTE.xml");
		assertTrue(noExiste, noExiste.contains("EL FICHERO QUE SE HA INDICADO NO EXISTE"));
		// The message includes the resolved path, lower-cased and placed under /pruebas/, so the
		// user can see which file was looked for.
		assertTrue(noExiste, noExiste.contains("/pruebas/no_existe.xml"));

		String malFormado = consulta("sicas", "UTL", "1", "javax.transaction", "utl_servlet_mal.xml");
		assertTrue(malFormado, malFormado.contains("EL FICHERO XML NO SE HA PODIDO ABRIR PARA SU LECTURA"));
	}

	/** El texto de la peticion que sale en el error se muestra como texto: el metodo copiado de la ayuda */
	@Test
	public void elErrorMuestraElMetodoComoTexto() throws Exception {
		// The method is sent as the literal text <METODO>, so the error page that echoes it must
		// escape it.
		String pagina = consulta("sicas", "CON", "<METODO>", "", null);

		assertTrue(pagina, pagina.contains("&lt;METODO&gt;"));
		assertFalse(pagina, pagina.contains("<METODO>"));
	}

	/** Una peticion que llega mientras otra se ejecuta no le cambia la pagina */
	@Test
	public void dosPeticionesALaVezEscribenCadaUnaEnSuPagina() throws Exception {
		// Both requests share one servlet instance, so anything written to the page through
		// instance fields would show up in the wrong response.
		ClienteDatos servlet = new ClienteDatos();
		StringWriter paginaOtra = new StringWriter();
		HttpServletResponse respOtra = mock(HttpServletResponse.class);
		when(respOtra.getWriter()).thenReturn(new PrintWriter(paginaOtra));
		// The other request uses method 99 with no parameter, so its page should hold only the
		// not-found text.
		HttpServletRequest otra = peticion("operacion", "consulta", "usuari", "sicas", "password", "sicas", "entidad", "UTL", "metodo", "99");
		Thread hilo = new Thread(() -> {
			try {
				servlet.doPost(otra, respOtra);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		HttpServletRequest req = peticion("operacion", "consulta", "usuari", "sicas", "password", "sicas", "metodo", "1", "parametro", "javax.transaction");
		// la otra peticion llega a mitad de esta: termina o espera a que esta acabe
		when(req.getParameter("entidad")).thenAnswer(a -> {
			hilo.start();
			while (hilo.isAlive() && hilo.getState() != Thread.State.BLOCKED) Thread.onSpinWait();
			return "UTL";
		});
		HttpServletResponse resp = mock(HttpServletResponse.class);
		StringWriter pagina = new StringWriter();
		when(resp.getWriter()).thenReturn(new PrintWriter(pagina));

		servlet.doPost(req, resp);
		// The join makes sure the other page is complete before it is checked.
		hilo.join();

		assertTrue(pagina.toString(), pagina.toString().contains("<h1>JNDI</h1>"));
		// The JNDI output belongs only to this request, so none of it may reach the other page.
		assertFalse(paginaOtra.toString(), paginaOtra.toString().contains("JNDI"));
		assertTrue(paginaOtra.toString(), paginaOtra.toString().contains("PROCESO NO ENCONTRADO"));
	}

	@Test
	public void sinOperacionPasaAClienteJsp() throws Exception {
		// No parameters means operacion is null, the case in which doGet forwards to Cliente.jsp
		// instead of writing a result.
		HttpServletRequest req = peticion();
		HttpServletResponse resp = mock(HttpServletResponse.class);
		RequestDispatcher rd = mock(RequestDispatcher.class);
		when(req.getRequestDispatcher("Cliente.jsp")).thenReturn(rd);
		when(resp.getWriter()).thenReturn(new PrintWriter(new StringWriter()));

		new ClienteDatos().doGet(req, resp);

		verify(rd).forward(req, resp);
	}
}
