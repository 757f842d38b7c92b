// Stand-in for net.zenremex.contrato.EJBFachadaContrato.
package net.zenremex.contrato;

import java.rmi.RemoteException;
import local.seguridad.InterfaceSesionUsuario;
import net.zenremex.clases.DatosException;

public class EJBFachadaContrato {
    public Object consultaContratoCompleto(InterfaceSesionUsuario p0, String p1, String p2, String p3, String p4) throws RemoteException, DatosException {
        return null;
    }
}
