// Stand-in for net.zenremex.empleador.EJBFachadaEmpleador.
package net.zenremex.empleador;

import java.rmi.RemoteException;
import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoComunicaciones;
import net.obj.InfoEpl;
import net.zenremex.clases.DatosException;

public class EJBFachadaEmpleador {
    public InfoEpl activaEmpleador(InterfaceSesionUsuario p0, InfoEpl p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoEpl altaActivacionEmpleador(InterfaceSesionUsuario p0, InfoEpl p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoEpl altaEmpleador(InterfaceSesionUsuario p0, InfoEpl p1) throws RemoteException, DatosException {
        return null;
    }

    public void borraEmpleador(InterfaceSesionUsuario p0, InfoEpl p1) throws RemoteException, DatosException {
    }

    public InfoEpl consultaClavesEmpleador(InterfaceSesionUsuario isu, String regimen, String provincia, String numero, String identificadorEmpresario) throws RemoteException, DatosException {
        return (InfoEpl) net.zenremex.almacen.Almacen.consulta("EPL", regimen + "-" + provincia + "-" + numero, new InfoEpl());
    }

    public InfoEpl consultaEmpleador(InterfaceSesionUsuario p0, InfoEpl p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoEpl consultaEmpleadorSepeE(InterfaceSesionUsuario p0, String p1, String p2, String p3, String p4) throws RemoteException, DatosException {
        return null;
    }

    public InfoEpl consultaUltimaCuentaCotizacionSepeE(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoEpl desactivaEmpleador(InterfaceSesionUsuario p0, InfoEpl p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoEpl modificaEmpleador(InterfaceSesionUsuario p0, InfoEpl p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones modificaEmpleadorInBound(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones nivelaEmpleadorInBound(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones obtenCuentasCotizacion(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException {
        return null;
    }

    public InfoComunicaciones obtenDatosSispe(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException {
        return null;
    }

    public InfoComunicaciones obtenIndicadoresNivelSispe(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException {
        return null;
    }
}
