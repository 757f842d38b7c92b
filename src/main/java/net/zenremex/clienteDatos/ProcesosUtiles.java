/*
 * Runs maintenance processes chosen by an integer code. These look up or list JNDI names, or start
 * compression, sending, file deletion or single-table compression for a BI extraction identified
 * by the first comma-separated parameter. ejecutaProceso dispatches to one private helper per code
 * and wraps any exception that escapes it in a DatosException. Two helpers instead report their
 * outcome through a RET entry of OK or KO in the returned map. The session stored by the
 * constructor is passed to the extraction factory.
 */
package net.zenremex.clienteDatos;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NamingEnumeration;

import local.seguridad.InterfaceSesionUsuario;
import local.util.Debug;

import net.interfaces.InterfaceExtraccioBI;
import net.zenremex.clases.DatosException;
import net.servidor.adm.extracciobi.ExtraccioBIHelper;
import net.servidor.util.UtilsServidor;

import org.apache.log4j.Logger;

import weblogic.jndi.Environment;

public class ProcesosUtiles implements ProcesosCliente {

    /**
     * Used for debug tracing of the JNDI lookups.
     */
    Logger myLog = Logger.getLogger(getClass());
    private InterfaceSesionUsuario isu = null;

    /**
     * Codes start at 1 and are listed in ascending order by the TreeMaps below; they are also the
     * case labels in ejecutaProceso.
     */
    private static final int JNDI = 1;

    private static final int COMPRESIO_PENDENT_BI = 2;

    private static final int ENVIAMENT_PENDENT_BI = 3;

    private static final int ELIMINACIO_FITXERS_BI = 4;

    private static final int COMPRESIO_FITXER = 5;

    private static Map metodos = null;
    private static Map info = null;

    static {
        metodos = new TreeMap();
        metodos.put(new Integer(JNDI), "JNDI");
        metodos.put(new Integer(COMPRESIO_PENDENT_BI), "COMPRESIÓ PENDENT BI");
        metodos.put(new Integer(ENVIAMENT_PENDENT_BI), "ENVIAMENT PENDENT BI");
        metodos.put(new Integer(ELIMINACIO_FITXERS_BI), "ELIMIANCIÓ FITXERS BI PER EXTRACCIÓ");
        metodos.put(new Integer(COMPRESIO_FITXER), "COMPRESIÓ FITXER");

        info = new TreeMap();
        info.put(new Integer(JNDI), "Parametros: contexto, variable jndi");
        info.put(new Integer(COMPRESIO_PENDENT_BI), "Parámetros: id extracció");
        info.put(new Integer(ENVIAMENT_PENDENT_BI), "Parámetros: id extracció");
        info.put(new Integer(ELIMINACIO_FITXERS_BI), "Parámetros: id extracció");
        info.put(new Integer(COMPRESIO_FITXER), "Parámetros: id extracció, nom taula");

    }

    public ProcesosUtiles() {
    }

    /**
     * Opens and immediately closes the default context, so apart from storing isu its only effect
     * is that a naming failure surfaces as DatosException.
     */
    public ProcesosUtiles(Context c, InterfaceSesionUsuario isu) throws DatosException {
        try {
            this.isu = isu;
            Context ic = new Environment().getContext("");
            ic.close();
        } catch (Exception e) {
            Debug.error(this, e);
            throw new DatosException(e.getMessage());
        }
    }

    public String getNombreMetodo(int metodo) {
        return (String) metodos.get(new Integer(metodo));
    }

    public Map publicaMetodos() {
        return metodos;
    }

    public Map informacionMetodos() {
        return info;
    }

