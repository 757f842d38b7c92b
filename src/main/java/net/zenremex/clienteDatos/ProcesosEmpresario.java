/*
 * Runs numbered operations on records keyed by the identifier CAM_EPR_IDE, and publishes each code
 * with a display name and a usage text from two static sorted maps. ejecutaProceso copies the
 * caller's map into a fresh InfoEpr, lays the comma-separated parametros string over the
 * identifier keys, and dispatches on the code to a private method. Most of those methods call the
 * facade inside the UserTransaction looked up in the constructor. They begin it, often look up the
 * current record first, call the facade, commit only when the returned error list is empty, and
 * roll back otherwise or on any exception. Inbound codes copy the data into an InfoComunicaciones
 * before calling the facade, and one code skips the facade and passes the raw string to an InBound
 * service as a Tuxedo buffer.
 */
package net.zenremex.clienteDatos;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.naming.Context;
import javax.transaction.UserTransaction;

import local.seguridad.InterfaceSesionUsuario;
import local.util.Debug;

import net.zenremex.clases.DatosException;
import net.zenremex.comunicaciones.EJBInBound.InBound;
import net.zenremex.empresario.EJBFachadaEmpresario;
import net.zenremex.empresario.FactoriaEmpresario;
import net.obj.InfoComunicaciones;
import net.obj.InfoEpr;

import org.apache.log4j.Logger;

import weblogic.jndi.Environment;
import weblogic.wtc.jatmi.Reply;
import weblogic.wtc.jatmi.TPServiceInformation;
import weblogic.wtc.jatmi.TypedString;

/**
 * Procesos de cliente para el empresario
 */
public class ProcesosEmpresario implements ProcesosCliente
{
    /**
     * JTA transaction used by every transactional method. Each such method begins it and ends it
     * with commit or rollback before returning or throwing. JTA refuses a nested begin on a thread
     * that already has a transaction, so an operation left open would make the next one fail.
     */
    private UserTransaction tx = null;
    /**
     * Facade that does the actual work for every code except the buffer one. Only the two-argument
     * constructor sets it and tx; with the default constructor both stay null.
     */
    private EJBFachadaEmpresario     fachada = null;
    /**
     * Session interface passed as the first argument to every facade call and attached to each
     * InfoEpr built by ejecutaProceso.
     */
    private InterfaceSesionUsuario isu  = null;

    /**
     * Operation codes accepted by ejecutaProceso. 0 is the only local one, 100-107 are the remote
     * group and 200-206 the inbound group. A new code needs a case in the switch and an entry in
     * both metodos and info, or it returns null and has no name or help text.
     */
    private static final int EPR_CONSULTA                      = 0;
    private static final int EPR_CONSULTA_REMOTA               = 100;
    private static final int EPR_ALTA                          = 101;
    private static final int EPR_ALTA_ACTIVACION               = 102;
    private static final int EPR_ACTIVACION                    = 103;
    private static final int EPR_MODIFICACION                  = 104;
    private static final int EPR_CAMBIO_IDENTIFICADOR          = 105;
    private static final int EPR_DESACTIVACION                 = 106;
    private static final int EPR_BORRAR                        = 107;
    private static final int EPR_GET_INDICADORES               = 200;
    private static final int EPR_GET_SISPE                     = 201;
    private static final int EPR_MODIFICACION_INBOUND          = 202;
    private static final int EPR_NIVELA_INBOUND                = 203;
    private static final int EPR_CAMBIO_IDENTIFICADOR_INBOUND  = 204;
    private static final int EPR_ALTA_ACTIVACION_INBOUND       = 205;
    private static final int EPR_MODIFICA_INBOUND_BUFFER       = 206;
    
    
    
