// Stand-in for net.zenremex.clases.fecha.FechaException.
package net.zenremex.clases.fecha;

public class FechaException extends Exception {

}
