// Stand-in for the back end's net.servidor.util.eecc.MantenPfs: activates in the store a persona fisica brought from the remote system.
package net.servidor.util.eecc;

import java.rmi.RemoteException;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.zenremex.clases.DatosException;
import net.zenremex.personaFisica.EJBFachadaPersonaFisica;

public class MantenPfs {

    public MantenPfs() {
    }

    /** Alta local activada de la persona traida del remoto o, si ya esta guardada, su activacion (error en la persona si falla) */
    public void activaPfs(InfoProceso proceso, InterfaceSesionUsuario isu, InfoPfs persona) throws RemoteException, DatosException {
        persona.setErrores(new EJBFachadaPersonaFisica().altaActivacionPersonaFisica(isu, persona).getErrores());
    }
}