    public Object ejecutaProceso(int metodo, Map datos, String parametros) throws DatosException {
        try {
            switch (metodo) {
                case JNDI:
                    return jndi(parametros);

                case COMPRESIO_PENDENT_BI:
                    return compresioPendentBI(parametros);

                case ENVIAMENT_PENDENT_BI:
                    return enviamentPendentBI(parametros);

                case ELIMINACIO_FITXERS_BI:
                    return eliminacioFitxersBI(parametros);

                case COMPRESIO_FITXER:
                    return compresioFitxersBI(parametros);

                default:
                    // An unknown code returns a text message instead of throwing.
                    return "PROCESO NO ENCONTRADO";
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new DatosException(e.getMessage());
        }
    }

    /**
     * Returns either one looked-up object or every binding of a context, with errors reported as
     * an ERROR entry instead of being thrown.
     */
    private HashMap jndi(String parametro) throws Exception {
        this.myLog.debug("ClienteDatos:ProcesosBuffer.jndi()");

        StringTokenizer st = new StringTokenizer(parametro, ",");
        String contexto = null;
        String variable = null;
        HashMap ret = new HashMap();

        // The context token is read outside the try, so an empty parameter string throws
        // NoSuchElementException up to ejecutaProceso.
        contexto = st.nextToken();

        if (st.hasMoreTokens()) {
            variable = st.nextToken();
        }

        this.myLog.debug("ClienteDatos:ProcesosBuffer...contexto=" + contexto);
        this.myLog.debug("ClienteDatos:ProcesosBuffer...variable=" + variable);

        Environment env = new Environment();
        Context ctx = null;

        try {
            ctx = env.getContext(contexto);
            // With a variable, the key joins both tokens, so "ctx,name" stores the looked-up
            // object under "ctx:name".
            if (variable != null) {
                ret.put(contexto + ":" + variable, ctx.lookup(variable));
            } else {
                // Without a variable, every binding of the context root is stored under its name
                // with its toString text as the value.
                NamingEnumeration ne = ctx.listBindings(".");
                while (ne.hasMore()) {
                    Binding bd = (Binding) ne.next();
                    ret.put(bd.getName(), bd.toString());
                }
                ne.close();
            }
            ctx.close();
        } catch (Exception e) {
            // A null ctx means getContext itself failed, reported as a missing context; otherwise
            // the exception text is stored, and entries added before the failure stay in the map.
            ret.put("ERROR", ctx == null ? "Contexto especificado (" + contexto + ") no existe." : e.toString());
        }

        this.myLog.debug("ClienteDatos:ProcesosBuffer...ret=" + ret);

        return ret;
    }

    /**
     * Only the first token is used and any further tokens are ignored; the map is always returned
     * empty, so success is signalled only by the absence of an exception.
     */
    private Map compresioPendentBI(String parametro) throws Exception {
        StringTokenizer st = new StringTokenizer(parametro, ",");
        String idExtraccio = null;
        Map ret = new HashMap();

        idExtraccio = st.nextToken();

        InterfaceExtraccioBI extraccio = ExtraccioBIHelper.extraccioFactory(this.isu, idExtraccio);
        extraccio.extraccioPendent();

        return ret;
    }

    /**
     * Same parsing and empty result as compresioPendentBI, but it triggers the pending send
     * instead.
     */
    private Map enviamentPendentBI(String parametro) throws Exception {
        StringTokenizer st = new StringTokenizer(parametro, ",");
        String idExtraccio = null;
        Map ret = new HashMap();

        idExtraccio = st.nextToken();

        InterfaceExtraccioBI extraccio = ExtraccioBIHelper.extraccioFactory(this.isu, idExtraccio);
        extraccio.enviamentPendent();

        return ret;
    }

    /**
     * Only DatosException is turned into RET=KO with the stack trace under ERR; a non-numeric id
     * such as "abc" makes new Integer throw NumberFormatException, which escapes to
     * ejecutaProceso.
     */
    private Map eliminacioFitxersBI(String parametro) {
        Map ret = new HashMap();
        try {
            StringTokenizer st = new StringTokenizer(parametro, ",");
            String idExtraccio = null;

            idExtraccio = st.nextToken();
            if (idExtraccio != null && !idExtraccio.isEmpty()) {

                ExtraccioBIHelper.eliminacioFitxersDirecta(new Integer(idExtraccio));
            }
        } catch (DatosException de) {

            ret.put("RET", "KO");
            ret.put("ERR", UtilsServidor.stackTraceToString(de));
            return ret;
        }

        ret.put("RET", "OK");
        return ret;
    }

    /**
     * Needs two tokens, the extraction id and the table name; "12" alone throws
     * NoSuchElementException, and otherwise RET is OK or KO following the boolean from
     * compresioTaula.
     */
    private Map compresioFitxersBI(String parametro) {
        Map ret = new HashMap();
        boolean res = false;
        StringTokenizer st = new StringTokenizer(parametro, ",");
        String idExtraccio = null;
        String taula = null;

        idExtraccio = st.nextToken();
        taula = st.nextToken();

        InterfaceExtraccioBI extraccio = ExtraccioBIHelper.extraccioFactory(this.isu, idExtraccio);
        res = extraccio.compresioTaula(taula);

        if (res) {
            ret.put("RET", "OK");
        } else {
            ret.put("RET", "KO");
        }
        return ret;
    }

}
