// Stand-in for net.zenremex.oferta.EJBFachadaOferta: the offer facade, answering from the in-memory store.
package net.zenremex.oferta;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoComunicaciones;
import net.obj.InfoOfe;
import net.zenremex.almacen.Almacen;
import net.zenremex.clases.DatosException;

/**
 * Ofertas: entidad "OFE", clave CAM_OFE_COD_AUT-CAM_OFE_ANO_REG-CAM_OFE_NUM_SEC;
 * las llamadas por OFE_SEC buscan el registro cuyo CAM_OFE_IDE_OFE_BDA es ese valor.
 * Intervalos de CVs por puesto: entidad "INTERVALO_CV", clave CAM_OFE_IDE_INT_PUE_GES
 * (la pone el alta, como la secuencia de la base de datos). Las difusiones (estatal y
 * EURES) que recibe el remoto: entidad "OFE_DIFUSION", con la clave de la oferta.
 * Las listas devuelven los registros que cumplen los criterios: un texto vacio o una
 * lista vacia (o solo de nulos) no filtra, una lista pide que el valor sea uno de ella.
 */
public class EJBFachadaOferta {

    private static final String OFE = "OFE";
    private static final String INTERVALO = "INTERVALO_CV";
    private static final String DIFUSION = "OFE_DIFUSION";
    private static final String[] CLAVE = {"CAM_OFE_COD_AUT", "CAM_OFE_ANO_REG", "CAM_OFE_NUM_SEC"};
    private static final String ID_INTERVALO = "CAM_OFE_IDE_INT_PUE_GES";
    /** Campos de cada grupo de las duplicadas por aproximacion, en el orden de sus indicadores: empresario, ocupacion, nivel profesional, puesto de trabajo y relacion contractual */
    private static final String[][] GRUPOS = {{"CAM_OFE_IDE_EMP"}, {"CAM_OFE_COD_OCU_PRI"}, {"CAM_OFE_NIV_PRO_PRI"},
            {"CAM_OFE_AMB_UBI", "CAM_OFE_PAI", "CAM_OFE_MUN_UBI", "CAM_OFE_COM_AUT", "CAM_OFE_COM_AUT_NUT"}, {"CAM_OFE_TIP_REL_CON"}};

    public void actualizaFechaControlCvBloque(InterfaceSesionUsuario isu, String ofeSec, String fecha) throws RemoteException, DatosException {
        Map datos = new HashMap();
        datos.put("CAM_OFE_FEC_CON_CV_BLO", fecha);
        compruebaErrores((InfoOfe) Almacen.modifica(OFE, clavePorSecuencia(ofeSec), datos, new InfoOfe()));
    }

    public List altaIntervaloCVsPorPuesto(InterfaceSesionUsuario isu, HashMap intervalo) throws RemoteException, DatosException {
        intervalo.put(ID_INTERVALO, String.valueOf(siguienteIntervalo()));
        Almacen.alta(INTERVALO, (String) intervalo.get(ID_INTERVALO), intervalo, new InfoOfe());
        return Almacen.lista(INTERVALO, null);
    }

    public List borrarIntervaloCVsPorPuesto(InterfaceSesionUsuario isu, HashMap intervalo) throws RemoteException, DatosException {
        compruebaErrores((InfoOfe) Almacen.borra(INTERVALO, (String) intervalo.get(ID_INTERVALO), new InfoOfe()));
        return Almacen.lista(INTERVALO, null);
    }

    public InfoOfe consultaRemotaDifusionEstatalOferta(InterfaceSesionUsuario isu, String comunidad, String anyo, String numero, Object modulo, Object accion) throws RemoteException, DatosException {
        return comunica(clave(comunidad, anyo, numero), null);
    }

    public Object consultaRemotaOferta(InterfaceSesionUsuario isu, String comunidad, String anyo, String numero) throws RemoteException, DatosException {
        return Almacen.comunica(OFE, clave(comunidad, anyo, numero), null);
    }

    public InfoOfe difusionEstatal(InterfaceSesionUsuario isu, InfoOfe oferta) throws RemoteException, DatosException {
        return difunde(oferta);
    }

    public Object getDatosEnvioEmpresa(InterfaceSesionUsuario isu, String ofeSec) throws RemoteException, DatosException {
        return consultaPorSecuencia(ofeSec);
    }

    public InfoOfe getDatosPrincipales(InterfaceSesionUsuario isu, String ofeSec) throws RemoteException, DatosException {
        return consultaPorSecuencia(ofeSec);
    }

