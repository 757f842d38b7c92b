// Stand-in for net.zenremex.personaFisica.EJBFachadaPersonaFisica: the personas fisicas facade, over the in-memory store.
package net.zenremex.personaFisica;

import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoAgrupacionPFS;
import net.obj.InfoBase;
import net.obj.InfoComunicaciones;
import net.obj.InfoDem;
import net.obj.InfoPfs;
import net.zenremex.almacen.Almacen;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.zenremex.demanda.EJBFachadaDemanda;
import net.zenremex.personaFisica.agrupacion.remoto.AgrupacionRemotoImpl;

/**
 * Personas fisicas en la entidad "PFS" del almacen, por tipo-numero-letra de
 * documento (CAM_PFS_TIP_DOC, CAM_PFS_NUM_DOC, CAM_PFS_LET_DOC); su codigo es
 * CAM_PFS_COD. Las agrupaciones, en la entidad "AGRU" por CAM_CLAV_AGRU.
 * Campos que escribe: CAM_PFS_IND_ACT (S activa / N desactivada),
 * CAM_PFS_IND_AVI_DIS (S aviso de discapacidad dado), CAM_ESTA_AGRU (A anulada,
 * F finalizada, C confirmada). El domicilio de notificacion son los campos
 * CAM_PFS_DOM_NOT_*; caduca en CAM_PFS_DOM_NOT_FEC_CAD (dd-MM-yyyy).
 */
public class EJBFachadaPersonaFisica {

    private static final String PFS = "PFS";
    private static final String AGRU = "AGRU";
    private static final String[] CLAVE = {"CAM_PFS_TIP_DOC", "CAM_PFS_NUM_DOC", "CAM_PFS_LET_DOC"};
    private static final String[] CLAVE_ANT = {"CAM_PFS_TIP_DOC_ANT", "CAM_PFS_NUM_DOC_ANT", "CAM_PFS_LET_DOC_ANT"};
    private static final String[] CLAVE_NUE = {"CAM_PFS_TIP_DOC_NUE", "CAM_PFS_NUM_DOC_NUE", "CAM_PFS_LET_DOC_NUE"};
    private static final String[] CLAVE_NUEVO = {"TIPO_DOCUMENTO_IDENTIDAD_NUEVO", "NUMERO_DOCUMENTO_IDENTIDAD_NUEVO", "LETRA_DOCUMENTO_IDENTIDAD_NUEVO"};
    private static final String DOMICILIO_NOTIFICACION = "CAM_PFS_DOM_NOT_";
    private static final String CADUCIDAD_DOMICILIO = "CAM_PFS_DOM_NOT_FEC_CAD";
    /** Campos de la peticion que no se guardan en la persona fisica */
    private static final String[][] TRANSITORIOS = {CLAVE_ANT, CLAVE_NUE, CLAVE_NUEVO, {"CAM_COD_RET"}};

    private static String clave(String tipo, String numero, String letra) {
        return tipo + "-" + numero + "-" + letra;
    }

    private static InfoPfs nueva(InterfaceSesionUsuario isu) {
        InfoPfs info = new InfoPfs();
        info.setInterfaceTV(isu);
        return info;
    }

    /** Registro de la persona fisica con ese codigo, o null */
    private static Map porCodigo(String codigo) {
        Map criterio = new HashMap();
        criterio.put("CAM_PFS_COD", codigo);
        List lista = Almacen.lista(PFS, criterio);
        return lista.isEmpty() ? null : (Map) lista.get(0);
    }

    /** Registro de la persona fisica con ese codigo; DatosException si no existe */
    private static Map registroPorCodigo(String codigo) throws DatosException {
        Map registro = porCodigo(codigo);
        if (registro == null) throw new DatosException("NO EXISTE " + PFS + " " + codigo);
        return registro;
    }

