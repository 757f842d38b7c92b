package net.zenremex.clienteDatos;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import local.util.Debug;

/**
 * Servlet para poder probar los diferentes procesos del proyecto.
 */
public class ClienteMetodos extends HttpServlet {

	public void init(ServletConfig config) throws ServletException {

		// super.init must run first so getServletConfig and getServletContext work afterwards.
		super.init(config);
		if (Debug.isMensajeEnabled()) Debug.mensaje(
				"ESTAMOS EN EL INIT DEL CLIENTE de METODOS");
	}

	public void destroy() {

	}

	/**
	 * Procesa una request sobre ambos métodos GET y POST.
	 * 
	 * @param request
	 *            Objeto de información de la solicitud
	 * @param response
	 *            Objeto de información de la respuesta
	 * @throws ServletException
	 *             Si falla la redirección
	 * @throws IOException
	 *             Si falla la salida
	 */
	protected void processRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		String entidad = request.getParameter("entidad");
		Map metodos = null;
		Map info = null;
		ProcesosCliente procesos = null;

		if (Debug.isMensajeEnabled()) Debug.mensaje("ENTRANDO POR: " + entidad);

		// A missing or unrecognised entidad leaves procesos null. The JSP then receives null
		// metodos and info, plus the raw entidad value.
		if (entidad == null) {
			// Primera visita: Cliente.jsp sin lista de metodos
		} else if (entidad.equalsIgnoreCase("PFS")) {
			procesos = new ProcesosPersonaFisica();
		} else if (entidad.equalsIgnoreCase("EPR")) {
			procesos = new ProcesosEmpresario();
		} else if (entidad.equalsIgnoreCase("EPL")) {
			procesos = new ProcesosEmpleador();
		} else if (entidad.equalsIgnoreCase("OFE")) {
			procesos = new ProcesosOferta();
		} else if (entidad.equalsIgnoreCase("DMD")) {
			procesos = new ProcesosDemanda();
		} else if (entidad.equalsIgnoreCase("CON")) {
			procesos = new ProcesosContrato();
		} else if (entidad.equalsIgnoreCase("CAN")) {
			procesos = new ProcesosCandidato();
		} else if (entidad.equalsIgnoreCase("BUF")) {
			procesos = new ProcesosBuffer();
		} else if (entidad.equalsIgnoreCase("UTL")) {
			procesos = new ProcesosUtiles();
		}

		if (procesos != null) {
			metodos = procesos.publicaMetodos();
			info = procesos.informacionMetodos();
		}

		// These attribute names are what Cliente.jsp reads, so renaming them requires changing the
		// page too.
		request.setAttribute("metodos", metodos);
		request.setAttribute("info", info);
		request.setAttribute("entidadSeleccionada", entidad);
		request.getRequestDispatcher("Cliente.jsp").forward(request, response);

		out.close();
	}

	/**
	 * Llama a la función processRequest.
	 * 
	 * @param request
	 *            Objeto de información de la solicitud
	 * @param response
	 *            Objeto de información de la respuesta
	 * @throws ServletException
	 *             Si falla la redirección (processRequest)
	 * @throws IOException
	 *             Si falla la salida (processRequest)
	 */
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// GET and POST are handled identically.
		processRequest(request, response);
	}

	/**
	 * Llama a la función processRequest.
	 * 
	 * @param request
	 *            Objeto de información de la solicitud
	 * @param response
	 *            Objeto de información de la respuesta
	 * @throws ServletException
	 *             Si falla la redirección (processRequest)
	 * @throws IOException
	 *             Si falla la salida (processRequest)
	 */
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	/**
	 * Devuelve una breve descripción del servlet.
	 * 
	 * @return Una cadena con la descripción del servlet
	 */
	public String getServletInfo() {
		return "Short description";
	}
}
