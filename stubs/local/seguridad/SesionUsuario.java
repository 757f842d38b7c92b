// Stand-in for local.seguridad.SesionUsuario.
package local.seguridad;

import java.util.Map;

public class SesionUsuario implements InterfaceSesionUsuario {
    public SesionUsuario(String p0) {
    }

    public int autoLoginUsuario() {
        return 0;
    }

    public Object getCodigoUAGEntidadGestora() {
        return null;
    }

    public Object getCodigoUsuarioInem() {
        return null;
    }

    public Object getIdEntidadGestora() {
        return null;
    }

    public Object getIdUsuario() {
        return null;
    }

    public String getValor(String p0) {
        return null;
    }

    public String getValorElemento(String p0, String p1, String p2) {
        return null;
    }

    public int loginUsuario(Map p0) {
        return 0;
    }

    public void putModulo(String p0) {
    }

    public void putProceso(String p0) {
    }
}
