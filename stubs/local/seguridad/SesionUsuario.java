// Stand-in for the maker's sign-in, local.seguridad.SesionUsuario: users, passwords and session values from usuarios.properties.
package local.seguridad;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

public class SesionUsuario implements InterfaceSesionUsuario {

    private static final Properties usuarios = new Properties();

    static {
        try (InputStream in = SesionUsuario.class.getResourceAsStream("/usuarios.properties")) {
            if (in != null) usuarios.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("NO SE PUEDEN LEER LOS USUARIOS", e);
        }
    }

    private String usuario;
    private String modulo;
    private String proceso;

    public SesionUsuario(String usuario) {
        this.usuario = usuario;
    }

    private String dato(String nombre) {
        return usuarios.getProperty(usuario + "." + nombre);
    }

    /** 1 si la contrasenya (PASS) es la del usuario, -1 si no */
    public int loginUsuario(Map datos) {
        String password = dato("password");
        return password != null && password.equals(datos.get("PASS")) ? 1 : -1;
    }

    /** 1 si el usuario existe, -1 si no */
    public int autoLoginUsuario() {
        return dato("password") != null ? 1 : -1;
    }

    public Object getCodigoUAGEntidadGestora() {
        return dato("codigoUAGEntidadGestora");
    }

    public Object getCodigoUsuarioInem() {
        return dato("codigoUsuarioInem");
    }

    public Object getIdEntidadGestora() {
        return dato("idEntidadGestora");
    }

    public Object getIdUsuario() {
        return dato("idUsuario");
    }

    public String getValor(String nombre) {
        return dato("valor." + nombre);
    }

    public String getValorElemento(String tabla, String clave, String campo) {
        return dato("elemento." + tabla + "." + clave + "." + campo);
    }

    public void putModulo(String modulo) {
        this.modulo = modulo;
    }

    public void putProceso(String proceso) {
        this.proceso = proceso;
    }
}
