// Stand-in for net.interfaces.InterfaceExtraccioBI.
package net.interfaces;

public interface InterfaceExtraccioBI {
    boolean compresioTaula(String p0);

    void enviamentPendent();

    void extraccioPendent();
}
