// Stand-in for net.zenremex.comunicaciones.Utilidades: helpers to build the text of a Tuxedo buffer.
package net.zenremex.comunicaciones;

public class Utilidades {

    /** El texto dado repetido las veces indicadas (p.ej. los blancos de la zona de error) */
    public static Object repiteXVeces(int veces, String texto) {
        StringBuffer resultado = new StringBuffer();
        for (int i = 0; i < veces; i++) {
            resultado.append(texto);
        }
        return resultado.toString();
    }
}
