// Stand-in for the back end's net.obj.InfoAgrupacionPFS map: an agrupacion of two personas fisicas, with its errors.
package net.obj;


/**
 * Cada persona fisica se guarda bajo PFS_PRINCIPAL, PFS_SECUNDARIA o
 * PFS_RESULTANTE, y su documento en los campos CAM_*_NIF_PFP_AGRU,
 * CAM_*_NIF_PFS_AGRU o CAM_*_NIF_PFR_AGRU.
 */
public class InfoAgrupacionPFS extends InfoBase {
    public InfoAgrupacionPFS() {
    }

    private void ponPfs(String clave, String sufijo, InfoPfs pfs) {
        put(clave, pfs);
        put("CAM_TIPO_DOC_NIF_" + sufijo, pfs.get("CAM_PFS_TIP_DOC"));
        put("CAM_NUM_DOC_NIF_" + sufijo, pfs.get("CAM_PFS_NUM_DOC"));
        put("CAM_LET_DOC_NIF_" + sufijo, pfs.get("CAM_PFS_LET_DOC"));
    }

    public void setPfsPrincipal(InfoPfs pfsPrincipal) {
        ponPfs("PFS_PRINCIPAL", "PFP_AGRU", pfsPrincipal);
    }

    public void setPfsResultante(InfoPfs pfsResultante) {
        ponPfs("PFS_RESULTANTE", "PFR_AGRU", pfsResultante);
    }

    public void setPfsSecundaria(InfoPfs pfsSecundaria) {
        ponPfs("PFS_SECUNDARIA", "PFS_AGRU", pfsSecundaria);
    }
}
