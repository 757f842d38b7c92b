/*
 * Runs communication processes chosen by an integer code, each fed one parameter string that is
 * either a raw buffer or a comma-separated list. ejecutaProceso switches on the code: codes 0 to 3
 * parse the string as a Buffer and return one named block, while the others delegate to private
 * helpers. These helpers run the NCOCONCK coordinator service, hand a buffer to the asynchronous
 * executor, query an entity's synchronisation level, or build and send an outbound buffer through
 * the OutBoundBean EJB. The two-argument constructor must run first to supply the UserTransaction
 * and session these helpers use. Any exception is rethrown as a DatosException after an active
 * transaction is rolled back.
 */
package net.zenremex.clienteDatos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.naming.Context;
import javax.transaction.UserTransaction;

import local.seguridad.InterfaceSesionUsuario;
import local.util.Debug;
import local.util.FactoriaConexiones;

import net.zenremex.candidato.FachadaCandidato;
import net.zenremex.candidato.FactoriaCandidato;
import net.zenremex.clases.DatosException;
import net.zenremex.comunicaciones.Buffer;
import net.zenremex.comunicaciones.Cabecera;
import net.zenremex.comunicaciones.EJBInBound.coordinador.ServicioNCOCONCK;
import net.zenremex.comunicaciones.EJBOutBoundBean.OutBoundBean;
import net.zenremex.comunicaciones.EJBOutBoundBean.OutBoundBeanHome;
import net.zenremex.comunicaciones.ServiciosGenerales;
import net.zenremex.comunicaciones.Utilidades;
import net.zenremex.comunicaciones.asincrono.EjecutorServiciosAsincronos;
import net.zenremex.configuracionBusqueda.FachadaConfiguracionBusqueda;
import net.zenremex.oferta.EJBFachadaOferta;
import net.zenremex.oferta.FactoriaOferta;
import net.zenremex.solicitudBusqueda.FachadaSolicitudBusqueda;
import net.zenremex.solicitudBusqueda.FactoriaSoliBus;
import net.obj.InfoComunicaciones;
import net.obj.UtilesInfo;
import net.util.StringUtils;

import org.apache.log4j.Logger;

import weblogic.jndi.Environment;

public class ProcesosBuffer implements ProcesosCliente {

    /**
     * Used only to log failures of the rollbacks in ejecutaProceso and enviamentBufferManual.
     */
    Logger myLog = Logger.getLogger(getClass());
    /**
     * Bean-managed transaction looked up in the constructor; NCOCONCK and transactional manual
     * sends begin it, and the error paths roll it back while it is still active.
     */
    private UserTransaction tx = null;
    private FachadaSolicitudBusqueda fachadaSoliBus = null;
    private FachadaConfiguracionBusqueda fachadaConfBus = null;
    private EJBFachadaOferta fachadaOferta = null;
    private FachadaCandidato fachada = null;
    /**
     * Session handed to the services and read for the user and UAG codes placed in a manual
     * buffer's header.
     */
    private InterfaceSesionUsuario isu = null;

    /**
     * Process codes, used both as Integer keys of metodos and info and as the case labels in
     * ejecutaProceso; because both maps are TreeMaps they list the codes in ascending order.
     */
    private static final int BUF_0_EMPR = 0;
    private static final int BUF_1_EMPR = 1;

    private static final int BUF_0_EMPR_NUE = 2;

    private static final int BUF_0_EMPL = 3;

    private static final int BUF_NCOCONCK = 4;

    private static final int BUF_ASINCRONO = 5;

    private static final int BUF_XXXCNISK = 6;

    private static final int BUF_ENVIOBUFFER = 7;

    /**
     * Display names and parameter help keyed by code, filled once in the static block; the same
     * static instances are returned to every caller of publicaMetodos and informacionMetodos.
     */
    private static Map metodos = null;
    private static Map info = null;