    /**
     * Code to display name. A TreeMap on Integer keys orders by numeric value, so publicaMetodos
     * lists 0, 100, 101, ... 206 in ascending order.
     */
    private static Map metodos = null;
    static
    {
        // Filled once when the class loads and shared by all instances. The prefix on each name
        // (REMOTO, INBOUND) matches the code range it belongs to.
        metodos = new TreeMap();
        metodos.put(new Integer(EPR_CONSULTA),          "CONSULTA LOCAL");
        metodos.put(new Integer(EPR_CONSULTA_REMOTA),   "REMOTO: CONSULTA");
        metodos.put(new Integer(EPR_ALTA),              "REMOTO: ALTA LOCAL/REMOTA");
        metodos.put(new Integer(EPR_ALTA_ACTIVACION),   "REMOTO: ALTA LOCAL, ACTIVACION REMOTA");
        metodos.put(new Integer(EPR_ACTIVACION),        "REMOTO: ACTIVACION LOCAL/REMOTA");
        metodos.put(new Integer(EPR_MODIFICACION),      "REMOTO: MODIFICACION LOCAL/REMOTA");
        metodos.put(new Integer(EPR_CAMBIO_IDENTIFICADOR),"REMOTO: CAMBIO IDENTIFICADOR LOCAL");
        metodos.put(new Integer(EPR_DESACTIVACION),     "REMOTO: DESACTIVACION LOCAL/REMOTA");
        metodos.put(new Integer(EPR_BORRAR),            "REMOTO: BORRADO LOCAL/REMOTO");

        metodos.put(new Integer(EPR_GET_INDICADORES),    "INBOUND: OBTENER INDICADORES");
        metodos.put(new Integer(EPR_GET_SISPE),          "INBOUND: OBTENER DATOS SISPE");
        metodos.put(new Integer(EPR_MODIFICACION_INBOUND),"INBOUND: MODIFICACION");
        metodos.put(new Integer(EPR_NIVELA_INBOUND),     "INBOUND: NIVELA");
        metodos.put(new Integer(EPR_CAMBIO_IDENTIFICADOR_INBOUND), "INBOUND: CAMBIO IDENTIFICADOR");
        metodos.put(new Integer(EPR_ALTA_ACTIVACION_INBOUND),"INBOUND: ALTA O ACTIVACION LOCAL");
        metodos.put(new Integer(EPR_MODIFICA_INBOUND_BUFFER),"INBOUND: MODIFICACION EMPRESARIO");

    }

    
    /**
     * Code to usage text: the expected parametros format and the template file, plus the remote
     * service called where relevant. The "\\n" in these literals is a backslash followed by n, not
     * a newline, so whatever shows them must turn that sequence into line breaks itself.
     */
    private static Map info = null;
    static
    {
        info = new TreeMap();
        // The formats listed here match the parsing in ejecutaProceso. For example "<NIF>,<NIF
        // nuevo>" is split on the comma for the identifier-change codes.
        info.put(new Integer(EPR_CONSULTA),         "Parametros: <NIF>\\nFichero Plantilla: EPR_CONS.xml");
        info.put(new Integer(EPR_CONSULTA_REMOTA),  "Parametros: <NIF>\\nFichero Plantilla: EPR_CONS.xml\\nLlamada al servicio NEMCONSK");
        info.put(new Integer(EPR_ALTA),             "Fichero Plantilla: EPR_ALTA.xml\\nLlamada al servicio NEMALTAX" );
        info.put(new Integer(EPR_ALTA_ACTIVACION),  "Parametros: <NIF>\\nFichero Plantilla: EPR_CONS.xml\\nLlamada al servicio NEMCONSK, NEMACTIX");
        info.put(new Integer(EPR_ACTIVACION),       "Parametros: <NIF>[,<NIF_NUEVO>]\\nFichero Plantilla: EPR_CONS.xml\\nLlamada al servicio NEMACTIX");
        info.put(new Integer(EPR_MODIFICACION),     "Parametros: [<NIF_NUEVO>]\\nFichero Plantilla: EPR_MODI.xml\\nLlamada al servicio NEMMODSX");
        info.put(new Integer(EPR_CAMBIO_IDENTIFICADOR), "Parametros: <NIF>,<NIF nuevo>\\nFichero Plantilla: EPR_CAMB.xml");
        info.put(new Integer(EPR_DESACTIVACION),       "Parametros: <NIF>\\nFichero Plantilla: EPR_CONS.xml\\nLlamada al servicio NEMACTIX");
        info.put(new Integer(EPR_BORRAR),              "Parametros: <NIF>\\nFichero Plantilla: EPR_CONS.xml\\nLlamada al servicio NEMBAJAX");    

        info.put(new Integer(EPR_GET_INDICADORES),       "Parametros: <NIF>\\nFichero Plantilla: EPR_CONS.xml");
        info.put(new Integer(EPR_GET_SISPE),             "Parametros: <NIF>\\nFichero Plantilla: EPR_CONS.xml");
        info.put(new Integer(EPR_MODIFICACION_INBOUND),  "Fichero Plantilla: EPR_MODI_IN.xml");
        info.put(new Integer(EPR_NIVELA_INBOUND),        "Fichero Plantilla: EPR_MODI_IN.xml");
        info.put(new Integer(EPR_CAMBIO_IDENTIFICADOR_INBOUND), "Parametros: <NIF>,<NIF nuevo>");
        info.put(new Integer(EPR_ALTA_ACTIVACION_INBOUND), "Fichero Plantilla: EPR_MODI_IN.xml");
        info.put(new Integer(EPR_MODIFICA_INBOUND_BUFFER),"Buffer");

    }

    
    /**
     * Constructor por defecto
     */
    public ProcesosEmpresario() {
    }

    /**
     * Constructor
     * @param contexto Contexto JNDI
     * @param isu Interfaz de Sesion de Usuario
     * @throws DatosException
     */
    public ProcesosEmpresario(Context contexto, InterfaceSesionUsuario isu ) 
       throws DatosException
    {
        try
        {
            this.isu = isu;

            // The WebLogic Environment with default settings gives the initial JNDI context, used
            // only to find the container's UserTransaction. The context is closed right after the
            // lookup because only the transaction object is kept.
            Context ic = new Environment().getContext("");
            tx = (UserTransaction) ic.lookup("javax.transaction.UserTransaction");
            ic.close();
            
            // The facade comes from the factory, not from the Context passed in.
            fachada = FactoriaEmpresario.getFachadaEmpresario();
        }
        catch(Exception e)
        {
            // Every setup failure is logged and rethrown as a DatosException that carries only the
            // message. The original exception is not attached as a cause.
            Debug.error(this,e);
            throw new DatosException(e.getMessage());
        }
    } 

    /**
     * Obtener el nombre de un método
     * @param metodo código del Método 
     * @return nombre del método (o null si no existe)
     */
    @Override
    public String getNombreMetodo(int metodo)
    {
        // Looks up the boxed code in the shared map and returns null for a code that is not
        // listed, for example 1 or 99.
        return (String) metodos.get(new Integer(metodo));
    }

    /**
     * Lista de métodos publicados.
     * @return Map con la colección de códigos y nombres de métodos
     */
    @Override
    public Map publicaMetodos() { return metodos; }
    
    /**
     * Informacion sobre Métodos Publicados
     * @return Mapa con la lista de codigo y descripcion del metodo
     */
    @Override
    public Map informacionMetodos() { return info; }