    public Object getDerivarGestionCandidatosCAT(InterfaceSesionUsuario isu, String comunidad, String anyo, String numero, String modulo, String accion) throws RemoteException, DatosException {
        return Almacen.consulta(OFE, clave(comunidad, anyo, numero), new InfoOfe());
    }

    public Object getDifusionOferta(InterfaceSesionUsuario isu, String comunidad, String anyo, String numero, String modulo, String accion) throws RemoteException, DatosException {
        return Almacen.consulta(OFE, clave(comunidad, anyo, numero), new InfoOfe());
    }

    public Object getGestionDifusionOferta(InterfaceSesionUsuario isu, Map criterios) throws RemoteException, DatosException {
        return lista(criterios);
    }

    public Object getGruposContactoOferta(InterfaceSesionUsuario isu, String ofeSec) throws RemoteException, DatosException {
        return consultaPorSecuencia(ofeSec);
    }

    public Object getInformeOfertasEnCurso(InterfaceSesionUsuario isu, HashMap criterios, String modulo, String accion) throws RemoteException, DatosException {
        return lista(criterios);
    }

    /** Intervalos cuyo rango inferior (CAM_OFE_RAN_INF_PUE_GES) esta entre el desde y el hasta dados */
    public List getIntervalosCVsPorPuesto(InterfaceSesionUsuario isu, Map rango) throws RemoteException, DatosException {
        List intervalos = new ArrayList();
        Iterator it = Almacen.lista(INTERVALO, null).iterator();
        while (it.hasNext()) {
            Map intervalo = (Map) it.next();
            int inferior = Integer.parseInt((String) intervalo.get("CAM_OFE_RAN_INF_PUE_GES"));
            String desde = (String) rango.get("CAM_OFE_RAN_PUE_GES_DES");
            String hasta = (String) rango.get("CAM_OFE_RAN_PUE_GES_HAS");
            if ((desde == null || inferior >= Integer.parseInt(desde)) && (hasta == null || inferior <= Integer.parseInt(hasta))) intervalos.add(intervalo);
        }
        return intervalos;
    }

    public InfoOfe getOfertaGestion(InterfaceSesionUsuario isu, String ofeSec) throws DatosException, RemoteException {
        return consultaPorSecuencia(ofeSec);
    }

    public InfoOfe getOfertaGestion(InterfaceSesionUsuario isu, String comunidad, String anyo, String numero) throws RemoteException, DatosException {
        return (InfoOfe) Almacen.consulta(OFE, clave(comunidad, anyo, numero), new InfoOfe());
    }

    public Object getOfertaGestion(InterfaceSesionUsuario isu, String comunidad, String anyo, String numero, String modulo, String accion) throws RemoteException, DatosException {
        return Almacen.consulta(OFE, clave(comunidad, anyo, numero), new InfoOfe());
    }

    public Object getOfertaGestionCompartida(InterfaceSesionUsuario isu, String comunidad, String anyo, String numero, String modulo, String accion) throws RemoteException, DatosException {
        return Almacen.consulta(OFE, clave(comunidad, anyo, numero), new InfoOfe());
    }

    public Object getOfertasControlCvBloque(InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return Almacen.lista(OFE, null);
    }

    public List getOfertasCriterios(InterfaceSesionUsuario isu, HashMap criterios, String modulo, String accion) throws RemoteException, DatosException {
        return lista(criterios);
    }

    public List getOfertasCriteriosCompartidas(InterfaceSesionUsuario isu, HashMap criterios, String modulo, String accion) throws RemoteException, DatosException {
        return lista(criterios);
    }

    /** Las difusiones recibidas por el remoto (OFE 502/503) que cumplen los criterios */
    public Object getOfertasDifusionCriterios(InterfaceSesionUsuario isu, HashMap criterios, String modulo, String accion) throws RemoteException, DatosException {
        return lista(DIFUSION, criterios);
    }

