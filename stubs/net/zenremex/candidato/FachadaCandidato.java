// Stand-in for the back end's candidato facade (EJB net.zenremex.candidato.FachadaCandidato): the candidatos of the ofertas, kept in the store.
package net.zenremex.candidato;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoBase;
import net.obj.InfoCandidato;
import net.obj.InfoComunicaciones;
import net.obj.InfoError;
import net.obj.InfoList;
import net.util.datos.ordenacion.OrdenadorNumero;
import net.zenremex.almacen.Almacen;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;

/**
 * Los candidatos van en el almacen, entidad "CAN", por su id (CAM_SCC_CAN_ID).
 * CAM_SCC_OFE_SEC guarda el OFE_SEC de la oferta y CAM_SCC_PER_COD el PER_COD
 * de la persona; cuando se pide por oferta (autonomia, año, secuencia) o por
 * demanda (tipo, numero y letra de documento), son el CAM_OFE_IDE_OFE_BDA y el
 * CAM_PFS_COD que guarda el almacen con esa clave (los valores unidos con '-').
 */
public class FachadaCandidato {

    private static final String ENTIDAD = "CAN";
    private static final String ID = "CAM_SCC_CAN_ID";
    private static final String OFERTA = "CAM_SCC_OFE_SEC";
    private static final String DEMANDA = "CAM_SCC_PER_COD";
    private static final String TIPO = "CAM_SCC_CAN_TIP";
    private static final String SITUACION = "CAM_SCC_CAN_TIP_SIT";
    private static final String MEDIO_CONTACTO = "CAM_SCC_CAN_MED_CON";
    private static final String ENTIDAD_TRATAMIENTO = "CAM_SCC_ETG_COD_TRAT";
    private static final String FECHA_ALTA = "CAM_SCC_CAN_FEC_ALT";
    private static final String FECHA_PRE_ENVIO_CARTA = "CAM_SCC_CAN_FEC_PRE_ENV_CAR";
    private static final String COMPROBANDO_DISPONIBILIDAD = "CAM_SCC_CAN_COMP_DISP";

    /**
     * No method of this stub throws RemoteException, but a call through a remote EJB interface can
     * throw it whenever the communication with the server fails.
     */
    public InfoCandidato actualizaCandidatoFechaPreEnvioCarteCertificada(InterfaceSesionUsuario isu, InfoCandidato candidato, String fecha) throws RemoteException, DatosException {
        // This stub writes the date into the caller's own map. A remote EJB call works on a
        // serialized copy of its arguments, so there the caller's candidato would not change.
        candidato.put(FECHA_PRE_ENVIO_CARTA, fecha);
        return modifica(candidato);
    }

    public void actualizaSituacionCandidatos(InterfaceSesionUsuario isu, ArrayList candidatos, boolean remoto) throws RemoteException, DatosException {
        lanzaErrores(modifica(candidatos));
    }

    public InfoCandidato actualizarCanSituacionLocalRemoto(InterfaceSesionUsuario isu, InfoCandidato candidato) throws RemoteException, DatosException {
        return modifica(candidato);
    }

    public List actualizarCanSituacionMasiva(InterfaceSesionUsuario isu, ArrayList candidatos) throws RemoteException, DatosException {
        return modifica(candidatos);
    }

    public InfoCandidato actualizarCandidatoDatosPrincipales(InterfaceSesionUsuario isu, InfoCandidato candidato) throws RemoteException, DatosException {
        return modifica(candidato);
    }

    public List actualizarFechaEnvioCV(InterfaceSesionUsuario isu, ArrayList candidatos) throws RemoteException, DatosException {
        return modifica(candidatos);
    }

    public List actualizarMedioContactoCan(InterfaceSesionUsuario isu, ArrayList candidatos) throws RemoteException, DatosException {
        return modifica(candidatos);
    }

    /** Los candidatos ya son locales: su alta remota los modifica, como altaRemotoModLocalMasivo */
    public List altaCanPendientesMasivaRemoto(InterfaceSesionUsuario isu, ArrayList candidatos) throws RemoteException, DatosException {
        return modifica(candidatos);
    }

    /** El alta remota no guarda nada aparte: queda la modificacion del candidato local */
    public InfoCandidato altaRemotoModLocal(InterfaceSesionUsuario isu, InfoCandidato candidato) throws RemoteException, DatosException {
        return modifica(candidato);
    }