    /**
     * Ejecutar procesos
     * 
     * @param metodo Método a Ejecutar
     * @param datos Datos para la ejecución <b>[opcional]</b>
     * @param parametros parameters para la ejecución <b>[opcional]</b>
     * @return Objeto resultado
     * 
     * @throws DatosException si hay algún problema al ejecutar los procesos
     */
    @Override
    public Object ejecutaProceso(int metodo,Map datos,String parametros)
      throws DatosException
    {
        // A new InfoEpr per call, so nothing from one execution carries over to the next through
        // this object.
        InfoEpr infoEpr = new InfoEpr();
        infoEpr.setInterfaceTV(isu);
        
    	// The caller's entries go in first. Identifiers taken from parametros below are put
    	// afterwards, so they overwrite any CAM_EPR_IDE the caller supplied in datos.
    	if (datos!=null)
    	{
    		infoEpr.putAll(datos);
    	}
    	// A null parametros becomes "" so each case can test it with equals without a null check.
    	// Both null and "" mean that no identifier is given.
    	if (parametros==null)
    	{
    		parametros = "";
    	}
    	
    	try
        {
            // A code with no case leaves the switch and reaches the final return null, without
            // error.
            switch(metodo)
            {
                case EPR_CONSULTA:
                {
                    // A non-empty parametros is taken whole as the identifier to look up. With ""
                    // the lookup uses whatever CAM_EPR_IDE came in datos, or null.
                    if (parametros.equals("")==false)
                    {
                        infoEpr.put("CAM_EPR_IDE", parametros);
                    }
                    return consulta(infoEpr);
                }

                case EPR_CONSULTA_REMOTA:
                {
                    if (parametros.equals("")==false)
                    {
                        infoEpr.put("CAM_EPR_IDE", parametros);
                    }
                    return consultaRemota(infoEpr);
                }

                case EPR_ALTA:
                {
                    // Registration ignores parametros. All input must come through datos.
                    return alta(infoEpr);
                }

                case EPR_ALTA_ACTIVACION:
                {
                    if (parametros.equals("")==false)
                    {
                        infoEpr.put("CAM_EPR_IDE", parametros);
                    }
                    return altaActivacion(infoEpr);
                }

                case EPR_ACTIVACION:
                {
                    if (parametros.equals("")==false)
                    {
                        // The whole string is stored first, so input without a comma such as "A1"
                        // is used as the identifier unchanged.
                        infoEpr.put("CAM_EPR_IDE", parametros);
                        // Formato <NIF>,<NIF_NUEVO>
                        int coma = parametros.indexOf(",");
                        // Only the first comma splits. "A1,B2" gives CAM_EPR_IDE "A1" and
                        // CAM_EPR_IDE_NUE "B2". "A1,B2,C3" gives "A1" and "B2,C3". "A1," gives a
                        // new identifier of "", which is not null, so activacion still applies the
                        // rename fields.
                        if (coma!=-1)
                        {
                            infoEpr.put("CAM_EPR_IDE", parametros.substring(0, coma));
                            infoEpr.put("CAM_EPR_IDE_NUE", parametros.substring(coma + 1));
                        }
                    }
                    return activacion(infoEpr);
                }

                case EPR_MODIFICACION:
                {
                    if (parametros.equals("")==false)
                    {
                        // substring(0) is the whole string, taken as the new identifier. The
                        // current identifier that modifica looks up must therefore come from datos
                        // under CAM_EPR_IDE.
                        infoEpr.put("CAM_EPR_IDE_NUE", parametros.substring(0));
                    }
                    return modifica(infoEpr);
                }

                case EPR_CAMBIO_IDENTIFICADOR:
                {
                    if (parametros.equals("")==false)
                    {
                        // StringTokenizer skips empty tokens, so "A1,,B2" still yields A1 and B2,
                        // and any tokens after the second are ignored. Input with a single token
                        // such as "A1" makes the second nextToken throw NoSuchElementException.
                        // The generic catch below turns it into a DatosException.
                        StringTokenizer toki = new StringTokenizer(parametros,",");
                        String antiguo = toki.nextToken();
                        String nuevo = toki.nextToken();
                        // The old identifier goes under both the lookup key and the SEC key, and
                        // the new one under PRI. This is the same key layout that activacion and
                        // modifica build when renaming.
                        infoEpr.put("CAM_EPR_IDE",antiguo);
                        infoEpr.put("CAM_EPR_IDE_EPR_SEC",antiguo);
                        infoEpr.put("CAM_EPR_IDE_EPR_PRI",nuevo);
                    }
                    
                    return cambiaIdentificador(infoEpr);
                }

                case EPR_DESACTIVACION:
                {
                    if (parametros.equals("")==false)
                    {
                        infoEpr.put("CAM_EPR_IDE", parametros);
                    }

                    return desactiva(infoEpr);
                }

                case EPR_BORRAR:
                {
                    if (parametros.equals("")==false)
                    {
                        infoEpr.put("CAM_EPR_IDE", parametros);
                    }

                    return borra(infoEpr);
                }


                case EPR_GET_INDICADORES:
                {
                    // The inbound facade methods take InfoComunicaciones, so the entries gathered
                    // so far are copied into one. The identifier from parametros is put into that
                    // copy.
                    InfoComunicaciones infoCom = new InfoComunicaciones();
                    infoCom.putAll(infoEpr);
                    if (parametros.equals("")==false)
                    {
                        infoCom.put("CAM_EPR_IDE", parametros);
                    }

                    return obtenerIndicadoresSispe(infoCom);
                }

                case EPR_GET_SISPE:
                {
                    InfoComunicaciones infoCom = new InfoComunicaciones();
                    infoCom.putAll(infoEpr);
                    if (parametros.equals("")==false)
                    {
                        infoCom.put("CAM_EPR_IDE", parametros);
                    }

                    return obtenerDatosSispe(infoCom);
                }

                case EPR_MODIFICACION_INBOUND:
                {
                    // No parametros handling here. The modification data must come entirely
                    // through datos.
                    InfoComunicaciones infoCom = new InfoComunicaciones();
                    infoCom.putAll(infoEpr);

                    return modificacionInbound(infoCom);
                }

                case EPR_NIVELA_INBOUND:
                {
                    InfoComunicaciones infoCom = new InfoComunicaciones();
                    infoCom.putAll(infoEpr);

                    return nivelaInbound(infoCom);
                }

                case EPR_CAMBIO_IDENTIFICADOR_INBOUND:
                    {
                        if (parametros.equals("")==false)
                        {
                            // Same two-token rule as the local identifier change: one token
                            // throws, extra tokens are ignored. Here the new identifier goes under
                            // CAM_EPR_IDE_NUE instead of the SEC/PRI pair.
                            StringTokenizer toki = new StringTokenizer(parametros,",");
                            String antiguo = toki.nextToken();
                            String nuevo = toki.nextToken();
                            infoEpr.put("CAM_EPR_IDE",antiguo);
                            infoEpr.put("CAM_EPR_IDE_NUE",nuevo);
                        }
                        
                        // Copied after the identifier keys are set, so the inbound call sees them.
                        InfoComunicaciones infoCom = new InfoComunicaciones();
                        infoCom.putAll(infoEpr);

                        return cambiaIdentificadorInbound(infoCom);
                    }
                    
                case EPR_ALTA_ACTIVACION_INBOUND:
                {
                    InfoComunicaciones infoCom = new InfoComunicaciones();
                    infoCom.putAll(infoEpr);
                
                    return altaActivacionInbound(infoCom);
                }
                    
                case EPR_MODIFICA_INBOUND_BUFFER:
                {
                    // The raw string is the buffer itself and is not parsed. If it is empty the
                    // case has no return, leaves the switch (it is the last case) and the method
                    // returns null.
                    if (parametros.equals("")==false)
                    {
    	                 return modificacionInboundBuffer(parametros);
                    }
                }

            }
        }
        catch(DatosException de)
        {
            // A DatosException from a helper is passed through unchanged, so its message and type
            // reach the caller as raised.
            throw de;
        }
        catch(RemoteException re)
        {
            // Stack traces go to standard error. The DatosException thrown keeps only the message
            // text.
            re.printStackTrace();
            throw new DatosException(re.getMessage());    
        }
        catch(Exception e)
        {
            // Catches unchecked failures too, such as the NoSuchElementException from tokenizing
            // or a NullPointerException when the default constructor left the facade null.
            e.printStackTrace();
            throw new DatosException(e.getMessage());    
        }
        
        // Reached only for an unknown code or an empty buffer string.
        return null;
    }