    /**
     * Las otras ofertas del tipo y las situaciones dados que tienen los campos de la oferta
     * pedida (CAM_OFE_IDE_OFE_BDA) en cada grupo con indicador S; ninguna si no existe
     */
    public List getOfertasDuplicadasComunidadAprox(InterfaceSesionUsuario isu, String indEmpresario, String indOcupacion, String indNivelProfesional, String indPuestoTrabajo, String indRelacionContractual, HashMap criterios) throws RemoteException, DatosException {
        InfoOfe pedida = consultaPorSecuencia((String) criterios.get("CAM_OFE_IDE_OFE_BDA"));
        String[] indicadores = {indEmpresario, indOcupacion, indNivelProfesional, indPuestoTrabajo, indRelacionContractual};
        Map filtro = new HashMap();
        filtro.put("CAM_OFE_TIP_OFE", criterios.get("CAM_OFE_TIP_OFE"));
        filtro.put("CAM_OFE_COD_SIT_OFE", criterios.get("CAM_OFE_COD_SIT_OFE"));
        List duplicadas = new ArrayList();
        Iterator it = lista(filtro).iterator();
        while (pedida.getExiste() && it.hasNext()) {
            Map oferta = (Map) it.next();
            boolean coincide = !Almacen.clave(oferta, CLAVE).equals(Almacen.clave(pedida, CLAVE));
            for (int i = 0; coincide && i < GRUPOS.length; i++) {
                for (int j = 0; coincide && "S".equals(indicadores[i]) && j < GRUPOS[i].length; j++) coincide = Objects.equals(oferta.get(GRUPOS[i][j]), pedida.get(GRUPOS[i][j]));
            }
            if (coincide) duplicadas.add(oferta);
        }
        return duplicadas;
    }

    /** Cada oferta pedida, por CAM_OFE_IDE_OFE_BDA o por su clave, o su error */
    public Object getOfertasMap(InterfaceSesionUsuario isu, List ofertas, String modulo, String accion) throws RemoteException, DatosException {
        List resultado = new ArrayList();
        for (int i = 0; i < ofertas.size(); i++) {
            Map oferta = (Map) ofertas.get(i);
            String ofeSec = (String) oferta.get("CAM_OFE_IDE_OFE_BDA");
            resultado.add(ofeSec != null ? consultaPorSecuencia(ofeSec) : Almacen.consulta(OFE, Almacen.clave(oferta, CLAVE), new InfoOfe()));
        }
        return resultado;
    }

    public Object getOfertasRenovacion(InterfaceSesionUsuario isu, List ofeSecs, String modulo, String accion) throws RemoteException, DatosException {
        List resultado = new ArrayList();
        for (int i = 0; i < ofeSecs.size(); i++) resultado.add(consultaPorSecuencia((String) ofeSecs.get(i)));
        return resultado;
    }

    public InfoComunicaciones modificaOfertaInBound(InterfaceSesionUsuario isu, InfoComunicaciones datos) throws RemoteException, DatosException {
        return (InfoComunicaciones) Almacen.modifica(OFE, Almacen.clave(datos, CLAVE), datos, new InfoComunicaciones());
    }

    public List modificarIntervaloCVsPorPuesto(InterfaceSesionUsuario isu, HashMap intervalo) throws RemoteException, DatosException {
        compruebaErrores((InfoOfe) Almacen.modifica(INTERVALO, (String) intervalo.get(ID_INTERVALO), intervalo, new InfoOfe()));
        return Almacen.lista(INTERVALO, null);
    }

    public InfoOfe modificarOferta(InterfaceSesionUsuario isu, InfoOfe oferta) throws RemoteException, DatosException {
        return (InfoOfe) Almacen.modifica(OFE, Almacen.clave(oferta, CLAVE), oferta, new InfoOfe());
    }

    public InfoComunicaciones obtenerDatosSispe(InterfaceSesionUsuario isu, InfoComunicaciones peticion) throws RemoteException, DatosException {
        return Almacen.comunica(OFE, Almacen.clave(peticion, CLAVE), peticion);
    }

    public InfoComunicaciones obtenerIndicadoresNivelSispe(InterfaceSesionUsuario isu, InfoComunicaciones peticion) throws RemoteException, DatosException {
        return Almacen.comunica(OFE, Almacen.clave(peticion, CLAVE), peticion);
    }

    /** Ofertas de las entidades gestoras (CAM_OFE_COD_ENT_GES_GES) y situaciones (CAM_OFE_COD_SIT_OFE) dadas sin ningun candidato (CAM_SCC_OFE_SEC) */
    public Object obtenerOfertasSinCandidatos(InterfaceSesionUsuario isu, ArrayList entidadesGestoras, String fechaDesde, String fechaHasta, ArrayList situaciones, ArrayList estados, String modulo, String accion) throws RemoteException, DatosException {
        Map criterios = new HashMap();
        criterios.put("CAM_OFE_COD_ENT_GES_GES", entidadesGestoras);
        criterios.put("CAM_OFE_COD_SIT_OFE", situaciones);
        List ofertas = lista(criterios);
        Iterator it = Almacen.lista("CAN", null).iterator();
        while (it.hasNext()) {
            Object ofeSec = ((Map) it.next()).get("CAM_SCC_OFE_SEC");
            if (ofeSec != null) ofertas.removeIf(o -> ofeSec.equals(((Map) o).get("CAM_OFE_IDE_OFE_BDA")));
        }
        return ofertas;
    }

