// Stand-in for the maker's net.obj.UtilesInfo: helpers over the Info maps and their CAM_ESTADO rows.
package net.obj;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class UtilesInfo {

    /** Valores de CAM_ESTADO de las filas hijas */
    private static final String CONSULTADO = "0", MODIFICADO = "1", BORRADO = "2", INSERTADO = "3";

    public static boolean areStringEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static void cambiarEstadoFilasHijas(List filas, String estado) {
        for (int i = 0; filas != null && i < filas.size(); i++) {
            ((Map) filas.get(i)).put("CAM_ESTADO", estado);
        }
    }

    /** Si alguna fila de la agrupacion tiene el valor en el campo */
    public static boolean contieneValor(InfoBase datos, String valor, String campo, String agrupacion) {
        return !contieneValorFilas((List) datos.get(agrupacion), valor, campo).isEmpty();
    }

    /** Los indices de las filas que tienen el valor en el campo */
    public static ArrayList contieneValorFilas(List filas, String valor, String campo) {
        ArrayList indices = new ArrayList();
        for (int i = 0; filas != null && i < filas.size(); i++) {
            if (areStringEquals(valor, (String) ((Map) filas.get(i)).get(campo))) indices.add(new Integer(i));
        }
        return indices;
    }

    public static void mostrar(Map datos) {
        Logger.getLogger(UtilesInfo.class).debug(datos);
    }

    private static List filas(List filas, String estado) {
        List resultado = new ArrayList();
        for (int i = 0; filas != null && i < filas.size(); i++) {
            if (estado.equals(((Map) filas.get(i)).get("CAM_ESTADO"))) resultado.add(filas.get(i));
        }
        return resultado;
    }

    public static List obtenerBorrados(List filas) {
        return filas(filas, BORRADO);
    }

    public static List obtenerConsultados(List filas) {
        return filas(filas, CONSULTADO);
    }

    public static Collection obtenerInsertados(List filas) {
        return filas(filas, INSERTADO);
    }

    public static List obtenerModificados(List filas) {
        return filas(filas, MODIFICADO);
    }
}
