// Stand-in for net.zenremex.comunicaciones.asincrono.modulosEjecucionServicios.ModuloEjecucionNPFMODCW.
package net.zenremex.comunicaciones.asincrono.modulosEjecucionServicios;

import net.zenremex.comunicaciones.Buffer;

public class ModuloEjecucionNPFMODCW {
    public ModuloEjecucionNPFMODCW() {
    }

    public Buffer ejecuta(Buffer p0) {
        return null;
    }
}
