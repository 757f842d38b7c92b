// Stand-in for net.zenremex.personaFisica.EJBFachadaPersonaFisica.
package net.zenremex.personaFisica;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoAgrupacionPFS;
import net.obj.InfoComunicaciones;
import net.obj.InfoDem;
import net.obj.InfoPfs;
import net.zenremex.almacen.Almacen;
import net.zenremex.clases.DatosException;

public class EJBFachadaPersonaFisica {
    public InfoPfs activaPersonaFisica(InterfaceSesionUsuario p0, InfoPfs p1) throws RemoteException, DatosException {
        return null;
    }

    public void actualizarIndicadorAvisoDiscapacidad(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
    }

    public InfoAgrupacionPFS agrupacionAnulacion(InterfaceSesionUsuario p0, InfoAgrupacionPFS p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoAgrupacionPFS agrupacionConfirmarRealizada(InterfaceSesionUsuario p0, String p1, InfoPfs p2, InfoDem p3) throws RemoteException, DatosException {
        return null;
    }

    public InfoAgrupacionPFS agrupacionConsultaPorClave(InterfaceSesionUsuario p0, String p1) throws DatosException, RemoteException {
        return null;
    }

    public InfoAgrupacionPFS agrupacionFinalizacion(InfoAgrupacionPFS p0, InterfaceSesionUsuario p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoAgrupacionPFS agrupacionInicio(InterfaceSesionUsuario p0, InfoAgrupacionPFS p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoAgrupacionPFS agrupacionNAGANUCW(InterfaceSesionUsuario p0, InfoAgrupacionPFS p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoAgrupacionPFS agrupacionValidacionPrevias(InterfaceSesionUsuario p0, InfoAgrupacionPFS p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoPfs altaActivacionPersonaFisica(InterfaceSesionUsuario p0, InfoPfs p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoPfs altaPersonaFisica(InterfaceSesionUsuario p0, InfoPfs p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoPfs altaPersonaFisicaInscAbreviadaDemanda(InterfaceSesionUsuario p0, InfoPfs p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoPfs borraPersonaFisica(InterfaceSesionUsuario p0, InfoPfs p1) throws RemoteException, DatosException {
        return null;
    }

    public void borrarDomicilioNotificacion(InterfaceSesionUsuario p0, String p1) throws RemoteException, DatosException {
    }

    public InfoComunicaciones cambioIdentificadorInBound(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoPfs cambioIdentificadorPersonaFisica(InterfaceSesionUsuario p0, InfoPfs p1, boolean p2) throws RemoteException, DatosException {
        return null;
    }

    public Object consultaDomicilioNotificacionCaducado(InterfaceSesionUsuario p0) throws RemoteException, DatosException {
        return null;
    }

    public InfoPfs consultaPFSInscripcionAbreviadaDemanda(InterfaceSesionUsuario p0, String p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public InfoPfs consultaPersonaFisicaCompleta(InterfaceSesionUsuario p0, Object p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoPfs consultaPersonaFisicaCompleta(InterfaceSesionUsuario isu, String tipDoc, String numDoc, String letDoc) throws RemoteException, DatosException {
        return (InfoPfs) Almacen.consulta("PFS", tipDoc + "-" + numDoc + "-" + letDoc, new InfoPfs());
    }

    public InfoPfs consultaPersonaFisicaCompletaSepeE(InterfaceSesionUsuario isu, String tipDoc, String numDoc, String letDoc) throws RemoteException, DatosException {
        InfoPfs persona = new InfoPfs();
        persona.putAll(Almacen.comunica("PFS", tipDoc + "-" + numDoc + "-" + letDoc, null));
        persona.setExiste(Almacen.existe("PFS", tipDoc + "-" + numDoc + "-" + letDoc));
        return persona;
    }

    public Object consultaPersonasDemandasAsociadas(InterfaceSesionUsuario p0) throws RemoteException, DatosException {
        return null;
    }

    public InfoPfs consultaPfsAuditoria(InterfaceSesionUsuario p0, String p1, String p2, String p3, String p4) throws RemoteException, DatosException {
        return null;
    }

    public List consultaPorNombreApellidos(InterfaceSesionUsuario p0, String p1, String p2, String p3, boolean p4, String p5, String p6) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones consultarHistorialProtegitRemot(String p0, String p1, String p2, String p3, String p4, String p5, String p6, InterfaceSesionUsuario p7, Object p8, Object p9) throws RemoteException, DatosException {
        return null;
    }

    public InfoPfs desactivaPersonaFisica(InterfaceSesionUsuario p0, InfoPfs p1) throws RemoteException, DatosException {
        return null;
    }

    public Object emitirDarde(InterfaceSesionUsuario p0, ArrayList p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoPfs modificaPersonaFisica(InterfaceSesionUsuario p0, InfoPfs p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones modificaPersonaFisicaInBoundSincrono(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoPfs modificaPersonaFisicaInscAbreviadaDemanda(InterfaceSesionUsuario p0, InfoPfs p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones nivelaPersonaFisicaInBound(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones obtenDatosSispe(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException, DatosException {
        return null;
    }

    public InfoComunicaciones obtenIndicadoresNivelSispe(InterfaceSesionUsuario p0, InfoComunicaciones p1) throws RemoteException, DatosException {
        return null;
    }

    public Object obtenerPersonasFisicasPorNifs(InterfaceSesionUsuario p0, Object p1, String p2, String p3) throws RemoteException, DatosException {
        return null;
    }

    public void remove() throws RemoteException, DatosException {
    }
}
