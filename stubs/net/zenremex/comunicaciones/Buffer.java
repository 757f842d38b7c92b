// Stand-in for net.zenremex.comunicaciones.Buffer.
package net.zenremex.comunicaciones;

import java.util.Map;

public class Buffer {
    public Buffer(String p0) {
    }

    public Map bufferError() {
        return null;
    }

    public Object obtenBloque(String p0) {
        return null;
    }

    public String obtenCabecera() {
        return null;
    }

    public String obtenDatos() {
        return null;
    }
}