    public List altaRemotoModLocalMasivo(InterfaceSesionUsuario isu, ArrayList candidatos) throws RemoteException, DatosException {
        return modifica(candidatos);
    }

    public ArrayList borraFechaPreEnvioCarteCertificadaMasivo(InterfaceSesionUsuario isu, ArrayList candidatos) throws RemoteException, DatosException {
        for (int i = 0; i < candidatos.size(); i++) {
            ((Map) candidatos.get(i)).put(FECHA_PRE_ENVIO_CARTA, null);
        }
        return modifica(candidatos);
    }

    public String consulCansconRDis(String ofeSec, List resultados, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return String.valueOf(consulCansconResultadosDisp(ofeSec, resultados, isu).size());
    }

    /** Los candidatos de la oferta con alguno de los resultados de disponibilidad dados (todos si no se da ninguno) */
    public List consulCansconResultadosDisp(String ofeSec, List resultados, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return conValores(busca(new String[] {OFERTA, ofeSec}), "CAM_SCC_CAN_RES_DISP", resultados);
    }

    public InfoList consultaCandidatoRemoto(InterfaceSesionUsuario isu, String tipDoc, String numDoc, String letDoc, String autonomia, String anyo, String secuencia) throws RemoteException, DatosException {
        return infoList(busca(new String[] {DEMANDA, perCod(tipDoc, numDoc, letDoc), OFERTA, ofeSec(autonomia, anyo, secuencia)}),
                tipDoc + "-" + numDoc + "-" + letDoc + " " + autonomia + "-" + anyo + "-" + secuencia);
    }

    public InfoList consultaCandidatosDemandaRemota(InterfaceSesionUsuario isu, String tipDoc, String numDoc, String letDoc) throws RemoteException, DatosException {
        return infoList(busca(new String[] {DEMANDA, perCod(tipDoc, numDoc, letDoc)}), tipDoc + "-" + numDoc + "-" + letDoc);
    }

    /** Si la demanda tiene candidatos */
    public boolean consultaCandidatosRechazo(InterfaceSesionUsuario isu, String tipDoc, String numDoc, String letDoc) throws RemoteException, DatosException {
        return !busca(new String[] {DEMANDA, perCod(tipDoc, numDoc, letDoc)}).isEmpty();
    }

    /** Marca los candidatos del demandante como comprobando su disponibilidad; false si no tiene */
    public boolean demandanteComprobandoDisponibilidad(InterfaceSesionUsuario isu, String perCod) throws RemoteException, DatosException {
        return marca(perCod, "S") > 0;
    }

    /** Borra los candidatos de reserva (tipo de candidato 3, el de los procesos de incorporacion) de la oferta */
    public void eliminarCanPonderadosReserva(InterfaceSesionUsuario isu, String ofeSec) throws RemoteException, DatosException {
        List reserva = busca(new String[] {OFERTA, ofeSec, TIPO, "3"});
        for (int i = 0; i < reserva.size(); i++) {
            Almacen.borra(ENTIDAD, (String) ((Map) reserva.get(i)).get(ID), new InfoCandidato());
        }
    }

    public void eliminarCandidatoAutonomico(InterfaceSesionUsuario isu, String canId) throws RemoteException, DatosException {
        lanzaErrores(Collections.singletonList(Almacen.borra(ENTIDAD, canId, new InfoCandidato())));
    }

    public ArrayList getCandCartaCertiPercPre(InterfaceSesionUsuario isu, String fechaIni, String fechaFin) throws RemoteException, DatosException {
        return entreFechas(busca(new String[0]), FECHA_PRE_ENVIO_CARTA, fechaIni, fechaFin);
    }

    public InfoCandidato getCandidato(InterfaceSesionUsuario isu, String canId) throws RemoteException, DatosException {
        InfoCandidato candidato = new InfoCandidato();
        candidato.put(ID, canId);
        return (InfoCandidato) Almacen.consulta(ENTIDAD, canId, candidato);
    }

    public List getCandidatosOfertaYTipo(String ofeSec, String tipoCandidato, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return busca(new String[] {OFERTA, ofeSec, TIPO, tipoCandidato});
    }

