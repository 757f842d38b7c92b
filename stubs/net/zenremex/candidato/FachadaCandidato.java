// Stand-in for net.zenremex.candidato.FachadaCandidato.
package net.zenremex.candidato;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoCandidato;
import net.obj.InfoComunicaciones;
import net.obj.InfoList;
import net.zenremex.clases.DatosException;

public class FachadaCandidato {
    public InfoCandidato actualizaCandidatoFechaPreEnvioCarteCertificada(InterfaceSesionUsuario p0, InfoCandidato p1, String p2) throws RemoteException, DatosException {
        return null;
    }

    public void actualizaSituacionCandidatos(InterfaceSesionUsuario p0, ArrayList p1, boolean p2) throws RemoteException, DatosException {
    }

    public InfoCandidato actualizarCanSituacionLocalRemoto(InterfaceSesionUsuario p0, InfoCandidato p1) throws RemoteException, DatosException {
        return null;
    }

    public List actualizarCanSituacionMasiva(InterfaceSesionUsuario p0, ArrayList p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoCandidato actualizarCandidatoDatosPrincipales(InterfaceSesionUsuario p0, InfoCandidato p1) throws RemoteException, DatosException {
        return null;
    }

    public List actualizarFechaEnvioCV(InterfaceSesionUsuario p0, ArrayList p1) throws RemoteException, DatosException {
        return null;
    }

    public List actualizarMedioContactoCan(InterfaceSesionUsuario p0, ArrayList p1) throws RemoteException, DatosException {
        return null;
    }

    public List altaCanPendientesMasivaRemoto(InterfaceSesionUsuario p0, ArrayList p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoCandidato altaRemotoModLocal(InterfaceSesionUsuario p0, InfoCandidato p1) throws RemoteException, DatosException {
        return null;
    }

    public List altaRemotoModLocalMasivo(InterfaceSesionUsuario p0, ArrayList p1) throws RemoteException, DatosException {
        return null;
    }

    public ArrayList borraFechaPreEnvioCarteCertificadaMasivo(InterfaceSesionUsuario p0, ArrayList p1) throws RemoteException, DatosException {
        return null;
    }

    public String consulCansconRDis(String p0, List p1, InterfaceSesionUsuario p2) throws RemoteException, DatosException {
        return null;
    }

    public List consulCansconResultadosDisp(String p0, List p1, InterfaceSesionUsuario p2) throws RemoteException, DatosException {
        return null;
    }

    public InfoList consultaCandidatoRemoto(InterfaceSesionUsuario p0, String p1, String p2, String p3, String p4, String p5, String p6) throws RemoteException, DatosException {
        return null;
    }

    public InfoList consultaCandidatosDemandaRemota(InterfaceSesionUsuario p0, String p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public boolean consultaCandidatosRechazo(InterfaceSesionUsuario p0, String p1, String p2, String p3) throws RemoteException, DatosException {
        return false;
    }

    public boolean demandanteComprobandoDisponibilidad(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
        return false;
    }

    public void eliminarCanPonderadosReserva(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
    }

    public void eliminarCandidatoAutonomico(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
    }

    public ArrayList getCandCartaCertiPercPre(InterfaceSesionUsuario p0, String p1, String p2) throws RemoteException, DatosException {
        return null;
    }

    public InfoCandidato getCandidato(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
        return null;
    }

    public List getCandidatosOfertaYTipo(String p0, String p1, InterfaceSesionUsuario p2) throws RemoteException, DatosException {
        return null;
    }

    public List getCandidatosPendientesConvencionales(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoCandidato getDatosPrincipales(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
        return null;
    }

    public Object getDatosPrincipales(InterfaceSesionUsuario p0, String p1, String p2, String p3, String p4, String p5, String p6) throws RemoteException, DatosException {
        return null;
    }

    public List getDatosPrincipalesMasivo(InterfaceSesionUsuario p0, ArrayList p1) throws RemoteException, DatosException {
        return null;
    }

    public boolean getEnviarTodos(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
        return false;
    }

    public int getNumCandidatosConOfertaYSituacion(String p0, String p1, ArrayList p2, InterfaceSesionUsuario p3) throws RemoteException, DatosException {
        return 0;
    }

    public Object getNumCandidatosOfertaYTipo(String p0, String p1, InterfaceSesionUsuario p2) throws RemoteException, DatosException {
        return null;
    }

    public Object getNumCandidatosPendientesConvencionales(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
        return null;
    }

    public int getNumCandidatosPendientesConvencionalesYSitAdm(String p0, ArrayList p1, InterfaceSesionUsuario p2) throws RemoteException, DatosException {
        return 0;
    }

    public int getNumDisponibilidadesNegativas(InterfaceSesionUsuario p0, String p1, String p2) throws RemoteException, DatosException {
        return 0;
    }

    public InfoCandidato insertarCandidato(InterfaceSesionUsuario p0, InfoCandidato p1) throws RemoteException, DatosException {
        return null;
    }

    public List insertarCandidatos(InterfaceSesionUsuario p0, ArrayList p1) throws RemoteException, DatosException {
        return null;
    }

    public boolean isDireSeleUtilizadaPorCandidatos(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
        return false;
    }

    public void liberarDemandanteComprobandoDisponibilidad(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
    }

    public InfoComunicaciones obtenDatosSISPE(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException, DatosException {
        return null;
    }

    public List obtenerCanGesCompartida(InterfaceSesionUsuario p0, String p1, String p2, boolean p3, String p4, List p5, String p6, String p7) throws RemoteException, DatosException {
        return null;
    }

    public List obtenerCanGesCompartida(InterfaceSesionUsuario p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8) throws RemoteException, DatosException {
        return null;
    }

    public Object obtenerCanGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario p0, String p1, String p2, boolean p3, String p4, String p5, List p6, String p7, String p8, String p9, String p10) throws RemoteException, DatosException {
        return null;
    }

    public Object obtenerCanGesCompartidaOrdenados(InterfaceSesionUsuario p0, String p1, String p2, boolean p3, String p4, List p5, String p6, String p7, String p8, String p9) throws RemoteException, DatosException {
        return null;
    }

    public List obtenerCanIdGesCompartida(InterfaceSesionUsuario p0, String p1, String p2, String p3, String p4, String p5, String p6) throws RemoteException, DatosException {
        return null;
    }

    public Object obtenerCanIdGesCompartidaConEGTratOrdenados(InterfaceSesionUsuario p0, String p1, String p2, boolean p3, String p4, String p5, List p6, String p7, String p8, String p9, String p10) throws RemoteException, DatosException {
        return null;
    }

    public Object obtenerCanIdGesCompartidaOrdenados(InterfaceSesionUsuario p0, String p1, String p2, boolean p3, String p4, List p5, String p6, String p7, String p8, String p9) throws RemoteException, DatosException {
        return null;
    }

    public List obtenerCandIncorporadosOferta(InterfaceSesionUsuario p0, String p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public ArrayList obtenerCandIncorporadosOfertaIni(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
        return null;
    }

    public List obtenerDemandantesControlCvBloque(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
        return null;
    }

    public int obtenerNumCandDeVincNom(InterfaceSesionUsuario p0, String p1, String p2, String p3, ArrayList p4, String p5, String p6) throws RemoteException, DatosException {
        return 0;
    }

    public void remove() throws RemoteException, DatosException {
    }

    public InfoComunicaciones repercutirCobertura(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException, DatosException {
        return null;
    }
}
