// Stand-in for net.servidor.adm.extracciobi.ExtraccioBIHelper: the BI extractions, as real files under a folder of this machine.
package net.servidor.adm.extracciobi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import local.seguridad.InterfaceSesionUsuario;
import net.interfaces.InterfaceExtraccioBI;
import net.zenremex.clases.DatosException;

/**
 * Ficheros de una extraccion, bajo la carpeta de la propiedad del sistema
 * CARPETA (por defecto, extracciobi en la carpeta temporal):
 * <pre>
 * &lt;carpeta&gt;/&lt;idExtraccio&gt;/&lt;taula&gt;.csv          los datos extraidos de la tabla
 * &lt;carpeta&gt;/&lt;idExtraccio&gt;/&lt;taula&gt;.zip          la tabla comprimida (un zip con &lt;taula&gt;.csv)
 * &lt;carpeta&gt;/&lt;idExtraccio&gt;/&lt;taula&gt;.zip.enviat   marca de zip enviado (guarda la hora del envio)
 * </pre>
 */
public class ExtraccioBIHelper {

    /** Propiedad del sistema con la carpeta de las extracciones */
    private static final String CARPETA = "sicas.extracciobi.ficheros";

    /** La carpeta de la extraccion; un id numerico la nombra como numero ("007" y 7 son la misma) */
    private static File carpeta(Object idExtraccio) {
        String defecto = new File(System.getProperty("java.io.tmpdir"), "extracciobi").getPath();
        String id = String.valueOf(idExtraccio).trim();
        if (id.matches("[0-9]+")) id = new BigInteger(id).toString();
        return new File(System.getProperty(CARPETA, defecto), id);
    }

    /** Borra la carpeta de la extraccion con sus ficheros; error si no existe */
    public static void eliminacioFitxersDirecta(Integer idExtraccio) throws DatosException {
        File carpeta = carpeta(idExtraccio);
        File[] fitxers = carpeta.listFiles();
        if (fitxers == null) {
            throw new DatosException("NO EXISTEIX L'EXTRACCIO " + idExtraccio + " (" + carpeta + ")");
        }
        for (int i = 0; i < fitxers.length; i++) {
            if (!fitxers[i].delete()) throw new DatosException("NO S'HA POGUT ESBORRAR " + fitxers[i]);
        }
        if (!carpeta.delete()) throw new DatosException("NO S'HA POGUT ESBORRAR " + carpeta);
    }

    public static InterfaceExtraccioBI extraccioFactory(InterfaceSesionUsuario isu, String idExtraccio) {
        return new Extraccio(carpeta(idExtraccio));
    }

    /** Una extraccion: los ficheros de su carpeta */
    private static class Extraccio implements InterfaceExtraccioBI {

        private final File carpeta;

        Extraccio(File carpeta) {
            this.carpeta = carpeta;
        }

        /** Los ficheros de la carpeta acabados en la extension; error si la extraccion no existe */
        private File[] fitxers(final String extensio) {
            File[] fitxers = carpeta.listFiles((dir, nom) -> nom.endsWith(extensio));
            if (fitxers == null) throw new IllegalStateException("NO EXISTEIX L'EXTRACCIO " + carpeta.getName() + " (" + carpeta + ")");
            return fitxers;
        }

        private static File comprimit(File csv) {
            return new File(csv.getParentFile(), csv.getName().replaceAll("\\.csv$", ".zip"));
        }

        private static void comprimeix(File csv) throws IOException {
            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(comprimit(csv)));
            try {
                zip.putNextEntry(new ZipEntry(csv.getName()));
                Files.copy(csv.toPath(), zip);
                zip.closeEntry();
            } finally {
                zip.close();
            }
        }

        public boolean compresioTaula(String taula) {
            File csv = new File(carpeta, taula.trim() + ".csv");
            if (!csv.isFile()) return false;
            try {
                comprimeix(csv);
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        public void extraccioPendent() {
            File[] csvs = fitxers(".csv");
            for (int i = 0; i < csvs.length; i++) {
                try {
                    if (!comprimit(csvs[i]).exists()) comprimeix(csvs[i]);
                } catch (IOException e) {
                    throw new IllegalStateException("ERROR COMPRIMINT " + csvs[i] + ": " + e.getMessage());
                }
            }
        }

        public void enviamentPendent() {
            File[] zips = fitxers(".zip");
            for (int i = 0; i < zips.length; i++) {
                File marca = new File(zips[i].getPath() + ".enviat");
                try {
                    if (!marca.exists()) Files.write(marca.toPath(), new Date().toString().getBytes());
                } catch (IOException e) {
                    throw new IllegalStateException("ERROR ENVIANT " + zips[i] + ": " + e.getMessage());
                }
            }
        }
    }
}