    static {
        metodos = new TreeMap();
        metodos.put(new Integer(BUF_0_EMPR), "EMPRESARIO: BLOQUE 0");
        metodos.put(new Integer(BUF_1_EMPR), "EMPRESARIO: BLOQUE 1");
        metodos.put(new Integer(BUF_0_EMPR_NUE), "EMPRESARIO: BLOQUE 0 NUEVO");
        metodos.put(new Integer(BUF_0_EMPL), "EMPLEADOR: BLOQUE 0");
        metodos.put(new Integer(BUF_NCOCONCK), "CONSULTA DE COORDINADORS ESTATALS DES DE INEM");
        metodos.put(new Integer(BUF_ASINCRONO), "INVOCAR SERVICIO INBOUND ASINCRONO");
        metodos.put(new Integer(BUF_XXXCNISK), "INVOCAR SERVEI XXXCNISK de CONSULTA D'INDICADORS d'ENTITAT");
        metodos.put(new Integer(BUF_XXXCNISK), "INVOCAR SERVEI XXXCNISK de CONSULTA D'INDICADORS d'ENTITAT");
        metodos.put(new Integer(BUF_ENVIOBUFFER), "ENVIAMENT BUFFER CREAT MANUALMENT");

        info = new TreeMap();
        info.put(new Integer(BUF_0_EMPR), "Parametros: Bloque0 de empresario");
        info.put(new Integer(BUF_1_EMPR), "Parametros: Bloque1 de empresario");
        info.put(new Integer(BUF_0_EMPR_NUE), "Parametros: Bloque1 de empresario");
        info.put(new Integer(BUF_0_EMPL), "Parametros: Bloque1 de empresario");
        info.put(new Integer(BUF_NCOCONCK), "Parametros: Buffer NCOCONCK");
        info.put(new Integer(BUF_ASINCRONO), "Parametros: Buffer NCOCONCK");
        info.put(new Integer(BUF_XXXCNISK), "Parametros: Tipo Entidad, Identificador Entidad");
        info.put(new Integer(BUF_ENVIOBUFFER), "Parametros: <Nombre servicio>,<T transacciónal/N no transaccional>,<Bloques datos>");
    }

    /**
     * Leaves every field null; the null check on tx in ejecutaProceso's catch covers an instance
     * built this way.
     */
    public ProcesosBuffer() {
    }

    public ProcesosBuffer(Context c, InterfaceSesionUsuario isu) throws DatosException {
        try {
            this.isu = isu;
            // The default WebLogic context is opened only to fetch the UserTransaction and is
            // closed at once; any lookup or facade failure is logged and rethrown as
            // DatosException carrying just the message.
            Context ic = new Environment().getContext("");
            this.tx = (UserTransaction) ic.lookup("javax.transaction.UserTransaction");
            ic.close();
            this.fachada = FactoriaCandidato.getFachadaCandidato();
            this.fachadaConfBus = new FachadaConfiguracionBusqueda();
            this.fachadaSoliBus = FactoriaSoliBus.getFachadaSolBus();
            this.fachadaOferta = FactoriaOferta.getFachadaOferta();
        } catch (Exception e) {
            Debug.error(this, e);
            throw new DatosException(e.getMessage());
        }
    }