    private InfoEpr consulta(InfoEpr infoEpr)
    throws DatosException, RemoteException
    {
        // Plain read with no transaction. The third argument is passed as null.
        return fachada.consultaEmpresario(isu, (String) infoEpr.get("CAM_EPR_IDE"),null);
    }

    private InfoEpr consultaRemota(InfoEpr infoEpr)
    throws DatosException, RemoteException
    {
        // Remote read with no transaction. A null CAM_EPR_IDE is passed on as is.
        return fachada.consultaEmpresarioSepeE(isu, (String) infoEpr.get("CAM_EPR_IDE"));
    }
        
    /**
     * Registers the record as given by the caller, with no prior lookup. A result that contains
     * errors is still returned after the rollback, so the caller sees the errors rather than an
     * exception.
     */
    private InfoEpr alta(InfoEpr infoEpr)
    throws DatosException
    {
        InfoEpr solucion = null;
        try {
            // **************************************** //
            // ***** INICIO TRANSACCION JTS    ******** //
            // **************************************** //
            tx.begin();
            
            if (Debug.isMensajeEnabled()) Debug.mensaje("VAMOS A LLAMAR AL ALTA DE EPR");
            // Everything done by this call is undone by the rollback below if the returned error
            // list is non-empty.
            solucion = fachada.altaEmpresario(isu, infoEpr);
        
            // A null result or a null error list throws here. The catch then rolls back and
            // rethrows as DatosException.
            if (solucion.getErrores().size()>0)
            {
                // ----------------- //
                // -- ROLLBACK    -- //
                // ----------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("ALTA EPR = ROLLBACK");
                tx.rollback();
            }
            else
            {
                // --------------- //
                // -- COMMIT    -- //
                // --------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("ALTA EPR = COMMIT");
                tx.commit();
            }
            return solucion;
        } 
        catch(Exception e)
        {
            // Rollback may itself fail, for example when begin never succeeded or commit already
            // ended the transaction. That failure is only logged at debug level, and the original
            // exception's message is what is thrown.
            try
            {
                // ----------------- //
                // -- ROLLBACK    -- //
                // ----------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("MODIFICA EPR EX. = ROLLBACK");
                tx.rollback();
            }
            catch(Exception e1)
            {
                Logger l = Logger.getLogger(getClass().getName());
                if (l.isDebugEnabled())
                    l.debug(ProcesosEmpresario.class.getName() + "| " +e1.getMessage());
            }
            throw new DatosException(e.getMessage());
        }
    }
   
    /**
     * Looks up the identifier on the remote side, then registers and activates locally from the
     * remote result. Only CAM_EPR_IDE is read from the caller's data; the rest of it is not passed
     * on.
     */
    private InfoEpr altaActivacion(InfoEpr infoEpr)
    throws DatosException
    {
        try {
            // A fresh result, returned as is when the lookup reports errors.
            InfoEpr solucion = new InfoEpr();
        
            // **************************************** //
            // ***** INICIO TRANSACCION JTS    ******** //
            // **************************************** //
            tx.begin();

            // --------------------------------------- //
            // --- BUSCAR REMOTAMENTE AL EMPRESARIO -- //
            // --------------------------------------- //
            
            InfoEpr resultado = fachada.consultaEmpresarioSepeE(isu, (String) infoEpr.get("CAM_EPR_IDE"));
        
            
            // A null error list on the lookup counts as success. Any entry in it stops the
            // operation before anything is written.
            if (resultado.getErrores()!=null && resultado.getErrores().isEmpty()==false)
            {
                // ---------------------------------- //
                // --- ROLLBACK                     -- //
                // ---------------------------------- //
                solucion.putAll(resultado);
                // Nothing has been written yet, but the rollback still ends the transaction begun
                // above so the thread does not keep it open.
                tx.rollback();
            }
            else
            {
                // ------------------------------------------------------- //
                // --- DAR DE ALTA Y ACTIVAR AL EMPRESARIO            -- //
                // ------------------------------------------------------- //            
                solucion = fachada.altaActivacionEmpresario(isu, resultado);
                // The outcome depends only on the error list of the returned object. Its entries
                // are what the caller gets back either way.
                if (solucion.getErrores().size()>0)
                {
                    // ----------------- //
                    // -- ROLLBACK    -- //
                    // ----------------- //
                    if (Debug.isMensajeEnabled()) Debug.mensaje("ACTIVA INSERTANDO EPR = ROLLBACK");
                    tx.rollback();
                }
                else
                {
                    // --------------- //
                    // -- COMMIT    -- //
                    // --------------- //
                    if (Debug.isMensajeEnabled()) Debug.mensaje("ACTIVA INSERTANDO EPR = COMMIT");
                    tx.commit();
                }
            }        
            
            return solucion;
        } 
        catch(Exception e)
        {
            try
            {
                // ----------------- //
                // -- ROLLBACK    -- //
                // ----------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("ACTIVA INSERTANDO EPR EX. = ROLLBACK");
                tx.rollback();
            }
            catch(Exception e1)
            {
                Logger l = Logger.getLogger(getClass().getName());
                if (l.isDebugEnabled())
                    l.debug(ProcesosEmpresario.class.getName() + "| " +e1.getMessage());
            }
            
            throw new DatosException(e.getMessage());
        }
    }

    
    
