// Stand-in for the maker's local.seguridad.InterfaceSesionUsuario: the signed-in user's session.
package local.seguridad;

import java.util.Map;

public interface InterfaceSesionUsuario {
    int autoLoginUsuario();

    Object getCodigoUAGEntidadGestora();

    Object getCodigoUsuarioInem();

    Object getIdEntidadGestora();

    Object getIdUsuario();

    String getValor(String p0);

    String getValorElemento(String p0, String p1, String p2);

    int loginUsuario(Map p0);

    void putModulo(String p0);

    void putProceso(String p0);
}
