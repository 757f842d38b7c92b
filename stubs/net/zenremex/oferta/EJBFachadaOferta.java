// Stand-in for net.zenremex.oferta.EJBFachadaOferta.
package net.zenremex.oferta;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoComunicaciones;
import net.obj.InfoOfe;
import net.zenremex.almacen.Almacen;
import net.zenremex.clases.DatosException;

public class EJBFachadaOferta {
    public void actualizaFechaControlCvBloque(InterfaceSesionUsuario p0, String p1, String p2) throws RemoteException, DatosException {
    }

    public List altaIntervaloCVsPorPuesto(InterfaceSesionUsuario p0, HashMap p1) throws RemoteException, DatosException {
        return null;
    }

    public List borrarIntervaloCVsPorPuesto(InterfaceSesionUsuario p0, HashMap p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoOfe consultaRemotaDifusionEstatalOferta(InterfaceSesionUsuario p0, String p1, String p2, String p3, Object p4, Object p5) throws RemoteException, DatosException {
        return null;
    }

    public Object consultaRemotaOferta(InterfaceSesionUsuario p0, String p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public InfoOfe difusionEstatal(InterfaceSesionUsuario p0, InfoOfe p1) throws RemoteException, DatosException {
        return null;
    }

    public Object getDatosEnvioEmpresa(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoOfe getDatosPrincipales(InterfaceSesionUsuario isu, String ofeSec) throws RemoteException, DatosException {
        return (InfoOfe) Almacen.consulta("OFE", ofeSec, new InfoOfe());
    }

    public Object getDerivarGestionCandidatosCAT(InterfaceSesionUsuario p0, String p1, String p2, String p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public Object getDifusionOferta(InterfaceSesionUsuario p0, String p1, String p2, String p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public Object getGestionDifusionOferta(InterfaceSesionUsuario p0, Map p1) throws RemoteException, DatosException {
        return null;
    }

    public Object getGruposContactoOferta(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
        return null;
    }

    public Object getInformeOfertasEnCurso(InterfaceSesionUsuario p0, HashMap p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public List getIntervalosCVsPorPuesto(InterfaceSesionUsuario p0, Map p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoOfe getOfertaGestion(InterfaceSesionUsuario p0, String p1) throws DatosException, RemoteException {
        return null;
    }

    public InfoOfe getOfertaGestion(InterfaceSesionUsuario p0, String p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public Object getOfertaGestion(InterfaceSesionUsuario p0, String p1, String p2, String p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public Object getOfertaGestionCompartida(InterfaceSesionUsuario p0, String p1, String p2, String p3, String p4, String p5) throws RemoteException, DatosException {
        return null;
    }

    public Object getOfertasControlCvBloque(InterfaceSesionUsuario p0) throws RemoteException, DatosException {
        return null;
    }

    public List getOfertasCriterios(InterfaceSesionUsuario p0, HashMap p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public List getOfertasCriteriosCompartidas(InterfaceSesionUsuario p0, HashMap p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public Object getOfertasDifusionCriterios(InterfaceSesionUsuario p0, HashMap p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public List getOfertasDuplicadasComunidadAprox(InterfaceSesionUsuario p0, String p1, String p2, String p3, String p4, String p5, HashMap p6) throws RemoteException, DatosException {
        return null;
    }

    public Object getOfertasMap(InterfaceSesionUsuario p0, List p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public Object getOfertasRenovacion(InterfaceSesionUsuario p0, List p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones modificaOfertaInBound(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException, DatosException {
        return null;
    }

    public List modificarIntervaloCVsPorPuesto(InterfaceSesionUsuario p0, HashMap p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoOfe modificarOferta(InterfaceSesionUsuario p0, InfoOfe p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones obtenerDatosSispe(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones obtenerIndicadoresNivelSispe(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException, DatosException {
        return null;
    }

    public Object obtenerOfertasSinCandidatos(InterfaceSesionUsuario p0, ArrayList p1, String p2, String p3, ArrayList p4, ArrayList p5, String p6, String p7) throws RemoteException, DatosException {
        return null;
    }

    public InfoOfe registrarOferta(InterfaceSesionUsuario p0, InfoOfe p1, boolean p2) throws RemoteException, DatosException {
        return null;
    }

    public InfoOfe setDatosIniciales(InterfaceSesionUsuario p0, InfoOfe p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoOfe solicitarDifusionEURES(InterfaceSesionUsuario p0, InfoOfe p1) throws RemoteException, DatosException {
        return null;
    }
}
