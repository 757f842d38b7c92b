/*
 * Runs a test web page that sends an XML request to a business process and prints the answer as
 * HTML. processRequest writes the page head, opens a user session on first use, turns the XML text
 * in the fichero parameter into nested maps through recorreXML, and lets the root map's ID_ENTIDAD
 * and OPERACION entries pick the process object and its method. It lays out the returned Map or
 * List with informacion and mostrar. The out writer and nieta map are shared instance fields, and
 * SingleThreadModel plus synchronized methods keep one request at a time. recorreXML sets a
 * CAM_ESTADO code on child rows, which mostrar groups by.
 */
package net.zenremex.clienteDatos;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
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
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import local.seguridad.InterfaceSesionUsuario;
import local.seguridad.SesionUsuario;
import local.util.Debug;

import net.zenremex.clases.DatosException;

import org.apache.commons.lang.StringEscapeUtils;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import weblogic.common.T3Exception;

/**
 *
 * This class is taken as an example starting point to show how function
 * requests are done. This class, or any other which has the same functionality,
 * will be the front point to other process which have the business logic.
 */
public class ClienteDatosSimula extends HttpServlet implements SingleThreadModel {
    /**
     * Map for the grandchild row being built; recorreXML replaces it at each ocurrencia deeper
     * than level 1 and again after that row is filed, so it lives across recursive calls instead
     * of travelling as a parameter.
     */
    private HashMap nieta = null;
    
    /**
     * Writer for the current response, set at the start of each processRequest call; mostrar
     * writes through it, so mostrar only makes sense while a request is being processed.
     */
    public PrintWriter out = null;
    
    /**
     * User session shared by every request on this instance; created on the first request and
     * tried again on later ones for as long as iniciaSesion returns null.
     */
    private InterfaceSesionUsuario isu = null;
    
    /**
     * Logs the servlet configuration when message logging is on, then passes it to the superclass
     * so getServletConfig and the related calls work.
     */
    public void init(ServletConfig config) throws ServletException {
    	if(Debug.isMensajeEnabled()){
    		Debug.mensaje(this, "Init: " + config);
    	}
        super.init(config);        
    }
        
    /**
     * Opens a session for the fixed name given to SesionUsuario and runs its auto-login; the
     * integer result is only logged, so the session is returned whatever that value is. Any
     * exception is logged together with the request and becomes a null return.
     */
    private synchronized InterfaceSesionUsuario iniciaSesion(HttpServletRequest req) {
    	try {
    		InterfaceSesionUsuario iiu = new SesionUsuario("sicas");
	        int resultLogin = iiu.autoLoginUsuario();
	        if(Debug.isWarningEnabled()){
	        	Debug.warning("Resultado Auto-Login desde ClienteDatosSimula.InterfaceSesionUsuario(): " + resultLogin);	        	
	        }
	        return iiu;
	    } catch (Exception e) {
	    	// A null return leaves isu unset, so the next request tries to log in again.
	    	Debug.error(e, "Excepción - Login:" + req);
    	}
    	return null;
    }
    
    
    
    public void destroy() {
    }
 
    
    
