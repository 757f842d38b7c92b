/*
 * Exposes one contract query through the numbered-process contract. ejecutaProceso wraps the
 * session and any supplied field map in an InfoContrato and, for code 1, asks the contract facade
 * for a complete contract. The four key values are taken either from the comma-separated
 * parameters or from that map. The two-argument constructor obtains the UserTransaction and the
 * facade; the no-arg constructor leaves both null.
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
import net.zenremex.contrato.EJBFachadaContrato;
import net.zenremex.contrato.FactoriaContrato;
import net.obj.InfoContrato;
import net.obj.UtilesInfo;

import weblogic.jndi.Environment;

public class ProcesosContrato implements ProcesosCliente {

    private UserTransaction tx = null;
    private EJBFachadaContrato fachada = null;
    private InterfaceSesionUsuario isu = null;

    private static final int CON_ALTA_INTERNET = 0;
    private static final int CON_CONSULTA_CONTRATO = 1;

    private static Map metodos = null;
    private static Map info = null;

    static {
        // Only code 1 is registered, so it is the single entry callers see in either map.
        metodos = new TreeMap();
        metodos.put(new Integer(CON_CONSULTA_CONTRATO), "CONSULTA CONTRATO");

        info = new TreeMap();
        info.put(new Integer(CON_CONSULTA_CONTRATO), "Parametros: <IDENTIFICADOR>,<PROVINCIA>,<AÑO>,<NUMERO_SEC>\\nFichero Plantilla: CON_CONS.xml");
    }

    public ProcesosContrato() {
    }

    public ProcesosContrato(Context c, InterfaceSesionUsuario isu) throws DatosException {
        try {
            this.isu = isu;
            Context ic = new Environment().getContext("");
            this.tx = (UserTransaction) ic.lookup("javax.transaction.UserTransaction");
            ic.close();
            this.fachada = FactoriaContrato.getFachadaContrato();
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

    /**
     * datos is copied into infoCont so consultaContrato can read the CAM_CTO_* keys when no
     * parameters are given; a null datos leaves only the session in it.
     */
    public Object ejecutaProceso(int metodo, Map datos, String parametros) throws DatosException {
        InfoContrato infoCont = new InfoContrato();
        infoCont.setInterfaceTV(isu);
        if (datos != null) {
            infoCont.putAll(datos);
        }
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Despues del infoCont: ");
        }
        UtilesInfo.mostrar(infoCont);
        try {
            switch (metodo) {
                case CON_CONSULTA_CONTRATO:
                    return consultaContrato(infoCont, parametros);

                // Every code other than 1 yields null rather than an error text.
                default:
                    return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Also wraps the NoSuchElementException raised when a non-empty parameter string has
            // fewer than four tokens.
            throw new DatosException(e.getMessage());
        }
    }

    private Object consultaContrato(Map datos, String parametros) throws DatosException, RemoteException {
        String identificadorBD = "";
        String provinciaMecani = "";
        String anoMecani = "";
        String numeroSec = "";

        // A non-empty string must hold four comma-separated tokens in the order identifier,
        // province, year, sequence; "9,08,17" fails on the fourth nextToken, and a null string
        // fails on equals with NullPointerException.
        if (!parametros.equals("")) {
            StringTokenizer toki = new StringTokenizer(parametros, ",");
            identificadorBD = toki.nextToken();
            provinciaMecani = toki.nextToken();
            anoMecani = toki.nextToken();
            numeroSec = toki.nextToken();
        } else {
            // With an empty string the values come from the map; a missing key gives null, which
            // is passed to the facade unchanged.
            identificadorBD = (String) datos.get("CAM_CTO_IND");
            provinciaMecani = (String) datos.get("CAM_CTO_PRV_MEC");
            anoMecani = (String) datos.get("CAM_CTO_ANO_MEC");
            numeroSec = (String) datos.get("CAM_CTO_NUM_SEC");
        }

        return this.fachada.consultaContratoCompleto(this.isu, identificadorBD, provinciaMecani, anoMecani, numeroSec);
    }

}
