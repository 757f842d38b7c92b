// Stand-in for the back end's demanda facade, net.zenremex.demanda.EJBFachadaDemanda: demandas, servicios, direccionamientos and historiales over the in-memory store.
package net.zenremex.demanda;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoAgrupacionPFS;
import net.obj.InfoBase;
import net.obj.InfoComunicaciones;
import net.obj.InfoDem;
import net.obj.InfoDir;
import net.obj.InfoDispEsp;
import net.obj.InfoList;
import net.obj.InfoSerRec;
import net.obj.UtilesInfo;
import net.util.DeepClone;
import net.zenremex.almacen.Almacen;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;

public class EJBFachadaDemanda {
    public InfoAgrupacionPFS agrupacionAltaFusionDemLocal(InterfaceSesionUsuario isu, InfoAgrupacionPFS agrupacion) throws RemoteException, DatosException {
        // la demanda resultante es la de la persona principal (o, si no tiene, la de la secundaria) con el documento de la resultante
        InfoDem demanda = (InfoDem) Almacen.consulta("DMD", agrupacion.get("CAM_TIPO_DOC_NIF_PFP_AGRU") + "-"
                + agrupacion.get("CAM_NUM_DOC_NIF_PFP_AGRU") + "-" + agrupacion.get("CAM_LET_DOC_NIF_PFP_AGRU"), new InfoDem());
        if (!demanda.getErrores().isEmpty()) {
            demanda = (InfoDem) Almacen.consulta("DMD", agrupacion.get("CAM_TIPO_DOC_NIF_PFS_AGRU") + "-"
                    + agrupacion.get("CAM_NUM_DOC_NIF_PFS_AGRU") + "-" + agrupacion.get("CAM_LET_DOC_NIF_PFS_AGRU"), new InfoDem());
        }
        if (demanda.getErrores().isEmpty()) {
            demanda.put("CAM_PFS_TIP_DOC", agrupacion.get("CAM_TIPO_DOC_NIF_PFR_AGRU"));
            demanda.put("CAM_PFS_NUM_DOC", agrupacion.get("CAM_NUM_DOC_NIF_PFR_AGRU"));
            demanda.put("CAM_PFS_LET_DOC", agrupacion.get("CAM_LET_DOC_NIF_PFR_AGRU"));
            demanda.put("CAM_PFS_COD", agrupacion.get("CAM_PER_COD_PFS_RES"));
            Almacen.alta("DMD", claveDmd(demanda), demanda, demanda);
        }
        agrupacion.setErrores(demanda.getErrores());
        return agrupacion;
    }

