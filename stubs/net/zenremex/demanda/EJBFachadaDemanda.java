// Stand-in for net.zenremex.demanda.EJBFachadaDemanda.
package net.zenremex.demanda;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoAgrupacionPFS;
import net.obj.InfoComunicaciones;
import net.obj.InfoDem;
import net.obj.InfoDir;
import net.obj.InfoDispEsp;
import net.obj.InfoList;
import net.obj.InfoSerRec;
import net.zenremex.almacen.Almacen;
import net.zenremex.clases.DatosException;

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
            Almacen.alta("DMD", claveDmd(demanda), demanda, demanda);
        }
        agrupacion.setErrores(demanda.getErrores());
        return agrupacion;
    }

    public InfoDem altaCandidata(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) Almacen.alta("DMD", Almacen.clave(demanda, new String[] {"CAM_PFS_TIP_DOC", "CAM_PFS_NUM_DOC", "CAM_PFS_LET_DOC"}), demanda, new InfoDem());
    }

    public InfoDem altaCompleta(InfoDem demanda, boolean cancelada, boolean validar, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) Almacen.alta("DMD", Almacen.clave(demanda, new String[] {"CAM_PFS_TIP_DOC", "CAM_PFS_NUM_DOC", "CAM_PFS_LET_DOC"}), demanda, new InfoDem());
    }

    public InfoDem altaHistDemaRemoto(InfoDem demanda, InterfaceSesionUsuario isu, String tipoHistorial, ArrayList historiales) throws RemoteException, DatosException {
        InfoList historial = agrupacionDmd(claveDmd(demanda), "AGR_DEM_HIS_" + tipoHistorial);
        historial.getLista().addAll(historiales);
        InfoDem resultado = new InfoDem();
        resultado.setErrores(guardaAgrupacionDmd(claveDmd(demanda), "AGR_DEM_HIS_" + tipoHistorial, historial.getLista()).getErrores());
        return resultado;
    }

    public InfoDem altaOtrosServ(InfoDem demanda, boolean cancelada, boolean validar, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) Almacen.alta("DMD", Almacen.clave(demanda, new String[] {"CAM_PFS_TIP_DOC", "CAM_PFS_NUM_DOC", "CAM_PFS_LET_DOC"}), demanda, new InfoDem());
    }

    public InfoDem altaRapida(InfoDem demanda, boolean cancelada, boolean validar, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) Almacen.alta("DMD", Almacen.clave(demanda, new String[] {"CAM_PFS_TIP_DOC", "CAM_PFS_NUM_DOC", "CAM_PFS_LET_DOC"}), demanda, new InfoDem());
    }

    public InfoDem altaTraslado(InfoDem demanda, String uagOrigen, Set datosModificadosG1, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) Almacen.alta("DMD", claveDmd(demanda), demanda, new InfoDem());
    }

    public InfoDem borradoDatosG3Remoto(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        // los datos G3 son los de formacion ocupacional (IFOCONSK)
        demanda.put("AGR_DEM_FOR_OCU", new ArrayList());
        return (InfoDem) Almacen.modifica("DMD", claveDmd(demanda), demanda, new InfoDem());
    }

    public void borrarDireccionamiento(InfoDir p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
    }

    public Object borrarDispEspeCaducadas(InterfaceSesionUsuario p0, int p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoSerRec borrarServiciosRecibidos(InfoSerRec p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones comprobarDemandaCobertura(InfoComunicaciones peticion, InterfaceSesionUsuario isu, boolean remoto) throws RemoteException, DatosException {
        return Almacen.comunica("DMD", claveDmd(peticion), peticion);
    }

    public Object consultaDemandasBajaAutoPorDemandaIncompleta(int p0, InterfaceSesionUsuario p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public Object consultaDemandasBajaAutoPorFinDisponibilidad(int p0, InterfaceSesionUsuario p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public Object consultaDemandasBajaAutoPorFinPeriodoERE(int p0, InterfaceSesionUsuario p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public Object consultaDemandasBajaAutoPorNoRenovacion(int p0, InterfaceSesionUsuario p1, String p2, String p3, int p4) throws RemoteException, DatosException {
        return null;
    }

    public Object consultaDemandasBajaAutoPorNoRenovarPermTrabajo(int p0, InterfaceSesionUsuario p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public Object consultaDemandasEntidadGestora(String p0, InterfaceSesionUsuario p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public List consultaDemandasReactivaAutoPorFinSuspension(int p0, InterfaceSesionUsuario p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public Object consultaDireccionamientosDem(String p0, String p1, String p2, Object p3, Object p4, InterfaceSesionUsuario p5) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem consultarAccionesControl(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5, String p6) throws RemoteException, DatosException {
        return null;
    }

    public Map consultarActividadEconomicaRemoto(InterfaceSesionUsuario isu, InfoDem demanda, Object modulo, Object proceso) throws RemoteException, DatosException {
        return Almacen.comunica("DMD", claveDmd(demanda), demanda);
    }

    public Object consultarContadores(String p0, InterfaceSesionUsuario p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem consultarContadores(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarDarde(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public List consultarDardes(ArrayList p0, InterfaceSesionUsuario p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarDatosFormOcupSispe(InfoComunicaciones peticion, InterfaceSesionUsuario isu) throws RemoteException {
        return Almacen.comunica("DMD", claveDmd(peticion), peticion);
    }

    public Object consultarDatosG3Sispe(InfoComunicaciones peticion, InterfaceSesionUsuario isu) throws RemoteException {
        return Almacen.comunica("DMD", claveDmd(peticion), peticion);
    }

    public Map consultarDatosInscripcionCA(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarDatosServicioSispe(InfoComunicaciones peticion, InterfaceSesionUsuario isu) throws RemoteException {
        return Almacen.comunica("DMD", claveDmd(peticion), peticion);
    }

    public InfoComunicaciones consultarDatosSispe(InfoComunicaciones peticion, InterfaceSesionUsuario isu) throws RemoteException {
        return Almacen.comunica("DMD", claveDmd(peticion), peticion);
    }

    public InfoDem consultarDemAuditoria(String p0, String p1, String p2, String p3, InterfaceSesionUsuario p4, String p5, String p6) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem consultarDemBasica(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarDemDireccionamientoParametros(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public List consultarDemEliminarSolicitanteSubAgrario(InterfaceSesionUsuario p0, int p1) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarDemInformePerceptoresBajaNoRenovacion(String p0, String p1, ArrayList p2, String p3, ArrayList p4, InterfaceSesionUsuario p5, String p6, String p7) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarDemPorCodigoBusquedaParametrizada(InterfaceSesionUsuario p0, Map p1, String p2, String p3, String p4) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarDemReasignacionLocal(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarDemRegistroServiciosCurso(ArrayList p0, InterfaceSesionUsuario p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public Map consultarDemRenovacionAccion(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public List consultarDemRenovacionAutomaticaDemandantesDiscapacitados(int dias, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        // las demandas con alguna discapacidad (AGR_DEM_COD_DIS)
        List demandas = Almacen.lista("DMD", null);
        for (java.util.Iterator it = demandas.iterator(); it.hasNext(); ) {
            List discapacidades = (List) ((Map) it.next()).get("AGR_DEM_COD_DIS");
            if (discapacidades == null || discapacidades.isEmpty()) it.remove();
        }
        return demandas;
    }

    public Object consultarDemRenovacionAutomaticaDemandantesOcupados(int p0, InterfaceSesionUsuario p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public List consultarDemSinCumplimentarG2(int p0, boolean p1, InterfaceSesionUsuario p2, String p3, String p4) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarDemTraslado(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem consultarDemVariacionAdministrativa(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem consultarDemandaCompletaRemoto(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, Object modulo, Object proceso) throws RemoteException, DatosException {
        return (InfoDem) Almacen.consulta("DMD", claveDmd(tipDoc, numDoc, letDoc), new InfoDem());
    }

    public Object consultarDemandaGestionServiciosLocal(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public Map consultarDemandaTrasladoRemoto(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, Object modulo, Object proceso) throws RemoteException, DatosException {
        return Almacen.comunica("DMD", claveDmd(tipDoc, numDoc, letDoc), null);
    }

    public List consultarDemandantesNoCandidatos(InterfaceSesionUsuario p0, String p1, String p2, List p3, List p4, String p5, String p6) throws RemoteException, DatosException {
        return null;
    }

    public List consultarDemandasAsignadasABolsaCentro(String p0, boolean p1, InterfaceSesionUsuario p2, String p3, String p4) throws RemoteException, DatosException {
        return null;
    }

    public List consultarDemandasHistorizables(InterfaceSesionUsuario p0, int p1) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarDemandasRenovacion(List p0, InterfaceSesionUsuario p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarDemandasRenovacionPorFecha(String p0, InterfaceSesionUsuario p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public List consultarDirDireccionamientoParametros(String p0, String p1, String p2, InterfaceSesionUsuario p3) throws RemoteException, DatosException {
        return null;
    }

    public List consultarDirSinCumplimentarG2(List p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public List consultarDireccionamientos(String p0, String p1, String p2, String p3, String p4, InterfaceSesionUsuario p5) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarDireccionamientosEG(String p0, String p1, String p2, Boolean p3, InterfaceSesionUsuario p4) throws RemoteException, DatosException {
        return null;
    }

    public InfoList consultarEIgualarHist(InfoDem demanda, String tipoHistorial, String fechaInicio, String fechaFin, String modulo, String proceso, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return igualarHistorial((String) demanda.get("CAM_PFS_TIP_DOC"), (String) demanda.get("CAM_PFS_NUM_DOC"), (String) demanda.get("CAM_PFS_LET_DOC"), tipoHistorial, modulo, proceso, isu);
    }

    public InfoList consultarEIgualarHist(String tipDoc, String numDoc, String letDoc, String tipoHistorial, String fechaInicio, String fechaFin, String modulo, String proceso, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return igualarHistorial(tipDoc, numDoc, letDoc, tipoHistorial, modulo, proceso, isu);
    }

    public InfoDem consultarEstado(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public Map consultarFormOcupRemoto(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, Object modulo, Object proceso) throws RemoteException, DatosException {
        return Almacen.comunica("DMD", claveDmd(tipDoc, numDoc, letDoc), null);
    }

    public List consultarHistorialArranque(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarHistorialDisponibilidadesEspecificas(String p0, String p1, String p2, String p3, String p4, InterfaceSesionUsuario p5, String p6, String p7) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarHistorialEstado(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public InfoList consultarHistorialHistoricoRemoto(String tipDoc, String numDoc, String letDoc, String tipoHistorial, String fechaInicio, String fechaFin, InterfaceSesionUsuario isu, Object modulo, Object proceso) throws RemoteException, DatosException {
        return agrupacionDmd(claveDmd(tipDoc, numDoc, letDoc), "AGR_DEM_HIS_" + tipoHistorial);
    }

    public Object consultarHistorialPeriodosBloqueo(String p0, String p1, String p2, String p3, String p4, InterfaceSesionUsuario p5, String p6, String p7) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarHistorialPeriodosEre(String p0, String p1, String p2, String p3, String p4, InterfaceSesionUsuario p5, String p6, String p7) throws RemoteException, DatosException {
        return null;
    }

    public InfoList consultarHistorialRemoto(String tipDoc, String numDoc, String letDoc, String tipoHistorial, String fechaInicio, String fechaFin, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        return agrupacionDmd(claveDmd(tipDoc, numDoc, letDoc), "AGR_DEM_HIS_" + tipoHistorial);
    }

    public Object consultarHistorialRenovaciones(String p0, String p1, String p2, String p3, String p4, InterfaceSesionUsuario p5, String p6, String p7) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarHistorialSitAdministrativa(String tipDoc, String numDoc, String letDoc, String fechaInicio, String fechaFin, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        InfoDem demanda = (InfoDem) Almacen.consulta("DMD", tipDoc + "-" + numDoc + "-" + letDoc, new InfoDem());
        return demanda.get("AGR_DEM_HIS_LOC_01") == null ? new ArrayList() : new ArrayList((List) net.util.DeepClone.clone(demanda.get("AGR_DEM_HIS_LOC_01")));
    }

    public Object consultarHistorialSitLaboral(String p0, String p1, String p2, String p3, String p4, InterfaceSesionUsuario p5, String p6, String p7) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarHistorialTraslado(String p0, String p1, String p2, String p3, String p4, InterfaceSesionUsuario p5, String p6, String p7) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarHistorialTrasladoCA(String p0, String p1, String p2, String p3, String p4, InterfaceSesionUsuario p5, String p6, String p7) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarIndicadorFormOcupSispe(InfoComunicaciones peticion, InterfaceSesionUsuario isu) throws RemoteException {
        return Almacen.comunica("DMD", claveDmd(peticion), peticion);
    }

    public Object consultarIndicadorServicioSispe(InfoComunicaciones peticion, InterfaceSesionUsuario isu) throws RemoteException {
        return Almacen.comunica("DMD", claveDmd(peticion), peticion);
    }

    public Map consultarIndicadoresSispe(InfoComunicaciones peticion, InterfaceSesionUsuario isu) throws RemoteException {
        return Almacen.comunica("DMD", claveDmd(peticion), peticion);
    }

    public InfoDem consultarLocal(String tipo, String numero, String letra, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        InfoDem demanda = new InfoDem();
        demanda.setInterfaceTV(isu);
        return (InfoDem) net.zenremex.almacen.Almacen.consulta("DMD", tipo + "-" + numero + "-" + letra, demanda);
    }

    public InfoDem consultarLocal(String tipo, String numero, String letra, InterfaceSesionUsuario isu, boolean completa, Object modulo, Object proceso) throws RemoteException, DatosException {
        return consultarLocal(tipo, numero, letra, isu, (String) modulo, (String) proceso);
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

    public Object consultarProSiPers(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem consultarRemoto(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, Object modulo, Object proceso) throws RemoteException, DatosException {
        return (InfoDem) Almacen.consulta("DMD", claveDmd(tipDoc, numDoc, letDoc), new InfoDem());
    }

    public Object consultarRenovacionLocal(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarSerRenovacionAccion(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarServiciosAuditoria(String p0, String p1, String p2, String p3, InterfaceSesionUsuario p4, String p5, String p6) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarServiciosGenerica(String p0, String p1, String p2, String p3, String p4, Vector p5, Boolean p6, Boolean p7, Boolean p8, Boolean p9, InterfaceSesionUsuario p10, String p11, String p12) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarServiciosRecibidos(Map p0, InterfaceSesionUsuario p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarServiciosRecibidos(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public InfoList consultarServiciosRemoto(String tipDoc, String numDoc, String letDoc, InterfaceSesionUsuario isu, Object modulo, Object proceso) throws RemoteException, DatosException {
        return agrupacionDmd(claveDmd(tipDoc, numDoc, letDoc), "AGR_DEM_SER");
    }

    public InfoDem consultarSituacionAdministrativaLocal(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarSituacionAdministrativaMultipleLocal(List p0, InterfaceSesionUsuario p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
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

    public InfoDem desvincularDisponibilidadEspecifica(InfoDem p0, String p1, InterfaceSesionUsuario p2) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem eliminaHistDemaRemoto(InfoDem demanda, InterfaceSesionUsuario isu, String tipoHistorial, ArrayList historiales) throws RemoteException, DatosException {
        InfoList historial = agrupacionDmd(claveDmd(demanda), "AGR_DEM_HIS_" + tipoHistorial);
        historial.getLista().removeAll(historiales);
        InfoDem resultado = new InfoDem();
        resultado.setErrores(guardaAgrupacionDmd(claveDmd(demanda), "AGR_DEM_HIS_" + tipoHistorial, historial.getLista()).getErrores());
        return resultado;
    }

    public Object estaInscritaCA(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public Object existeDemConDisponibilidadEspecifica(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
        return null;
    }

    public Object existeDemLocalInscAbre(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public boolean existeLocal(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return false;
    }

    public Object getAccesoPerfilDemanda(InterfaceSesionUsuario p0, String p1, String p2, String p3) throws DatosException, RemoteException {
        return null;
    }

    public Object getAccesoPerfilDemanda(InterfaceSesionUsuario p0, String p1, String p2, String p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public List historizar(List p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoList igualarHistorial(String tipDoc, String numDoc, String letDoc, String tipoHistorial, String modulo, String proceso, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        // el historial local (AGR_DEM_HIS_LOC_) pasa a ser el remoto (AGR_DEM_HIS_)
        InfoList remoto = agrupacionDmd(claveDmd(tipDoc, numDoc, letDoc), "AGR_DEM_HIS_" + tipoHistorial);
        return remoto.getErrores().isEmpty() ? guardaAgrupacionDmd(claveDmd(tipDoc, numDoc, letDoc), "AGR_DEM_HIS_LOC_" + tipoHistorial, remoto.getLista()) : remoto;
    }

    public InfoList igualarLocalRemotoHist(InfoDem demanda, String tipoHistorial, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        // el historial remoto (AGR_DEM_HIS_) pasa a ser el local (AGR_DEM_HIS_LOC_)
        InfoList local = agrupacionDmd(claveDmd(demanda), "AGR_DEM_HIS_LOC_" + tipoHistorial);
        return local.getErrores().isEmpty() ? guardaAgrupacionDmd(claveDmd(demanda), "AGR_DEM_HIS_" + tipoHistorial, local.getLista()) : local;
    }

    public Map insertarDireccionamiento(InfoDir p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoSerRec insertarServiciosRecibidos(InfoSerRec p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem modificar(InfoDem demanda, Boolean remoto, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) Almacen.modifica("DMD", claveDmd(demanda), demanda, new InfoDem());
    }

    public InfoDem modificarAccionesControl(InfoDem p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem modificarAmbitoRestringido(InfoDem p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem modificarCandidata(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) Almacen.modifica("DMD", claveDmd(demanda), demanda, new InfoDem());
    }

    public InfoDem modificarColectivosEspeciales(InfoDem p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones modificarCruce(InterfaceSesionUsuario isu, InfoComunicaciones cruce) throws RemoteException, DatosException {
        return (InfoComunicaciones) Almacen.modifica("DMD", claveDmd(cruce), cruce, new InfoComunicaciones());
    }

    public InfoDem modificarDemTraslado(InfoDem p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public Map modificarDireccionamientoConfirmarEntrevista(InfoDir p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public Map modificarEstado(InfoDem p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public Object modificarEstadoDireccionamiento(InfoDir p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem modificarFormacionOcupacionalInBound(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) Almacen.modifica("DMD", claveDmd(demanda), demanda, new InfoDem());
    }

    public InfoComunicaciones modificarInBound(InterfaceSesionUsuario isu, InfoComunicaciones demanda) throws RemoteException, DatosException {
        return (InfoComunicaciones) Almacen.modifica("DMD", claveDmd(demanda), demanda, new InfoComunicaciones());
    }

    public Object modificarMotivoDireccionamiento(InfoDir p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem modificarRecuperacion(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) Almacen.modifica("DMD", claveDmd(demanda), demanda, new InfoDem());
    }

    public Map modificarRemoto(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return Almacen.modifica("DMD", claveDmd(demanda), demanda, new InfoDem());
    }

    /** Clave de la demanda en el almacen: tipo-numero-letra de documento */
    private static String claveDmd(String tipDoc, String numDoc, String letDoc) {
        return tipDoc + "-" + numDoc + "-" + letDoc;
    }

    private static String claveDmd(Map datos) {
        return claveDmd((String) datos.get("CAM_PFS_TIP_DOC"), (String) datos.get("CAM_PFS_NUM_DOC"), (String) datos.get("CAM_PFS_LET_DOC"));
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
    }

    public InfoDem modificarRenovacion(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) Almacen.modifica("DMD", claveDmd(demanda), demanda, new InfoDem());
    }

    public Object modificarRenovaciones(List p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public Object modificarServiciosCaducados(int p0, InterfaceSesionUsuario p1, Object p2, Object p3) throws RemoteException, DatosException {
        return null;
    }

    public InfoSerRec modificarServiciosRecibidos(InfoSerRec p0, String p1, InterfaceSesionUsuario p2) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem modificarSituacionAdministrativa(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) Almacen.modifica("DMD", claveDmd(demanda), demanda, new InfoDem());
    }

    public InfoDem modificarSituacionAdministrativaRemoto(InfoDem demanda, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) Almacen.modifica("DMD", claveDmd(demanda), demanda, new InfoDem());
    }

    public InfoDem modificarTraslado(InfoDem demanda, String uagOrigen, Set datosModificadosG1, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return (InfoDem) Almacen.modifica("DMD", claveDmd(demanda), demanda, new InfoDem());
    }

    public List obtenerDemDispNegPerc(InterfaceSesionUsuario p0, String p1, String p2, String p3, String p4, String p5, String p6) throws RemoteException, DatosException {
        return null;
    }

    public Object perteneceBolsaCentro(String p0, String p1, String p2, String p3, InterfaceSesionUsuario p4, String p5, String p6) throws DatosException, RemoteException {
        return null;
    }

    public InfoDem recuperarBaja704(InfoDem demanda, List historiales, Map registro, InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        // la demanda recupera los datos del periodo de baja elegido
        return (InfoDem) Almacen.modifica("DMD", claveDmd(demanda), registro, new InfoDem());
    }

    public List reemplazarServicios(String p0, String p1, String p2, List p3, InterfaceSesionUsuario p4) throws RemoteException, DatosException {
        return null;
    }

    public void remove() throws RemoteException, DatosException {
    }

    public InfoDem vincularDisponibilidadEspecifica(InfoDem p0, InfoDispEsp p1, InterfaceSesionUsuario p2) throws RemoteException, DatosException {
        return null;
    }
}