    /**
     * Writes the page head, then either forwards to the form page when operacion is missing or,
     * for operacion consulta, parses the XML in fichero, runs the chosen process and prints its
     * result. Any other operacion value gets only the head and the closing markup. The finally
     * block closes the page and the writer on every path, including the early returns in the catch
     * blocks.
     */
    protected synchronized void processRequest(HttpServletRequest req, HttpServletResponse resp)
    						throws ServletException, IOException {
    		
    	// Set before the writer is taken so the content type applies to everything written
    	// afterwards.
    	resp.setContentType("text/html");
    	Document documento = null;
        DocumentBuilderFactory factoria = null;
        DocumentBuilder constructor = null;
    	
    	try{

	    	// Kept in the out field because mostrar writes to the same response.
	    	out = new PrintWriter(resp.getWriter());
	    	out.println("<HTML>");
	    	out.println("<HEAD><TITLE>Cliente Output</TITLE></HEAD>");
	    	out.println("<BODY bgcolor='#BC9D61'>");
	    	out.println("<div align='center'>");
	    	out.println("<br><br>");
	    	    
	    	
	    	// Logs in lazily on the first request instead of in init.
	    	if(isu == null){
		    	isu = iniciaSesion(req);
	    	}

	    	
	    	// operacion chooses the branch: null goes to the form page and consulta runs a query.
	    	String operacion = req.getParameter("operacion");
	    	Object obj = null;
	    	ProcesosCliente proc = null;
	        
	    	if(operacion == null){
	    		// The finally block still runs after the forward and appends its closing markup.
	    		req.getRequestDispatcher("ClienteSimula.jsp").forward(req, resp);
	    	}else if (operacion.equals("consulta")){
		        // A new factory per request, configured below before any builder is created from
		        // it.
		        factoria = DocumentBuilderFactory.newInstance();
		        //Sin entidades externas en el XML recibido
		        factoria.setFeature("http://xml.org/sax/features/external-general-entities", false);
		        factoria.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		        // Also stops the parser from loading an external DTD; a parser that does not
		        // recognise one of these features makes setFeature throw
		        // ParserConfigurationException, handled below.
		        factoria.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		        constructor = factoria.newDocumentBuilder();	
		        // fichero holds the XML text itself, read through a StringReader, not a file path.
		        String fichero = req.getParameter("fichero");
		        HashMap mapa = null;
		        // Only a non-blank fichero is parsed; the OPERACION and ID_ENTIDAD lookups further
		        // down read mapa, so a consulta request needs this parameter.
		        if(fichero != null && !fichero.trim().equalsIgnoreCase("")){
			        mapa = new HashMap();
			        // hija and arrayHija are only starting containers; recorreXML makes its own
			        // for each table and each row.
			        HashMap hija = new HashMap();
			        ArrayList arrayHija = new ArrayList();
			        InputSource is = new InputSource(new StringReader(fichero));
			        documento = constructor.parse (is);
			        // Starts at level -1 with no table; a tabla with PADRE=SI sets level 0 so its
			        // clave values go straight into mapa, while deeper tables become lists inside
			        // it.
			        recorreXML(documento,mapa, hija, -1, "", arrayHija,operacion);		       
		        }	                
		    	//Se obtiene el contexto inicial con el que se crea el objeto que implementa ProcesosCliente
		    	Context ctx = getInitialContext();
	
		    	
		    	//Ejecuta valor leyendo los datos del Formulario Web
	    		int metodo = Integer.parseInt((String)mapa.get("OPERACION"));
	    		// metodo above is the OPERACION attribute of the entidad element parsed as an int;
	    		// a non-numeric value throws NumberFormatException, caught by the general handler.
	    		// parametro is passed to the process unchanged.
	    		String parametros = req.getParameter("parametro");
	            
	            // ID_ENTIDAD from the entidad element picks the ProcesosCliente implementation;
	            // each is built with the naming context and the shared session.
	            String entidad = (String)mapa.get("ID_ENTIDAD");
	            if(entidad.equals("PFS")){
	                proc = new ProcesosPersonaFisica(ctx,isu);
	            }else if(entidad.equals("EPR")){
	                proc = new ProcesosEmpresario(ctx,isu);             
	            }else if(entidad.equals("EPL")){
	                proc = new ProcesosEmpleador(ctx,isu);              
	            }else if(entidad.equals("DMD")){
	                proc = new ProcesosDemanda(ctx,isu);                
	            }else if(entidad.equals("OFE")){
	                proc = new ProcesosOferta(ctx,isu);         
	            }else if(entidad.equals("CON")){
	                proc = new ProcesosContrato(ctx,isu);           
	            }else if(entidad.equals("CAN")){
	                proc = new ProcesosCandidato(ctx,isu);          
	            }else if(entidad.equals("BUF")){
	                proc = new ProcesosBuffer(ctx,isu);
	            }else if(entidad.equals("UTL")){
	                proc = new ProcesosUtiles(ctx,isu);
	            }else{
			    	// An unknown code writes a message and returns; the finally block still adds
			    	// the closing table and page tags.
			    	out.println("<HTML>");
			    	out.println("<HEAD><TITLE>Cliente Output</TITLE></HEAD>");
			    	out.println("<BODY bgcolor='#BC9D61'>");
			    	out.println("<h2>No se ha introducido algún valor bien</h2>");            	
			    	out.println("</BODY>");
			    	out.println("</HTML>");	    	
			    	out.flush();	    	
			    	return;
	            }   
				// The same metodo number selects what ejecutaProceso runs and, through
				// getNombreMetodo, the heading shown above the result.
				obj = proc.ejecutaProceso(metodo, mapa, parametros);
				out.println("<h1>" + proc.getNombreMetodo(metodo) + "</h1>");
				out.println("<table width='90%' cellpadding='0' cellspacing='1' border='0' bgcolor='#000000'><TR><TD><TABLE width='100%' cellpadding='15' cellspacing='0' bgcolor='#EBDDC7' border='0'><TR><TD>");
				// The result type decides the layout: a Map is one record headed by informacion, a
				// List is numbered from 0 with Map elements expanded by mostrar and others printed
				// with toString, and any other non-null value is printed as it is. A null result
				// leaves the table empty.
				if(obj instanceof Map){
					out.println("<div align='center'><h3><font color='blue'>IDENTIFICADOR DE " + informacion(entidad, (Map)obj) + "</font></h3></div>");
					mostrar((Map)obj);
				}else if(obj instanceof List){
					out.println("<div align='center'><h3><font color='green'>NUMERO OCURRENCIAS " + ((List)obj).size() + "</font></h3></div>");
					for(int i = 0; i < ((List)obj).size(); i++){
						out.println("<div align='center'><h3><font color='blue'>OCURRENCIA " + i + "</font></h3></div>");
						if(((List)obj).get(i) instanceof Map){
							mostrar((Map)((List)obj).get(i));
						}else{
							out.println(((List)obj).get(i));
						}
						out.println("<br><br>");
					}
				}else if(obj != null){
					out.println(obj);
				}
	    	} 

		}catch(javax.xml.parsers.ParserConfigurationException pce){
        	// Raised when a parser feature above is not supported or the builder cannot be
        	// created; return still passes through finally, which closes the page.
        	String error = "EL FICHERO XML ESTÁ MAL CONSTRUIDO y SE HA PRODUCIDO UN ERROR AL LEERLO";
        	error += "\n" + pce.getMessage();
        	Debug.error(pce);
        	out.println(error);
        	return;
        }catch(weblogic.common.T3Exception t3e){
        	String error = "NO SE HA LEIDO BIEN EL FICHERO XML DEL SISTEMA de FICHEROS DEL T3";
        	error += "\n" + t3e.getMessage();
        	out.println(error);
        	return;
        }catch(javax.naming.NamingException ne){
        	// Naming failures, such as creating the InitialContext, end here with a plain message.
        	String error = "ERROR DE NAMING";
        	error += "\n" + ne.getMessage();
        	out.println(error);
        	return;
        }catch(org.xml.sax.SAXException se){
        	// Raised by parse when fichero is not well-formed XML, among other parser failures.
        	String error = "EL FICHERO XML NO SE HA PODIDO ABRIR PARA SU LECTURA, ASEGURESE QUE LA CABECERA TIENE EL INDICADOR DE QUE ES UN FICHERO XML";
        	error += "\n" + se.getMessage();
        	out.println(error);
        	return;
        }catch(java.io.IOException ioe){
        	String error = "EL FICHERO QUE SE HA INDICADO NO EXISTE, por favor revise el nombre (debe estar en minúsculas)";
        	error += "\n" + ioe.getMessage();
        	out.println(error);
        	return;
		}catch(net.zenremex.clases.DatosException de){
			// Opens the same table layout as a normal result so the closing tags in finally match;
			// the DatosException message is HTML-escaped before being written.
			out.println("<h1>DATOS EXCEPTION</h1>");
			out.println("<table width='90%' cellpadding='0' cellspacing='1' border='0' bgcolor='#000000'><TR><TD><TABLE width='100%' cellpadding='15' cellspacing='0' bgcolor='#EBDDC7' border='0'><TR><TD>");
			out.println("<div align='center'><h3><font color='blue'>CODIGO DE ERROR PRODUCIDO</font></h3></div>");
			out.println(StringEscapeUtils.escapeHtml(de.getMensaje()));
			de.printStackTrace();
			return;
		}catch(Exception e){
        	e.printStackTrace();
			// Any other failure, such as a NumberFormatException from OPERACION or a
			// NullPointerException from a missing XML attribute, gets the same table layout with
			// its escaped message.
			out.println("<h1>HA HABIDO UN ERROR</h1>");
			out.println("<table width='90%' cellpadding='0' cellspacing='1' border='0' bgcolor='#000000'><TR><TD><TABLE width='100%' cellpadding='15' cellspacing='0' bgcolor='#EBDDC7' border='0'><TR><TD>");
			out.println("<div align='center'><h3><font color='blue'>EXCEPTION NO CONTROLADA</font></h3></div>");
			out.println(StringEscapeUtils.escapeHtml(e.getMessage()));
			e.printStackTrace();
			return;
        }finally{
			// Runs after every branch and every return above: closes the two nested tables, adds a
			// back button and closes the writer, so nothing more can be written to this response.
			out.println("</TD></TR><TR><TD align='center'>" +
			"<input type='button' name='volver' value='Volver' onClick='javascript:history.back();' />" +
			"</TD></TR></TABLE></TD></TR></TABLE>");
			out.println("</div>");
			out.println("</BODY>");
			out.println("</HTML>");
			out.flush();
			out.close();
        }
    }
    
    

