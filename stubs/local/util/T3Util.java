// Stand-in for the maker's local.util.T3Util: WebLogic's T3 file areas, read from the classpath and written under a folder of this machine.
package local.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.naming.NamingException;


public class T3Util {

    /** Propiedad del sistema con la carpeta de las areas de ficheros (por defecto, la temporal) */
    public static final String CARPETA = "sicas.t3.ficheros";

    /** Lee un fichero de configuracion (p.ej. /pruebas/epr_cons.xml) del classpath */
    public static InputStream getFicheroConfiguracion(String nombre) throws IOException {
        InputStream in = T3Util.class.getResourceAsStream(nombre);
        if (in == null) throw new IOException("NO EXISTE EL FICHERO " + nombre);
        return in;
    }

    /**
     * Escribe el contenido en el fichero de ruta dada dentro del area.
     * @return los bytes escritos
     */
    public static int escribeFichero(String area, String ruta, String contenido) throws IOException, NamingException {
        File fichero = new File(new File(System.getProperty(CARPETA, System.getProperty("java.io.tmpdir")), area), ruta);
        fichero.getParentFile().mkdirs();
        byte[] bytes = contenido.getBytes(StandardCharsets.UTF_8);
        Files.write(fichero.toPath(), bytes);
        return bytes.length;
    }
}
