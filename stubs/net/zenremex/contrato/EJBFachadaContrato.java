// Stand-in for net.zenremex.contrato.EJBFachadaContrato: the contract facade, reading contracts from the in-memory store.
package net.zenremex.contrato;

import java.rmi.RemoteException;
import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoContrato;
import net.zenremex.almacen.Almacen;
import net.zenremex.clases.DatosException;

/**
 * Contratos: entidad "CON", clave identificador-provincia-año-secuencia
 * (CAM_CTO_IND-CAM_CTO_PRV_MEC-CAM_CTO_ANO_MEC-CAM_CTO_NUM_SEC).
 */
public class EJBFachadaContrato {
    public Object consultaContratoCompleto(InterfaceSesionUsuario isu, String identificador, String provincia, String anyo, String numero) throws RemoteException, DatosException {
        InfoContrato contrato = new InfoContrato();
        contrato.setInterfaceTV(isu);
        return Almacen.consulta("CON", identificador + "-" + provincia + "-" + anyo + "-" + numero, contrato);
    }
}
