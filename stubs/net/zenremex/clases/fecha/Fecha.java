// Stand-in for net.zenremex.clases.fecha.Fecha.
package net.zenremex.clases.fecha;

public class Fecha {
    public Fecha() {
    }

    public Fecha(String p0) throws FechaException {
    }

    public String fechaAString() {
        return null;
    }

    public String getFechaCorta() {
        return null;
    }

    public void sumaDias(int p0) {
    }
}
