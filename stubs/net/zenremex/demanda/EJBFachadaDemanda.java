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
import net.zenremex.clases.DatosException;

public class EJBFachadaDemanda {
    public InfoAgrupacionPFS agrupacionAltaFusionDemLocal(InterfaceSesionUsuario p0, InfoAgrupacionPFS p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem altaCandidata(InfoDem p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem altaCompleta(InfoDem p0, boolean p1, boolean p2, InterfaceSesionUsuario p3) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem altaHistDemaRemoto(InfoDem p0, InterfaceSesionUsuario p1, String p2, ArrayList p3) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem altaOtrosServ(InfoDem p0, boolean p1, boolean p2, InterfaceSesionUsuario p3) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem altaRapida(InfoDem p0, boolean p1, boolean p2, InterfaceSesionUsuario p3) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem altaTraslado(InfoDem p0, String p1, Set p2, InterfaceSesionUsuario p3) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem borradoDatosG3Remoto(InfoDem p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public void borrarDireccionamiento(InfoDir p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
    }

    public Object borrarDispEspeCaducadas(InterfaceSesionUsuario p0, int p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoSerRec borrarServiciosRecibidos(InfoSerRec p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones comprobarDemandaCobertura(InfoComunicaciones p0, InterfaceSesionUsuario p1, boolean p2) throws RemoteException, DatosException {
        return null;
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

    public Map consultarActividadEconomicaRemoto(InterfaceSesionUsuario p0, InfoDem p1, Object p2, Object p3) throws RemoteException, DatosException {
        return null;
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

    public Object consultarDatosFormOcupSispe(InfoComunicaciones p0, InterfaceSesionUsuario p1) throws RemoteException {
        return null;
    }

    public Object consultarDatosG3Sispe(InfoComunicaciones p0, InterfaceSesionUsuario p1) throws RemoteException {
        return null;
    }

    public Map consultarDatosInscripcionCA(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarDatosServicioSispe(InfoComunicaciones p0, InterfaceSesionUsuario p1) throws RemoteException {
        return null;
    }

    public InfoComunicaciones consultarDatosSispe(InfoComunicaciones p0, InterfaceSesionUsuario p1) throws RemoteException {
        return null;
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

    public List consultarDemRenovacionAutomaticaDemandantesDiscapacitados(int p0, InterfaceSesionUsuario p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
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

    public InfoDem consultarDemandaCompletaRemoto(String p0, String p1, String p2, InterfaceSesionUsuario p3, Object p4, Object p5) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarDemandaGestionServiciosLocal(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public Map consultarDemandaTrasladoRemoto(String p0, String p1, String p2, InterfaceSesionUsuario p3, Object p4, Object p5) throws RemoteException, DatosException {
        return null;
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

    public InfoList consultarEIgualarHist(InfoDem p0, String p1, String p2, String p3, String p4, String p5, InterfaceSesionUsuario p6) throws RemoteException, DatosException {
        return null;
    }

    public InfoList consultarEIgualarHist(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, InterfaceSesionUsuario p8) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem consultarEstado(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public Map consultarFormOcupRemoto(String p0, String p1, String p2, InterfaceSesionUsuario p3, Object p4, Object p5) throws RemoteException, DatosException {
        return null;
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

    public InfoList consultarHistorialHistoricoRemoto(String p0, String p1, String p2, String p3, String p4, String p5, InterfaceSesionUsuario p6, Object p7, Object p8) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarHistorialPeriodosBloqueo(String p0, String p1, String p2, String p3, String p4, InterfaceSesionUsuario p5, String p6, String p7) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarHistorialPeriodosEre(String p0, String p1, String p2, String p3, String p4, InterfaceSesionUsuario p5, String p6, String p7) throws RemoteException, DatosException {
        return null;
    }

    public InfoList consultarHistorialRemoto(String p0, String p1, String p2, String p3, String p4, String p5, InterfaceSesionUsuario p6, String p7, String p8) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarHistorialRenovaciones(String p0, String p1, String p2, String p3, String p4, InterfaceSesionUsuario p5, String p6, String p7) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarHistorialSitAdministrativa(String p0, String p1, String p2, String p3, String p4, InterfaceSesionUsuario p5, String p6, String p7) throws RemoteException, DatosException {
        return null;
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

    public Object consultarIndicadorFormOcupSispe(InfoComunicaciones p0, InterfaceSesionUsuario p1) throws RemoteException {
        return null;
    }

    public Object consultarIndicadorServicioSispe(InfoComunicaciones p0, InterfaceSesionUsuario p1) throws RemoteException {
        return null;
    }

    public Map consultarIndicadoresSispe(InfoComunicaciones p0, InterfaceSesionUsuario p1) throws RemoteException {
        return null;
    }

    public InfoDem consultarLocal(String tipo, String numero, String letra, InterfaceSesionUsuario isu, String modulo, String proceso) throws RemoteException, DatosException {
        InfoDem demanda = new InfoDem();
        demanda.setInterfaceTV(isu);
        return (InfoDem) net.zenremex.almacen.Almacen.consulta("DMD", tipo + "-" + numero + "-" + letra, demanda);
    }

    public InfoDem consultarLocal(String tipo, String numero, String letra, InterfaceSesionUsuario isu, boolean completa, Object modulo, Object proceso) throws RemoteException, DatosException {
        return consultarLocal(tipo, numero, letra, isu, (String) modulo, (String) proceso);
    }

    public Map consultarPeriodosInscripcionRemoto(String p0, String p1, String p2, InterfaceSesionUsuario p3, Object p4, Object p5) throws RemoteException, DatosException {
        return null;
    }

    public InfoList consultarPrestacionesMultipleRemota(List p0, InterfaceSesionUsuario p1, Object p2, Object p3) throws RemoteException, DatosException {
        return null;
    }

    public Map consultarPrestacionesRemota(String p0, String p1, String p2, InterfaceSesionUsuario p3, Object p4, Object p5) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarProSiPers(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem consultarRemoto(String p0, String p1, String p2, InterfaceSesionUsuario p3, Object p4, Object p5) throws RemoteException, DatosException {
        return null;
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

    public InfoList consultarServiciosRemoto(String p0, String p1, String p2, InterfaceSesionUsuario p3, Object p4, Object p5) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem consultarSituacionAdministrativaLocal(String p0, String p1, String p2, InterfaceSesionUsuario p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public Object consultarSituacionAdministrativaMultipleLocal(List p0, InterfaceSesionUsuario p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public Map consultarTiempoDesempleadoRemoto(String p0, String p1, String p2, InterfaceSesionUsuario p3, Object p4, Object p5) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones consultarUltimosHistorialesSispe(InfoComunicaciones p0, InterfaceSesionUsuario p1) throws RemoteException {
        return null;
    }

    public InfoDem desvincularDisponibilidadEspecifica(InfoDem p0, String p1, InterfaceSesionUsuario p2) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem eliminaHistDemaRemoto(InfoDem p0, InterfaceSesionUsuario p1, String p2, ArrayList p3) throws RemoteException, DatosException {
        return null;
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

    public InfoList igualarHistorial(String p0, String p1, String p2, String p3, String p4, String p5, InterfaceSesionUsuario p6) throws RemoteException, DatosException {
        return null;
    }

    public InfoList igualarLocalRemotoHist(InfoDem p0, String p1, InterfaceSesionUsuario p2) throws RemoteException, DatosException {
        return null;
    }

    public Map insertarDireccionamiento(InfoDir p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoSerRec insertarServiciosRecibidos(InfoSerRec p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem modificar(InfoDem p0, Boolean p1, InterfaceSesionUsuario p2) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem modificarAccionesControl(InfoDem p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem modificarAmbitoRestringido(InfoDem p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem modificarCandidata(InfoDem p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem modificarColectivosEspeciales(InfoDem p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones modificarCruce(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException, DatosException {
        return null;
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

    public InfoDem modificarFormacionOcupacionalInBound(InfoDem p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones modificarInBound(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException, DatosException {
        return null;
    }

    public Object modificarMotivoDireccionamiento(InfoDir p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem modificarRecuperacion(InfoDem p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public Map modificarRemoto(InfoDem p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem modificarRenovacion(InfoDem p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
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

    public InfoDem modificarSituacionAdministrativa(InfoDem p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem modificarSituacionAdministrativaRemoto(InfoDem p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoDem modificarTraslado(InfoDem p0, String p1, Set p2, InterfaceSesionUsuario p3) throws RemoteException, DatosException {
        return null;
    }

    public List obtenerDemDispNegPerc(InterfaceSesionUsuario p0, String p1, String p2, String p3, String p4, String p5, String p6) throws RemoteException, DatosException {
        return null;
    }

    public Object perteneceBolsaCentro(String p0, String p1, String p2, String p3, InterfaceSesionUsuario p4, String p5, String p6) throws DatosException, RemoteException {
        return null;
    }

    public InfoDem recuperarBaja704(InfoDem p0, List p1, Map p2, InterfaceSesionUsuario p3) throws RemoteException, DatosException {
        return null;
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