    /**
     * Pasa el registro de la clave anterior a la de los datos (que ya llevan el
     * documento nuevo en CAM_PFS_*) y mezcla los datos; error si la anterior no
     * existe o la nueva esta ocupada.
     */
    private static InfoBase mueve(String claveAnterior, Map peticion, InfoBase resultado) {
        Map datos = new HashMap(peticion);
        for (int i = 0; i < TRANSITORIOS.length; i++)
            for (int j = 0; j < TRANSITORIOS[i].length; j++) datos.remove(TRANSITORIOS[i][j]);
        String claveNueva = Almacen.clave(datos, CLAVE);
        if (claveNueva.equals(claveAnterior)) return Almacen.modifica(PFS, claveNueva, datos, resultado);
        InfoPfs actual = (InfoPfs) Almacen.consulta(PFS, claveAnterior, new InfoPfs());
        if (!actual.getErrores().isEmpty()) {
            resultado.putAll(datos);
            resultado.setErrores(actual.getErrores());
            return resultado;
        }
        if (Almacen.existe(PFS, claveNueva)) {
            resultado.putAll(datos);
            resultado.addError("YA EXISTE " + PFS + " " + claveNueva);
            return resultado;
        }
        actual.putAll(datos);
        Almacen.borra(PFS, claveAnterior, new InfoPfs());
        return Almacen.alta(PFS, claveNueva, actual, resultado);
    }

    /** Clave guardada: la anterior (CAM_PFS_*_ANT) si viene, si no la de CAM_PFS_* */
    private static String claveGuardada(Map datos) {
        return datos.get(CLAVE_ANT[0]) != null ? Almacen.clave(datos, CLAVE_ANT) : Almacen.clave(datos, CLAVE);
    }

    private static InfoPfs marcaActiva(InterfaceSesionUsuario isu, InfoPfs datos, String activa) {
        InfoPfs cambios = new InfoPfs();
        cambios.putAll(datos);
        cambios.put("CAM_PFS_IND_ACT", activa);
        return (InfoPfs) mueve(claveGuardada(datos), cambios, nueva(isu));
    }

    private static InfoComunicaciones comoComunicaciones(InfoBase info) {
        InfoComunicaciones respuesta = new InfoComunicaciones();
        respuesta.putAll(info);
        respuesta.put("CAM_COD_RET", info.getErrores().isEmpty() ? "00" : "01");
        respuesta.setExiste(info.getExiste());
        return respuesta;
    }

