// Stand-in for net.obj.UtilesInfo.
package net.obj;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class UtilesInfo {
    public static boolean areStringEquals(String p0, String p1) {
        return false;
    }

    public static void cambiarEstadoFilasHijas(List p0, String p1) {
    }

    public static boolean contieneValor(InfoComunicaciones p0, String p1, String p2, String p3) {
        return false;
    }

    public static ArrayList contieneValorFilas(List p0, String p1, String p2) {
        return null;
    }

    public static void mostrar(Map p0) {
    }

    public static List obtenerBorrados(List p0) {
        return null;
    }

    public static List obtenerConsultados(List p0) {
        return null;
    }

    public static Collection obtenerInsertados(List p0) {
        return null;
    }

    public static List obtenerModificados(List p0) {
        return null;
    }
}