    /**
     * Looks up the record locally by CAM_EPR_IDE, optionally rewrites its identifier keys to a new
     * value, and asks the facade to activate it inside one transaction.
     */
    private InfoEpr activacion(InfoEpr infoEpr)
    throws DatosException
    {
        try {
            InfoEpr solucion = new InfoEpr();
        
            // **************************************** //
            // ***** INICIO TRANSACCION JTS    ******** //
            // **************************************** //
            tx.begin();

            // --------------------------------------- //
            // --- BUSCAR AL EMPRESARIO             -- //
            // --------------------------------------- //
            InfoEpr resultado = fachada.consultaEmpresario(isu, (String) infoEpr.get("CAM_EPR_IDE"),null);
        
            // On lookup errors the caller gets a fresh InfoEpr filled with the lookup's entries,
            // and the activation is not attempted.
            if (resultado.getErrores()!=null && resultado.getErrores().isEmpty()==false)
            {
                // ---------------------------------- //
                // --- ROLLBACK                     -- //
                // ---------------------------------- //
                solucion.putAll(resultado);
                tx.rollback();
            }
            else
            {
                // Set only when parametros held a comma. Example: the lookup of "A1" returns a
                // record with CAM_EPR_IDE "A1", and the new value is "B2". The record then carries
                // CAM_EPR_IDE "B2", CAM_EPR_IDE_NUE "B2", CAM_EPR_IDE_EPR_SEC "A1" and
                // CAM_EPR_IDE_EPR_PRI "B2".
                String nifNuevo = (String)infoEpr.get("CAM_EPR_IDE_NUE");
                if (nifNuevo!=null)
                {
                    // The old identifier is read from the looked-up record before it is
                    // overwritten on the next lines. Reading it after would make SEC equal the new
                    // value.
                    String nif = (String)resultado.get("CAM_EPR_IDE");
                    resultado.put("CAM_EPR_IDE_NUE",nifNuevo);
                    resultado.put("CAM_EPR_IDE",nifNuevo);
                    resultado.put("CAM_EPR_IDE_EPR_SEC",nif);
                    resultado.put("CAM_EPR_IDE_EPR_PRI",nifNuevo);
                }
                
                
                // ------------------------------------------------------- //
                // --- ACTIVAR AL EMPRESARIO                        -- //
                // ------------------------------------------------------- //            
                solucion = fachada.activaEmpresario(isu, resultado);
                if (solucion.getErrores().size()>0)
                {
                    // ----------------- //
                    // -- ROLLBACK    -- //
                    // ----------------- //
                    if (Debug.isMensajeEnabled()) Debug.mensaje("ACTIVA INSERTANDO EPR = ROLLBACK");
                    tx.rollback();
                }
                else
                {
                    // --------------- //
                    // -- COMMIT    -- //
                    // --------------- //
                    if (Debug.isMensajeEnabled()) Debug.mensaje("ACTIVA INSERTANDO EPR = COMMIT");
                    tx.commit();
                }
            }        
            
            return solucion;
        } 
        catch(Exception e)
        {
            try
            {
                // ----------------- //
                // -- ROLLBACK    -- //
                // ----------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("ACTIVA EPR EX. = ROLLBACK");
                tx.rollback();
            }
            catch(Exception e1)
            {
                Logger l = Logger.getLogger(getClass().getName());
                if (l.isDebugEnabled())
                    l.debug(ProcesosEmpresario.class.getName() + "| " +e1.getMessage());
            }
            
            throw new DatosException(e.getMessage());
        }
    }

    
    /**
     * Loads the current record, lays the caller's fields over it, applies an optional identifier
     * change, and saves, all in one transaction.
     */
    private InfoEpr modifica(InfoEpr infoEpr)
    throws DatosException
    {
        try {
            InfoEpr solucion = new InfoEpr();
        
            // **************************************** //
            // ***** INICIO TRANSACCION JTS    ******** //
            // **************************************** //
            tx.begin();

            // --------------------------------------- //
            // --- BUSCAR EL EPR                    -- //
            // --------------------------------------- //
            
            InfoEpr resultado = fachada.consultaEmpresario(isu, (String) infoEpr.get("CAM_EPR_IDE"),null);
        
            
            // With lookup errors the caller's changes are not applied; the lookup entries are
            // returned in a fresh InfoEpr.
            if (resultado.getErrores()!=null && resultado.getErrores().isEmpty()==false)
            {
                // ---------------------------------- //
                // --- ROLLBACK                     -- //
                // ---------------------------------- //
                solucion.putAll(resultado);
                tx.rollback();
            }
            else
            {
            	// Caller values replace stored ones key by key, so only the keys the caller sends
            	// change. All other stored fields are sent back as they were read.
            	resultado.putAll(infoEpr);
            	
                String nifNuevo = (String)infoEpr.get("CAM_EPR_IDE_NUE");
                if (nifNuevo!=null)
                {
                    // Read after the overlay, so this is the caller's CAM_EPR_IDE when one was
                    // sent, which is also the key used for the lookup.
                    String nif = (String)resultado.get("CAM_EPR_IDE");
                    resultado.put("CAM_EPR_IDE_NUE",nifNuevo);
                    resultado.put("CAM_EPR_IDE",nifNuevo);
                    resultado.put("CAM_EPR_IDE_EPR_SEC",nif);
                    resultado.put("CAM_EPR_IDE_EPR_PRI",nifNuevo);
                }
                
                
                // ------------------------------------------------------- //
                // --- MODIFICAR EL EPR                  -- //
                // ------------------------------------------------------- //            
                solucion = fachada.modificaEmpresario(isu, resultado);
                // Modification runs only once the record is known to exist, and its error list
                // alone decides commit or rollback.
                if (solucion.getErrores().size()>0)
                {
                    // ----------------- //
                    // -- ROLLBACK    -- //
                    // ----------------- //
                    if (Debug.isMensajeEnabled()) Debug.mensaje("MODIFICA EPR = ROLLBACK");
                    tx.rollback();
                }
                else
                {
                    // --------------- //
                    // -- COMMIT    -- //
                    // --------------- //
                    if (Debug.isMensajeEnabled()) Debug.mensaje("MODIFICA EPR = COMMIT");
                    tx.commit();
                }
            }        
            
            return solucion;
        } 
        catch(Exception e)
        {
            try
            {
                // ----------------- //
                // -- ROLLBACK    -- //
                // ----------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("MODIFICA EPR EX. = ROLLBACK");
                tx.rollback();
            }
            catch(Exception e1)
            {
                Logger l = Logger.getLogger(getClass().getName());
                if (l.isDebugEnabled())
                    l.debug(ProcesosEmpresario.class.getName() + "| " +e1.getMessage());
            }
            
            throw new DatosException(e.getMessage());
        }
    }