    /** Los errores que ya trae la oferta (el YA EXISTE de su alta) llegan a la respuesta sin que se guarde */
    public InfoOfe registrarOferta(InterfaceSesionUsuario isu, InfoOfe oferta, boolean registrar) throws RemoteException, DatosException {
        if (!oferta.getErrores().isEmpty()) return oferta;
        return (InfoOfe) Almacen.modifica(OFE, Almacen.clave(oferta, CLAVE), oferta, new InfoOfe());
    }

    public InfoOfe setDatosIniciales(InterfaceSesionUsuario isu, InfoOfe oferta) throws RemoteException, DatosException {
        return (InfoOfe) Almacen.alta(OFE, Almacen.clave(oferta, CLAVE), oferta, new InfoOfe());
    }

    public InfoOfe solicitarDifusionEURES(InterfaceSesionUsuario isu, InfoOfe oferta) throws RemoteException, DatosException {
        return difunde(oferta);
    }

    private static String clave(String comunidad, String anyo, String numero) {
        return comunidad + "-" + anyo + "-" + numero;
    }

    /** Clave en el almacen de la oferta con ese CAM_OFE_IDE_OFE_BDA (el OFE_SEC) */
    private static String clavePorSecuencia(String ofeSec) {
        Map criterio = new HashMap();
        criterio.put("CAM_OFE_IDE_OFE_BDA", ofeSec);
        List ofertas = ofeSec == null ? new ArrayList() : Almacen.lista(OFE, criterio);
        return ofertas.isEmpty() ? "OFE_SEC " + ofeSec : Almacen.clave((Map) ofertas.get(0), CLAVE);
    }

    private static InfoOfe consultaPorSecuencia(String ofeSec) {
        return (InfoOfe) Almacen.consulta(OFE, clavePorSecuencia(ofeSec), new InfoOfe());
    }

    /** Respuesta remota (Almacen.comunica) sobre la difusion de la oferta, en un InfoOfe */
    private static InfoOfe comunica(String clave, Map peticion) {
        InfoOfe respuesta = new InfoOfe();
        respuesta.putAll(Almacen.comunica(DIFUSION, clave, peticion));
        return respuesta;
    }

    /** El remoto guarda la difusion enviada, mezclada con las anteriores de la oferta, y responde con ella */
    private static InfoOfe difunde(InfoOfe oferta) {
        String clave = Almacen.clave(oferta, CLAVE);
        if (Almacen.existe(DIFUSION, clave)) Almacen.modifica(DIFUSION, clave, oferta, new InfoOfe());
        else Almacen.alta(DIFUSION, clave, oferta, new InfoOfe());
        return comunica(clave, oferta);
    }

    private static List lista(Map criterios) {
        return lista(OFE, criterios);
    }

    private static List lista(String entidad, Map criterios) {
        List resultado = new ArrayList();
        Iterator it = Almacen.lista(entidad, null).iterator();
        while (it.hasNext()) {
            Map oferta = (Map) it.next();
            boolean coincide = true;
            Iterator campos = criterios.keySet().iterator();
            while (coincide && campos.hasNext()) {
                Object campo = campos.next();
                Object valor = criterios.get(campo);
                if (valor instanceof String && ((String) valor).trim().length() > 0) coincide = valor.equals(oferta.get(campo));
                else if (valor instanceof List && ((List) valor).stream().anyMatch(v -> v != null)) coincide = ((List) valor).contains(oferta.get(campo));
            }
            if (coincide) resultado.add(oferta);
        }
        return resultado;
    }

    private static int siguienteIntervalo() {
        int mayor = 0;
        Iterator it = Almacen.lista(INTERVALO, null).iterator();
        while (it.hasNext()) mayor = Math.max(mayor, Integer.parseInt((String) ((Map) it.next()).get(ID_INTERVALO)));
        return mayor + 1;
    }

    private static void compruebaErrores(InfoOfe resultado) throws DatosException {
        if (!resultado.getErrores().isEmpty()) throw new DatosException((String) ((Map) resultado.getErrores().get(0)).get("MENSAJE"));
    }
}