    private static boolean caducado(Object fecha) {
        if (!(fecha instanceof String)) return false;
        try {
            SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy");
            formato.setLenient(false);
            return formato.parse((String) fecha).before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    private static InfoAgrupacionPFS modificaAgrupacion(InterfaceSesionUsuario isu, Map agrupacion, String estado) {
        Map cambios = new HashMap(agrupacion);
        if (estado != null) cambios.put("CAM_ESTA_AGRU", estado);
        InfoAgrupacionPFS resultado = new InfoAgrupacionPFS();
        resultado.setInterfaceTV(isu);
        return (InfoAgrupacionPFS) Almacen.modifica(AGRU, (String) agrupacion.get("CAM_CLAV_AGRU"), cambios, resultado);
    }

    public InfoPfs activaPersonaFisica(InterfaceSesionUsuario isu, InfoPfs datos) throws RemoteException, DatosException {
        return marcaActiva(isu, datos, "S");
    }

    public void actualizarIndicadorAvisoDiscapacidad(InterfaceSesionUsuario isu, String codigo) throws RemoteException, DatosException {
        Map registro = registroPorCodigo(codigo);
        Map campos = new HashMap();
        campos.put("CAM_PFS_IND_AVI_DIS", "S");
        Almacen.modifica(PFS, Almacen.clave(registro, CLAVE), campos, new InfoPfs());
    }

    public InfoAgrupacionPFS agrupacionAnulacion(InterfaceSesionUsuario isu, InfoAgrupacionPFS agrupacion) throws RemoteException, DatosException {
        return modificaAgrupacion(isu, agrupacion, "A");
    }

    public InfoAgrupacionPFS agrupacionConfirmarRealizada(InterfaceSesionUsuario isu, String claveAgrupacion, InfoPfs pfsResultante, InfoDem demanda) throws RemoteException, DatosException {
        Map agrupacion = new HashMap();
        agrupacion.put("CAM_CLAV_AGRU", claveAgrupacion);
        InfoAgrupacionPFS resultado = modificaAgrupacion(isu, agrupacion, pfsResultante == null ? null : "C");
        if (pfsResultante == null) resultado.addError("NO EXISTE PFS RESULTANTE DE LA AGRUPACION " + claveAgrupacion);
        return resultado;
    }

    public InfoAgrupacionPFS agrupacionConsultaPorClave(InterfaceSesionUsuario isu, String claveAgrupacion) throws DatosException, RemoteException {
        InfoAgrupacionPFS resultado = new InfoAgrupacionPFS();
        resultado.setInterfaceTV(isu);
        return (InfoAgrupacionPFS) Almacen.consulta(AGRU, claveAgrupacion, resultado);
    }

    public InfoAgrupacionPFS agrupacionFinalizacion(InfoAgrupacionPFS agrupacion, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return modificaAgrupacion(isu, agrupacion, "F");
    }

    /** Registra la agrupacion pidiendola al remoto, que contesta en el acto */
    public InfoAgrupacionPFS agrupacionInicio(InterfaceSesionUsuario isu, InfoAgrupacionPFS agrupacion) throws RemoteException, DatosException {
        return AgrupacionRemotoImpl.getInstancia().inicioAgrupacion(isu, agrupacion);
    }

    public InfoAgrupacionPFS agrupacionNAGANUCW(InterfaceSesionUsuario isu, InfoAgrupacionPFS agrupacion) throws RemoteException, DatosException {
        return modificaAgrupacion(isu, agrupacion, null);
    }

    /** Las dos personas fisicas han de existir */
    public InfoAgrupacionPFS agrupacionValidacionPrevias(InterfaceSesionUsuario isu, InfoAgrupacionPFS agrupacion) throws RemoteException, DatosException {
        InfoAgrupacionPFS resultado = new InfoAgrupacionPFS();
        resultado.setInterfaceTV(isu);
        resultado.putAll(agrupacion);
        String principal = clave((String) agrupacion.get("CAM_TIPO_DOC_NIF_PFP_AGRU"), (String) agrupacion.get("CAM_NUM_DOC_NIF_PFP_AGRU"), (String) agrupacion.get("CAM_LET_DOC_NIF_PFP_AGRU"));
        String secundaria = clave((String) agrupacion.get("CAM_TIPO_DOC_NIF_PFS_AGRU"), (String) agrupacion.get("CAM_NUM_DOC_NIF_PFS_AGRU"), (String) agrupacion.get("CAM_LET_DOC_NIF_PFS_AGRU"));
        if (!Almacen.existe(PFS, principal)) resultado.addError("NO EXISTE " + PFS + " " + principal);
        if (!Almacen.existe(PFS, secundaria)) resultado.addError("NO EXISTE " + PFS + " " + secundaria);
        return resultado;
    }

    /** Alta local de la persona fisica hallada en remoto (el mismo almacen): la guarda si falta y la activa */
    public InfoPfs altaActivacionPersonaFisica(InterfaceSesionUsuario isu, InfoPfs datos) throws RemoteException, DatosException {
        if (Almacen.existe(PFS, Almacen.clave(datos, CLAVE))) return marcaActiva(isu, datos, "S");
        Map cambios = new HashMap(datos);
        cambios.remove("CAM_COD_RET");
        cambios.put("CAM_PFS_IND_ACT", "S");
        return (InfoPfs) Almacen.alta(PFS, Almacen.clave(datos, CLAVE), cambios, nueva(isu));
    }

    public InfoPfs altaPersonaFisica(InterfaceSesionUsuario isu, InfoPfs datos) throws RemoteException, DatosException {
        return (InfoPfs) EJBFachadaDemanda.guarda(PFS, Almacen.clave(datos, CLAVE), datos, true, nueva(isu));
    }

    public InfoPfs altaPersonaFisicaInscAbreviadaDemanda(InterfaceSesionUsuario isu, InfoPfs datos) throws RemoteException, DatosException {
        return altaPersonaFisica(isu, datos);
    }

    public InfoPfs borraPersonaFisica(InterfaceSesionUsuario isu, InfoPfs datos) throws RemoteException, DatosException {
        return (InfoPfs) Almacen.borra(PFS, Almacen.clave(datos, CLAVE), nueva(isu));
    }

    /** Vacia los campos del domicilio de notificacion */
    public void borrarDomicilioNotificacion(InterfaceSesionUsuario isu, String codigo) throws RemoteException, DatosException {
        Map registro = registroPorCodigo(codigo);
        Map campos = new HashMap();
        for (Iterator it = registro.keySet().iterator(); it.hasNext();) {
            String campo = (String) it.next();
            if (campo.startsWith(DOMICILIO_NOTIFICACION)) campos.put(campo, null);
        }
        Almacen.modifica(PFS, Almacen.clave(registro, CLAVE), campos, new InfoPfs());
    }

    /** El documento nuevo llega en TIPO/NUMERO/LETRA_DOCUMENTO_IDENTIDAD_NUEVO */
    public InfoComunicaciones cambioIdentificadorInBound(InterfaceSesionUsuario isu, InfoComunicaciones datos) throws RemoteException, DatosException {
        Map cambios = new HashMap(datos);
        for (int i = 0; i < CLAVE.length; i++) cambios.put(CLAVE[i], datos.get(CLAVE_NUEVO[i]));
        return comoComunicaciones(mueve(Almacen.clave(datos, CLAVE), cambios, nueva(isu)));
    }

    /** De CAM_PFS_*_ANT a CAM_PFS_*_NUE */
    public InfoPfs cambioIdentificadorPersonaFisica(InterfaceSesionUsuario isu, InfoPfs datos, boolean remoto) throws RemoteException, DatosException {
        Map cambios = new HashMap(datos);
        for (int i = 0; i < CLAVE.length; i++) cambios.put(CLAVE[i], datos.get(CLAVE_NUE[i]));
        return (InfoPfs) mueve(claveGuardada(datos), cambios, nueva(isu));
    }

    public Object consultaDomicilioNotificacionCaducado(InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        List caducados = new ArrayList();
        for (Iterator it = Almacen.lista(PFS, null).iterator(); it.hasNext();) {
            Map registro = (Map) it.next();
            if (caducado(registro.get(CADUCIDAD_DOMICILIO))) caducados.add(registro);
        }
        return caducados;
    }

    public InfoPfs consultaPFSInscripcionAbreviadaDemanda(InterfaceSesionUsuario isu, String tipo, String numero, String letra) throws RemoteException, DatosException {
        return consultaPersonaFisicaCompleta(isu, tipo, numero, letra);
    }

    /** Por los datos (su documento) o por el codigo de la persona fisica */
    public InfoPfs consultaPersonaFisicaCompleta(InterfaceSesionUsuario isu, Object datosOCodigo) throws RemoteException, DatosException {
        if (datosOCodigo instanceof Map) return (InfoPfs) Almacen.consulta(PFS, Almacen.clave((Map) datosOCodigo, CLAVE), nueva(isu));
        Map registro = porCodigo((String) datosOCodigo);
        if (registro == null) {
            InfoPfs resultado = nueva(isu);
            resultado.addError("NO EXISTE " + PFS + " " + datosOCodigo);
            return resultado;
        }
        return (InfoPfs) Almacen.consulta(PFS, Almacen.clave(registro, CLAVE), nueva(isu));
    }

    public InfoPfs consultaPersonaFisicaCompleta(InterfaceSesionUsuario isu, String tipo, String numero, String letra) throws RemoteException, DatosException {
        return (InfoPfs) Almacen.consulta(PFS, clave(tipo, numero, letra), nueva(isu));
    }

    /** Consulta remota (SEPE) */
    public InfoPfs consultaPersonaFisicaCompletaSepeE(InterfaceSesionUsuario isu, String tipo, String numero, String letra) throws RemoteException, DatosException {
        Map peticion = new HashMap();
        peticion.put(CLAVE[0], tipo);
        peticion.put(CLAVE[1], numero);
        peticion.put(CLAVE[2], letra);
        InfoComunicaciones respuesta = Almacen.comunica(PFS, clave(tipo, numero, letra), peticion);
        InfoPfs resultado = nueva(isu);
        resultado.putAll(respuesta);
        resultado.setExiste(respuesta.getExiste());
        return resultado;
    }

    /** Las personas fisicas que tienen demanda (entidad DMD, misma clave) */
    public Object consultaPersonasDemandasAsociadas(InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        List conDemanda = new ArrayList();
        for (Iterator it = Almacen.lista(PFS, null).iterator(); it.hasNext();) {
            Map registro = (Map) it.next();
            if (Almacen.existe("DMD", Almacen.clave(registro, CLAVE))) conDemanda.add(registro);
        }
        return conDemanda;
    }

    /** La persona fisica como estaba al acabar ese dia: la ultima version que guardo el almacen hasta entonces */
    public InfoPfs consultaPfsAuditoria(InterfaceSesionUsuario isu, String tipo, String numero, String letra, String fecha) throws RemoteException, DatosException {
        Date diaSiguiente;
        try {
            Fecha dia = new Fecha(fecha);
            dia.sumaDias(1);
            diaSiguiente = new SimpleDateFormat("dd/MM/yyyy").parse(dia.getFechaCorta());
        } catch (FechaException | ParseException e) {
            InfoPfs resultado = nueva(isu);
            resultado.addError("FECHA NO VALIDA " + fecha);
            return resultado;
        }
        InfoPfs resultado = (InfoPfs) Almacen.consultaAFecha(PFS, clave(tipo, numero, letra), diaSiguiente, nueva(isu));
        resultado.put("FECHA_CONSULTA", fecha);
        return resultado;
    }

    /** Por CAF (CAM_PFS_CAF) o por nombre y apellidos (CAM_PFS_NOM, CAM_PFS_PRI_APE, CAM_PFS_SEG_APE) */
    public List consultaPorNombreApellidos(InterfaceSesionUsuario isu, String nombreOCaf, String primerApellido, String segundoApellido, boolean porCaf, String modulo, String proceso) throws RemoteException, DatosException {
        Map criterios = new HashMap();
        if (porCaf) {
            criterios.put("CAM_PFS_CAF", nombreOCaf);
        } else {
            criterios.put("CAM_PFS_NOM", nombreOCaf);
            criterios.put("CAM_PFS_PRI_APE", primerApellido);
            criterios.put("CAM_PFS_SEG_APE", segundoApellido);
        }
        return Almacen.lista(PFS, criterios);
    }

    /**
     * Consulta remota del historial: la peticion, el codigo de retorno y las filas del historial (agrupacion
     * de la persona fisica con ese nombre) con CAM_PFS_HIS_FEC_INI entre las fechas y, si se pide, esa CAM_PFS_COND_ESPE
     */
    public InfoComunicaciones consultarHistorialProtegitRemot(String tipo, String numero, String letra, String historial, String fechaInicio, String fechaFin, String condicionEspecial, InterfaceSesionUsuario isu, Object modulo, Object proceso) throws RemoteException, DatosException {
        Map peticion = new HashMap();
        peticion.put(CLAVE[0], tipo);
        peticion.put(CLAVE[1], numero);
        peticion.put(CLAVE[2], letra);
        peticion.put("HISTORIAL", historial);
        peticion.put("FECHA_INICIO", fechaInicio);
        peticion.put("FECHA_FIN", fechaFin);
        peticion.put("CONDICION_ESPECIAL", condicionEspecial);
        InfoComunicaciones persona = Almacen.comunica(PFS, clave(tipo, numero, letra), peticion);
        List filas = EJBFachadaDemanda.filas(persona, historial, "CAM_PFS_HIS_FEC_INI", fechaInicio, fechaFin);
        for (Iterator it = filas.iterator(); condicionEspecial != null && it.hasNext();) {
            if (!condicionEspecial.equals(((Map) it.next()).get("CAM_PFS_COND_ESPE"))) it.remove();
        }
        InfoComunicaciones respuesta = new InfoComunicaciones();
        respuesta.putAll(peticion);
        respuesta.put("CAM_COD_RET", persona.get("CAM_COD_RET"));
        respuesta.setErrores(persona.getErrores());
        respuesta.put(historial, filas);
        return respuesta;
    }

    public InfoPfs desactivaPersonaFisica(InterfaceSesionUsuario isu, InfoPfs datos) throws RemoteException, DatosException {
        return marcaActiva(isu, datos, "N");
    }

    /** Los datos de cada persona fisica pedida (por documento o CAM_PFS_COD), o su error */
    public Object emitirDarde(InterfaceSesionUsuario isu, ArrayList identificadores) throws RemoteException, DatosException {
        List dardes = new ArrayList();
        for (Iterator it = identificadores.iterator(); it.hasNext();) {
            Map id = (Map) it.next();
            dardes.add(consultaPersonaFisicaCompleta(isu, id.get("CAM_PFS_COD") != null ? id.get("CAM_PFS_COD") : id));
        }
        return dardes;
    }

    /** Con documento nuevo (CAM_PFS_*_ANT guarda el anterior) cambia tambien la clave */
    public InfoPfs modificaPersonaFisica(InterfaceSesionUsuario isu, InfoPfs datos) throws RemoteException, DatosException {
        return (InfoPfs) mueve(claveGuardada(datos), datos, nueva(isu));
    }

    public InfoComunicaciones modificaPersonaFisicaInBoundSincrono(InterfaceSesionUsuario isu, InfoComunicaciones datos) throws RemoteException, DatosException {
        return comoComunicaciones(Almacen.modifica(PFS, Almacen.clave(datos, CLAVE), datos, nueva(isu)));
    }

    public InfoPfs modificaPersonaFisicaInscAbreviadaDemanda(InterfaceSesionUsuario isu, InfoPfs datos) throws RemoteException, DatosException {
        return (InfoPfs) Almacen.modifica(PFS, Almacen.clave(datos, CLAVE), datos, nueva(isu));
    }

    /** Iguala la persona fisica local con los datos recibidos */
    public InfoComunicaciones nivelaPersonaFisicaInBound(InterfaceSesionUsuario isu, InfoComunicaciones datos) throws RemoteException, DatosException {
        return modificaPersonaFisicaInBoundSincrono(isu, datos);
    }

    public InfoComunicaciones obtenDatosSispe(InterfaceSesionUsuario isu, InfoComunicaciones datos) throws RemoteException, DatosException {
        return Almacen.comunica(PFS, Almacen.clave(datos, CLAVE), datos);
    }

    /** Los indicadores son los campos IND_NIV_* de la persona fisica */
    public InfoComunicaciones obtenIndicadoresNivelSispe(InterfaceSesionUsuario isu, InfoComunicaciones datos) throws RemoteException, DatosException {
        return Almacen.comunicaIndicadores(PFS, Almacen.clave(datos, CLAVE), datos);
    }

    /** Un NIF (Map): su persona fisica; varios (List): la lista */
    public Object obtenerPersonasFisicasPorNifs(InterfaceSesionUsuario isu, Object nifs, String modulo, String accion) throws RemoteException, DatosException {
        if (nifs instanceof Map) return consultaPersonaFisicaCompleta(isu, nifs);
        List personas = new ArrayList();
        for (Iterator it = ((List) nifs).iterator(); it.hasNext();) personas.add(consultaPersonaFisicaCompleta(isu, it.next()));
        return personas;
    }

    /** Nada que liberar */
    public void remove() throws RemoteException, DatosException {
    }
}
