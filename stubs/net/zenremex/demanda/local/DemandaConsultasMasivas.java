// Stand-in for net.zenremex.demanda.local.DemandaConsultasMasivas: mass queries over the demands of the in-memory store.
package net.zenremex.demanda.local;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Pattern;

import net.zenremex.almacen.Almacen;

public class DemandaConsultasMasivas {

    private static final DemandaConsultasMasivas instancia = new DemandaConsultasMasivas();

    public static DemandaConsultasMasivas getInstancia() {
        return instancia;
    }

    /**
     * Los CAM_PFS_COD de las demandas guardadas que nombra la consulta (el
     * codigo aparece como palabra en su texto), ordenados.
     */
    public List consultaMultipleGenericaRetornaPerCod(Connection conexion, String consulta, Object parametros) {
        TreeSet codigos = new TreeSet();
        List demandas = Almacen.lista("DMD", null);
        for (int i = 0; i < demandas.size(); i++) {
            Object perCod = ((Map) demandas.get(i)).get("CAM_PFS_COD");
            if (perCod != null && Pattern.compile("\\b" + Pattern.quote(perCod.toString()) + "\\b").matcher(consulta).find()) {
                codigos.add(perCod);
            }
        }
        List resultado = new ArrayList();
        for (Object perCod : codigos) {
            Map fila = new HashMap();
            fila.put("CAM_PFS_COD", perCod);
            resultado.add(fila);
        }
        return resultado;
    }
}
