// Stand-in for the back end's net.obj.InfoSoli: a solicitud de busqueda as a map, with its errors.
package net.obj;

import java.util.ArrayList;

public class InfoSoli extends InfoBase {

    /** Agrupacion de los resultados de emparejamiento estatal (filas con CAM_SEMP_ORD_DEM) */
    private static final String RESULTADOS_EMPAREJAMIENTO_ESTATAL = "AGR_SOLI_RES_EMPA_EST";

    public InfoSoli() {
    }

    public void setResultadosEmparejamientoEstatal(ArrayList resultados) {
        put(RESULTADOS_EMPAREJAMIENTO_ESTATAL, resultados);
    }
}
