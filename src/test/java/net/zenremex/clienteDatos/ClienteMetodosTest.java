/*
 * Checks that ClienteMetodos stores an entity's methods as the request attribute "metodos" and
 * then forwards to Cliente.jsp. Without an entity parameter, it must store null and still forward.
 */
package net.zenremex.clienteDatos;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

/**
 * Listar los métodos de una entidad: ClienteMetodos deja los métodos en la
 * request y pasa a Cliente.jsp.
 */
public class ClienteMetodosTest {

	@Test
	public void listaLosMetodosDeDemandaYPasaAClienteJsp() throws Exception {
		HttpServletRequest req = mock(HttpServletRequest.class);
		HttpServletResponse resp = mock(HttpServletResponse.class);
		RequestDispatcher rd = mock(RequestDispatcher.class);
		when(req.getParameter("entidad")).thenReturn("DMD");
		when(req.getRequestDispatcher("Cliente.jsp")).thenReturn(rd);
		when(resp.getWriter()).thenReturn(new PrintWriter(new StringWriter()));

		new ClienteMetodos().doGet(req, resp);

		// The captor takes the map passed to setAttribute so that its size can be checked. 123 is
		// the number of entries listed for DMD, so adding or removing a DMD method changes this
		// figure.
		ArgumentCaptor<Map> metodos = ArgumentCaptor.forClass(Map.class);
		verify(req).setAttribute(eq("metodos"), metodos.capture());
		assertEquals(123, metodos.getValue().size());
		verify(rd).forward(req, resp);
	}

	/** Sin entidad (primera visita) muestra Cliente.jsp sin metodos */
	@Test
	public void sinEntidadPasaAClienteJspSinMetodos() throws Exception {
		HttpServletRequest req = mock(HttpServletRequest.class);
		HttpServletResponse resp = mock(HttpServletResponse.class);
		RequestDispatcher rd = mock(RequestDispatcher.class);
		when(req.getRequestDispatcher("Cliente.jsp")).thenReturn(rd);
		when(resp.getWriter()).thenReturn(new PrintWriter(new StringWriter()));

		new ClienteMetodos().doGet(req, resp);

		// The call with null is verified exactly, so leaving out setAttribute altogether would
		// fail here.
		verify(req).setAttribute("metodos", null);
		verify(rd).forward(req, resp);
	}
}