    /** Los candidatos de la oferta aun sin situacion */
    public List getCandidatosPendientesConvencionales(InterfaceSesionUsuario isu, String ofeSec) throws RemoteException, DatosException {
        List pendientes = busca(new String[] {OFERTA, ofeSec});
        pendientes.removeAll(informados(pendientes, SITUACION));
        return pendientes;
    }

    public InfoCandidato getDatosPrincipales(InterfaceSesionUsuario isu, String canId) throws RemoteException, DatosException {
        return getCandidato(isu, canId);
    }

    /** El candidato de la oferta (autonomia, año, secuencia) y la demanda (tipo, numero y letra de documento) */
    public Object getDatosPrincipales(InterfaceSesionUsuario isu, String autonomia, String anyo, String secuencia, String tipDoc, String numDoc, String letDoc) throws RemoteException, DatosException {
        InfoList candidatos = consultaCandidatoRemoto(isu, tipDoc, numDoc, letDoc, autonomia, anyo, secuencia);
        InfoCandidato candidato = new InfoCandidato();
        if (candidatos.getLista().isEmpty()) candidato.setErrores(candidatos.getErrores());
        else candidato.putAll((Map) candidatos.getLista().get(0));
        return candidato;
    }

    public List getDatosPrincipalesMasivo(InterfaceSesionUsuario isu, ArrayList ids) throws RemoteException, DatosException {
        ArrayList candidatos = new ArrayList();
        for (int i = 0; i < ids.size(); i++) {
            candidatos.add(getCandidato(isu, (String) ids.get(i)));
        }
        return candidatos;
    }

    /** Si la oferta tiene candidatos a los que enviar el CV */
    public boolean getEnviarTodos(InterfaceSesionUsuario isu, String ofeSec) throws RemoteException, DatosException {
        return !busca(new String[] {OFERTA, ofeSec}).isEmpty();
    }

    public int getNumCandidatosConOfertaYSituacion(String ofeSec, String tipoCandidato, ArrayList situaciones, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return conValores(busca(new String[] {OFERTA, ofeSec, TIPO, tipoCandidato}), SITUACION, situaciones).size();
    }

    public Object getNumCandidatosOfertaYTipo(String ofeSec, String tipoCandidato, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return new Integer(getCandidatosOfertaYTipo(ofeSec, tipoCandidato, isu).size());
    }

    public Object getNumCandidatosPendientesConvencionales(InterfaceSesionUsuario isu, String ofeSec) throws RemoteException, DatosException {
        return new Integer(getCandidatosPendientesConvencionales(isu, ofeSec).size());
    }

    public int getNumCandidatosPendientesConvencionalesYSitAdm(String ofeSec, ArrayList situaciones, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return conValores(busca(new String[] {OFERTA, ofeSec}), SITUACION, situaciones).size();
    }

    /** Los candidatos de la demanda con resultado de disponibilidad negativo (N) de esa fecha en adelante */
    public int getNumDisponibilidadesNegativas(InterfaceSesionUsuario isu, String idDem, String fechaResultado) throws RemoteException, DatosException {
        return conValores(entreFechas(busca(new String[] {DEMANDA, idDem}), "CAM_SCC_CAN_FEC_DISP", fechaResultado, null), "CAM_SCC_CAN_RES_DISP", Collections.singletonList("N")).size();
    }

    /** Guarda una copia del candidato con un id nuevo */
    public InfoCandidato insertarCandidato(InterfaceSesionUsuario isu, InfoCandidato candidato) throws RemoteException, DatosException {
        Map datos = sinErrores(candidato);
        int id = busca(new String[0]).size() + 1;
        while (Almacen.existe(ENTIDAD, String.valueOf(id))) id++;
        datos.put(ID, String.valueOf(id));
        return (InfoCandidato) Almacen.alta(ENTIDAD, String.valueOf(id), datos, new InfoCandidato());
    }

    public List insertarCandidatos(InterfaceSesionUsuario isu, ArrayList candidatos) throws RemoteException, DatosException {
        ArrayList salida = new ArrayList();
        for (int i = 0; i < candidatos.size(); i++) {
            salida.add(insertarCandidato(isu, (InfoCandidato) candidatos.get(i)));
        }
        return salida;
    }

    /** La direccion de seleccion es la entidad gestora que trata al candidato */
    public boolean isDireSeleUtilizadaPorCandidatos(InterfaceSesionUsuario isu, String direccion) throws RemoteException, DatosException {
        return !busca(new String[] {ENTIDAD_TRATAMIENTO, direccion}).isEmpty();
    }