    /**
     * Looks up the record by datos' CAM_EPR_IDE, lays datos over it and calls the
     * identifier-change facade method inside a transaction. It does not read parametros.
     */
    private InfoEpr cambiaIdentificador(String parametros, InfoEpr datos)
    throws DatosException
    {
        try {
            InfoEpr solucion = new InfoEpr();
        
            // **************************************** //
            // ***** INICIO TRANSACCION JTS    ******** //
            // **************************************** //
            tx.begin();

            // --------------------------------------- //
            // --- BUSCAR EL EPR                    -- //
            // --------------------------------------- //
            InfoEpr resultado = fachada.consultaEmpresario(isu, (String) datos.get("CAM_EPR_IDE"),null);
        
            
            if (resultado.getErrores()!=null && resultado.getErrores().isEmpty()==false)
            {
                // ---------------------------------- //
                // --- ROLLBACK                     -- //
                // ---------------------------------- //
                solucion.putAll(resultado);
                tx.rollback();
            }
            else
            {
                // Caller keys win, so SEC and PRI from the caller reach the facade together with
                // the stored fields.
                resultado.putAll(datos);
                
                // ------------------------------------------------------- //
                // --- CAMBIAR IDENTIFICADOR AL EMPRESARIO           -- //
                // ------------------------------------------------------- //            
                solucion = fachada.cambioIdentificadorEmpresario(isu, resultado);
                if (solucion.getErrores().size()>0)
                {
                    // ----------------- //
                    // -- ROLLBACK    -- //
                    // ----------------- //
                    if (Debug.isMensajeEnabled()) Debug.mensaje("CAMBIA ID PFS = ROLLBACK");
                    tx.rollback();
                }
                else
                {
                    // --------------- //
                    // -- COMMIT    -- //
                    // --------------- //
                    if (Debug.isMensajeEnabled()) Debug.mensaje("CAMBIA ID PFS = COMMIT");
                    tx.commit();
                }
            }        
            
            return solucion;
        } 
        catch(Exception e)
        {
            try
            {
                // ----------------- //
                // -- ROLLBACK    -- //
                // ----------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("CAMBIA ID PFS EX. = ROLLBACK");
                tx.rollback();
            }
            catch(Exception e1)
            {
                Logger l = Logger.getLogger(getClass().getName());
                if (l.isDebugEnabled())
                    l.debug(ProcesosEmpresario.class.getName() + "| " +e1.getMessage());
            }
            
            throw new DatosException(e.getMessage());
        }
    }
    
    /**
     * Passes the inbound data straight to the facade with no prior lookup. Commit or rollback
     * depends only on the returned error list.
     */
    private InfoComunicaciones cambiaIdentificadorInbound(InfoComunicaciones datos)
    throws DatosException
    {
        InfoComunicaciones solucion = null;
        
        try
        {
            // **************************************** //
            // ***** INICIO TRANSACCION JTS    ******** //
            // **************************************** //
            tx.begin();
            
            solucion = fachada.cambioIdentificadorInBound(isu, datos);
        
            // A null result or error list throws here, and the catch below rolls back and wraps
            // the error.
            if (solucion.getErrores().size()>0)
            {
                // ----------------- //
                // -- ROLLBACK    -- //
                // ----------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("CAMBIO ID INBOUND EPR = ROLLBACK");
                tx.rollback();
            }
            else
            {
                // --------------- //
                // -- COMMIT    -- //
                // --------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("CAMBIO ID INBOUND EPR = COMMIT");
                tx.commit();
            }
            return solucion;
        } 
        catch(Exception e)
        {
            // Runs for exceptions raised by the facade too, so a failed inbound call never leaves
            // the transaction open unless the rollback itself fails.
            try
            {
                // ----------------- //
                // -- ROLLBACK    -- //
                // ----------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("CAMBIO ID INBOUND EPR EX. = ROLLBACK");
                tx.rollback();
            }
            catch(Exception e1)
            {
                Logger l = Logger.getLogger(getClass().getName());
                if (l.isDebugEnabled())
                    l.debug(ProcesosEmpresario.class.getName() + "| " +e1.getMessage());
            }
            throw new DatosException(e.getMessage());
        }
    }   

    /**
     * Read-only call with no transaction. A RemoteException goes up to ejecutaProceso, which wraps
     * it in a DatosException.
     */
    private InfoComunicaciones obtenerIndicadoresSispe(InfoComunicaciones datos)
    throws RemoteException
    {
        return fachada.obtenIndicadoresNivelSispe(isu, datos);
    }

