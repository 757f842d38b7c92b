// Stand-in for net.zenremex.empresario.EJBFachadaEmpresario.
package net.zenremex.empresario;

import java.rmi.RemoteException;
import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoComunicaciones;
import net.obj.InfoEpr;
import net.zenremex.clases.DatosException;

public class EJBFachadaEmpresario {
    public InfoEpr activaEmpresario(InterfaceSesionUsuario p0, InfoEpr p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoEpr altaActivacionEmpresario(InterfaceSesionUsuario p0, InfoEpr p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones altaActivacionEmpresarioInBound(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoEpr altaEmpresario(InterfaceSesionUsuario p0, InfoEpr p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoEpr borraEmpresario(InterfaceSesionUsuario p0, InfoEpr p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoEpr cambioIdentificadorEmpresario(InterfaceSesionUsuario p0, InfoEpr p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones cambioIdentificadorInBound(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoEpr consultaClaveEmpresario(InterfaceSesionUsuario isu, String identificador, Object proceso) throws RemoteException, DatosException {
        return (InfoEpr) net.zenremex.almacen.Almacen.consulta("EPR", identificador, new InfoEpr());
    }

    public InfoEpr consultaEmpresario(InterfaceSesionUsuario p0, String p1, Object p2) throws RemoteException, DatosException {
        return null;
    }

    public InfoEpr consultaEmpresarioSepeE(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoEpr desactivaEmpresario(InterfaceSesionUsuario p0, InfoEpr p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoEpr modificaEmpresario(InterfaceSesionUsuario p0, InfoEpr p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones modificaEmpresarioInBound(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones nivelaEmpresarioInBound(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones obtenDatosSispe(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException {
        return null;
    }

    public InfoComunicaciones obtenIndicadoresNivelSispe(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException {
        return null;
    }
}