    /**
     * Retrieves processed information dor entity's tuple 
     * @param entidad Involved entity
     * @param datos Returned data for the tuple 
     * @return resultado String with tuple data
     */
	public String informacion(String entidad,Map datos){
		String resultado = "";
		if(entidad.equals("PFS")){
			resultado = "PERSONA FISICA " + datos.get("CAM_PFS_COD") + "  " + 
						 datos.get("CAM_PFS_TIP_DOC") + "-" + datos.get("CAM_PFS_NUM_DOC") +
						 "-" + datos.get("CAM_PFS_LET_DOC");
		}else if(entidad.equals("EPR")){
			resultado = "EMPRESARIO " + datos.get("CAM_EPR_COD") + "  " + datos.get("CAM_EPR_IDE");
		}else if(entidad.equals("EPL")){
			resultado = "EMPLEADOR " + datos.get("CAM_EPL_COD") + "  " + 
						 datos.get("CAM_EPL_REG_COT") + "-" + datos.get("CAM_EPL_PRO_COT") + 
						 "-" + datos.get("CAM_EPL_NUM_SEC");
		}else if(entidad.equals("DMD")){
			// DMD reads the same person keys as PFS, only with its own prefix word.
			resultado = "DEMANDA " + datos.get("CAM_PFS_COD") + "  " + 
						 datos.get("CAM_PFS_TIP_DOC") + "-" + datos.get("CAM_PFS_NUM_DOC") +
						 "-" + datos.get("CAM_PFS_LET_DOC");			
		}else if(entidad.equals("OFE")){
			// OFE has no prefix word; the label is just the joined fields.
			resultado = datos.get("CAM_OFE_IDE_OFE_BDA") + "  " + 
						 datos.get("CAM_OFE_COD_AUT") + "-" + datos.get("CAM_OFE_ANO_REG") +
						 "-" + datos.get("CAM_OFE_NUM_SEC"); 			
		}else if(entidad.equals("CON")){
		}else if(entidad.equals("CAN")){
			resultado = "CANDIDATO " + datos.get("CAM_SCC_CAN_ID");
		}else if(entidad.equals("BUF")){
			resultado = "BUFFERS ";
		}else if(entidad.equals("UTL")){
			resultado = "UTILES ";
		}
		return resultado;
	}
    
	

