/*
 * Logs a user in from request parameters, optionally turns an XML test file into a nested request
 * map, runs one numbered method of an entity-specific processor and renders the result as an HTML
 * page. processRequest drives the flow: iniciaSesion stores the logged-in session object,
 * recorreXML fills the map, a ProcesosCliente chosen by the entidad code executes it, and
 * informacion plus mostrar print the outcome. All output goes through the static writer out, which
 * processRequest sets for each request and mostrar reads. recorreXML tags child rows with
 * CAM_ESTADO codes "3", "1", "2" and "0", and mostrar groups rows by those same codes, so the two
 * must change together.
 */
package net.zenremex.clienteDatos;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import local.seguridad.InterfaceSesionUsuario;
import local.seguridad.SesionUsuario;
import local.util.Debug;
import local.util.T3Util;

import net.zenremex.clases.DatosException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import weblogic.common.T3Exception;

/**
 * Every response path runs through processRequest; the request state lives in static fields, so it
 * is shared by all instances and threads.
 */
public class ClienteDatos extends HttpServlet {

    /** Variables globales**/
    private static String tipoOperacion = "";
    /**
     * Current grandchild-row map that recorreXML fills for tables at level 2 or deeper; it starts
     * null and is replaced by a fresh map at each such ocurrencia element and again after that row
     * is appended. Being static, every nested recursive call reads the same current map.
     */
    private static HashMap nieta = null;

    /**
     * Writer for the current response, reassigned at the start of each processRequest; mostrar and
     * the catch handlers print through it, so it must be set before mostrar runs.
     */
    private static PrintWriter out = null;

    /** 
     * Initializes the servlet.
     */
    @Override
    public void init(ServletConfig config)
            throws ServletException {
        Debug.mensaje("ESTAMOS EN INIITTTTTTTT");
        // The superclass call stores the config, so getServletConfig and init parameters are
        // available later.
        super.init(config);
    }

    /**
     * Este metodo comprueba en la sesion si estas logueado para coger el objeto sesion-usuario y poderlo
     * pasar a las diferentes clases que invocaremos. En caso contrario, nos identificamos y creamos el objeto
     * @param req
     * @return
     */
    private static boolean iniciaSesion(HttpServletRequest req) {
        // getSession creates the session if absent, so the login object can be stored at the end.
        // Login runs on every call: an existing SC_SesionUsuario attribute is not read here, so a
        // request without both usuari and password returns false even in a logged-in session.
        HttpSession sesion = req.getSession();
        try {
            if ((req.getParameter("usuari") == null) || (req.getParameter("password") == null)) {
                return false;
            } else {
                String usuari = req.getParameter("usuari");
                String password = req.getParameter("password");
                InterfaceSesionUsuario iiu = new SesionUsuario(usuari);
                String remoteAddr = "";
                String remoteHost = "";

                Map<String, Object> dades = new HashMap<String, Object>();
                dades.put("PASS", password);
                dades.put("TIPUS_LOGIN", "pas");
                Debug.mensaje("CLienteDatos--> RECOLLIDA PARAMETRES REQUEST:");
                // The first non-empty source wins: the X-Forwarded-For header as sent, otherwise
                // the socket's remote address; the host name from getRemoteHost is sent separately
                // as IP_PRIVADA.
                remoteAddr = req.getHeader("X-Forwarded-For");
                Debug.mensaje("CLienteDatos--> X-Forwarded-For :" + remoteAddr);
                if (remoteAddr == null || "".equals(remoteAddr)) {
                    remoteAddr = req.getRemoteAddr();
                }
                Debug.mensaje("getRemoteAddr() :" + remoteAddr);
                remoteHost = req.getRemoteHost();
                Debug.mensaje("CLienteDatos--> req.getRemoteHost() :" + remoteHost);
                dades.put("IP_PUBLICA", remoteAddr);
                dades.put("IP_PRIVADA", remoteHost);
                dades.put("ORIGEN_LOGIN", "01");
                // The session object is stored only when loginUsuario returns 1, -9 or -7; any
                // other code leaves the session untouched and yields false.
                int valor = iiu.loginUsuario(dades);
                if (valor == 1 || valor == -9 || valor == -7) {
                    sesion.setAttribute("SC_SesionUsuario", iiu);
                    return true;
                } else {
                    return false;
                }
            }

        } catch (Exception e) {
            // Any failure, including one thrown by the login call, is logged only at debug level
            // and turns into false, which processRequest reports as a wrong user or password.
            Logger l = Logger.getLogger(ClienteDatos.class.getName());
            if (l.isDebugEnabled()) {
                l.debug(ClienteDatos.class.getName() + "| " + e.getMessage());
            }
            return false;
        }
    }

    /** 
     * Destroys the servlet.
     */
    public void destroy() {
    }