    /**
     * Same contract as obtenerIndicadoresSispe, with no transaction and the exception passed up.
     */
    private InfoComunicaciones obtenerDatosSispe(InfoComunicaciones datos)
    throws RemoteException
    {
        return fachada.obtenDatosSispe(isu, datos);
    }
    
   
    /**
     * Wraps the raw string in a Tuxedo TypedString and builds a service request for "SISCAFRN"
     * with fixed numeric arguments. It hands the request to a new local InBound instance and
     * returns its Reply unchanged. No transaction is started here, and the facade and session are
     * not used.
     */
    private  Reply modificacionInboundBuffer(String parametros)
    throws DatosException
    {
    	try 
    	{
    		
    		TypedString BufferIn = new TypedString(parametros);

    		TPServiceInformation bufferTuxedo = new TPServiceInformation("SISCAFRN", BufferIn, 1, 2, 3);

    		InBound servicioInbound = new InBound();
    		// The reply is returned as received. Any failure, including one inside the service
    		// call, becomes a DatosException carrying only the message.
    		return servicioInbound.service(bufferTuxedo);
    		
    		
		} catch (Exception  e) 
		{
			if (Debug.isMensajeEnabled()) Debug.mensaje("ERROR EN L'EXECUCIO");
    		throw new DatosException(e.getMessage());
		}
    }
    
    /**
     * Applies an inbound modification through the facade in its own transaction. The commit
     * depends only on the error list of the returned object.
     */
    private InfoComunicaciones modificacionInbound(InfoComunicaciones datos)
    throws DatosException, RemoteException
    {
        InfoComunicaciones solucion = null;
        
        try
        {
            // **************************************** //
            // ***** INICIO TRANSACCION JTS    ******** //
            // **************************************** //
            tx.begin();
            
            solucion = fachada.modificaEmpresarioInBound(isu, datos);
        
            // Errors reported in the result make it roll back, but the result is still returned so
            // the caller can read them.
            if (solucion.getErrores().size()>0)
            {
                // ----------------- //
                // -- ROLLBACK    -- //
                // ----------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("MODIFICACION INBOUND EPR = ROLLBACK");
                tx.rollback();
            }
            else
            {
                // --------------- //
                // -- COMMIT    -- //
                // --------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("MODIFICACION INBOUND EPR = COMMIT");
                tx.commit();
            }
            return solucion;
        } 
        catch(Exception e)
        {
            try
            {
                // ----------------- //
                // -- ROLLBACK    -- //
                // ----------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("MODIFICACION INBOUND EPR EX. = ROLLBACK");
                tx.rollback();
            }
            catch(Exception e1)
            {
                Logger l = Logger.getLogger(getClass().getName());
                if (l.isDebugEnabled())
                    l.debug(ProcesosEmpresario.class.getName() + "| " +e1.getMessage());
            }
            throw new DatosException(e.getMessage());
        }
    }    
    

    /**
     * Registers or activates from inbound data in one transaction. It uses the same begin, call,
     * then commit-or-rollback sequence as the other inbound methods.
     */
    private InfoComunicaciones altaActivacionInbound(InfoComunicaciones datos)
    throws DatosException, RemoteException
    {
        InfoComunicaciones solucion = null;
        
        try
        {
            // **************************************** //
            // ***** INICIO TRANSACCION JTS    ******** //
            // **************************************** //
            tx.begin();
            
            solucion = fachada.altaActivacionEmpresarioInBound(isu, datos);
        
            // Anything written by the facade call is kept only when this list is empty.
            if (solucion.getErrores().size()>0)
            {
                // ----------------- //
                // -- ROLLBACK    -- //
                // ----------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("ALTA/ACTIVACION INBOUND EPR = ROLLBACK");
                tx.rollback();
            }
            else
            {
                // --------------- //
                // -- COMMIT    -- //
                // --------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("ALTA/ACTIVACION INBOUND EPR = COMMIT");
                tx.commit();
            }
            return solucion;
        } 
        catch(Exception e)
        {
            try
            {
                // ----------------- //
                // -- ROLLBACK    -- //
                // ----------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("ALTA/ACTIVACION INBOUND EPR EX. = ROLLBACK");
                tx.rollback();
            }
            catch(Exception e1)
            {
                Logger l = Logger.getLogger(getClass().getName());
                if (l.isDebugEnabled())
                    l.debug(ProcesosEmpresario.class.getName() + "| " +e1.getMessage());
            }
            throw new DatosException(e.getMessage());
        }
    } 
    
    /**
     * Sends inbound data to the facade's nivela operation in its own transaction. Commit happens
     * only on an empty error list, and any exception leads to a rollback attempt.
     */
    private InfoComunicaciones nivelaInbound(InfoComunicaciones datos)
    throws DatosException, RemoteException
    {
        InfoComunicaciones solucion = null;
        
        try
        {
            // **************************************** //
            // ***** INICIO TRANSACCION JTS    ******** //
            // **************************************** //
            tx.begin();
            
            solucion = fachada.nivelaEmpresarioInBound(isu, datos);
        
            // Follows the same rule as the other inbound methods, so all inbound codes report
            // errors through the result rather than by throwing.
            if (solucion.getErrores().size()>0)
            {
                // ----------------- //
                // -- ROLLBACK    -- //
                // ----------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("NIVELA INBOUND EPR = ROLLBACK");
                tx.rollback();
            }
            else
            {
                // --------------- //
                // -- COMMIT    -- //
                // --------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("NIVELA INBOUND EPR = COMMIT");
                tx.commit();
            }
            return solucion;
        } 
        catch(Exception e)
        {
            try
            {
                // ----------------- //
                // -- ROLLBACK    -- //
                // ----------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("NIVELA INBOUND EPR EX. = ROLLBACK");
                tx.rollback();
            }
            catch(Exception e1)
            {
                Logger l = Logger.getLogger(getClass().getName());
                if (l.isDebugEnabled())
                    l.debug(ProcesosEmpresario.class.getName() + "| " +e1.getMessage());
            }
            throw new DatosException(e.getMessage());
        }
    } 
    

