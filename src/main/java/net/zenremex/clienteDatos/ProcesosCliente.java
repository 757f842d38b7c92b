/*
 * Contract for numbered-process catalogues: name and help maps by code, name lookup, and execution
 * by code.
 */
package net.zenremex.clienteDatos;

import java.util.Map;

import net.zenremex.clases.DatosException;

public interface ProcesosCliente {

    Map publicaMetodos();

    Map informacionMetodos();

    String getNombreMetodo(int metodo);

    Object ejecutaProceso(int metodo, Map datos, String parametros) throws DatosException;

}