    /** 
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
     * @param req servlet request
     * @param resp servlet response
     */
    protected synchronized void processRequest(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {

        // Obtiene la sesion (creandola si aun no existe)
        req.getSession().getAttribute("SC_SesionUsuario");

        // Request flow: no operacion forwards to Cliente.jsp; operacion "consulta" logs in, builds
        // the optional XML map, runs the processor and prints the result; any other operacion
        // value prints only the shared footer written after the try block. The method is
        // synchronized on the servlet instance, so requests through one instance run one at a time
        // against the static writer.
        Document documento = null;
        DocumentBuilderFactory factoria = null;
        DocumentBuilder constructor = null;

        // Must run before the try block, since every catch handler and the footer print through
        // out.
        out = new PrintWriter(resp.getWriter());

        try {

            String operacion = req.getParameter("operacion");
            Debug.mensaje(this, "LA OPERACION ES = " + operacion);
            ProcesosCliente procesos = null;
            Object obj = null;
            if (operacion == null) {
                Debug.mensaje(this, "VAMOS A REDIRIGIR A LA PAGINA");
                // Returns before the footer, so nothing else is written to this response.
                req.getRequestDispatcher("Cliente.jsp").forward(req, resp);
                return;
            }else{
                if (operacion.equals("consulta")) {
                    // A failed login goes to the else branch below, which writes a complete error
                    // page and returns without the common footer.
                    if (iniciaSesion(req)){

                        //Inicializo las variables
                        InterfaceSesionUsuario isu = (InterfaceSesionUsuario) req.getSession().getAttribute("SC_SesionUsuario");
                        
                        resp.setContentType("text/html");
                        out.println("<HTML>");
                        out.println("<HEAD><TITLE>Cliente Output</TITLE>");
                        out.println("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=ISO-8859-1\">");
                        out.println("</HEAD>");
                        out.println("<BODY bgcolor='#BC9D61'>");
                        out.println("<div align='center'>");
                        out.println("<br><br>");

                        factoria = DocumentBuilderFactory.newInstance();
                        // External general and parameter entities are switched off before the
                        // builder is created; if the parser does not recognize a feature,
                        // setFeature throws ParserConfigurationException, handled below.
                        factoria.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        factoria.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        constructor = factoria.newDocumentBuilder();
                        String fichero = req.getParameter("fichero");
                        // Only the lower-cased last path segment is kept, e.g.
                        // "Dir/Sub/Prueba.XML" becomes "prueba.xml"; it is then prefixed with
                        // "/pruebas/" for T3Util.getFicheroConfiguracion.
                        fichero = fichero != null ? new java.io.File(fichero.toLowerCase()).getName() : null;
                        
                        System.out.println("EL NOMBRE DEL FICHERO ES = " + fichero);
                        HashMap mapa = null;

                        // Without a usable fichero, mapa stays null and is passed as null to
                        // ejecutaProceso.
                        if (fichero != null && !fichero.trim().equalsIgnoreCase("")){

                            // Top-level map that ejecutaProceso receives; hija and arrayHija are
                            // only the initial targets handed to recorreXML.
                            mapa = new HashMap();
                            HashMap hija = new HashMap();
                            ArrayList arrayHija = new ArrayList();
                            // Failures while reading or parsing the file reach the matching catch
                            // handlers below.
                            InputSource is = new InputSource(T3Util.getFicheroConfiguracion("/pruebas/" + fichero));
                            documento = constructor.parse(is);

                            recorreXML(documento, mapa, hija, -1, "", arrayHija, operacion); // ponemos un nivel inferior invalido para que se
                            //meta en los primeros hashmaps que se invocan en recorreXML
                        }


                        // Each request builds a fresh InitialContext with the default environment
                        // and hands it to the chosen processor.
                        Context ctx = getInitialContext();
                        // metodo must be a decimal integer: a missing or non-numeric value throws
                        // NumberFormatException, and a missing entidad throws NullPointerException
                        // at the first equals; both end in the generic Exception handler.
                        int metodo = Integer.parseInt(req.getParameter("metodo"));
                        String parametros = req.getParameter("parametro");
                        String entidad = req.getParameter("entidad");

                        Debug.mensaje(this, "EL NOMBRE DEL METODO A EJECUTAR y los parámetros son " + metodo + "(" + parametros + ") sobre la entidad " + entidad);

                        /**
                         * Dependiendo del parametro entidad que nos envien vamos a tirar unos procesos
                         * o unos o otros.
                         */
                        if (entidad.equals("PFS")) {
                            // Each three-letter entidad code picks one ProcesosCliente
                            // implementation, all built from the same context and session object;
                            // informacion uses the same codes for the result heading.
                            procesos = new ProcesosPersonaFisica(ctx, isu);
                        } else if (entidad.equals("EPR")) {
                            procesos = new ProcesosEmpresario(ctx, isu);
                        } else if (entidad.equals("EPL")) {
                            procesos = new ProcesosEmpleador(ctx, isu);
                        } else if (entidad.equals("DMD")) {
                            procesos = new ProcesosDemanda(ctx, isu);
                        } else if (entidad.equals("OFE")) {
                            procesos = new ProcesosOferta(ctx, isu);
                        } else if (entidad.equals("CON")) {
                            procesos = new ProcesosContrato(ctx, isu);
                        } else if (entidad.equals("CAN")) {
                            procesos = new ProcesosCandidato(ctx, isu);
                        } else if (entidad.equals("BUF")) {
                            procesos = new ProcesosBuffer(ctx, isu);
                        } else if (entidad.equals("UTL")) {
                            procesos = new ProcesosUtiles(ctx, isu);
                        } else {

                            // An unknown code prints a short message and returns, skipping the
                            // processor call and the shared footer.
                            out.println("<HTML>");
                            out.println("<HEAD><TITLE>Cliente Output</TITLE></HEAD>");
                            out.println("<BODY bgcolor='#BC9D61'>");
                            out.println("<h2>No se ha introducido algún valor bien</h2>");
                            out.println("</BODY>");
                            out.println("</HTML>");
                            out.flush();
                            return;
                        }
                        // The processor receives the numbered method, the map from the XML file
                        // (or null) and the raw parametro string; getNombreMetodo supplies the
                        // heading for that number.
                        obj = procesos.ejecutaProceso(metodo, mapa, parametros);
                        out.println("<h1>" + procesos.getNombreMetodo(metodo) + "</h1>");
                        out.println("<table width='90%' cellpadding='0' cellspacing='1' border='0' bgcolor='#000000'><TR><TD><TABLE width='100%' cellpadding='15' cellspacing='0' bgcolor='#EBDDC7' border='0'><TR><TD>");
                        // The result is rendered by type: a Map gets an identifying heading and a
                        // full dump, a List gets a count and one numbered block per element, and
                        // anything else is printed with its toString; a null result leaves the
                        // table empty.
                        if (obj != null) {
                            if (obj instanceof Map) {
                                out.println("<div align='center'><h3><font color='blue'>IDENTIFICADOR DE " + informacion(entidad, (Map) obj) + "</font></h3></div>");
                                mostrar((Map) obj);
                            } else if (obj instanceof List) {
                                out.println("<div align='center'><h3><font color='green'>NUMERO OCURRENCIAS " + ((List) obj).size() + "</font></h3></div>");
                                for (int i = 0; i < ((List) obj).size(); i++) {
                                    out.println("<div align='center'><h3><font color='blue'>OCURRENCIA " + i + "</font></h3></div>");
                                    if (((List) obj).get(i) instanceof Map) {
                                        mostrar((Map) ((List) obj).get(i));
                                    } else{
                                        // Non-Map elements are cast to String, so any other
                                        // element type throws ClassCastException, handled by the
                                        // generic catch.
                                        out.println((String)((List) obj).get(i));
                                    }
                                    out.println("<br><br>");
                                }
                            } else out.println(obj);
                        }

                       
                    } else{
                        resp.setContentType("text/html");
                        out.println("<HTML>");
                        out.println("<HEAD><TITLE>Cliente Output</TITLE>");
                        out.println("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=ISO-8859-1\">");
                        out.println("</HEAD>");
                        out.println("<BODY bgcolor='#BC9D61'>");
                        out.println("<div align='center'>");
                        out.println("<table width='90%' cellpadding='0' cellspacing='1' border='0' bgcolor='#000000'><TR><TD><TABLE width='100%' cellpadding='15' cellspacing='0' bgcolor='#EBDDC7' border='0'><TR><TD>");
                        out.println("<br><br>USUARI O PASSWORD INCORRECTE");
                        out.println("</TD></TR><TR><TD align='center'><input type='button' name='volver' value='Volver' onClick='javascript:history.back();' /></TD></TR></TABLE></TD></TR></TABLE>");
                        out.println("</div>");
                        out.println("</BODY>");
                        out.println("</HTML>");
                        out.flush();
                        return;
                    }
                }
            }

        }        
        
        /**
         * Cogemos algunas de las excepciones que pueden saltar.
         */
        catch (ParserConfigurationException pce) {
            // Raised by the factory feature settings or by newDocumentBuilder above.
            String error = "EL FICHERO XML ESTÁ MAL CONSTRUIDO y SE HA PRODUCIDO UN ERROR AL LEERLO";
            error += "\n" + pce.getMessage();
            out.println(error);
            Debug.error(pce);
        } catch (T3Exception t3e) {
            String error = "NO SE HA LEIDO BIEN EL FICHERO XML DEL SISTEMA de FICHEROS DEL T3";
            error += "\n" + t3e.getMessage();
            out.println(error);
        } catch (NamingException ne) {
            String error = "ERROR DE NAMING";
            error += "\n" + ne.getMessage();
            out.println(error);
        } catch (SAXException se) {
            String error = "EL FICHERO XML NO SE HA PODIDO ABRIR PARA SU LECTURA, ASEGURESE QUE LA CABECERA TIENE EL INDICADOR DE QUE ES UN FICHERO XML";
            error += "\n" + se.getMessage();
            out.println(error);
        } catch (IOException ioe) {
            String error = "EL FICHERO QUE SE HA INDICADO NO EXISTE, por favor revise el nombre (debe estar en minúsculas)";
            error += "\n" + StringEscapeUtils.escapeHtml(ioe.getMessage());
            out.println(error);
        } catch (DatosException de) {
            // The error text from getMensaje is shown inside the same table frame the success path
            // opens, and the common footer closes it.
            out.println("<h1>DATOS EXCEPTION</h1>");
            out.println("<table width='90%' cellpadding='0' cellspacing='1' border='0' bgcolor='#000000'><TR><TD><TABLE width='100%' cellpadding='15' cellspacing='0' bgcolor='#EBDDC7' border='0'><TR><TD>");
            out.println("<div align='center'><h3><font color='blue'>CODIGO DE ERROR PRODUCIDO</font></h3></div>");
            out.println(StringEscapeUtils.escapeHtml(de.getMensaje()));
            de.printStackTrace();
        } catch (Exception e) {
                // Any other exception lands here, such as a bad metodo number, an unexpected list
                // element type or a failure inside the processor; the stack trace goes to standard
                // error and the HTML-escaped message into the page.
                e.printStackTrace();
                out.println("<h1>HA HABIDO UN ERROR</h1>");
                out.println("<table width='90%' cellpadding='0' cellspacing='1' border='0' bgcolor='#000000'><TR><TD><TABLE width='100%' cellpadding='15' cellspacing='0' bgcolor='#EBDDC7' border='0'><TR><TD>");
                out.println("<div align='center'><h3><font color='blue'>EXCEPTION NO CONTROLADA</font></h3></div>");
                out.println(StringEscapeUtils.escapeHtml(e.getMessage()));
                e.printStackTrace();
            }
        // Common footer, reached after success and after any catch handler; it closes the tables
        // opened by the result or error markup. Paths that return earlier never reach it.
        out.println("</TD></TR><TR><TD align='center'><input type='button' name='volver' value='Volver' onClick='javascript:history.back();' /></TD></TR></TABLE></TD></TR></TABLE>");
        out.println("</div>");
        out.println("</BODY>");
        out.println("</HTML>");
        out.flush();
    }

    /**
     *  Me coge el elemento clave de cada entidad para mostrarmelo en pantalla
     * @param entidad
     * @param datos
     * @return
     */
    public static String informacion(String entidad, Map datos) {
        // Builds the heading label from the key fields of each entity code; values are
        // concatenated as they are, so a missing key shows as "null". Example: PFS with
        // CAM_PFS_COD 5, CAM_PFS_TIP_DOC "D", CAM_PFS_NUM_DOC "123" and CAM_PFS_LET_DOC "X" gives
        // "PERSONA FISICA 5  D-123-X". DMD reads the same PFS keys; CON and any unknown code
        // return "".
        String resultado = "";
        if (entidad.equals("PFS")) {
            resultado = "PERSONA FISICA " + datos.get("CAM_PFS_COD") + "  " + datos.get("CAM_PFS_TIP_DOC") + "-" + datos.get("CAM_PFS_NUM_DOC") + "-" + datos.get("CAM_PFS_LET_DOC");
        } else if (entidad.equals("EPR")) {
            resultado = "EMPRESARIO " + datos.get("CAM_EPR_COD") + "  " + datos.get("CAM_EPR_IDE");
        } else if (entidad.equals("EPL")) {
            resultado = "EMPLEADOR " + datos.get("CAM_EPL_COD") + "  " + datos.get("CAM_EPL_REG_COT") + "-" + datos.get("CAM_EPL_PRO_COT") + "-" + datos.get("CAM_EPL_NUM_SEC");
        } else if (entidad.equals("DMD")) {
            resultado = "DEMANDA " + datos.get("CAM_PFS_COD") + "  " + datos.get("CAM_PFS_TIP_DOC") + "-" + datos.get("CAM_PFS_NUM_DOC") + "-" + datos.get("CAM_PFS_LET_DOC");
        } else if (entidad.equals("OFE")) {
            resultado = datos.get("CAM_OFE_IDE_OFE_BDA") + "  " + datos.get("CAM_OFE_COD_AUT") + "-" + datos.get("CAM_OFE_ANO_REG") + "-" + datos.get("CAM_OFE_NUM_SEC");
        } else if (entidad.equals("CON")) {
        } else if (entidad.equals("CAN")) {
            resultado = "CANDIDATO "+datos.get("CAM_SCC_CAN_ID");
        } else if (entidad.equals("BUF")) {
            resultado = "BUFFERS ";
        } else if (entidad.equals("UTL")) {
            resultado = "UTILES ";
        }

        return resultado;
    }

    /** 
     * Handles the HTTP <code>GET</code> method.
     * @param request servlet request
     * @param response servlet response
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // GET and POST share one handler, so parameters may arrive either way.
        processRequest(request, response);
    }

    /** 
     * Handles the HTTP <code>POST</code> method.
     * @param request servlet request
     * @param response servlet response
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    /** 
     * Returns a short description of the servlet.
     */
    public String getServletInfo() {
        return "Short description";
    }

    //Método que obtiene el Contexto Inicial
    public static Context getInitialContext() throws NamingException {
        // A new context on each call, built from the default JNDI environment (system properties
        // and resource files), not from the url, user and password fields below.
        return new InitialContext();

    }

    static String url = "t3://127.0.0.1:7001";
    static String user = null;
    static String password = null;

    /* --------------------------------------------------------------------- */
    /* mostrar: este procedimiento nos muestra el hashMap */
    /* pasado por parámetro en la página */
    /* --------------------------------------------------------------------- */
    public static void mostrar(Map entidad) {
        // Entry point for the dump, starting with no indentation; output goes to out, so
        // processRequest must have set it.
        mostrar(entidad, "");
    }

    /**
     * Prints one line per key in sorted key order, recursing into child row maps with a longer
     * indent string; keys must be Strings, since each is cast. Values are handled by type: null or
     * String inline; a HashMap as a level-indicator table, a sort-criteria block or inline via
     * toString; an ArrayList as an error block, an inline list of Strings or rows grouped by
     * CAM_ESTADO; anything else inline.
     */
    private static void mostrar(Map entidad, String ident) {

        TreeMap arbol = new TreeMap(entidad);
        Set llaves = arbol.keySet();
        Iterator itera = llaves.iterator();
        String clave;
        Map mpaux;

        HashMap hmaux;
        ArrayList hijas;
        while (itera.hasNext()) {
            clave = (String) itera.next();
            // Values are read from the original map; the TreeMap copy only fixes the order.
            Object o = entidad.get(clave);

            if (o == null || o instanceof String) {
                out.println(ident + "Clave:&nbsp;<b>" + clave + "</b>&nbsp;&nbsp;&nbsp;Valor:&nbsp;<b>" + o + "</b><BR>");
            } else if (o != null && o instanceof HashMap) {
                // An empty INDICADORES_NIVEL map prints nothing: it fails this test and is
                // excluded again by the last branch below.
                if (clave.equals("INDICADORES_NIVEL") && ((HashMap) o).size() > 0) {
                    out.println(ident + "&nbsp;--------------&nbsp;TABLA INDICADORES NIVEL&nbsp;" + clave + "<BR>");
                    hmaux = (HashMap) o;
                    Set llaves2 = hmaux.keySet();
                    Iterator itera2 = llaves2.iterator();
                    String claveAux;
                    while (itera2.hasNext()) {
                        claveAux = (String) itera2.next();
                        // Level indicators are printed in the HashMap's own iteration order, and
                        // each value is cast to String.
                        out.println(ident + "&nbsp;| Clave:&nbsp;<b>" + claveAux + "</b>&nbsp;&nbsp;&nbsp;Valor:&nbsp;<b>" + (String) hmaux.get(claveAux) + "</b><BR>");
                    }
                    out.println(ident + "&nbsp;-------------- FIN&nbsp;" + clave + "<BR>");
                } else if (clave.equals("ORDENACION")) {// Entra cuando se trata de orden y agrupacion
                    out.println(ident + "&nbsp;--------------&nbsp;CRITERIOS DE ORDENACION&nbsp;" + clave + "<BR>");
                    hmaux = (HashMap) o;
                    Set llaves2 = hmaux.keySet();
                    Iterator itera2 = llaves2.iterator();
                    String claveAux;
                    while (itera2.hasNext()) {
                        claveAux = (String) itera2.next();
                        if (hmaux.get(claveAux) instanceof String) {
                            out.println(ident + "&nbsp;|&nbsp;Clave:&nbsp;<b>" + claveAux + "</b>&nbsp;&nbsp;&nbsp;Valor:&nbsp;<b>" + hmaux.get(claveAux) + "</b><BR>");
                        } else if (hmaux.get(claveAux) instanceof ArrayList) {
                            hijas = (ArrayList) hmaux.get(claveAux);
                            if (hijas.size() > 0) {
                                // Only the first element decides the list kind: a String first
                                // element prints the whole list inline, otherwise every element is
                                // cast to Map.
                                if (hijas.get(0) instanceof String) {
                                    out.println(ident + "&nbsp;|&nbsp;Clave:&nbsp;<b>" + claveAux + "</b>&nbsp;&nbsp;&nbsp;Valor:&nbsp;<b>" + hijas.toString() + "</b><BR>");
                                } else {
                                    out.println(ident + "&nbsp;|&nbsp;&nbsp;--------------&nbsp;<b>AGRUPACION&nbsp;" + claveAux + "</b><BR>");
                                    // SEPARAMOS EN INSERTADOS, MODIFICADOS, CONSULTADOS, BORRADOS y SIN ESTADO
                                    out.println(ident + "&nbsp;|&nbsp;&nbsp;|&nbsp;<i>Insertados&nbsp;" + ":&nbsp;" + "</i><BR>");
                                    for (int i = 0; i < hijas.size(); i++) {
                                        mpaux = ((Map) hijas.get(i));
                                        // Each section rescans the whole list; a row whose
                                        // CAM_ESTADO holds a value other than "3", "1", "0" or "2"
                                        // appears in none of the five sections.
                                        if (mpaux.get("CAM_ESTADO") != null && mpaux.get("CAM_ESTADO").equals("3")) {
                                            mostrar(mpaux, ident + "&nbsp;|&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;");
                                            out.println(ident + "&nbsp;|&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;<BR>");
                                        }
                                    }
                                    out.println(ident + "&nbsp;|&nbsp;&nbsp;|&nbsp;<i>Modificados:&nbsp;" + "</i><BR>");
                                    for (int i = 0; i < hijas.size(); i++) {
                                        mpaux = ((Map) hijas.get(i));
                                        if (mpaux.get("CAM_ESTADO") != null && mpaux.get("CAM_ESTADO").equals("1")) {
                                            mostrar(mpaux, ident + "&nbsp;|&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;");
                                            out.println(ident + "&nbsp;|&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;<BR>");
                                        }
                                    }
                                    out.println(ident + "&nbsp;|&nbsp;&nbsp;|&nbsp;<i>Consultados:&nbsp;" + "</i><BR>");
                                    for (int i = 0; i < hijas.size(); i++) {
                                        mpaux = ((Map) hijas.get(i));
                                        if (mpaux.get("CAM_ESTADO") != null && mpaux.get("CAM_ESTADO").equals("0")) {
                                            mostrar(mpaux, ident + "&nbsp;|&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;");
                                            out.println(ident + "&nbsp;|&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;<BR>");
                                        }
                                    }

                                    out.println(ident + "&nbsp;|&nbsp;&nbsp;|&nbsp;<i>Borrados&nbsp;&nbsp;&nbsp;:&nbsp;" + "</i><BR>");
                                    for (int i = 0; i < hijas.size(); i++) {
                                        mpaux = ((Map) hijas.get(i));
                                        if (mpaux.get("CAM_ESTADO") != null && mpaux.get("CAM_ESTADO").equals("2")) {
                                            mostrar(mpaux, ident + "&nbsp;|&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;");
                                            out.println(ident + "&nbsp;|&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;<BR>");
                                        }
                                    }

                                    out.println(ident + "&nbsp;|&nbsp;&nbsp;|&nbsp;<i>Sin estado&nbsp;&nbsp;:&nbsp;" + "</i><BR>");
                                    for (int i = 0; i < hijas.size(); i++) {
                                        mpaux = ((Map) hijas.get(i));
                                        if (mpaux.get("CAM_ESTADO") == null) {
                                            mostrar(mpaux, ident + "&nbsp;|&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;");
                                            out.println(ident + "&nbsp;|&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;<BR>");
                                        }
                                    }

                                    out.println(ident + "&nbsp;|&nbsp;&nbsp;--------------&nbsp;<b>FIN&nbsp;" + claveAux + "</b><BR>");
                                }
                            }
                        }

                    }
                    out.println(ident + "&nbsp;-------------- FIN&nbsp;" + clave + "<BR>");
                } else if (!clave.equals("INDICADORES_NIVEL")) {
                    out.println(ident + "Clave:&nbsp;<b>" + clave + "</b>&nbsp;&nbsp;&nbsp;Valor:&nbsp;<b>" + o + "</b><BR>");
                }

            } else if (o != null && o instanceof ArrayList) {
                // ERRORES may hold Strings, so it is checked first and printed whole via toString;
                // an empty ERRORES list prints nothing.
                if (clave.equals("ERRORES")) { // Este te puede llegar con un ArrayList de String, por lo que se comprueba que no se trate de ese tipo antes del else
                    ArrayList errores = (ArrayList) o;
                    if (errores.size() > 0) {
                        out.println(ident + "&nbsp;-------------- ERRORES&nbsp;" + clave + "<BR>");
                        out.println(ident + "&nbsp;|&nbsp;" + o + "<BR>");
                        out.println(ident + "&nbsp;-------------- FIN&nbsp;" + clave + "<BR>");
                    }
                } else {
                    hijas = (ArrayList) o;
                    // An empty list prints nothing at all, not even its key.
                    if (hijas.size() > 0) {
                        if (hijas.get(0) instanceof String) {
                            out.println(ident + "Clave:&nbsp;<b>" + clave + "</b>&nbsp;&nbsp;&nbsp;Valor:&nbsp;<b>" + hijas.toString() + "</b><BR>");
                        } else {
                            out.println(ident + "&nbsp;--------------&nbsp;<b>AGRUPACION&nbsp;" + clave + "</b><BR>");
                            // SEPARAMOS EN INSERTADOS, MODIFICADOS, CONSULTADOS, BORRADOS y SIN ESTADO
                            out.println(ident + "&nbsp;|&nbsp;<i>Insertados&nbsp;" + ":&nbsp;" + "</i><BR>");
                            // Sections follow the codes recorreXML assigns: "3" inserted, "1"
                            // modified, "0" consulted, "2" deleted, and no CAM_ESTADO as no state.
                            // Example: rows tagged "1", "3" and none print as one inserted, then
                            // one modified, then one without state.
                            for (int i = 0; i < hijas.size(); i++) {
                                mpaux = ((Map) hijas.get(i));
                                if (mpaux.get("CAM_ESTADO") != null && mpaux.get("CAM_ESTADO").equals("3")) {
                                    mostrar(mpaux, ident + "&nbsp;|&nbsp;&nbsp;&nbsp;");
                                    out.println(ident + "&nbsp;|&nbsp;&nbsp;&nbsp;<BR>");
                                }
                            }
                            out.println(ident + "&nbsp;|&nbsp;<i>Modificados:&nbsp;" + "</i><BR>");
                            for (int i = 0; i < hijas.size(); i++) {
                                mpaux = ((Map) hijas.get(i));
                                if (mpaux.get("CAM_ESTADO") != null && mpaux.get("CAM_ESTADO").equals("1")) {
                                    mostrar(mpaux, ident + "&nbsp;|&nbsp;&nbsp;&nbsp;");
                                    out.println(ident + "&nbsp;|&nbsp;&nbsp;&nbsp;<BR>");
                                }
                            }
                            out.println(ident + "&nbsp;|&nbsp;<i>Consultados:&nbsp;" + "</i><BR>");
                            for (int i = 0; i < hijas.size(); i++) {
                                mpaux = ((Map) hijas.get(i));
                                if (mpaux.get("CAM_ESTADO") != null && mpaux.get("CAM_ESTADO").equals("0")) {
                                    mostrar(mpaux, ident + "&nbsp;|&nbsp;&nbsp;&nbsp;");
                                    out.println(ident + "&nbsp;|&nbsp;&nbsp;&nbsp;<BR>");
                                }
                            }

                            out.println(ident + "&nbsp;|&nbsp;<i>Borrados&nbsp;&nbsp;&nbsp;:&nbsp;" + "</i><BR>");
                            for (int i = 0; i < hijas.size(); i++) {
                                mpaux = ((Map) hijas.get(i));
                                if (mpaux.get("CAM_ESTADO") != null && mpaux.get("CAM_ESTADO").equals("2")) {
                                    mostrar(mpaux, ident + "&nbsp;|&nbsp;&nbsp;&nbsp;");
                                    out.println(ident + "&nbsp;|&nbsp;&nbsp;&nbsp;<BR>");
                                }
                            }

                            out.println(ident + "&nbsp;|&nbsp;<i>Sin estado&nbsp;&nbsp;:&nbsp;" + "</i><BR>");
                            for (int i = 0; i < hijas.size(); i++) {
                                mpaux = ((Map) hijas.get(i));
                                if (mpaux.get("CAM_ESTADO") == null) {
                                    mostrar(mpaux, ident + "&nbsp;|&nbsp;&nbsp;&nbsp;");
                                    out.println(ident + "&nbsp;|&nbsp;&nbsp;&nbsp;<BR>");
                                }
                            }

                            out.println(ident + "&nbsp;--------------&nbsp;<b>FIN&nbsp;" + clave + "</b><BR>");
                        }
                    }
                }
            } else {
                // Object arrays are wrapped with Arrays.asList so their elements print instead of
                // the array identity; Maps that are not HashMaps and other types use toString.
                out.println(ident + "Clave:&nbsp;<b>" + clave + "</b>&nbsp;&nbsp;&nbsp;Valor:&nbsp;<b>" + (o instanceof Object[] ? java.util.Arrays.asList((Object[]) o) : o) + "</b><BR>");
            }

        }
    }

    /*---------------------------------------------------------------------- */
    /* recorreXML
     * Recorre recursivamente el documento XML y va llenando el mapa de datos
     * con las claves de la tabla padre y las listas de ocurrencias de las
     * tablas hijas (y nietas).
     */
    /*---------------------------------------------------------------------- */
    private static synchronized void recorreXML(Node node, HashMap datos, HashMap hija, int nivel, String tabla, ArrayList arrayHija, String operacion) {
        // Walks the DOM depth-first with three targets: datos for keys of a parent table (level 0)
        // and for child-table lists, hija for the current child row, and the static nieta for the
        // current grandchild row. Each tabla element sets the level: PADRE "SI" gives 0, otherwise
        // a parent level below 1 gives 1 and any deeper one adds 1, e.g. -1 to 1 to 2. Java passes
        // references by value, so a new map made for an ocurrencia is seen only by that element's
        // descendants and its own closing step.
        HashMap meta = new HashMap();

        // The document node only recurses into its children with unchanged arguments.
        switch (node.getNodeType()) {
            case Node.DOCUMENT_NODE: {
                NodeList nodes = node.getChildNodes();
                if (nodes != null) {
                    for (int i = 0; i < nodes.getLength(); i++) {
                        recorreXML(nodes.item(i), datos, hija, nivel, tabla, arrayHija, operacion); //Esta llamada recursiva es muy importante, por medio de ella iré recorriendo los hijos
                    }
                }
                break;
            }

            case Node.ELEMENT_NODE: {

                // Attributes of entidad are copied into meta; its OPERACION value goes into the
                // static tipoOperacion and ID_ENTIDAD is only echoed to standard output.
                if (node.getNodeName().compareToIgnoreCase("entidad") == 0) {
                    NamedNodeMap attributes = node.getAttributes();
                    for (int i = 0; i < attributes.getLength(); i++) {
                        Node current = attributes.item(i);
                        meta.put(current.getNodeName(), current.getNodeValue());
                    }
                    System.out.println("MODULO: " + meta.get("ID_ENTIDAD"));
                    tipoOperacion = (String) meta.get("OPERACION");
                } else if (node.getNodeName().compareToIgnoreCase("clave") == 0) {
                    NamedNodeMap attributes = node.getAttributes();
                    for (int i = 0; i < attributes.getLength(); i++) {
                        Node current = attributes.item(i);
                        meta.put(current.getNodeName(), current.getNodeValue());
                    }
                    // At level 0 the key goes straight into datos; at any other level into the
                    // hija argument, which from level 2 on is the current nieta because of the
                    // argument shift below. An empty COL_VALOR stores the key with a null value; a
                    // missing COL_VALOR attribute throws NullPointerException.
                    if (nivel == 0) {
                        if (((String) meta.get("COL_VALOR")).equalsIgnoreCase("")) {
                            Debug.mensaje("CLAVE = " + meta.get("COL_CLAVE") + " ENTRANDO EN CLAVE POR NULL");
                            datos.put(meta.get("COL_CLAVE"), null);
                        } else {
                            Debug.mensaje("CLAVE = " + meta.get("COL_CLAVE") + " ENTRANDO EN CLAVE POR UN VALOR");
                            datos.put(meta.get("COL_CLAVE"), meta.get("COL_VALOR"));

                        }
                    } else {
                        if (((String) meta.get("COL_VALOR")).equalsIgnoreCase("")) {
                            hija.put(meta.get("COL_CLAVE"), null);
                        } else {
                            hija.put(meta.get("COL_CLAVE"), meta.get("COL_VALOR"));
                        }
                    }

                } else if (node.getNodeName().compareToIgnoreCase("ocurrencia") == 0) {
                    // Starts a fresh row before the ocurrencia's children are visited: at level 1
                    // a new child map bound only in this call, at deeper levels a new static
                    // nieta; level 0 rows write into datos directly.
                    if (nivel == 0) {
                    } else if (nivel == 1) {
                        hija = new HashMap();
                    } else {
                        nieta = new HashMap();
                    }
                } else if (node.getNodeName().compareToIgnoreCase("tabla") == 0) { //tabla nueva donde grabo
                    //Si tenemos una tabla con datos agrupados, tendremos mas de una ocurrencia y, por tanto, necesitaremos un ArrayList
                    arrayHija = new ArrayList();
                    NamedNodeMap attributes = node.getAttributes();
                    for (int i = 0; i < attributes.getLength(); i++) {
                        Node current = attributes.item(i);
                        meta.put(current.getNodeName(), current.getNodeValue());
                    }
                    // PADRE is required: a missing attribute throws NullPointerException. Example:
                    // a table with PADRE "NO" inside a level-1 row becomes level 2, and one inside
                    // that becomes level 3.
                    String esPadre = (String) meta.get("PADRE");
                    tabla = (String) meta.get("ID_TABLA");
                    if (esPadre.equalsIgnoreCase("SI")) {
                        nivel = 0;
                    } else if (nivel < 1) {
                        nivel = 1;
                    } else {
                        nivel++;
                    }
                    System.out.println("La tabla es: " + tabla + " y el nivel de la tabla es: " + nivel);

                }
                // Below level 2 children write into datos and hija; from level 2 the arguments
                // shift one step, so children see the current child row as datos and the static
                // nieta as hija.
                NodeList children = node.getChildNodes();
                if (children != null) {
                    for (int i = 0; i < children.getLength(); i++) {
                        if (nivel > 1) {
                            recorreXML(children.item(i), hija, nieta, nivel, tabla, arrayHija, operacion); //Esta llamada recursiva es muy importante, por medio de ella iré recorriendo los hijos
                        } else {
                            recorreXML(children.item(i), datos, hija, nivel, tabla, arrayHija, operacion); //Esta llamada recursiva es muy importante, por medio de ella iré recorriendo los hijos
                        }
                    }
                }

            }
            // No break after the element case: control falls into this case, which only breaks.
            // Text and other node types do nothing.
            case Node.COMMENT_NODE: {// no hacer expandir el comentario del xml
                break;
            }
        }
        // Closing step, run after all children so the row list is complete: at level 1 the rows go
        // into datos under ID_TABLA, appended to an existing list when the same ID appears again
        // (two tabla elements "T" with 2 and 1 rows give one list of 3); at level 2 or more the
        // list goes into the enclosing child row, replacing any earlier list under that ID. Level
        // 0 tables store nothing here.
        if (node.getNodeName().compareToIgnoreCase("tabla") == 0) {
            Debug.mensaje("ESTAMOS PONIENDO LAS HIJAS EN EL HASHMAP ORIGINAL");
            if (nivel == 1) {
                Debug.mensaje("NIVEL 1");
                if (arrayHija != null) {
                    if (datos.get(tabla) != null) {
                        ArrayList array = (ArrayList) datos.get(tabla);
                        for (int i = 0; i < arrayHija.size(); i++) {
                            array.add(arrayHija.get(i));
                        }
                    } else {
                        datos.put(tabla, arrayHija);
                    }
                }
                arrayHija = new ArrayList();
                Debug.mensaje(" FIN NIVEL 1");
            } else if (nivel > 1) {
                Debug.mensaje("NIVEL >1");
                if (arrayHija != null) {
                    hija.put(tabla, arrayHija);
                }
                arrayHija = new ArrayList();
            }
            Debug.mensaje("SE HA ENTRADO POR TABLA Y SE HA SALIDO");
        } else if (node.getNodeName().compareToIgnoreCase("ocurrencia") == 0) {
            Debug.mensaje("ESTAMOS EN OCURRENCIA");
            NamedNodeMap attributes = node.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                Node current = attributes.item(i);
                meta.put(current.getNodeName(), current.getNodeValue());
            }
            if (nivel == 1) {
                Debug.mensaje("LA OPERACION A REALIZAR (HIJAS)ES = " + meta.get("OPERACION"));
                if (((String) meta.get("OPERACION")).equalsIgnoreCase("INSERTADOS")) {
                    hija.put("CAM_ESTADO", "3");
                    arrayHija.add(hija);
                } else if (((String) meta.get("OPERACION")).equalsIgnoreCase("MODIFICADOS")) {
                    hija.put("CAM_ESTADO", "1");
                    arrayHija.add(hija);
                } else if (((String) meta.get("OPERACION")).equalsIgnoreCase("BORRADOS")) {
                    hija.put("CAM_ESTADO", "2");
                    arrayHija.add(hija);
                } else if (((String) meta.get("OPERACION")).equalsIgnoreCase("CONSULTADOS")) {
                    hija.put("CAM_ESTADO", "0");
                    arrayHija.add(hija);
                }
                hija = new HashMap();
            } else if (nivel > 1) {
                Debug.mensaje("LA OPERACION A REALIZAR (NIETA)ES = " + meta.get("OPERACION"));
                if (((String) meta.get("OPERACION")).equalsIgnoreCase("INSERTADOS")) {
                    nieta.put("CAM_ESTADO", "3");
                    arrayHija.add(nieta);
                } else if (((String) meta.get("OPERACION")).equalsIgnoreCase("MODIFICADOS")) {
                    nieta.put("CAM_ESTADO", "1");
                    arrayHija.add(nieta);
                } else if (((String) meta.get("OPERACION")).equalsIgnoreCase("BORRADOS")) {
                    nieta.put("CAM_ESTADO", "2");
                    arrayHija.add(nieta);
                } else if (((String) meta.get("OPERACION")).equalsIgnoreCase("CONSULTADOS")) {
                    nieta.put("CAM_ESTADO", "0");
                    arrayHija.add(nieta);
                }
                // Replacing the static map means the next grandchild row starts empty instead of
                // reusing the one just appended.
                nieta = new HashMap();
            }
        }
    }
}