    /**
     * GET and POST are handled the same way.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    public String getServletInfo() {
        return "Short description";
    }
    
        
    /**
     * Each call creates a new InitialContext from the default environment; processRequest calls it
     * once per consulta request.
     */
    public synchronized  Context getInitialContext() throws NamingException {
          return new InitialContext();
    }
		


    /**
     * Shows all data retrieved.
     * @param entidad Information of the entity
     */
    public synchronized void mostrar(Map entidad){
        mostrar(entidad,"");
    }
    

    /**
     * Shows all entity data included into a map with a specified order
     * @param entidad
     * @param ident
     */
    private synchronized void mostrar(Map entidad,String ident){
        TreeMap arbol = new TreeMap(entidad);
        Set llaves = arbol.keySet();
        Iterator itera = llaves.iterator();
        Map mpaux = null;
        while(itera.hasNext()){
            String clave = (String)itera.next();    
            Object o = entidad.get(clave);
            if(o == null || o instanceof String){
                out.println(ident + "Clave:&nbsp;<b>" + clave + "</b>&nbsp;&nbsp;&nbsp;Valor:&nbsp;<b>" + o + "</b><BR>");
            }else if(o instanceof HashMap){
                // INDICADORES_NIVEL is listed entry by entry in hash order only when non-empty,
                // with its values cast to String; an empty one prints nothing because the last
                // branch of this chain also skips that key.
                if(clave.equals("INDICADORES_NIVEL") && ((HashMap)o).size()>0){
                	out.println(ident + "&nbsp;--------------&nbsp;TABLA INDICADORES NIVEL&nbsp;" + clave + "<BR>");
                	HashMap hmaux = (HashMap)o;
                	Set llaves2 = hmaux.keySet();
                    Iterator itera2 = llaves2.iterator();
                    while(itera2.hasNext()){
                        String claveAux = (String)itera2.next();
                        out.println(ident + "&nbsp;| Clave:&nbsp;<b>" + claveAux + "</b>&nbsp;&nbsp;&nbsp;Valor:&nbsp;<b>" + (String)hmaux.get(claveAux) + "</b><BR>");                            
                    }
                	out.println(ident + "&nbsp;-------------- FIN&nbsp;" + clave + "<BR>");
                }else if(clave.equals("ORDENACION")){
                	out.println(ident + "&nbsp;--------------&nbsp;CRITERIOS DE ORDENACION&nbsp;" + clave + "<BR>");
                	HashMap hmaux = (HashMap)o;
                	Set llaves2 = hmaux.keySet();
                    Iterator itera2 = llaves2.iterator();
                    while(itera2.hasNext()){
                        String claveAux = (String)itera2.next();
                        if(hmaux.get(claveAux) instanceof String){
	                        out.println(ident + "&nbsp;|&nbsp;Clave:&nbsp;<b>" + claveAux + "</b>&nbsp;&nbsp;&nbsp;Valor:&nbsp;<b>" + hmaux.get(claveAux) + "</b><BR>");
                        }else if(hmaux.get(claveAux) instanceof ArrayList){
	                    	List hijas = (List)hmaux.get(claveAux);
	                    	if(hijas.size()>0){
	            	            // The first element decides for the whole list: a String there
	            	            // prints the list as one value, otherwise every element is cast to
	            	            // Map.
	            	            if(hijas.get(0) instanceof String){
	            	            	out.println(ident + "&nbsp;|&nbsp;Clave:&nbsp;<b>" + claveAux + "</b>&nbsp;&nbsp;&nbsp;Valor:&nbsp;<b>" + hijas.toString() + "</b><BR>");
	            	            }else{
	            	            	// Each pass below scans the full list and prints only rows
	            	            	// with one CAM_ESTADO value: 3 inserted, 1 modified, 0
	            	            	// queried, 2 deleted, then rows with none. A row with any
	            	            	// other value appears in no section.
	            	            	out.println(ident + "&nbsp;|&nbsp;&nbsp;--------------&nbsp;<b>AGRUPACION&nbsp;" +claveAux + "</b><BR>");
	            	            	out.println(ident + "&nbsp;|&nbsp;&nbsp;|&nbsp;<i>Insertados&nbsp;:&nbsp;" + "</i><BR>");
	            	            	for(int i=0;i<hijas.size();i++){
	            	            		mpaux = (Map)hijas.get(i);
	            	            		if(mpaux.get("CAM_ESTADO") != null && mpaux.get("CAM_ESTADO").equals("3")){
	            	            			// The recursive call prints the child row with the
	            	            			// current prefix plus one more level, so groups nested
	            	            			// inside it are laid out the same way.
	            	            			mostrar(mpaux,ident+"&nbsp;|&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;");
		            	            		out.println(ident+"&nbsp;|&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;<BR>"); 
	            	            		}	                    	                
	            	            	}
	            	            	out.println(ident + "&nbsp;|&nbsp;&nbsp;|&nbsp;<i>Modificados:&nbsp;" + "</i><BR>");
	            	            	for(int i=0;i<hijas.size();i++){
	            	            		mpaux = (Map)hijas.get(i);
	            	            		if(mpaux.get("CAM_ESTADO") != null && mpaux.get("CAM_ESTADO").equals("1")){
	            	            			mostrar(mpaux,ident+"&nbsp;|&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;");
		            	            		out.println(ident+"&nbsp;|&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;<BR>");
	            	            		}	                    	                
	            	            	}
	            	            	out.println(ident + "&nbsp;|&nbsp;&nbsp;|&nbsp;<i>Consultados:&nbsp;" + "</i><BR>");
	            	            	for(int i=0;i<hijas.size();i++){
	            	            		mpaux = (Map)hijas.get(i);
	            	            		if(mpaux.get("CAM_ESTADO") != null && mpaux.get("CAM_ESTADO").equals("0")){
	            	            			mostrar(mpaux,ident+"&nbsp;|&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;");
		            	            		out.println(ident+"&nbsp;|&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;<BR>");
	            	            		}	                    	                
	            	            	}
	            	            	out.println(ident + "&nbsp;|&nbsp;&nbsp;|&nbsp;<i>Borrados&nbsp;&nbsp;&nbsp;:&nbsp;" + "</i><BR>");
	            	            	for(int i=0;i<hijas.size();i++){
	            	            		mpaux = (Map)hijas.get(i);
	            	            		if(mpaux.get("CAM_ESTADO") != null && mpaux.get("CAM_ESTADO").equals("2")){
	            	            			mostrar(mpaux,ident+"&nbsp;|&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;");
		            	            		out.println(ident+"&nbsp;|&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;<BR>");
	            	            		}	                    	                
	            	            	}
	            	            	out.println(ident + "&nbsp;|&nbsp;&nbsp;|&nbsp;<i>Sin estado&nbsp;&nbsp;:&nbsp;" + "</i><BR>");
	            	            	for(int i=0;i<hijas.size();i++){
	            	            		mpaux = (Map)hijas.get(i);
	            	            		if(mpaux.get("CAM_ESTADO") == null){
	            	            			mostrar(mpaux,ident+"&nbsp;|&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;");
		            	            		out.println(ident+"&nbsp;|&nbsp;&nbsp;|&nbsp;&nbsp;&nbsp;<BR>");
	            	            		}	                    	                
	            	            	}
	            	            	out.println(ident + "&nbsp;|&nbsp;&nbsp;--------------&nbsp;<b>FIN&nbsp;" +claveAux + "</b><BR>");
	            	            }
	                    	}
                        }                            
                   }
                	out.println(ident + "&nbsp;-------------- FIN&nbsp;" + clave + "<BR>");
                }else if(!clave.equals("INDICADORES_NIVEL")){
                    out.println(ident + "Clave:&nbsp;<b>" + clave + "</b>&nbsp;&nbsp;&nbsp;Valor:&nbsp;<b>" + o + "</b><BR>");
                }
            }else if(o instanceof ArrayList){                    
                // ERRORES appears only when the list is non-empty, printed through the list's
                // toString.
                if(clave.equals("ERRORES")){
                    if(((ArrayList)o).size()>0){
                        out.println(ident + "&nbsp;-------------- ERRORES&nbsp;" + clave + "<BR>");
                        out.println(ident + "&nbsp;|&nbsp;" + o + "<BR>");
                        out.println(ident + "&nbsp;-------------- FIN&nbsp;" + clave + "<BR>");
                    }
                }else{
                    List hijas = (List)o;
                    // An empty list prints nothing at all, not even its key.
                    if(hijas.size()>0){
	                    if(hijas.get(0) instanceof String){
	                    	out.println(ident + "Clave:&nbsp;<b>" + clave + "</b>&nbsp;&nbsp;&nbsp;Valor:&nbsp;<b>" + hijas.toString() + "</b><BR>");
	                    }else{
		                    // Same five passes by CAM_ESTADO as in ORDENACION, one indent level
		                    // less. For example rows with states 1, 3 and none print as the 3 row
		                    // under Insertados, the 1 row under Modificados and the stateless row
		                    // under Sin estado, with Consultados and Borrados left empty.
		                    out.println(ident + "&nbsp;--------------&nbsp;<b>AGRUPACION&nbsp;" +clave + "</b><BR>");
		                    out.println(ident + "&nbsp;|&nbsp;<i>Insertados&nbsp;:&nbsp;" + "</i><BR>");
		                    for(int i=0;i<hijas.size();i++){
		                    	mpaux = (Map)hijas.get(i);
	                    		if(mpaux.get("CAM_ESTADO") != null && mpaux.get("CAM_ESTADO").equals("3")){
	                    			mostrar(mpaux,ident+"&nbsp;|&nbsp;&nbsp;&nbsp;");
	                        		out.println(ident+"&nbsp;|&nbsp;&nbsp;&nbsp;<BR>"); 
	                    		}	                    	                
		                    }
		                    out.println(ident + "&nbsp;|&nbsp;<i>Modificados:&nbsp;" + "</i><BR>");
		                    for(int i=0;i<hijas.size();i++){
		                    	mpaux = (Map)hijas.get(i);
	                    		if(mpaux.get("CAM_ESTADO") != null && mpaux.get("CAM_ESTADO").equals("1")){
	                    			mostrar(mpaux,ident+"&nbsp;|&nbsp;&nbsp;&nbsp;");
	                        		out.println(ident+"&nbsp;|&nbsp;&nbsp;&nbsp;<BR>");
	                    		}	                    	                
		                    }
		                    out.println(ident + "&nbsp;|&nbsp;<i>Consultados:&nbsp;" + "</i><BR>");
		                    for(int i=0;i<hijas.size();i++){
		                    	mpaux = (Map)hijas.get(i);
	                    		if(mpaux.get("CAM_ESTADO") != null && mpaux.get("CAM_ESTADO").equals("0")){
	                    			mostrar(mpaux,ident+"&nbsp;|&nbsp;&nbsp;&nbsp;");
	                        		out.println(ident+"&nbsp;|&nbsp;&nbsp;&nbsp;<BR>");
	                    		}	                    	                
		                    }
		                    out.println(ident + "&nbsp;|&nbsp;<i>Borrados&nbsp;&nbsp;&nbsp;:&nbsp;" + "</i><BR>");
		                    for(int i=0;i<hijas.size();i++){
		                    	mpaux = (Map)hijas.get(i);
	                    		if(mpaux.get("CAM_ESTADO") != null && mpaux.get("CAM_ESTADO").equals("2")){
	                    			mostrar(mpaux,ident+"&nbsp;|&nbsp;&nbsp;&nbsp;");
	                        		out.println(ident+"&nbsp;|&nbsp;&nbsp;&nbsp;<BR>");
	                    		}	                    	                
		                    }
		                    out.println(ident + "&nbsp;|&nbsp;<i>Sin estado&nbsp;&nbsp;:&nbsp;" + "</i><BR>");
		                    for(int i=0;i<hijas.size();i++){
		                    	mpaux = (Map)hijas.get(i);
	                    		if(mpaux.get("CAM_ESTADO") == null){
	                    			mostrar(mpaux,ident+"&nbsp;|&nbsp;&nbsp;&nbsp;");
	                        		out.println(ident+"&nbsp;|&nbsp;&nbsp;&nbsp;<BR>"); 
	                    		}	                    	                
		                    }
		                    out.println(ident + "&nbsp;--------------&nbsp;<b>FIN&nbsp;" +clave + "</b><BR>");
	                    }
                    }
                }
            }else{
                // Object arrays are wrapped in a list so their elements print instead of the
                // array's identity.
                out.println(ident + "Clave:&nbsp;<b>" + clave + "</b>&nbsp;&nbsp;&nbsp;Valor:&nbsp;<b>" + (o instanceof Object[] ? java.util.Arrays.asList((Object[]) o) : o) + "</b><BR>");
            }
        }
    }

    
    /**
     * Goes over the row of data inside XML file
     * @param node Node to iterate over
     * @param datos Map of basic OBJECT XML data to retrieve
     * @param hija Map of child or linked entities to the basic OBJECT
     * @param nivel Hierarchic level
     * @param tabla Table
     * @param arrayHija Linked entities
     * @param operacion Required operation
     */
    private synchronized void recorreXML(Node node,HashMap datos, HashMap hija, int nivel, String tabla, ArrayList arrayHija,String operacion){
        NamedNodeMap attributes=null;
        // meta collects the attributes of this node only; each call starts with an empty one.
        HashMap meta = new HashMap();
        NodeList nodes;
        switch (node.getNodeType()){
            // The document node just recurses into its children with the state unchanged.
            case Node.DOCUMENT_NODE:{
                nodes=node.getChildNodes();
                if(nodes!=null){
                    for(int i=0; i<nodes.getLength();i++){
                        recorreXML(nodes.item(i),datos, hija, nivel, tabla,arrayHija,operacion);                            
                    }    
                }
            break;
            }
            case Node.ELEMENT_NODE:{
                // Element names are matched ignoring case; any other element, such as an enclosing
                // root, only goes through the child walk below.
                if(node.getNodeName().compareToIgnoreCase("entidad")==0){
                    //Si es la entidad
                    //insertar los valores de entidad en un Map datos (Entidad, Operacion)
                    attributes=node.getAttributes();
                    for ( int i = 0; i < attributes.getLength(); i++ ) {
                        Node current = attributes.item(i);
                        meta.put(current.getNodeName(), current.getNodeValue());
                    }
                    // Only these two attributes of entidad are kept in the root map;
                    // processRequest reads them to choose the process and the method.
                    datos.put("ID_ENTIDAD",meta.get("ID_ENTIDAD"));
                    datos.put("OPERACION",meta.get("OPERACION"));
                }else if(node.getNodeName().compareToIgnoreCase("clave")==0){
                    //Si es clave deberá coger el nombre/variable de nodo y el valor COL_VALOR(String) para construir un HashMap
                	//Ese HashMap se pasará al objeto clave o a los objetos clave de las distintas tablas hija
                    attributes=node.getAttributes();
                    for ( int i = 0; i < attributes.getLength(); i++ ) {
                        Node current = attributes.item(i);
                        meta.put(current.getNodeName(), current.getNodeValue());
                    }
                    // Level 0 means a parent table, so keys go into datos; at any other level they
                    // go into the row map passed as hija, which for grandchild rows is the nieta
                    // map. An empty COL_VALOR keeps the key with a null value.
                    if(nivel==0){
	                    //PONE VALOR NULL
                    	if(((String)meta.get("COL_VALOR")).equalsIgnoreCase("")){
                    		if(Debug.isMensajeEnabled()){
                    			Debug.mensaje("CLAVE = " + meta.get("COL_CLAVE") + " ENTRANDO EN CLAVE POR NULL");
                    		}
                        	datos.put(meta.get("COL_CLAVE"), null);
	                    //PONE VALOR
                    	}else{
                    		if(Debug.isMensajeEnabled()){
                    			Debug.mensaje("CLAVE = " + meta.get("COL_CLAVE") + " ENTRANDO EN CLAVE POR UN VALOR");
                    		}
                            datos.put(meta.get("COL_CLAVE"), meta.get("COL_VALOR"));
                    	}
                    }else{
	                    //PONE VALOR NULL
                    	if(((String)meta.get("COL_VALOR")).equalsIgnoreCase("")){
                            hija.put(meta.get("COL_CLAVE"), null);
	                    //PONE VALOR
                    	}else{
                            hija.put(meta.get("COL_CLAVE"), meta.get("COL_VALOR"));
                    	}
                    }                    
                }else if(node.getNodeName().compareToIgnoreCase("ocurrencia")==0){
                    //Si es ocurrencia mira el nivel y segun eso tiene en cuenta donde la mete:
                    //  -Si el nivel es de raiz(0) no hace nada, ya que está en las claves
                    //  -Si el nivel es de hija(1) crea hija, le mete los datos de clave y la mete en el Array de hijas.
                    //  -Si el nivel es de nieta(2) crea nieta, le mete los datos de clave y la mete en el array de nietas.
                    if(nivel==0){
                        //NO HACE NADA, YA ESTA METIDO EN LA CLAVE
                    }else if(nivel==1){
                        // The new row map replaces this call's hija, so the clave children below
                        // fill it and the step after the children files it.
                        hija=new HashMap();
                    }else{
                        // Deeper rows use the shared nieta field, because the child walk passes
                        // nieta in the hija position when the level is above 1.
                        nieta=new HashMap();
                    }                    
                }else if(node.getNodeName().compareToIgnoreCase("tabla")==0){
                    // Each table starts its own row list and hands it to the child calls, so their
                    // ocurrencia steps add to it.
                    arrayHija = new ArrayList();
                    attributes=node.getAttributes();
                    for ( int i = 0; i < attributes.getLength(); i++ ) {
                        Node current = attributes.item(i);
                        meta.put(current.getNodeName(), current.getNodeValue());
                    }
                    String esPadre = (String)meta.get("PADRE");
                    tabla = (String)meta.get("ID_TABLA");
                    // PADRE=SI resets to level 0; otherwise the level becomes 1 from 0 or -1 and
                    // grows by one from there. For example a parent table, a child table inside it
                    // and another table inside that child's rows give levels 0, 1 and 2.
                    if(esPadre.equalsIgnoreCase("SI")){
                        nivel=0;
                    }else{
                        if(nivel<1){
                            nivel=1;
                        }else{
                            nivel++;
                        }                        
                    }                    
                }                 
                nodes=node.getChildNodes();
                if(nodes!=null){
                    for(int i=0; i<nodes.getLength();i++){
                        // Above level 1 the arguments shift one place: hija moves into the datos
                        // position and nieta into the hija position, so clave values land in the
                        // grandchild row and its table list is stored in the child row.
                        if(nivel>1){
                            recorreXML(nodes.item(i),hija, nieta, nivel, tabla, arrayHija, operacion);    
                        }else{
                            recorreXML(nodes.item(i),datos, hija, nivel, tabla,arrayHija,operacion);    
                        }                        
                    }    
                }            
            break;    
            }            
            default:{
                
            }
        }
        
        if(node.getNodeName().compareToIgnoreCase("tabla")==0){
            //Si es tabla mira el nivel y segun eso tiene en cuenta donde la mete:
            //  -Si el nivel es de raiz(0) no hace nada, ya que está en las claves
            //  -Si el nivel es de hija(1) mete el Array de hijas anidado en el Map
            //  -Si el nivel es de nieta(2) mete el Array de nieta anidado en el map nieta.
            if(nivel==1){
                if(arrayHija!=null){
                    // A table id already in datos is merged: the new rows are appended to that
                    // list instead of replacing it. For example two sibling tablas with the same
                    // ID_TABLA holding 2 and 3 rows leave one list of 5.
                    if(datos.get(tabla)!=null){
                        ArrayList array = (ArrayList)datos.get(tabla);
                        for(int i=0;i<arrayHija.size();i++){
                            array.add(arrayHija.get(i));
                        }
                    }else{
                        datos.put(tabla, arrayHija);
                    }                    
                }
                // Resetting the local reference affects only this call; the stored list stays in
                // datos.
                arrayHija = new ArrayList();
            }else if(nivel>1){
                if(arrayHija!=null){
                    // A deeper table is stored in the row map of its enclosing level and replaces
                    // any earlier list under the same id instead of merging with it.
                    hija.put(tabla, arrayHija);    
                }
                arrayHija = new ArrayList();
            }            
        }else if(node.getNodeName().compareToIgnoreCase("ocurrencia")==0){
            // Attributes are read here because the ocurrencia branch of the switch above did not
            // read them.
            attributes=node.getAttributes();
            for ( int i = 0; i < attributes.getLength(); i++ ) {
                Node current = attributes.item(i);
                meta.put(current.getNodeName(), current.getNodeValue());
            }
            // OPERACION sets CAM_ESTADO on the finished row, compared ignoring case: INSERTADOS 3,
            // MODIFICADOS 1, BORRADOS 2, CONSULTADOS 0; the row is then added to the table list.
            // Any other value leaves the row out of the list.
            if(nivel==1){
                if(((String)meta.get("OPERACION")).equalsIgnoreCase("INSERTADOS")){
                    hija.put("CAM_ESTADO", "3");
                    arrayHija.add(hija);
                }else if(((String)meta.get("OPERACION")).equalsIgnoreCase("MODIFICADOS")){
                    hija.put("CAM_ESTADO", "1");
                    arrayHija.add(hija);
                }else if(((String)meta.get("OPERACION")).equalsIgnoreCase("BORRADOS")){
                    hija.put("CAM_ESTADO", "2");
                    arrayHija.add(hija);
                }else if(((String)meta.get("OPERACION")).equalsIgnoreCase("CONSULTADOS")){
                    hija.put("CAM_ESTADO", "0");
                    arrayHija.add(hija);
                }                
                // Resetting hija affects only this call; the next ocurrencia creates its own map
                // before its children run.
                hija = new HashMap();    
            }else if(nivel>1){
                if(((String)meta.get("OPERACION")).equalsIgnoreCase("INSERTADOS")){
                    nieta.put("CAM_ESTADO", "3");
                    arrayHija.add(nieta);
                }else if(((String)meta.get("OPERACION")).equalsIgnoreCase("MODIFICADOS")){
                    nieta.put("CAM_ESTADO", "1");
                    arrayHija.add(nieta);
                }else if(((String)meta.get("OPERACION")).equalsIgnoreCase("BORRADOS")){
                    nieta.put("CAM_ESTADO", "2");
                    arrayHija.add(nieta);
                }else if(((String)meta.get("OPERACION")).equalsIgnoreCase("CONSULTADOS")){
                    nieta.put("CAM_ESTADO", "0");
                    arrayHija.add(nieta);
                }
                // A fresh nieta after each grandchild row means nothing later writes through the
                // field into the row already stored.
                nieta = new HashMap();
            }            
        }
    }
}