    /**
     * Returns null for a code that has no entry in metodos.
     */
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
            Buffer b;
            switch (metodo) {
                case BUF_0_EMPR: {
                    // Codes 0 to 3 differ only in the block name asked of the parsed buffer; for
                    // example, code 1 returns the result of obtenBloque("Bloque1BEM").
                    b = new Buffer(parametros);
                    return b.obtenBloque("Bloque0BEM");
                }
                case BUF_1_EMPR: {
                    b = new Buffer(parametros);
                    return b.obtenBloque("Bloque1BEM");
                }
                case BUF_0_EMPR_NUE: {
                    b = new Buffer(parametros);
                    return b.obtenBloque("Bloque0BEMNue");
                }
                case BUF_0_EMPL: {
                    b = new Buffer(parametros);
                    return b.obtenBloque("Bloque0EMPL");
                }
                case BUF_NCOCONCK: {
                    return NCOCONCK(parametros);
                }
                case BUF_ASINCRONO:
                    return Inbound_Asincrono(parametros);
                case BUF_XXXCNISK:
                    return XXXCNISK(parametros);
                case BUF_ENVIOBUFFER:
                    return enviamentBufferManual(parametros);
                default:
                    // An unknown code returns a text message instead of throwing.
                    return "PROCESO NO ENCONTRADO";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Covers NCOCONCK: if the service throws after tx.begin, the transaction is still
            // active here and is rolled back.
            if (this.tx != null && FactoriaConexiones.transaccionActiva(this.tx)) {
                try {
                    this.tx.rollback();
                } catch (Exception ex) {
                    myLog.error("Error en rollback " + ex);
                }
            }
            // Only the message of the original exception is kept; the stack trace goes to standard
            // error above.
            throw new DatosException(e.getMessage());
        }
    }

    /*-----------------COMUNICACIONS---------------------*/
    private Object NCOCONCK(String parametro) throws Exception {
        // Runs the coordinator service inside one transaction whose outcome depends on the error
        // map of the returned buffer.
        Buffer b = new Buffer(parametro);
        ServicioNCOCONCK s = new ServicioNCOCONCK();
        this.tx.begin();
        b = s.ejecuta(b, isu);
        Debug.mensaje("Buffer error " + b.bufferError());
        // Commits only when entry "0" of the error map equals "A"; any other value, or no entry,
        // rolls back, and the buffer is still returned.
        if ("A".equals(b.bufferError().get("0"))) {
            tx.commit();
        } else {
            tx.rollback();
        }
        Debug.mensaje("Buffer de retorno " + b.toString());
        ArrayList ret = new ArrayList();
        // The caller gets a one-element list whose string has every space turned into a hyphen, so
        // "AB C" comes back as "AB-C".
        ret.add(b.toString().replace(' ', '-'));
        return ret;
    }

    private Object Inbound_Asincrono(String buffer) throws Exception {
        // No transaction is demarcated here; the parsed buffer is passed straight to the
        // asynchronous executor and its result returned.
        return EjecutorServiciosAsincronos.ejecuta(new Buffer(buffer));
    }

    // Consulta el nivel de sincronizacion de una entidad (IEC, IUC o ICV)
    private Object XXXCNISK(String parametros) throws DatosException {
        // StringTokenizer merges adjacent commas, so an empty field is dropped rather than kept as
        // blank and the remaining values shift left.
        StringTokenizer st = new StringTokenizer(parametros, ",");
        if (!st.hasMoreTokens()) {
            return "ERROR en número de parámetros --> Tipo entidad, Id de entidad";
        }
        String tipoEntidad = st.nextToken();
        InfoComunicaciones ic = new InfoComunicaciones();
        ic.setEntidad(tipoEntidad);
        // IEC needs four values after the type, and the query runs only when the fourth is
        // present; "IEC,D,123,,08" yields just three values, so the error text is returned.
        if ("IEC".equals(tipoEntidad)) {
            if (st.hasMoreTokens()) {
                ic.put("CAM_PFS_TIP_DOC_CP", st.nextToken());
            }
            if (st.hasMoreTokens()) {
                ic.put("CAM_PFS_NUM_DOC_CP", st.nextToken());
            }
            if (st.hasMoreTokens()) {
                ic.put("CAM_PFS_LET_DOC_CP", st.nextToken());
            }
            if (st.hasMoreTokens()) {
                ic.put("CAM_DEM_CP_COD", st.nextToken());
                ServiciosGenerales sg = new ServiciosGenerales();
                return sg.consultaNivelSincronizacion(isu, ic);
            }
            return "ERROR en número de parametros --> IEC, tip_doc, num_doc, let_doc, cp_cod";
        }
        // IUC takes the same four positions as IEC, but stored under the UC field names.
        if ("IUC".equals(tipoEntidad)) {
            if (st.hasMoreTokens()) {
                ic.put("CAM_PFS_TIP_DOC_UC", st.nextToken());
            }
            if (st.hasMoreTokens()) {
                ic.put("CAM_PFS_NUM_DOC_UC", st.nextToken());
            }
            if (st.hasMoreTokens()) {
                ic.put("CAM_PFS_LET_DOC_UC", st.nextToken());
            }
            if (st.hasMoreTokens()) {
                ic.put("CAM_DEM_UC_COD", st.nextToken());
                ServiciosGenerales sg = new ServiciosGenerales();
                return sg.consultaNivelSincronizacion(isu, ic);
            }
            return "ERROR en número de parametros --> IUC, tip_doc, num_doc, let_doc, uc_cod";
        }
        // ICV needs only three values, and the query runs once the third one is read.
        if ("ICV".equals(tipoEntidad)) {
            if (st.hasMoreTokens()) {
                ic.put("CAM_PFS_TIP_DOC_ICV", st.nextToken());
            }
            if (st.hasMoreTokens()) {
                ic.put("CAM_PFS_NUM_DOC_ICV", st.nextToken());
            }
            if (st.hasMoreTokens()) {
                ic.put("CAM_PFS_LET_DOC_ICV", st.nextToken());
                ServiciosGenerales sg = new ServiciosGenerales();
                return sg.consultaNivelSincronizacion(isu, ic);
            }
            return "ERROR en número de parametros --> ICV, tip_doc, num_doc, let_doc";
        }
        // Any type other than IEC, IUC or ICV returns this text without calling the service.
        return "ERROR: entidad no implementada";
    }

	/**
	 * Builds a header for a caller-supplied data block, sends the whole buffer through
	 * OutBoundBean, and returns the reply header and data in a map under CABECERA and DATOS.
	 */
	private Object enviamentBufferManual(String parametros) throws DatosException {
		Map retorno = new HashMap();
		StringTokenizer st = new StringTokenizer(parametros, ",");
		boolean transaccional = true;
		Buffer buffer;
		Buffer bufferSal = null;
		Cabecera cabecera;
		OutBoundBean out;
		try {
			// Fewer than three tokens makes nextToken throw NoSuchElementException, which the
			// catch below rethrows as DatosException.
			String servicio = st.nextToken();
			String trans = st.nextToken();
			String datos = st.nextToken();

			if (StringUtils.isEmpty(trans) || StringUtils.isEmpty(trans)) {
				throw new DatosException("ERROR GENERAL REMOTO");
			}
			if (StringUtils.isEmpty(servicio) || StringUtils.isEmpty(datos)) {
				throw new DatosException("ERROR GENERAL REMOTO");
			}
			// Only a value matching "T" keeps the send transactional; any other value uses
			// ServicioNoTx with no transaction.
			if (!UtilesInfo.areStringEquals(trans, "T")) {
				transaccional = false;
			}
			// The padding is added before the header is built, so the length placed in the header
			// counts it: data "ABC" gives 36 + 3 = 39.
			datos = Utilidades.repiteXVeces(36, " ") + datos;
			cabecera = new Cabecera(servicio,
				"000000000000",
				isu.getCodigoUsuarioInem(),
				isu.getCodigoUAGEntidadGestora(), datos.length());
			buffer = new Buffer(cabecera.toString() + datos);
			Context c = FactoriaConexiones.getInitialContext();
			// In the transactional path begin precedes the EJB lookup, so a lookup or create
			// failure also leaves an active transaction for the finally block.
			if (transaccional) {
				this.tx.begin();
				OutBoundBeanHome outHome = (OutBoundBeanHome) c.lookup("OutBoundBean");
				out = outHome.create();
				bufferSal = out.Servicio(buffer);
				this.tx.commit();
			} else {
				OutBoundBeanHome outHome = (OutBoundBeanHome) c.lookup("OutBoundBean");
				out = outHome.create();
				bufferSal = out.ServicioNoTx(buffer);
			}
			// A null reply is turned into an error rather than an empty map.
			if (bufferSal == null) {
				throw new DatosException("ERROR GENERAL DATOS");
			} else {
				// Spaces in both parts become hyphens, as in NCOCONCK's result.
				retorno.put("CABECERA", bufferSal.obtenCabecera().replaceAll(" ", "-"));
				retorno.put("DATOS", bufferSal.obtenDatos().replaceAll(" ", "-"));
			}
		} catch (Exception e) {
			// The DatosExceptions thrown above are caught here too and rewrapped with the same
			// message.
			throw new DatosException(e.getMessage());
		} finally {
			// Runs on every exit: after a commit nothing is active, but a failure between begin
			// and commit leaves the transaction active and it is rolled back here.
			if (this.tx != null && FactoriaConexiones.transaccionActiva(this.tx)) {
				try {
					this.tx.rollback();
				} catch (Exception ex) {
					myLog.error("Error en rollback " + ex);
				}
			}
		}

		return retorno;
	}
}
