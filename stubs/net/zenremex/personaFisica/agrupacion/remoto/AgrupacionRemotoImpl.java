// Stand-in for net.zenremex.personaFisica.agrupacion.remoto.AgrupacionRemotoImpl: the remote (SEPE) agrupacion services NAG*, answered at once from the store.
package net.zenremex.personaFisica.agrupacion.remoto;

import java.util.HashMap;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoAgrupacionPFS;
import net.obj.InfoList;
import net.obj.InfoPfs;
import net.zenremex.almacen.Almacen;
import net.zenremex.personaFisica.agrupacion.interfaces.AgrupacionRemoto;

/**
 * Agrupaciones en la entidad "AGRU" del almacen por CAM_CLAV_AGRU, que es el
 * documento de la principal y el de la secundaria unidos por '-'
 * (tipo-numero-letra-tipo-numero-letra). El remoto contesta en el acto: la
 * agrupacion pedida queda en estado R (CAM_ESTA_AGRU) y la resultante es la
 * principal; la anulada, en estado A.
 */
public class AgrupacionRemotoImpl implements AgrupacionRemoto {

    private static final String AGRU = "AGRU";
    private static final String[] DOCUMENTOS = {"CAM_TIPO_DOC_NIF_PFP_AGRU", "CAM_NUM_DOC_NIF_PFP_AGRU", "CAM_LET_DOC_NIF_PFP_AGRU",
            "CAM_TIPO_DOC_NIF_PFS_AGRU", "CAM_NUM_DOC_NIF_PFS_AGRU", "CAM_LET_DOC_NIF_PFS_AGRU"};

    private static final AgrupacionRemoto instancia = new AgrupacionRemotoImpl();

    public static AgrupacionRemoto getInstancia() {
        return instancia;
    }

    private static InfoAgrupacionPFS nueva(InterfaceSesionUsuario isu) {
        InfoAgrupacionPFS info = new InfoAgrupacionPFS();
        info.setInterfaceTV(isu);
        return info;
    }

    private static InfoAgrupacionPFS modifica(InterfaceSesionUsuario isu, InfoAgrupacionPFS datos, String estado) {
        Map cambios = new HashMap(datos);
        if (estado != null) cambios.put("CAM_ESTA_AGRU", estado);
        return (InfoAgrupacionPFS) Almacen.modifica(AGRU, (String) datos.get("CAM_CLAV_AGRU"), cambios, nueva(isu));
    }

    /** NAGANUSX */
    public InfoAgrupacionPFS anulacionAgrupacion(InterfaceSesionUsuario isu, InfoAgrupacionPFS datos) {
        return modifica(isu, datos, "A");
    }

    /** NAGCONSK: las agrupaciones que coinciden con los criterios dados (sin las fechas) */
    public InfoList consultaAgrupacion(InterfaceSesionUsuario isu, InfoAgrupacionPFS datos) {
        Map criterios = new HashMap(datos);
        criterios.remove("CAM_FECHA_DESDE_CONS_AGRU");
        criterios.remove("CAM_FECHA_HASTA_CONS_AGRU");
        InfoList resultado = new InfoList();
        resultado.setLista(Almacen.lista(AGRU, criterios));
        return resultado;
    }

    /** NAGDBLSX */
    public InfoAgrupacionPFS desbloqueoAgrupacion(InterfaceSesionUsuario isu, InfoAgrupacionPFS datos) {
        return modifica(isu, datos, null);
    }

    /** NAGRUPSX: registra la agrupacion, que el remoto da por realizada (R) */
    public InfoAgrupacionPFS inicioAgrupacion(InterfaceSesionUsuario isu, InfoAgrupacionPFS datos) {
        String clave = Almacen.clave(datos, DOCUMENTOS);
        Map agrupacion = new HashMap(datos);
        agrupacion.remove("PFS_PRINCIPAL");
        agrupacion.remove("PFS_SECUNDARIA");
        agrupacion.put("CAM_CLAV_AGRU", clave);
        agrupacion.put("CAM_ESTA_AGRU", "R");
        agrupacion.put("CAM_TIPO_DOC_NIF_PFR_AGRU", datos.get("CAM_TIPO_DOC_NIF_PFP_AGRU"));
        agrupacion.put("CAM_NUM_DOC_NIF_PFR_AGRU", datos.get("CAM_NUM_DOC_NIF_PFP_AGRU"));
        agrupacion.put("CAM_LET_DOC_NIF_PFR_AGRU", datos.get("CAM_LET_DOC_NIF_PFP_AGRU"));
        InfoPfs principal = (InfoPfs) Almacen.consulta("PFS", Almacen.clave(datos, new String[] {DOCUMENTOS[0], DOCUMENTOS[1], DOCUMENTOS[2]}), new InfoPfs());
        agrupacion.put("CAM_PER_COD_PFS_RES", principal.get("CAM_PFS_COD"));
        return (InfoAgrupacionPFS) Almacen.alta(AGRU, clave, agrupacion, nueva(isu));
    }

    /** NAGMESSX */
    public InfoAgrupacionPFS modificacionAgrupacion(InterfaceSesionUsuario isu, InfoAgrupacionPFS datos) {
        return modifica(isu, datos, null);
    }

    /** NAGVAPSK: las dos personas fisicas no han de estar ya agrupadas */
    public InfoAgrupacionPFS validacionAgrupacion(InterfaceSesionUsuario isu, InfoAgrupacionPFS datos) {
        String clave = Almacen.clave(datos, DOCUMENTOS);
        InfoAgrupacionPFS resultado = nueva(isu);
        resultado.putAll(datos);
        resultado.remove("PFS_PRINCIPAL");
        resultado.remove("PFS_SECUNDARIA");
        resultado.put("CAM_CLAV_AGRU", clave);
        if (Almacen.existe(AGRU, clave)) resultado.addError("YA EXISTE " + AGRU + " " + clave);
        resultado.put("CAM_COD_RET", resultado.getErrores().isEmpty() ? "00" : "01");
        return resultado;
    }
}