    public void liberarDemandanteComprobandoDisponibilidad(InterfaceSesionUsuario isu, String perCod) throws RemoteException, DatosException {
        marca(perCod, "N");
    }

    /** Los datos del candidato de la demanda y la oferta pedidas, como los devuelve SISPE */
    public InfoComunicaciones obtenDatosSISPE(InterfaceSesionUsuario isu, InfoComunicaciones peticion) throws RemoteException, DatosException {
        return Almacen.comunica(ENTIDAD, idDe(peticion), peticion);
    }

    public List obtenerCanGesCompartida(InterfaceSesionUsuario isu, String ofeSec, String perCod, boolean ambitoDemInscripcion, String medioContacto, List situaciones, String modulo, String proceso) throws RemoteException, DatosException {
        return conValores(busca(new String[] {OFERTA, ofeSec, DEMANDA, perCod, MEDIO_CONTACTO, medioContacto}), SITUACION, situaciones);
    }

    public List obtenerCanGesCompartida(InterfaceSesionUsuario isu, String ofeSec, String perCod, String entidadTratamiento, String entidadDemanda, String medioContacto, String situacion, String modulo, String proceso) throws RemoteException, DatosException {
        return busca(new String[] {OFERTA, ofeSec, DEMANDA, perCod, ENTIDAD_TRATAMIENTO, entidadTratamiento, "CAM_SCC_ETG_COD_DEM", entidadDemanda, MEDIO_CONTACTO, medioContacto, SITUACION, situacion});
    }

