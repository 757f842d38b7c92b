// Stand-in for local.util.T3Util.
package local.util;

import java.io.IOException;
import java.io.InputStream;
import javax.naming.NamingException;
import weblogic.common.T3Exception;

public class T3Util {
    public static int escribeFichero(String p0, String p1, String p2) throws IOException, NamingException {
        return 0;
    }

    public static InputStream getFicheroConfiguracion(String p0) throws T3Exception {
        return null;
    }
}
