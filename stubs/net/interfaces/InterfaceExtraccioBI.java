// Stand-in for net.interfaces.InterfaceExtraccioBI: one BI extraction and its table files (see ExtraccioBIHelper).
package net.interfaces;

public interface InterfaceExtraccioBI {

    /** Comprime el fichero de la tabla; false si la extraccion o la tabla no existen */
    boolean compresioTaula(String taula);

    /** Marca enviados los ficheros comprimidos aun no enviados */
    void enviamentPendent();

    /** Comprime las tablas aun no comprimidas */
    void extraccioPendent();
}