    public InfoDem altaCandidata(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) guarda("DMD", clave(demanda), demanda, true, new InfoDem());
    }

    public InfoDem altaCompleta(InfoDem demanda, boolean cancelada, boolean remoto, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) guarda("DMD", clave(demanda), demanda, true, new InfoDem());
    }

    public InfoDem altaHistDemaRemoto(InfoDem demanda, InterfaceSesionUsuario isu, String tipoHistorial, ArrayList historiales) throws RemoteException, DatosException {
        InfoList historial = agrupacionDmd(claveDmd(demanda), "AGR_DEM_HIS_" + tipoHistorial);
        historial.getLista().addAll(historiales);
        InfoDem resultado = new InfoDem();
        resultado.setErrores(guardaAgrupacionDmd(claveDmd(demanda), "AGR_DEM_HIS_" + tipoHistorial, historial.getLista()).getErrores());
        return resultado;
    }

    public InfoDem altaOtrosServ(InfoDem demanda, boolean cancelada, boolean remoto, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) guarda("DMD", clave(demanda), demanda, true, new InfoDem());
    }

    public InfoDem altaRapida(InfoDem demanda, boolean cancelada, boolean remoto, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) guarda("DMD", clave(demanda), demanda, true, new InfoDem());
    }

    public InfoDem altaTraslado(InfoDem demanda, String uagOrigen, Set datosModificadosG1, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) guarda("DMD", claveDmd(demanda), demanda, true, new InfoDem());
    }

    public InfoDem borradoDatosG3Remoto(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        // los datos G3 son los de formacion ocupacional (IFOCONSK)
        demanda.put("AGR_DEM_FOR_OCU", new ArrayList());
        return (InfoDem) Almacen.modifica("DMD", claveDmd(demanda), demanda, new InfoDem());
    }

    public void borrarDireccionamiento(InfoDir direccionamiento, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        Almacen.borra("DIR", claveDireccionamiento(direccionamiento), direccionamiento);
    }

    public Object borrarDispEspeCaducadas(InterfaceSesionUsuario isu, int maximo) throws RemoteException, DatosException {
        // caducada: su fecha de fin ya ha pasado
        int borradas = 0;
        Iterator it = Almacen.lista("DIS", null).iterator();
        while (it.hasNext() && borradas < maximo) {
            Map disponibilidad = (Map) it.next();
            if (vencida((String) disponibilidad.get("CAM_DIS_ESP_FEC_FIN"), 0)) {
                Almacen.borra("DIS", (String) disponibilidad.get("CAM_DIS_ESP_COD_DIS_ESP"), new InfoDispEsp());
                borradas++;
            }
        }
        return new Integer(borradas);
    }

    public InfoSerRec borrarServiciosRecibidos(InfoSerRec servicio, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoSerRec) Almacen.borra("SER", claveServicio(servicio), new InfoSerRec());
    }

    public InfoComunicaciones comprobarDemandaCobertura(InfoComunicaciones peticion, InterfaceSesionUsuario isu, boolean remoto) throws RemoteException, DatosException {
        return Almacen.comunica("DMD", claveDmd(peticion), peticion);
    }

    public Object consultaDemandasBajaAutoPorDemandaIncompleta(int maximo, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demandas(null, "CAM_DEM_FEC_LIM_COM", 0, maximo);
    }

    public Object consultaDemandasBajaAutoPorFinDisponibilidad(int maximo, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demandas(null, "CAM_DEM_FEC_FIN_DIS", 0, maximo);
    }

    public Object consultaDemandasBajaAutoPorFinPeriodoERE(int maximo, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demandas(null, "CAM_DEM_FEC_FIN_ERE", 0, maximo);
    }

    public Object consultaDemandasBajaAutoPorNoRenovacion(int maximo, InterfaceSesionUsuario isu, String modulo, String proceso, int dias) throws RemoteException, DatosException {
        return demandas(null, "CAM_DEM_FEC_PRO_REN", dias, maximo);
    }

    public Object consultaDemandasBajaAutoPorNoRenovarPermTrabajo(int maximo, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demandas(null, "CAM_DEM_FEC_FIN_PER_TRA", 0, maximo);
    }

    public Object consultaDemandasEntidadGestora(String etgId, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demandas(criterio("CAM_DEM_ID_ENT_GES", etgId), null, 0, 0);
    }

    public List consultaDemandasReactivaAutoPorFinSuspension(int maximo, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demandas(criterio("CAM_DEM_EST_DEM", "S"), "CAM_DEM_FEC_FIN_SUS", 0, maximo);
    }

    public Object consultaDireccionamientosDem(String tipDoc, String numDoc, String letDoc, Object fechaInicio, Object fechaFin, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return lista("DIR", criterioDocumento(tipDoc, numDoc, letDoc), InfoDir.class);
    }

    public InfoDem consultarAccionesControl(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String tipoAccion, String modulo, String proceso) throws RemoteException, DatosException {
        InfoDem demanda = demanda(tipDoc, numDoc, letDoc);
        Iterator it = demanda.getAccionesControl().iterator();
        while (tipoAccion != null && it.hasNext()) {
            if (!tipoAccion.equals(((Map) it.next()).get("CAM_DEM_TIP_ACC"))) it.remove();
        }
        return demanda;
    }

    public Map consultarActividadEconomicaRemoto(InterfaceSesionUsuario isu, InfoDem demanda, Object modulo, Object proceso) throws RemoteException, DatosException {
        return Almacen.comunica("DMD", claveDmd(demanda), demanda);
    }

    public Object consultarContadores(String perCod, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demandaPorCodigo(perCod);
    }

    public InfoDem consultarContadores(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demanda(tipDoc, numDoc, letDoc);
    }

    public Object consultarDarde(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demanda(tipDoc, numDoc, letDoc);
    }

    public List consultarDardes(ArrayList ids, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demandas(ids);
    }

    public Object consultarDatosFormOcupSispe(InfoComunicaciones peticion, InterfaceSesionUsuario isu) throws RemoteException {
        return Almacen.comunica("DMD", claveDmd(peticion), peticion);
    }

    public Object consultarDatosG3Sispe(InfoComunicaciones peticion, InterfaceSesionUsuario isu) throws RemoteException {
        return Almacen.comunica("DMD", claveDmd(peticion), peticion);
    }

    public Map consultarDatosInscripcionCA(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demanda(tipDoc, numDoc, letDoc);
    }

    public Object consultarDatosServicioSispe(InfoComunicaciones peticion, InterfaceSesionUsuario isu) throws RemoteException {
        return Almacen.comunica("DMD", claveDmd(peticion), peticion);
    }

    public InfoComunicaciones consultarDatosSispe(InfoComunicaciones peticion, InterfaceSesionUsuario isu) throws RemoteException {
        // los indicadores de nivel son los que guardo la demanda (ninguno si no guardo)
        InfoComunicaciones datos = Almacen.comunica("DMD", claveDmd(peticion), peticion);
        if (datos.getIndicadoresNivel() == null) datos.setIndicadoresNivel(new HashMap());
        return datos;
    }

    public InfoDem consultarDemAuditoria(String tipDoc, String numDoc, String letDoc, String fecha, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demanda(tipDoc, numDoc, letDoc);
    }

    public InfoDem consultarDemBasica(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demanda(tipDoc, numDoc, letDoc);
    }

    public Object consultarDemDireccionamientoParametros(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demanda(tipDoc, numDoc, letDoc);
    }

    public List consultarDemEliminarSolicitanteSubAgrario(InterfaceSesionUsuario isu, int maximo) throws RemoteException, DatosException {
        return demandas(criterio("CAM_DEM_SOL_SUB_AGR", "S"), null, 0, maximo);
    }

    public Object consultarDemInformePerceptoresBajaNoRenovacion(String fechaInicio, String fechaFin, ArrayList etgIds, String tipoAmbito, ArrayList codigosAmbito, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        // perceptores dados de baja (estado B) entre las fechas por alguna de las entidades
        ArrayList resultado = new ArrayList();
        Iterator it = demandas(criterio("CAM_DEM_EST_DEM", "B"), null, 0, 0).iterator();
        while (it.hasNext()) {
            Map demanda = (Map) it.next();
            if ("S".equals(demanda.get("CAM_DEM_IND_PER")) && (etgIds == null || etgIds.contains(null) || etgIds.contains(demanda.get("CAM_DEM_ID_ENT_GES_EST")))
                    && entre((String) demanda.get("CAM_DEM_FEC_EST"), fechaInicio, fechaFin)) resultado.add(demanda);
        }
        return resultado;
    }

    public Object consultarDemPorCodigoBusquedaParametrizada(InterfaceSesionUsuario isu, Map parametros, String codigoBusqueda, String modulo, String proceso) throws RemoteException, DatosException {
        return lista("DDE", parametros, InfoDem.class);
    }

    public Object consultarDemReasignacionLocal(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demanda(tipDoc, numDoc, letDoc);
    }

    public Object consultarDemRegistroServiciosCurso(ArrayList ids, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        // en curso: sin fecha de fin
        ArrayList resultado = new ArrayList();
        for (int i = 0; i < ids.size(); i++) {
            Iterator it = lista("SER", (Map) ids.get(i), InfoSerRec.class).iterator();
            while (it.hasNext()) {
                Map servicio = (Map) it.next();
                if (servicio.get("CAM_DEM_FEC_FIN_SER") == null) resultado.add(servicio);
            }
        }
        return resultado;
    }

    public Map consultarDemRenovacionAccion(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demanda(tipDoc, numDoc, letDoc);
    }

    public List consultarDemRenovacionAutomaticaDemandantesDiscapacitados(int maximo, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        // con renovacion vencida y alguna discapacidad
        ArrayList resultado = new ArrayList();
        Iterator it = demandas(null, "CAM_DEM_FEC_PRO_REN", 0, 0).iterator();
        while (it.hasNext() && resultado.size() < maximo) {
            Map demanda = (Map) it.next();
            if (demanda.get("AGR_DEM_COD_DIS") instanceof List && !((List) demanda.get("AGR_DEM_COD_DIS")).isEmpty()) resultado.add(demanda);
        }
        return resultado;
    }

    public Object consultarDemRenovacionAutomaticaDemandantesOcupados(int maximo, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demandas(criterio("CAM_DEM_SIT_LAB", "O"), "CAM_DEM_FEC_PRO_REN", 0, maximo);
    }

    public List consultarDemSinCumplimentarG2(int dias, boolean servicioCentral, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        // inscritas hace al menos esos dias y sin ocupaciones solicitadas (datos G2)
        ArrayList resultado = new ArrayList();
        Iterator it = demandas(null, "CAM_DEM_FEC_INS", dias, 0).iterator();
        while (it.hasNext()) {
            Map demanda = (Map) it.next();
            if (!(demanda.get("AGR_DEM_OCU_SOL_CAM") instanceof List) || ((List) demanda.get("AGR_DEM_OCU_SOL_CAM")).isEmpty()) resultado.add(demanda);
        }
        return resultado;
    }

    public Object consultarDemTraslado(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demanda(tipDoc, numDoc, letDoc);
    }

    public InfoDem consultarDemVariacionAdministrativa(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demanda(tipDoc, numDoc, letDoc);
    }

    public InfoDem consultarDemandaCompletaRemoto(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, Object modulo, Object proceso) throws RemoteException, DatosException {
        return consultarRemoto(tipDoc, numDoc, letDoc, isu, modulo, proceso);
    }

    public Object consultarDemandaGestionServiciosLocal(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        InfoDem demanda = demanda(tipDoc, numDoc, letDoc);
        demanda.put("AGR_SER_REC", lista("SER", criterioDocumento(tipDoc, numDoc, letDoc), InfoSerRec.class));
        return demanda;
    }

    public Map consultarDemandaTrasladoRemoto(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, Object modulo, Object proceso) throws RemoteException, DatosException {
        return Almacen.comunica("DMD", claveDmd(tipDoc, numDoc, letDoc), null);
    }

    public List consultarDemandantesNoCandidatos(InterfaceSesionUsuario isu, String fechaInicio, String fechaFin, List ambitos, List entidades, String modulo, String proceso) throws RemoteException, DatosException {
        // inscritas entre las fechas en esas entidades, y no candidatas (estado O)
        ArrayList resultado = new ArrayList();
        Iterator it = demandas(null, null, 0, 0).iterator();
        while (it.hasNext()) {
            Map demanda = (Map) it.next();
            if (!"O".equals(demanda.get("CAM_DEM_EST_DEM")) && (entidades == null || entidades.contains(demanda.get("CAM_DEM_ID_ENT_GES")))
                    && entre((String) demanda.get("CAM_DEM_FEC_INS"), fechaInicio, fechaFin)) resultado.add(demanda);
        }
        return resultado;
    }

    public List consultarDemandasAsignadasABolsaCentro(String entidadBolsa, boolean soloAltaSuspendida, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        // no canceladas (estado C) ni candidatas (estado O); si se pide, solo en alta (A) o suspendidas (S)
        ArrayList resultado = new ArrayList();
        Iterator it = demandas(null, null, 0, 0).iterator();
        while (it.hasNext()) {
            Map demanda = (Map) it.next();
            String estado = (String) demanda.get("CAM_DEM_EST_DEM");
            if (enBolsa(demanda, entidadBolsa) && !"C".equals(estado) && !"O".equals(estado)
                    && (!soloAltaSuspendida || "A".equals(estado) || "S".equals(estado))) resultado.add(demanda);
        }
        return resultado;
    }

    public List consultarDemandasHistorizables(InterfaceSesionUsuario isu, int maximo) throws RemoteException, DatosException {
        return demandas(criterio("CAM_DEM_EST_DEM", "B"), null, 0, maximo);
    }

    public Object consultarDemandasRenovacion(List ids, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demandas(ids);
    }

    /*
     * Ayudas privadas sobre el almacen. Entidades: DMD (demandas), SER (servicios
     * recibidos: documento-CAM_DEM_COD_SER), DIR (direccionamientos:
     * documento-CAM_DIR_FEC_CIT), DDE (vinculos demanda-disponibilidad especifica:
     * documento-CAM_DIS_ESP_COD_DIS_ESP). Documento: tipo-numero-letra.
     */

    private static String documento(String tipDoc, String numDoc, String letDoc) {
        return tipDoc + "-" + numDoc + "-" + letDoc;
    }

    private static String clave(Map datos) {
        return Almacen.clave(datos, new String[] {"CAM_PFS_TIP_DOC", "CAM_PFS_NUM_DOC", "CAM_PFS_LET_DOC"});
    }

    private static String claveServicio(Map servicio) {
        return clave(servicio) + "-" + servicio.get("CAM_DEM_COD_SER");
    }

    private static String claveDireccionamiento(Map direccionamiento) {
        return clave(direccionamiento) + "-" + direccionamiento.get("CAM_DIR_FEC_CIT");
    }

    private static Map criterio(String campo, String valor) {
        Map criterio = new HashMap();
        criterio.put(campo, valor);
        return criterio;
    }

    private static Map criterioDocumento(String tipDoc, String numDoc, String letDoc) {
        Map criterio = criterio("CAM_PFS_TIP_DOC", tipDoc);
        criterio.put("CAM_PFS_NUM_DOC", numDoc);
        criterio.put("CAM_PFS_LET_DOC", letDoc);
        return criterio;
    }

    /** La demanda del documento (con error si no existe); sus agrupaciones son copias */
    private static InfoDem demanda(String tipDoc, String numDoc, String letDoc) {
        InfoDem demanda = new InfoDem();
        Almacen.consulta("DMD", documento(tipDoc, numDoc, letDoc), demanda);
        copiaHijas(demanda);
        return demanda;
    }

    /** La demanda de la persona (CAM_PFS_COD), con error si no hay */
    private static InfoDem demandaPorCodigo(String perCod) {
        List demandas = lista("DMD", criterio("CAM_PFS_COD", perCod), InfoDem.class);
        if (!demandas.isEmpty()) return (InfoDem) demandas.get(0);
        InfoDem demanda = new InfoDem();
        demanda.addError("NO EXISTE DMD " + perCod);
        return demanda;
    }

    /** Las demandas de cada identificador (documento o CAM_PFS_COD) */
    private static ArrayList demandas(List ids) {
        ArrayList resultado = new ArrayList();
        for (int i = 0; i < ids.size(); i++) resultado.addAll(lista("DMD", (Map) ids.get(i), InfoDem.class));
        return resultado;
    }

    /** Las demandas (hasta maximo; 0: todas) con esos valores y, si hay campoFecha, con esa fecha mas dias ya pasada */
    private static ArrayList demandas(Map criterios, String campoFecha, int dias, int maximo) {
        ArrayList resultado = new ArrayList();
        Iterator it = lista("DMD", criterios, InfoDem.class).iterator();
        while (it.hasNext() && (maximo <= 0 || resultado.size() < maximo)) {
            Map demanda = (Map) it.next();
            if (campoFecha == null || vencida((String) demanda.get(campoFecha), dias)) resultado.add(demanda);
        }
        return resultado;
    }

    /** Los registros de la entidad con esos valores, como mapas del tipo dado */
    private static ArrayList lista(String entidad, Map criterios, Class tipo) {
        ArrayList resultado = new ArrayList();
        Iterator it = Almacen.lista(entidad, criterios).iterator();
        while (it.hasNext()) {
            try {
                Map registro = (Map) tipo.getDeclaredConstructor().newInstance();
                registro.putAll(copiaHijas((Map) it.next()));
                resultado.add(registro);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return resultado;
    }

    private static ArrayList direccionamientos(Map criterios, String fechaInicio, String fechaFin) {
        ArrayList resultado = new ArrayList();
        Iterator it = lista("DIR", criterios, InfoDir.class).iterator();
        while (it.hasNext()) {
            Map direccionamiento = (Map) it.next();
            if (entre((String) direccionamiento.get("CAM_DIR_FEC_CIT"), fechaInicio, fechaFin)) resultado.add(direccionamiento);
        }
        return resultado;
    }

    /** Los servicios con esos valores, de esos codigos (si hay) e iniciados entre las fechas */
    private static ArrayList servicios(Map criterios, List codigos, String fechaInicio, String fechaFin) {
        ArrayList resultado = new ArrayList();
        Iterator it = lista("SER", criterios, InfoSerRec.class).iterator();
        while (it.hasNext()) {
            Map servicio = (Map) it.next();
            if ((codigos == null || codigos.isEmpty() || codigos.contains(servicio.get("CAM_DEM_COD_SER")))
                    && entre((String) servicio.get("CAM_DEM_FEC_INI_SER"), fechaInicio, fechaFin)) resultado.add(servicio);
        }
        return resultado;
    }

    /** Las filas del historial (agrupacion) de la demanda entre las fechas, o la demanda con su error */
    private static ArrayList historial(String tipDoc, String numDoc, String letDoc, String agrupacion, String fechaInicio, String fechaFin) {
        InfoDem demanda = demanda(tipDoc, numDoc, letDoc);
        if (!demanda.getErrores().isEmpty()) return new ArrayList(java.util.Collections.singletonList(demanda));
        return filas(demanda, agrupacion, "CAM_DEM_HIS_FEC_INI", fechaInicio, fechaFin);
    }

    /** Las filas de la agrupacion del registro con el campo de fecha entre las fechas (la usa tambien la persona fisica) */
    public static ArrayList filas(Map registro, String agrupacion, String campoFecha, String fechaInicio, String fechaFin) {
        ArrayList resultado = new ArrayList();
        List filas = registro.get(agrupacion) instanceof List ? (List) registro.get(agrupacion) : new ArrayList();
        for (int i = 0; i < filas.size(); i++) {
            if (entre((String) ((Map) filas.get(i)).get(campoFecha), fechaInicio, fechaFin)) resultado.add(filas.get(i));
        }
        return resultado;
    }

    private static boolean enBolsa(Map demanda, String etgId) {
        return !UtilesInfo.contieneValorFilas((List) demanda.get("AGR_DEM_ENT_BOL_CEN"), etgId, "CAM_DEM_ENT_BOL_CEN").isEmpty();
    }

    /** Alta o modificacion de una copia de los datos con sus filas hijas aplicadas (la usan tambien los demas stand-ins) */
    public static InfoBase guarda(String entidad, String clave, Map datos, boolean alta, InfoBase resultado) {
        Map registro = aplicaHijas(copiaHijas(new HashMap(datos)));
        return alta ? Almacen.alta(entidad, clave, registro, resultado) : Almacen.modifica(entidad, clave, registro, resultado);
    }

    private static ArrayList modifica(List demandas) {
        ArrayList resultado = new ArrayList();
        for (int i = 0; demandas != null && i < demandas.size(); i++) {
            Map demanda = (Map) demandas.get(i);
            resultado.add(guarda("DMD", clave(demanda), demanda, false, new InfoDem()));
        }
        return resultado;
    }

    /** Copia profunda de las agrupaciones, para no compartirlas con el almacen */
    private static Map copiaHijas(Map datos) {
        Iterator it = datos.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entrada = (Map.Entry) it.next();
            if (entrada.getValue() instanceof List && !"ERRORES".equals(entrada.getKey())) entrada.setValue(DeepClone.clone(entrada.getValue()));
        }
        return datos;
    }

    /** Filas hijas (y nietas) con CAM_ESTADO: se quitan las borradas (2) y las demas quedan consultadas (0) */
    private static Map aplicaHijas(Map datos) {
        Iterator valores = datos.values().iterator();
        while (valores.hasNext()) {
            Object valor = valores.next();
            Iterator filas = valor instanceof List ? ((List) valor).iterator() : java.util.Collections.emptyIterator();
            while (filas.hasNext()) {
                Object fila = filas.next();
                if (!(fila instanceof Map) || ((Map) fila).get("CAM_ESTADO") == null) continue;
                if ("2".equals(((Map) fila).get("CAM_ESTADO"))) filas.remove();
                else aplicaHijas((Map) fila).put("CAM_ESTADO", "0");
            }
        }
        return datos;
    }

    /** yyyyMMdd de la fecha mas los dias, o null si no es una fecha */
    private static String dia(String fecha, int dias) {
        try {
            Fecha dia = new Fecha(fecha);
            dia.sumaDias(dias);
            String corta = dia.getFechaCorta();
            return corta.substring(6) + corta.substring(3, 5) + corta.substring(0, 2);
        } catch (FechaException e) {
            return null;
        }
    }

    /** La fecha mas los dias ya ha llegado */
    private static boolean vencida(String fecha, int dias) {
        String dia = dia(fecha, dias);
        return dia != null && dia.compareTo(dia(new Fecha().getFechaCorta(), 0)) <= 0;
    }

    /** La fecha esta entre las dadas (sin limites: siempre) */
    private static boolean entre(String fecha, String fechaInicio, String fechaFin) {
        String inicio = dia(fechaInicio, 0), fin = dia(fechaFin, 0), dia = dia(fecha, 0);
        if (inicio == null && fin == null) return true;
        return dia != null && (inicio == null || dia.compareTo(inicio) >= 0) && (fin == null || dia.compareTo(fin) <= 0);
    }

    public Object consultarDemandasRenovacionPorFecha(String fecha, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        // la proxima renovacion cae en esa fecha
        ArrayList resultado = new ArrayList();
        Iterator it = demandas(null, null, 0, 0).iterator();
        while (it.hasNext()) {
            Map demanda = (Map) it.next();
            String dia = dia((String) demanda.get("CAM_DEM_FEC_PRO_REN"), 0);
            if (dia != null && dia.equals(dia(fecha, 0))) resultado.add(demanda);
        }
        return resultado;
    }

    public List consultarDirDireccionamientoParametros(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return lista("DIR", criterioDocumento(tipDoc, numDoc, letDoc), InfoDir.class);
    }

    public List consultarDirSinCumplimentarG2(List demandas, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        ArrayList resultado = new ArrayList();
        for (int i = 0; i < demandas.size(); i++) {
            Map demanda = (Map) demandas.get(i);
            resultado.addAll(lista("DIR", criterioDocumento((String) demanda.get("CAM_PFS_TIP_DOC"), (String) demanda.get("CAM_PFS_NUM_DOC"), (String) demanda.get("CAM_PFS_LET_DOC")), InfoDir.class));
        }
        return resultado;
    }

    public List consultarDireccionamientos(String tipDoc, String numDoc, String letDoc, String fechaInicio, String fechaFin, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return direccionamientos(criterioDocumento(tipDoc, numDoc, letDoc), fechaInicio, fechaFin);
    }

    public Object consultarDireccionamientosEG(String etgCita, String fechaInicio, String fechaFin, Boolean asistencia, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        Map criterios = criterio("CAM_DIR_ID_ENT_GES_CIT", etgCita);
        if (asistencia != null) criterios.put("CAM_DIR_ASI_CIT", asistencia.booleanValue() ? "S" : "N");
        return direccionamientos(criterios, fechaInicio, fechaFin);
    }

    public InfoList consultarEIgualarHist(InfoDem demanda, String tipoHistorial, String fechaInicio, String fechaFin, String modulo, String proceso, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return igualarHistorial((String) demanda.get("CAM_PFS_TIP_DOC"), (String) demanda.get("CAM_PFS_NUM_DOC"), (String) demanda.get("CAM_PFS_LET_DOC"), tipoHistorial, modulo, proceso, isu);
    }

    public InfoList consultarEIgualarHist(String tipDoc, String numDoc, String letDoc, String tipoHistorial, String fechaInicio, String fechaFin, String modulo, String proceso, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return igualarHistorial(tipDoc, numDoc, letDoc, tipoHistorial, modulo, proceso, isu);
    }

    public InfoDem consultarEstado(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demanda(tipDoc, numDoc, letDoc);
    }

    public Map consultarFormOcupRemoto(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, Object modulo, Object proceso) throws RemoteException, DatosException {
        return Almacen.comunica("DMD", claveDmd(tipDoc, numDoc, letDoc), null);
    }

    public List consultarHistorialArranque(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return historial(tipDoc, numDoc, letDoc, "AGR_DEM_HIS_ARR", null, null);
    }

    public Object consultarHistorialDisponibilidadesEspecificas(String tipDoc, String numDoc, String letDoc, String fechaInicio, String fechaFin, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return historial(tipDoc, numDoc, letDoc, "AGR_DEM_HIS_DIS_ESP", fechaInicio, fechaFin);
    }

    public Object consultarHistorialEstado(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return historial(tipDoc, numDoc, letDoc, "AGR_DEM_HIS_EST", null, null);
    }

    public InfoList consultarHistorialHistoricoRemoto(String tipDoc, String numDoc, String letDoc, String tipoHistorial, String fechaInicio, String fechaFin, InterfaceSesionUsuario isu, Object modulo, Object proceso) throws RemoteException, DatosException {
        return consultarHistorialRemoto(tipDoc, numDoc, letDoc, tipoHistorial, fechaInicio, fechaFin, isu, null, null);
    }

    public Object consultarHistorialPeriodosBloqueo(String tipDoc, String numDoc, String letDoc, String fechaInicio, String fechaFin, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return historial(tipDoc, numDoc, letDoc, "AGR_DEM_HIS_BLO", fechaInicio, fechaFin);
    }

    public Object consultarHistorialPeriodosEre(String tipDoc, String numDoc, String letDoc, String fechaInicio, String fechaFin, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return historial(tipDoc, numDoc, letDoc, "AGR_DEM_HIS_ERE", fechaInicio, fechaFin);
    }

    public InfoList consultarHistorialRemoto(String tipDoc, String numDoc, String letDoc, String tipoHistorial, String fechaInicio, String fechaFin, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        InfoList historial = agrupacionDmd(claveDmd(tipDoc, numDoc, letDoc), "AGR_DEM_HIS_" + tipoHistorial);
        historial.setLista(filas(historial, "LISTA", "CAM_DEM_HIS_FEC_INI", fechaInicio, fechaFin));
        return historial;
    }

    public Object consultarHistorialRenovaciones(String tipDoc, String numDoc, String letDoc, String fechaInicio, String fechaFin, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return historial(tipDoc, numDoc, letDoc, "AGR_DEM_HIS_REN", fechaInicio, fechaFin);
    }

    public Object consultarHistorialSitAdministrativa(String tipDoc, String numDoc, String letDoc, String fechaInicio, String fechaFin, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return historial(tipDoc, numDoc, letDoc, "AGR_DEM_HIS_SIT_ADM", fechaInicio, fechaFin);
    }

    public Object consultarHistorialSitLaboral(String tipDoc, String numDoc, String letDoc, String fechaInicio, String fechaFin, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return historial(tipDoc, numDoc, letDoc, "AGR_DEM_HIS_SIT_LAB", fechaInicio, fechaFin);
    }

    public Object consultarHistorialTraslado(String tipDoc, String numDoc, String letDoc, String fechaInicio, String fechaFin, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return historial(tipDoc, numDoc, letDoc, "AGR_DEM_HIS_TRA", fechaInicio, fechaFin);
    }

    public Object consultarHistorialTrasladoCA(String tipDoc, String numDoc, String letDoc, String fechaInicio, String fechaFin, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return historial(tipDoc, numDoc, letDoc, "AGR_DEM_HIS_TRA_CA", fechaInicio, fechaFin);
    }

    public Object consultarIndicadorFormOcupSispe(InfoComunicaciones peticion, InterfaceSesionUsuario isu) throws RemoteException {
        return Almacen.comunica("DMD", claveDmd(peticion), peticion);
    }

    public Object consultarIndicadorServicioSispe(InfoComunicaciones peticion, InterfaceSesionUsuario isu) throws RemoteException {
        return Almacen.comunica("DMD", claveDmd(peticion), peticion);
    }

    public Map consultarIndicadoresSispe(InfoComunicaciones peticion, InterfaceSesionUsuario isu) throws RemoteException {
        // solo los indicadores, el codigo de retorno y los errores
        InfoComunicaciones datos = consultarDatosSispe(peticion, isu);
        InfoComunicaciones indicadores = new InfoComunicaciones();
        indicadores.setIndicadoresNivel(datos.getIndicadoresNivel());
        indicadores.put("CAM_COD_RET", datos.get("CAM_COD_RET"));
        indicadores.setErrores(datos.getErrores());
        return indicadores;
    }

    public InfoDem consultarLocal(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demanda(tipDoc, numDoc, letDoc);
    }

    public InfoDem consultarLocal(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, boolean completa, Object modulo, Object proceso) throws RemoteException, DatosException {
        return demanda(tipDoc, numDoc, letDoc);
    }

    public Map consultarPeriodosInscripcionRemoto(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, Object modulo, Object proceso) throws RemoteException, DatosException {
        return Almacen.comunica("DMD", claveDmd(tipDoc, numDoc, letDoc), null);
    }

    public InfoList consultarPrestacionesMultipleRemota(List identificadores, InterfaceSesionUsuario isu, Object modulo, Object proceso) throws RemoteException, DatosException {
        InfoList prestaciones = new InfoList();
        for (int i = 0; i < identificadores.size(); i++) {
            Map identificador = (Map) identificadores.get(i);
            prestaciones.getLista().add(Almacen.comunica("DMD", claveDmd(identificador), identificador));
        }
        return prestaciones;
    }

    public Map consultarPrestacionesRemota(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, Object modulo, Object proceso) throws RemoteException, DatosException {
        return Almacen.comunica("DMD", claveDmd(tipDoc, numDoc, letDoc), null);
    }

    public Object consultarProSiPers(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demanda(tipDoc, numDoc, letDoc);
    }

    public InfoDem consultarRemoto(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, Object modulo, Object proceso) throws RemoteException, DatosException {
        InfoDem demanda = new InfoDem();
        demanda.putAll(copiaHijas(Almacen.comunica("DMD", documento(tipDoc, numDoc, letDoc), criterioDocumento(tipDoc, numDoc, letDoc))));
        demanda.setExiste("00".equals(demanda.get("CAM_COD_RET")));
        return demanda;
    }

    public Object consultarRenovacionLocal(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demanda(tipDoc, numDoc, letDoc);
    }

    public Object consultarSerRenovacionAccion(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return lista("SER", criterioDocumento(tipDoc, numDoc, letDoc), InfoSerRec.class);
    }

    public Object consultarServiciosAuditoria(String tipDoc, String numDoc, String letDoc, String fecha, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        // los servicios iniciados hasta esa fecha
        return servicios(criterioDocumento(tipDoc, numDoc, letDoc), null, null, fecha);
    }

    public Object consultarServiciosGenerica(String tipDoc, String numDoc, String letDoc, String fechaInicio, String fechaFin, Vector codigos, Boolean recibidos, Boolean requeridos, Boolean ofrecidos, Boolean enCurso, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return servicios(criterioDocumento(tipDoc, numDoc, letDoc), codigos, fechaInicio, fechaFin);
    }

    public Object consultarServiciosRecibidos(Map criterios, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        // por CAM_PFS_COD: los del documento de su demanda (los servicios se guardan con el documento)
        InfoDem demanda = criterios.get("CAM_PFS_COD") == null ? null : demandaPorCodigo((String) criterios.get("CAM_PFS_COD"));
        if (demanda != null && demanda.getErrores().isEmpty()) criterios = criterioDocumento((String) demanda.get("CAM_PFS_TIP_DOC"), (String) demanda.get("CAM_PFS_NUM_DOC"), (String) demanda.get("CAM_PFS_LET_DOC"));
        return lista("SER", criterios, InfoSerRec.class);
    }

    public Object consultarServiciosRecibidos(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return lista("SER", criterioDocumento(tipDoc, numDoc, letDoc), InfoSerRec.class);
    }

    public InfoList consultarServiciosRemoto(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, Object modulo, Object proceso) throws RemoteException, DatosException {
        // respuesta del servicio central: la peticion, el codigo de retorno de la demanda y sus servicios
        InfoList servicios = new InfoList();
        servicios.putAll(Almacen.comunica("DMD", documento(tipDoc, numDoc, letDoc), criterioDocumento(tipDoc, numDoc, letDoc)));
        servicios.setLista(lista("SER", criterioDocumento(tipDoc, numDoc, letDoc), HashMap.class));
        return servicios;
    }

    public InfoDem consultarSituacionAdministrativaLocal(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demanda(tipDoc, numDoc, letDoc);
    }

    public Object consultarSituacionAdministrativaMultipleLocal(List ids, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return demandas(ids);
    }

    public Map consultarTiempoDesempleadoRemoto(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, Object modulo, Object proceso) throws RemoteException, DatosException {
        return Almacen.comunica("DMD", claveDmd(tipDoc, numDoc, letDoc), null);
    }

    public InfoComunicaciones consultarUltimosHistorialesSispe(InfoComunicaciones peticion, InterfaceSesionUsuario isu) throws RemoteException {
        InfoComunicaciones respuesta = Almacen.comunica("DMD", claveDmd(peticion), peticion);
        List historial = agrupacionDmd(claveDmd(peticion), "AGR_DEM_HIS_" + peticion.get("TIPO HISTORIAL")).getLista();
        int ocurrencias = peticion.get("NUMERO OCURRENCIAS") == null ? historial.size()
                : Math.min(historial.size(), Integer.parseInt((String) peticion.get("NUMERO OCURRENCIAS")));
        respuesta.put("OCURRENCIAS", new ArrayList(historial.subList(historial.size() - ocurrencias, historial.size())));
        return respuesta;
    }

    public InfoDem desvincularDisponibilidadEspecifica(InfoDem demanda, String codDisponibilidad, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        InfoDem resultado = new InfoDem();
        resultado.putAll(demanda);
        return (InfoDem) Almacen.borra("DDE", clave(demanda) + "-" + codDisponibilidad, resultado);
    }

    public InfoDem eliminaHistDemaRemoto(InfoDem demanda, InterfaceSesionUsuario isu, String tipoHistorial, ArrayList historiales) throws RemoteException, DatosException {
        InfoList historial = agrupacionDmd(claveDmd(demanda), "AGR_DEM_HIS_" + tipoHistorial);
        historial.getLista().removeAll(historiales);
        InfoDem resultado = new InfoDem();
        resultado.setErrores(guardaAgrupacionDmd(claveDmd(demanda), "AGR_DEM_HIS_" + tipoHistorial, historial.getLista()).getErrores());
        return resultado;
    }

    public Object estaInscritaCA(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return Boolean.valueOf(Almacen.existe("DMD", documento(tipDoc, numDoc, letDoc)));
    }

    public Object existeDemConDisponibilidadEspecifica(InterfaceSesionUsuario isu, String codDisponibilidad) throws RemoteException, DatosException {
        return Boolean.valueOf(!Almacen.lista("DDE", criterio("CAM_DIS_ESP_COD_DIS_ESP", codDisponibilidad)).isEmpty());
    }

    public Object existeDemLocalInscAbre(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return String.valueOf(Almacen.existe("DMD", documento(tipDoc, numDoc, letDoc)));
    }

    public boolean existeLocal(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return Almacen.existe("DMD", documento(tipDoc, numDoc, letDoc));
    }

    public Object getAccesoPerfilDemanda(InterfaceSesionUsuario isu, String perCod, String modulo, String proceso) throws RemoteException, DatosException {
        return Boolean.valueOf(demandaPorCodigo(perCod).getErrores().isEmpty());
    }

    public Object getAccesoPerfilDemanda(InterfaceSesionUsuario isu, String tipDoc, String numDoc, String letDoc, String modulo, String proceso) throws RemoteException, DatosException {
        return Boolean.valueOf(Almacen.existe("DMD", documento(tipDoc, numDoc, letDoc)));
    }

    public List historizar(List demandas, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return modifica(demandas);
    }

    public InfoList igualarHistorial(String tipDoc, String numDoc, String letDoc, String tipoHistorial, String modulo, String proceso, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        // el historial local (historialLocal) se iguala al remoto (AGR_DEM_HIS_<tipo>)
        InfoList remoto = agrupacionDmd(claveDmd(tipDoc, numDoc, letDoc), "AGR_DEM_HIS_" + tipoHistorial);
        return remoto.getErrores().isEmpty() ? guardaAgrupacionDmd(claveDmd(tipDoc, numDoc, letDoc), historialLocal(tipoHistorial), remoto.getLista()) : remoto;
    }

    public InfoList igualarLocalRemotoHist(InfoDem demanda, String tipoHistorial, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        // el historial remoto (AGR_DEM_HIS_<tipo>) se iguala al local (historialLocal)
        InfoList local = agrupacionDmd(claveDmd(demanda), historialLocal(tipoHistorial));
        return local.getErrores().isEmpty() ? guardaAgrupacionDmd(claveDmd(demanda), "AGR_DEM_HIS_" + tipoHistorial, local.getLista()) : local;
    }

    public Map insertarDireccionamiento(InfoDir direccionamiento, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return guarda("DIR", claveDireccionamiento(direccionamiento), direccionamiento, true, new InfoDir());
    }

    public InfoSerRec insertarServiciosRecibidos(InfoSerRec servicio, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoSerRec) guarda("SER", claveServicio(servicio), servicio, true, new InfoSerRec());
    }

    public InfoDem modificar(InfoDem demanda, Boolean remoto, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) guarda("DMD", claveDmd(demanda), demanda, false, new InfoDem());
    }

    public InfoDem modificarAccionesControl(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        // solo cambian las acciones enviadas: las guardadas de otro tipo de accion (que la consulta por tipo no da) se conservan
        ArrayList acciones = new ArrayList();
        Iterator it = agrupacionDmd(clave(demanda), "AGR_DEM_ACC_CON").getLista().iterator();
        while (it.hasNext()) {
            Map guardada = (Map) it.next();
            if (UtilesInfo.contieneValorFilas(demanda.getAccionesControl(), (String) guardada.get("CAM_DEM_TIP_ACC"), "CAM_DEM_TIP_ACC").isEmpty()) acciones.add(guardada);
        }
        acciones.addAll(demanda.getAccionesControl());
        Map datos = new HashMap(demanda);
        datos.put("AGR_DEM_ACC_CON", acciones);
        return (InfoDem) guarda("DMD", clave(demanda), datos, false, new InfoDem());
    }

    public InfoDem modificarAmbitoRestringido(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) guarda("DMD", clave(demanda), demanda, false, new InfoDem());
    }

    public InfoDem modificarCandidata(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) guarda("DMD", claveDmd(demanda), demanda, false, new InfoDem());
    }

    public InfoDem modificarColectivosEspeciales(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) guarda("DMD", clave(demanda), demanda, false, new InfoDem());
    }

    public InfoComunicaciones modificarCruce(InterfaceSesionUsuario isu, InfoComunicaciones cruce) throws RemoteException, DatosException {
        return (InfoComunicaciones) guarda("DMD", claveDmd(cruce), cruce, false, new InfoComunicaciones());
    }

    public InfoDem modificarDemTraslado(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) guarda("DMD", clave(demanda), demanda, false, new InfoDem());
    }

    public Map modificarDireccionamientoConfirmarEntrevista(InfoDir direccionamiento, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return guarda("DIR", claveDireccionamiento(direccionamiento), direccionamiento, false, new InfoDir());
    }

    public Map modificarEstado(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return guarda("DMD", clave(demanda), demanda, false, new InfoDem());
    }

    public Object modificarEstadoDireccionamiento(InfoDir direccionamiento, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return guarda("DIR", claveDireccionamiento(direccionamiento), direccionamiento, false, new InfoDir());
    }

    public InfoDem modificarFormacionOcupacionalInBound(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) guarda("DMD", claveDmd(demanda), demanda, false, new InfoDem());
    }

    public InfoComunicaciones modificarInBound(InterfaceSesionUsuario isu, InfoComunicaciones demanda) throws RemoteException, DatosException {
        return (InfoComunicaciones) guarda("DMD", claveDmd(demanda), demanda, false, new InfoComunicaciones());
    }

    public Object modificarMotivoDireccionamiento(InfoDir direccionamiento, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return guarda("DIR", claveDireccionamiento(direccionamiento), direccionamiento, false, new InfoDir());
    }

    public InfoDem modificarRecuperacion(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) guarda("DMD", claveDmd(demanda), demanda, false, new InfoDem());
    }

    public Map modificarRemoto(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return guarda("DMD", claveDmd(demanda), demanda, false, new InfoDem());
    }

    public InfoDem modificarRenovacion(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) guarda("DMD", claveDmd(demanda), demanda, false, new InfoDem());
    }

    public Object modificarRenovaciones(List demandas, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return modifica(demandas);
    }

    public Object modificarServiciosCaducados(int maximo, InterfaceSesionUsuario isu, Object modulo, Object proceso) throws RemoteException, DatosException {
        // caducado: con fecha de fin ya pasada y aun no en estado CA
        int modificados = 0;
        Iterator it = Almacen.lista("SER", null).iterator();
        while (it.hasNext() && modificados < maximo) {
            Map servicio = (Map) it.next();
            if (!"CA".equals(servicio.get("CAM_DEM_EST_SER")) && vencida((String) servicio.get("CAM_DEM_FEC_FIN_SER"), 0)) {
                Almacen.modifica("SER", claveServicio(servicio), criterio("CAM_DEM_EST_SER", "CA"), new InfoSerRec());
                modificados++;
            }
        }
        return new Integer(modificados);
    }

    public InfoSerRec modificarServiciosRecibidos(InfoSerRec servicio, String estado, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        servicio.put("CAM_DEM_EST_SER", estado);
        return (InfoSerRec) guarda("SER", claveServicio(servicio), servicio, false, new InfoSerRec());
    }

    public InfoDem modificarSituacionAdministrativa(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) guarda("DMD", claveDmd(demanda), demanda, false, new InfoDem());
    }

    public InfoDem modificarSituacionAdministrativaRemoto(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) guarda("DMD", claveDmd(demanda), demanda, false, new InfoDem());
    }

    public InfoDem modificarTraslado(InfoDem demanda, String uagOrigen, Set datosModificadosG1, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) guarda("DMD", claveDmd(demanda), demanda, false, new InfoDem());
    }

    public List obtenerDemDispNegPerc(InterfaceSesionUsuario isu, String etgId, String fechaInicio, String fechaFin, String minimoRechazos, String modulo, String proceso) throws RemoteException, DatosException {
        // perceptoras de la entidad con al menos ese numero de disponibilidades negativas entre las fechas
        ArrayList resultado = new ArrayList();
        Iterator it = demandas(criterio("CAM_DEM_ID_ENT_GES", etgId), null, 0, 0).iterator();
        while (it.hasNext()) {
            Map demanda = (Map) it.next();
            if ("S".equals(demanda.get("CAM_DEM_IND_PER")) && filas(demanda, "AGR_DEM_DIS_NEG", "CAM_DEM_FEC_DIS_NEG", fechaInicio, fechaFin).size() >= Integer.parseInt(minimoRechazos)) resultado.add(demanda);
        }
        return resultado;
    }

    public Object perteneceBolsaCentro(String tipDoc, String numDoc, String letDoc, String etgId, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return Boolean.valueOf(enBolsa(demanda(tipDoc, numDoc, letDoc), etgId));
    }

    public InfoDem recuperarBaja704(InfoDem demanda, List historiales, Map registro, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        // la demanda recupera los datos del periodo de baja elegido
        return (InfoDem) Almacen.modifica("DMD", claveDmd(demanda), registro, new InfoDem());
    }

    public List reemplazarServicios(String tipDoc, String numDoc, String letDoc, List servicios, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        Map documento = criterioDocumento(tipDoc, numDoc, letDoc);
        Iterator it = Almacen.lista("SER", documento).iterator();
        while (it.hasNext()) Almacen.borra("SER", claveServicio((Map) it.next()), new InfoSerRec());
        ArrayList resultado = new ArrayList();
        for (int i = 0; i < servicios.size(); i++) {
            InfoSerRec servicio = new InfoSerRec();
            servicio.putAll((Map) servicios.get(i));
            servicio.putAll(documento);
            resultado.add(guarda("SER", claveServicio(servicio), servicio, true, new InfoSerRec()));
        }
        return resultado;
    }

    public void remove() throws RemoteException, DatosException {
    }

    public InfoDem vincularDisponibilidadEspecifica(InfoDem demanda, InfoDispEsp disponibilidad, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        InfoDem resultado = new InfoDem();
        if (!disponibilidad.getErrores().isEmpty() || !demanda.getErrores().isEmpty()) {
            resultado.putAll(demanda);
            resultado.getErrores().addAll(disponibilidad.getErrores());
            return resultado;
        }
        Map vinculo = new HashMap(disponibilidad);
        vinculo.putAll(criterioDocumento((String) demanda.get("CAM_PFS_TIP_DOC"), (String) demanda.get("CAM_PFS_NUM_DOC"), (String) demanda.get("CAM_PFS_LET_DOC")));
        return (InfoDem) Almacen.alta("DDE", clave(demanda) + "-" + disponibilidad.get("CAM_DIS_ESP_COD_DIS_ESP"), vinculo, resultado);
    }

    /** Clave de la demanda en el almacen: tipo-numero-letra de documento */
    private static String claveDmd(String tipDoc, String numDoc, String letDoc) {
        return tipDoc + "-" + numDoc + "-" + letDoc;
    }

    private static String claveDmd(Map datos) {
        return claveDmd((String) datos.get("CAM_PFS_TIP_DOC"), (String) datos.get("CAM_PFS_NUM_DOC"), (String) datos.get("CAM_PFS_LET_DOC"));
    }

    /**
     * La agrupacion del historial local de ese tipo de historial remoto: la que leen las consultas
     * locales (01: AGR_DEM_HIS_SIT_ADM, 07 bajas anuladas: AGR_DEM_HIS_SIT_ADM_ANU), si no AGR_DEM_HIS_LOC_<tipo>
     */
    private static String historialLocal(String tipoHistorial) {
        if ("01".equals(tipoHistorial)) return "AGR_DEM_HIS_SIT_ADM";
        return "07".equals(tipoHistorial) ? "AGR_DEM_HIS_SIT_ADM_ANU" : "AGR_DEM_HIS_LOC_" + tipoHistorial;
    }

    /** Las filas de una agrupacion (p.ej. un historial) de la demanda guardada, con el error si no existe */
    private static InfoList agrupacionDmd(String clave, String agrupacion) {
        InfoDem demanda = (InfoDem) Almacen.consulta("DMD", clave, new InfoDem());
        InfoList filas = new InfoList();
        filas.setErrores(demanda.getErrores());
        if (demanda.get(agrupacion) != null) filas.setLista(new ArrayList((List) net.util.DeepClone.clone(demanda.get(agrupacion))));
        return filas;
    }

    /** Guarda las filas como la agrupacion de la demanda */
    private static InfoList guardaAgrupacionDmd(String clave, String agrupacion, List filas) {
        Map datos = new java.util.HashMap();
        datos.put(agrupacion, filas);
        InfoList resultado = new InfoList();
        resultado.setErrores(Almacen.modifica("DMD", clave, datos, new InfoDem()).getErrores());
        resultado.setLista(filas);
        return resultado;
    }}
