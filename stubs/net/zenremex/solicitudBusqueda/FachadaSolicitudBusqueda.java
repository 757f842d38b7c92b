// Stand-in for net.zenremex.solicitudBusqueda.FachadaSolicitudBusqueda.
package net.zenremex.solicitudBusqueda;

import java.rmi.RemoteException;
import java.util.List;
import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoSoli;
import net.zenremex.clases.DatosException;

public class FachadaSolicitudBusqueda {
    public void borraResultadoEmparejamientoEstatal(InterfaceSesionUsuario p0, InfoSoli p1) throws RemoteException, DatosException {
    }

    public List consultaHistorialBusquedasAutonomicasCandidatosOferta(InterfaceSesionUsuario p0, String p1, String p2, String p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public List consultaSoliParam(InterfaceSesionUsuario p0, Object p1, Object p2, Object p3, Object p4, String p5, String p6, Object p7, Object p8) throws RemoteException, DatosException {
        return null;
    }

    public List consultaSoliParam(InterfaceSesionUsuario p0, Object p1, Object p2, Object p3, Object p4, String p5, String p6, Object p7, Object p8, String p9, String p10) throws RemoteException, DatosException {
        return null;
    }

    public InfoSoli consultaSolicitudBusquedaCandidatos(InterfaceSesionUsuario p0, InfoSoli p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoSoli getCritSeleGral(InterfaceSesionUsuario p0) throws RemoteException, DatosException {
        return null;
    }

    public InfoSoli getCritSeleOferta(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoSoli getCritSeleTipOfer(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
        return null;
    }

    public Object getNumSolicitudesEstatales(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
        return null;
    }

    public String insertarSolicitudCompleta(InterfaceSesionUsuario p0, InfoSoli p1) throws RemoteException, DatosException {
        return null;
    }

    public void modificaResultadoEmparejamientoEstatal(InterfaceSesionUsuario p0, InfoSoli p1) throws RemoteException, DatosException {
    }

    public InfoSoli peticionSondeoEmparejamientoEstatal(InterfaceSesionUsuario p0, InfoSoli p1, Object p2, Object p3) throws RemoteException, DatosException {
        return null;
    }
}