    public Object obtenerCanGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario isu, String ofeSec, String perCod, boolean ambitoDemInscripcion, String entidadTratamiento, String medioContacto, List situaciones, String fechaIni, String fechaFin, String modulo, String proceso) throws RemoteException, DatosException {
        return ordenados(conValores(busca(new String[] {OFERTA, ofeSec, DEMANDA, perCod, ENTIDAD_TRATAMIENTO, entidadTratamiento, MEDIO_CONTACTO, medioContacto}), SITUACION, situaciones), fechaIni, fechaFin);
    }

    public Object obtenerCanGesCompartidaOrdenados(InterfaceSesionUsuario isu, String ofeSec, String perCod, boolean ambitoDemInscripcion, String medioContacto, List situaciones, String fechaIni, String fechaFin, String modulo, String proceso) throws RemoteException, DatosException {
        return obtenerCanGesCompartidaConEGTratOrdenados(isu, ofeSec, perCod, ambitoDemInscripcion, null, medioContacto, situaciones, fechaIni, fechaFin, modulo, proceso);
    }

    public List obtenerCanIdGesCompartida(InterfaceSesionUsuario isu, String ofeSec, String perCod, String entidadTratamiento, String entidadDemanda, String medioContacto, String situacion) throws RemoteException, DatosException {
        return ids(obtenerCanGesCompartida(isu, ofeSec, perCod, entidadTratamiento, entidadDemanda, medioContacto, situacion, null, null));
    }

    public Object obtenerCanIdGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario isu, String ofeSec, String perCod, boolean ambitoDemInscripcion, String entidadTratamiento, String medioContacto, List situaciones, String fechaIni, String fechaFin, String modulo, String proceso) throws RemoteException, DatosException {
        return ids((List) obtenerCanGesCompartidaConEGTratOrdenados(isu, ofeSec, perCod, ambitoDemInscripcion, entidadTratamiento, medioContacto, situaciones, fechaIni, fechaFin, modulo, proceso));
    }

    public Object obtenerCanIdGesCompartidaOrdenados(InterfaceSesionUsuario isu, String ofeSec, String perCod, boolean ambitoDemInscripcion, String medioContacto, List situaciones, String fechaIni, String fechaFin, String modulo, String proceso) throws RemoteException, DatosException {
        return ids((List) obtenerCanGesCompartidaOrdenados(isu, ofeSec, perCod, ambitoDemInscripcion, medioContacto, situaciones, fechaIni, fechaFin, modulo, proceso));
    }

    public List obtenerCandIncorporadosOferta(InterfaceSesionUsuario isu, String autonomia, String anyo, String secuencia) throws RemoteException, DatosException {
        return obtenerCandIncorporadosOfertaIni(isu, ofeSec(autonomia, anyo, secuencia));
    }

    /** Los candidatos de la oferta con fecha de alta (incorporados) */
    public ArrayList obtenerCandIncorporadosOfertaIni(InterfaceSesionUsuario isu, String ofeSec) throws RemoteException, DatosException {
        return informados(busca(new String[] {OFERTA, ofeSec}), FECHA_ALTA);
    }

    /** Los candidatos de la oferta con el CV enviado */
    public List obtenerDemandantesControlCvBloque(InterfaceSesionUsuario isu, String ofeSec) throws RemoteException, DatosException {
        return informados(busca(new String[] {OFERTA, ofeSec}), "CAM_SCC_CAN_FEC_ENV_CV");
    }

    /** Los candidatos de la unidad de registro, dados de alta entre las fechas, con alguna de las procedencias (si se dan) */
    public int obtenerNumCandDeVincNom(InterfaceSesionUsuario isu, String unidadRegistro, String fechaAltaIni, String fechaAltaFin, ArrayList procedencias, String modulo, String proceso) throws RemoteException, DatosException {
        return conValores(entreFechas(busca(new String[] {"CAM_SCC_UAG_COD_REG", unidadRegistro}), FECHA_ALTA, fechaAltaIni, fechaAltaFin), "CAM_SCC_CAN_PRO", procedencias).size();
    }

    public void remove() throws RemoteException, DatosException {
    }

    /** Pasa al candidato de la demanda y la oferta pedidas los datos de cobertura (CAM_SCC_*) y responde como el servicio remoto */
    public InfoComunicaciones repercutirCobertura(InterfaceSesionUsuario isu, InfoComunicaciones peticion) throws RemoteException, DatosException {
        String id = idDe(peticion);
        InfoCandidato cobertura = new InfoCandidato();
        for (Iterator it = peticion.keySet().iterator(); it.hasNext();) {
            String campo = (String) it.next();
            if (campo.startsWith("CAM_SCC_")) cobertura.put(campo, peticion.get(campo));
        }
        if (Almacen.existe(ENTIDAD, id)) Almacen.modifica(ENTIDAD, id, cobertura, new InfoCandidato());
        return Almacen.comunica(ENTIDAD, id, peticion);
    }

    // Privados.

    /** Los candidatos cuyos campos valen lo dado: pares campo, valor (los valores nulos no filtran) */
    private static List busca(String[] criterios) {
        Map filtro = new HashMap();
        for (int i = 0; i + 1 < criterios.length; i += 2) {
            if (criterios[i + 1] != null) filtro.put(criterios[i], criterios[i + 1]);
        }
        return Almacen.lista(ENTIDAD, filtro);
    }

    /** Los registros cuyo campo vale alguno de los valores dados (los nulos no filtran: todos si no se da ninguno) */
    private static List conValores(List registros, String campo, List valores) {
        List dados = valores == null ? new ArrayList() : new ArrayList(valores);
        dados.removeAll(Collections.singleton(null));
        if (dados.isEmpty()) return registros;
        List lista = new ArrayList();
        for (int i = 0; i < registros.size(); i++) {
            if (dados.contains(((Map) registros.get(i)).get(campo))) lista.add(registros.get(i));
        }
        return lista;
    }

    /** Los registros con el campo informado */
    private static ArrayList informados(List registros, String campo) {
        ArrayList lista = new ArrayList();
        for (int i = 0; i < registros.size(); i++) {
            if (((Map) registros.get(i)).get(campo) != null) lista.add(registros.get(i));
        }
        return lista;
    }

    /** El dia de una fecha como yyyyMMdd (se ignora la hora), o null si no es una fecha */
    private static String dia(Object fecha) {
        if (fecha == null) return null;
        String texto = fecha.toString().trim();
        try {
            String corta = new Fecha(texto.length() > 10 ? texto.substring(0, 10) : texto).getFechaCorta();
            return corta.substring(6) + corta.substring(3, 5) + corta.substring(0, 2);
        } catch (FechaException e) {
            return null;
        }
    }

    /** Los registros con la fecha del campo entre las dadas (las que no se dan no limitan) */
    private static ArrayList entreFechas(List registros, String campo, String desde, String hasta) {
        String ini = dia(desde), fin = dia(hasta);
        ArrayList lista = new ArrayList();
        for (int i = 0; i < registros.size(); i++) {
            String d = dia(((Map) registros.get(i)).get(campo));
            if ((ini == null && fin == null) || (d != null && (ini == null || d.compareTo(ini) >= 0) && (fin == null || d.compareTo(fin) <= 0))) lista.add(registros.get(i));
        }
        return lista;
    }

    /** Los candidatos dados de alta entre las fechas, ordenados por id */
    private static ArrayList ordenados(List candidatos, String fechaIni, String fechaFin) {
        ArrayList lista = entreFechas(candidatos, FECHA_ALTA, fechaIni, fechaFin);
        Collections.sort(lista, new OrdenadorNumero(ID, true));
        return lista;
    }

    private static ArrayList ids(List candidatos) {
        ArrayList ids = new ArrayList();
        for (int i = 0; i < candidatos.size(); i++) {
            ids.add(((Map) candidatos.get(i)).get(ID));
        }
        return ids;
    }

    private static InfoList infoList(List candidatos, String pedido) {
        InfoList lista = new InfoList();
        lista.setLista(candidatos);
        if (candidatos.isEmpty()) lista.addError("NO EXISTE " + ENTIDAD + " " + pedido);
        return lista;
    }

    /** El id del candidato de la demanda y la oferta de la peticion, o la demanda y la oferta si no lo hay */
    private static String idDe(Map peticion) {
        String demanda = Almacen.clave(peticion, new String[] {"CAM_PFS_TIP_DOC", "CAM_PFS_NUM_DOC", "CAM_PFS_LET_DOC"});
        String oferta = Almacen.clave(peticion, new String[] {"CAM_OFE_COD_AUT", "CAM_OFE_ANO_REG", "CAM_OFE_NUM_SEC"});
        List candidatos = busca(new String[] {DEMANDA, Almacen.campo("PFS", demanda, "CAM_PFS_COD"), OFERTA, Almacen.campo("OFE", oferta, "CAM_OFE_IDE_OFE_BDA")});
        return candidatos.isEmpty() ? demanda + " " + oferta : (String) ((Map) candidatos.get(0)).get(ID);
    }

    /** El PER_COD (CAM_PFS_COD) de la persona del documento */
    private static String perCod(String tipDoc, String numDoc, String letDoc) {
        return Almacen.campo("PFS", tipDoc + "-" + numDoc + "-" + letDoc, "CAM_PFS_COD");
    }

    /** El OFE_SEC (CAM_OFE_IDE_OFE_BDA) de la oferta de la autonomia, el año y la secuencia */
    private static String ofeSec(String autonomia, String anyo, String secuencia) {
        return Almacen.campo("OFE", autonomia + "-" + anyo + "-" + secuencia, "CAM_OFE_IDE_OFE_BDA");
    }

    /** Pone el indicador de comprobacion de disponibilidad a los candidatos del demandante; cuantos son */
    private static int marca(String perCod, String valor) {
        List candidatos = busca(new String[] {DEMANDA, perCod});
        for (int i = 0; i < candidatos.size(); i++) {
            Map candidato = (Map) candidatos.get(i);
            candidato.put(COMPROBANDO_DISPONIBILIDAD, valor);
            Almacen.modifica(ENTIDAD, (String) candidato.get(ID), candidato, new InfoCandidato());
        }
        return candidatos.size();
    }

    private static Map sinErrores(Map datos) {
        Map copia = new HashMap(datos);
        copia.remove("ERRORES");
        return copia;
    }

    private static InfoCandidato modifica(Map candidato) {
        Map datos = sinErrores(candidato);
        return (InfoCandidato) Almacen.modifica(ENTIDAD, (String) datos.get(ID), datos, new InfoCandidato());
    }

    private static ArrayList modifica(List candidatos) {
        ArrayList salida = new ArrayList();
        for (int i = 0; i < candidatos.size(); i++) {
            salida.add(modifica((Map) candidatos.get(i)));
        }
        return salida;
    }

    /** Los errores del almacen, como excepcion (metodos sin respuesta) */
    private static void lanzaErrores(List resultados) throws DatosException {
        for (int i = 0; i < resultados.size(); i++) {
            List errores = ((InfoBase) resultados.get(i)).getErrores();
            if (!errores.isEmpty()) throw new DatosException((String) ((InfoError) errores.get(0)).get("MENSAJE"));
        }
    }
}
