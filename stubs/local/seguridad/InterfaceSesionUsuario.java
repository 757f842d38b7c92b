// Stand-in for the maker's local.seguridad.InterfaceSesionUsuario: the signed-in user's session.
package local.seguridad;

import java.util.Map;

public interface InterfaceSesionUsuario {
    int autoLoginUsuario();

    Object getCodigoUAGEntidadGestora();

    Object getCodigoUsuarioInem();

    Object getIdEntidadGestora();

    Object getIdUsuario();

    String getValor(String nombre);

    String getValorElemento(String tabla, String clave, String campo);

    int loginUsuario(Map datos);

    void putModulo(String modulo);

    void putProceso(String proceso);
}