    /**
     * Used by the identifier-change code. It relies on ejecutaProceso having set CAM_EPR_IDE,
     * CAM_EPR_IDE_EPR_SEC and CAM_EPR_IDE_EPR_PRI, or on datos carrying them. There is no prior
     * lookup, so a record that does not exist is reported only through the facade's own errors.
     */
    private InfoEpr cambiaIdentificador(InfoEpr datos)
    throws DatosException
    {
        try {

            // **************************************** //
            // ***** INICIO TRANSACCION JTS    ******** //
            // **************************************** //
            tx.begin();

            InfoEpr solucion = fachada.cambioIdentificadorEmpresario(isu,datos);

            // The facade's error list alone decides between commit and rollback.
            if (solucion.getErrores().size()>0)
            {
                // ----------------- //
                // -- ROLLBACK    -- //
                // ----------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("CAMBIO IDENTIFICADOR EPR = ROLLBACK");
                tx.rollback();
            }
            else
            {
                // --------------- //
                // -- COMMIT    -- //
                // --------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("CAMBIO IDENTIFICADOR EPR = COMMIT");
                tx.commit();
            }
        
            return solucion;
        } 
        catch(Exception e)
        {
            // Rolling back after an exception releases the thread's transaction, so the next
            // operation can begin a new one.
            try
            {
                // ----------------- //
                // -- ROLLBACK    -- //
                // ----------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("CAMBIO IDENTIFICADOR EPR EX. = ROLLBACK");
                tx.rollback();
            }
            catch(Exception e1)
            {
                Logger l = Logger.getLogger(getClass().getName());
                if (l.isDebugEnabled())
                    l.debug(ProcesosEmpresario.class.getName() + "| " +e1.getMessage());
            }
            throw new DatosException(e.getMessage());
        }
    }    
    
    
    


    /**
     * Looks up the record by CAM_EPR_IDE and deactivates the looked-up version in one transaction.
     * Caller fields other than the identifier are not sent.
     */
    private InfoEpr desactiva(InfoEpr datos)
    throws DatosException
    {
        try {
            InfoEpr solucion = new InfoEpr();
        
            // **************************************** //
            // ***** INICIO TRANSACCION JTS    ******** //
            // **************************************** //
            tx.begin();

            // --------------------------------------- //
            // --- BUSCAR EL EPR                    -- //
            // --------------------------------------- //
            InfoEpr resultado = fachada.consultaEmpresario(isu, (String) datos.get("CAM_EPR_IDE"),null);
        
            
            // With lookup errors no deactivation is attempted; the caller gets the lookup entries
            // in a fresh InfoEpr after the rollback.
            if (resultado.getErrores()!=null && resultado.getErrores().isEmpty()==false)
            {
                // ---------------------------------- //
                // --- ROLLBACK                     -- //
                // ---------------------------------- //
                solucion.putAll(resultado);
                tx.rollback();
            }
            else
            {
            	
                // ------------------------------------------------------- //
                // --- DESACTIVAR EL EPR                -- //
                // ------------------------------------------------------- //
               
            	solucion = fachada.desactivaEmpresario(isu, resultado);
                // Commits only when the deactivation result has no errors, and returns that result
                // either way.
                if (solucion.getErrores().size()>0)
                {
                    // ----------------- //
                    // -- ROLLBACK    -- //
                    // ----------------- //
                    if (Debug.isMensajeEnabled()) Debug.mensaje("DESATIVA EPR = ROLLBACK");
                    tx.rollback();
                }
                else
                {
                    // --------------- //
                    // -- COMMIT    -- //
                    // --------------- //
                    if (Debug.isMensajeEnabled()) Debug.mensaje("DESATIVA EPR = COMMIT");
                    tx.commit();
                }
            }        
            
            return solucion;
        } 
        catch(Exception e)
        {
            try
            {
                // ----------------- //
                // -- ROLLBACK    -- //
                // ----------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("DESATIVA EPR EX. = ROLLBACK");
                tx.rollback();
            }
            catch(Exception e1)
            {
                Logger l = Logger.getLogger(getClass().getName());
                if (l.isDebugEnabled())
                    l.debug(ProcesosEmpresario.class.getName() + "| " +e1.getMessage());
            }
            
            throw new DatosException(e.getMessage());
        }
    }
    

    /**
     * Looks up the record by CAM_EPR_IDE and deletes it through the facade in one transaction. As
     * in desactiva, only the looked-up record is sent.
     */
    private InfoEpr borra(InfoEpr datos)
    throws DatosException
    {
        try {
            InfoEpr solucion = new InfoEpr();
        
            // **************************************** //
            // ***** INICIO TRANSACCION JTS    ******** //
            // **************************************** //
            tx.begin();

            // --------------------------------------- //
            // --- BUSCAR EL EPR                    -- //
            // --------------------------------------- //
            InfoEpr resultado = fachada.consultaEmpresario(isu, (String) datos.get("CAM_EPR_IDE"),null);
        
            
            // A failed lookup stops the deletion before anything is written, and the transaction
            // is still ended by the rollback.
            if (resultado.getErrores()!=null && resultado.getErrores().isEmpty()==false)
            {
                // ---------------------------------- //
                // --- ROLLBACK                     -- //
                // ---------------------------------- //
                solucion.putAll(resultado);
                tx.rollback();
            }
            else
            {
            	
                // ------------------------------------------------------- //
                // --- BORRAR EL EPR                    -- //
                // ------------------------------------------------------- //
               
            	solucion = fachada.borraEmpresario(isu, resultado);
                // The deletion is kept only when its result carries no errors; otherwise it is
                // rolled back and the result with its errors is returned.
                if (solucion.getErrores().size()>0)
                {
                    // ----------------- //
                    // -- ROLLBACK    -- //
                    // ----------------- //
                    if (Debug.isMensajeEnabled()) Debug.mensaje("DESATIVA EPR = ROLLBACK");
                    tx.rollback();
                }
                else
                {
                    // --------------- //
                    // -- COMMIT    -- //
                    // --------------- //
                    if (Debug.isMensajeEnabled()) Debug.mensaje("DESATIVA EPR = COMMIT");
                    tx.commit();
                }
            }        
            
            return solucion;
        } 
        catch(Exception e)
        {
            try
            {
                // ----------------- //
                // -- ROLLBACK    -- //
                // ----------------- //
                if (Debug.isMensajeEnabled()) Debug.mensaje("DESATIVA EPR EX. = ROLLBACK");
                tx.rollback();
            }
            catch(Exception e1)
            {
                Logger l = Logger.getLogger(getClass().getName());
                if (l.isDebugEnabled())
                    l.debug(ProcesosEmpresario.class.getName() + "| " +e1.getMessage());
            }
            
            throw new DatosException(e.getMessage());
        }
    }
    
}
