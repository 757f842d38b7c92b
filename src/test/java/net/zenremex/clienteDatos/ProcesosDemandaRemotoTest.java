/*
 * Runs the demand processes of ProcesosDemanda end to end against the store through one logged-in
 * session, and most tests first create their own D,91xxxxxx,Z demands with alta before reading or
 * changing them. Calls go through ejecuta, which takes a process code, an optional data map and
 * either a comma-separated key string or a fixed-width buffer built by buffer. Buffer processes
 * return a list, and respuesta reads its first element as the reply text. Assertions on
 * estadoTransaccion check the status left by the call just before them, so their position in each
 * test matters.
 */
package net.zenremex.clienteDatos;

import static net.zenremex.clienteDatos.Pruebas.error;
import static net.zenremex.clienteDatos.Pruebas.estadoTransaccion;
import static net.zenremex.clienteDatos.Pruebas.mapa;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.transaction.Status;

import local.seguridad.SesionUsuario;
import net.obj.InfoList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Procesos remotos, in-bound y batch de la demanda (codigos 100 a 633) sobre
 * el almacen. Cada prueba usa sus propios documentos (D,91xxxxxx,Z).
 */
public class ProcesosDemandaRemotoTest {

    private static SesionUsuario sesion;

    @BeforeClass
    public static void sesion() {
        // Set before the session is obtained, so it is already in place during setup and for every
        // test that follows.
        System.setProperty("sicas.factoria.dao.tuxedo", "activa");
        sesion = Pruebas.sesion();
        sesion.loginUsuario(mapa("PASS", "sicas"));
    }

    private static Object ejecuta(int metodo, Map datos, String parametros) throws Exception {
        // A new ProcesosDemanda is built on each call from the initial context and the shared
        // session; datos may be null for read-only processes, and parametros carries either the
        // key or a raw buffer.
        return new ProcesosDemanda(ClienteDatos.getInitialContext(), sesion).ejecutaProceso(metodo, datos, parametros);
    }

    /** Alta abreviada (103) de la demanda D,num,Z: situacion AL, renovacion vencida, una discapacidad y sus historiales */
    private static Map alta(String num, boolean discapacidad) throws Exception {
        // CAM_PFS_COD is "7" followed by the document number, so alta("91000004", ...) stores
        // 791000004, the value the notice and SQL checks look for. The situation rows end in AL,
        // and the 07 history row carries cause 704 dated 20-05-2025.
        Map datos = mapa("CAM_DEM_SIT_ADM", "AL", "CAM_PFS_COD", "7" + num, "CAM_DEM_FEC_PRO_REN", "15-04-2026",
                "AGR_DEM_HIS_SIT_ADM", new ArrayList(Arrays.asList(
                        mapa("CAM_DEM_HIS_SIT_ADM_NUM_SEC", "1", "CAM_DEM_HIS_SIT_ADM_COD_SIT", "AL", "CAM_DEM_HIS_SIT_ADM_FEC_REA_CAU", "10-01-2025", "CAM_DEM_HIS_FEC_INI", "10-01-2025"),
                        mapa("CAM_DEM_HIS_SIT_ADM_NUM_SEC", "2", "CAM_DEM_HIS_SIT_ADM_COD_SIT", "BA", "CAM_DEM_HIS_SIT_ADM_FEC_REA_CAU", "20-05-2025", "CAM_DEM_HIS_FEC_INI", "20-05-2025"),
                        mapa("CAM_DEM_HIS_SIT_ADM_NUM_SEC", "3", "CAM_DEM_HIS_SIT_ADM_COD_SIT", "AL", "CAM_DEM_HIS_SIT_ADM_FEC_REA_CAU", "15-01-2026", "CAM_DEM_HIS_FEC_INI", "15-01-2026"))),
                "AGR_DEM_HIS_01", new ArrayList(Arrays.asList(mapa("CAM_DEM_HIS_SIT_ADM_NUM_SEC", "9", "CAM_DEM_HIS_SIT_ADM_COD_SIT", "AL", "CAM_DEM_HIS_FEC_INI", "10-01-2025"))),
                "AGR_DEM_HIS_07", new ArrayList(Arrays.asList(mapa("CAM_DEM_HIS_SAD_CAU_SIT_ANU", "704", "CAM_DEM_HIS_FEC_INI", "20-05-2025"))));
        // Only demands created with discapacidad=true get the disability list, which is what
        // separates 91000004 from 91000005 in the renewal-notice test.
        if (discapacidad) datos.put("AGR_DEM_COD_DIS", new ArrayList(Arrays.asList(mapa("CAM_DEM_COD_DIS", "33"))));
        // The result map is returned unchanged so callers can read its error, as the
        // duplicate-alta test does.
        return (Map) ejecuta(103, datos, "N,D," + num + ",Z");
    }

    private static Map consulta(String num) throws Exception {
        // Process 101 takes no data map, only the key; for an unknown demand the map carries the
        // error text instead of fields.
        return (Map) ejecuta(101, null, "D," + num + ",Z");
    }

    /** Buffer Tuxedo: cabecera (46), zona de error (36) y datos */
    private static String buffer(String servicio, String datos) {
        // Header fields are padded to 8, 12, 10 and 10 characters plus a six-digit data length, 46
        // in all, then 36 blanks, so data starts at offset 82; for "D91000003 ZBA01022026" the
        // length field reads 000021.
        return String.format("%-8s%-12s%-10s%-10s%06d%-36s%s", servicio, "1", "sicas", "08001", datos.length(), "", datos);
    }

    private static String respuesta(Object resultado) {
        // A result that is not a list fails here with a ClassCastException.
        return (String) ((List) resultado).get(0);
    }

    @Test
    public void remotoAltaConsultaModificacionEHistoriales() throws Exception {
        alta("91000001", false);
        // Checked right after the alta, before any other call changes the status.
        assertEquals(Status.STATUS_COMMITTED, estadoTransaccion());
        assertEquals("AL", consulta("91000001").get("CAM_DEM_SIT_ADM"));
        // Process 100 takes the key in the data map and an empty parameter string; it changes
        // CAM_DEM_NIV_FOR, which 102 reads back as 32.
        ejecuta(100, mapa("CAM_PFS_TIP_DOC", "D", "CAM_PFS_NUM_DOC", "91000001", "CAM_PFS_LET_DOC", "Z", "CAM_DEM_NIV_FOR", "32"), "");
        ejecuta(109, mapa("CAM_PFS_TIP_DOC", "D", "CAM_PFS_NUM_DOC", "91000001", "CAM_PFS_LET_DOC", "Z", "CAM_DEM_SIT_ADM", "SU"), "");
        Map completa = (Map) ejecuta(102, null, "D,91000001,Z");
        assertEquals("32", completa.get("CAM_DEM_NIV_FOR"));
        assertEquals("SU", completa.get("CAM_DEM_SIT_ADM"));
        // The parameters add history code 07 and a date range; 01-01-2020 to 31-12-2026 includes
        // the 704 row dated 20-05-2025, while the range starting 01-01-2026 on the next line
        // leaves it out.
        InfoList historial = (InfoList) ejecuta(115, null, "D,91000001,Z,07,01-01-2020,31-12-2026");
        assertEquals("704", ((Map) historial.getLista().get(0)).get("CAM_DEM_HIS_SAD_CAU_SIT_ANU"));
        assertTrue(((InfoList) ejecuta(115, null, "D,91000001,Z,07,01-01-2026,31-12-2026")).getLista().isEmpty());
        // Two document keys are passed; the existing 91000001 comes back first with return code
        // 00, and 91999999, never created, second with 01.
        InfoList prestaciones = (InfoList) ejecuta(119, null, "D,91000001,Z,D,91999999,Z");
        assertEquals("00", ((Map) prestaciones.getLista().get(0)).get("CAM_COD_RET"));
        assertEquals("01", ((Map) prestaciones.getLista().get(1)).get("CAM_COD_RET"));
    }

    /** Las filas se guardan con sus marcas aplicadas: la modificada sigue en la demanda */
    @Test
    public void modificacionRemotaAplicaLasMarcasDeLasFilas() throws Exception {
        alta("91000013", false);
        // Two modifications of language 9: first at level B1 with CAM_ESTADO 3, then at C1 with
        // CAM_ESTADO 1. Afterwards the demand holds one row, at level C1.
        for (String[] idioma : new String[][] {{"B1", "3"}, {"C1", "1"}}) {
            ejecuta(100, mapa("CAM_PFS_TIP_DOC", "D", "CAM_PFS_NUM_DOC", "91000013", "CAM_PFS_LET_DOC", "Z", "AGR_DEM_IDI_CON",
                    new ArrayList(Arrays.asList(mapa("CAM_DEM_COD_IDI", "9", "CAM_DEM_NIV_IDI", idioma[0], "CAM_ESTADO", idioma[1])))), "");
        }
        List idiomas = (List) consulta("91000013").get("AGR_DEM_IDI_CON");
        assertEquals(1, idiomas.size());
        assertEquals("C1", ((Map) idiomas.get(0)).get("CAM_DEM_NIV_IDI"));
    }

    @Test
    public void reanudacionReactivaLaDemanda() throws Exception {
        alta("91000012", false);
        // Process 124 reports 00, and the state read back becomes A.
        assertEquals("00", ((Map) ejecuta(124, null, "D,91000012,Z")).get("CAM_COD_RET"));
        assertEquals("A", consulta("91000012").get("CAM_DEM_EST_DEM"));
    }

    @Test
    public void trasladoAltaModificacionYConsulta() throws Exception {
        // No alta precedes this: 121 stores unit 08001 for 91000002, and 122, called with the same
        // parameters, changes it to 08002, which 118 returns.
        ejecuta(121, mapa("CAM_DEM_UAG_INS", "08001"), "08001,D,91000002,Z");
        ejecuta(122, mapa("CAM_DEM_UAG_INS", "08002"), "08001,D,91000002,Z");
        assertEquals("08002", ((Map) ejecuta(118, null, "D,91000002,Z")).get("CAM_DEM_UAG_INS"));
    }

    @Test
    public void inBoundModificacionCrucesYBuffers() throws Exception {
        alta("91000003", false);
        List indicadores = new ArrayList(Arrays.asList(mapa("IND_NIV_00", "1")));
        // The key travels in the parameters, and the data carries the document type, activity 41
        // and a list of level indicators. The result holds INDICADORES_NIVEL as a map, not a list.
        Map inBound = (Map) ejecuta(200, mapa("CAM_PFS_TIP_DOC", "D", "CAM_DEM_ACT_ECO_TRA", "41", "INDICADORES_NIVEL", indicadores), "D,91000003,Z");
        assertEquals("1", ((Map) inBound.get("INDICADORES_NIVEL")).get("IND_NIV_00"));
        // Process 202 gets its own copy of the indicator list and sets cross type PE; the changes
        // from both 200 and 202 are then read back with 101.
        ejecuta(202, mapa("CAM_DEM_TIP_CRU", "PE", "INDICADORES_NIVEL", new ArrayList(indicadores)), "D,91000003,Z");
        assertEquals("41", consulta("91000003").get("CAM_DEM_ACT_ECO_TRA"));
        assertEquals("PE", consulta("91000003").get("CAM_DEM_TIP_CRU"));
        // The buffer data is the document without separators, then situation BA and a date; the
        // reply echoes it with a hyphen before the letter, and the demand's situation becomes BA.
        assertTrue(respuesta(ejecuta(211, null, buffer("IDERETCX", "D91000003 ZBA01022026"))).contains("D91000003-ZBA01022026"));
        assertEquals("BA", consulta("91000003").get("CAM_DEM_SIT_ADM"));
        // 621 stores AGE0000001 and 614 replaces it with AGE0000002, which the 618 query then
        // returns.
        ejecuta(621, null, buffer("IDAALTCX", "D91000003 ZAGE0000001"));
        ejecuta(614, null, buffer("IDAMODCX", "D91000003 ZAGE0000002"));
        assertTrue(respuesta(ejecuta(618, null, buffer("IDACONCK", "D91000003 Z"))).contains("AGE0000002"));
    }

    @Test
    public void disponibilidadEspecificaYAvisoDeRenovacionPorDiscapacidad() throws Exception {
        // Runs before any alta; the parameter is the code, the data map holds the description, and
        // the result echoes the code.
        Map disponibilidad = (Map) ejecuta(401, mapa("CAM_DIS_ESP_DES", "TURNOS"), "DE91");
        assertEquals("DE91", disponibilidad.get("CAM_DIS_ESP_COD_DIS_ESP"));
        alta("91000004", true);
        alta("91000005", false);
        // Both demands share the renewal date set by alta; the one with a disability yields
        // exactly one notice, with CAM_PFS_COD 791000004, and the other yields none.
        List avisos = (List) ejecuta(501, mapa("CAM_PFS_NUM_DOC", "91000004"), "");
        assertEquals(1, avisos.size());
        assertEquals("7" + "91000004", ((Map) avisos.get(0)).get("CAM_PFS_COD"));
        assertTrue(((List) ejecuta(501, mapa("CAM_PFS_NUM_DOC", "91000005"), "")).isEmpty());
    }

    @Test
    public void crucesEHistoriales() throws Exception {
        alta("91000006", false);
        // The reply for cross SS dated 01032026 contains AMODIFICADO, and the 602 query then
        // returns that cross followed by situation AL.
        assertTrue(respuesta(ejecuta(601, null, buffer("IDECRUCX", "D91000006 ZSS01032026"))).contains("AMODIFICADO"));
        assertTrue(respuesta(ejecuta(602, null, buffer("IDECRCPK", "D91000006 Z"))).contains("D91000006-ZSS01032026AL"));
        // alta left three local situation rows; 604 sends all but the first, so the remote history
        // holds 2.
        Map local = (Map) ejecuta(604, null, "D,91000006,Z");
        assertEquals(2, ((List) local.get("HISTORIAL REMOT")).size());
        // no persistente (N): la transaccion se marca para rollback y el historial local queda como estaba
        ejecuta(615, null, "01,D,91000006,Z,01-01-1900,31-12-2026,DEM,CONSULTA,N");
        // Three is the count written by alta.
        assertEquals(3, ((List) consulta("91000006").get("AGR_DEM_HIS_SIT_ADM")).size());
        // sin <persistente>, como lo describe la ayuda: tampoco se guarda
        assertEquals(2, ((List) ((Map) ejecuta(615, null, "01,D,91000006,Z,01-01-1900,31-12-2026,DEM,CONSULTA")).get("Historial")).size());
        // The call above returned the 2 remote rows under Historial, yet the local count stays at
        // 3.
        assertEquals(3, ((List) consulta("91000006").get("AGR_DEM_HIS_SIT_ADM")).size());
        // With S the local history is matched to the remote one, so both the local count and the
        // returned Historial drop from 3 to 2.
        Map igualados = (Map) ejecuta(615, null, "01,D,91000006,Z,01-01-1900,31-12-2026,DEM,CONSULTA,S");
        assertEquals(2, ((List) consulta("91000006").get("AGR_DEM_HIS_SIT_ADM")).size());
        assertEquals(2, ((List) igualados.get("Historial")).size());
        // Process 10, given the DEM,HIS codes, returns the same 2 rows under the key sit.adm.
        assertEquals(2, ((List) ((Map) ejecuta(10, null, "D,91000006,Z,01-01-1900,31-12-2026,DEM,HIS")).get("sit.adm.")).size());
        // The row returned for these parameters has situation BA.
        Map recuperada = (Map) ejecuta(617, null, "D,91000006,Z,0,S");
        assertEquals("BA", recuperada.get("CAM_DEM_HIS_SIT_ADM_COD_SIT"));
        assertEquals(2, ((InfoList) ejecuta(620, null, "01,D,91000006,Z")).getLista().size());
        // Process 605 takes an SQL text as its parameter and only reports that it started;
        // 791000006 is the CAM_PFS_COD built by alta.
        assertEquals("El proceso se ha iniciado", ((Map) ejecuta(605, null, "SELECT PER_COD FROM DEMANDAS WHERE PER_COD = 791000006")).get("PROCESO"));
    }

    @Test
    public void certificadosProfesionalesYUnidadesDeCompetencia() throws Exception {
        alta("91000007", false);
        // Four dates follow certificate CP01 and register REG1; 608 then changes row 1 to REG2,
        // and 606 filtered by CP01 returns that row first.
        ejecuta(607, null, "D,91000007,Z,CP01,REG1,01-01-2025,02-01-2025,03-06-2025,04-01-2025");
        ejecuta(608, null, "D,91000007,Z,CP01,1,REG2");
        List certificados = (List) ejecuta(606, null, "D,91000007,Z,CP01");
        assertEquals("REG2", ((Map) certificados.get(0)).get("CAM_DEM_CP_NUM_REG"));
        // After row 1 of CP01 is deleted, the unfiltered list is empty.
        ejecuta(609, null, "D,91000007,Z,CP01,1");
        assertTrue(((List) ejecuta(606, null, "D,91000007,Z")).isEmpty());
        // Competence units follow the certificate pattern, with an extra S or N flag after the
        // register.
        ejecuta(611, null, "D,91000007,Z,UC01,REG1,S,01-01-2025,02-01-2025,03-06-2025,04-01-2025");
        ejecuta(612, null, "D,91000007,Z,UC01,1,REG3,N");
        List unidades = (List) ejecuta(610, null, "D,91000007,Z,UC01");
        assertEquals("REG3", ((Map) unidades.get(0)).get("CAM_DEM_UC_NUM_REG"));
        ejecuta(613, null, "D,91000007,Z,UC01,1");
        assertTrue(((List) ejecuta(610, null, "D,91000007,Z")).isEmpty());
    }

    @Test
    public void itinerariosGiaEuresYColectivo43() throws Exception {
        alta("91000008", false);
        // The end date is left empty here; 624 fills it with 31-12-2026, which 626 filtered by
        // ITI1 returns.
        ejecuta(623, null, "D,91000008,Z,1,ITI1,01-01-2026,,01,01-01-2026,TUTOR");
        ejecuta(624, null, "D,91000008,Z,1,ITI1,01-01-2026,31-12-2026,01,01-01-2026");
        assertEquals("31-12-2026", ((Map) ejecuta(626, null, "D,91000008,Z,ITI1")).get("CAM_DEM_ITD_DAT_FI"));
        ejecuta(625, null, "D,91000008,Z,1,ITI1");
        assertTrue(((List) ((Map) ejecuta(626, null, "D,91000008,Z")).get("AGR_DEM_ITD")).isEmpty());
        // Only code and register are given, with no dates; the 627 result then lists CP02, and its
        // XML_ENTRADA contains the document number.
        ejecuta(607, null, "D,91000008,Z,CP02,REG1");
        Map gia = (Map) ejecuta(627, null, "D,91000008,Z");
        assertEquals("CP02", ((Map) ((List) gia.get("AGR_DEM_CER_PRO")).get(0)).get("CAM_DEM_CP_COD"));
        assertTrue(((String) gia.get("XML_ENTRADA")).contains("91000008"));
        // Both calls pass two dates and ten S/N flags, and the second turns only the first flag to
        // N; 629 then reads CAM_DEM_CON_CON as N.
        ejecuta(630, null, "D,91000008,Z,01-01-2026,01-01-2026,S,S,S,S,S,S,S,S,S,S");
        ejecuta(631, null, "D,91000008,Z,01-01-2026,01-01-2026,N,S,S,S,S,S,S,S,S,S");
        assertEquals("N", ((Map) ejecuta(629, null, "D,91000008,Z")).get("CAM_DEM_CON_CON"));
        // alta sets no AGR_DEM_COL_ESP; after 632 its first entry is group 43.
        ejecuta(632, null, "D,91000008,Z,01-03-2026");
        assertEquals("43", ((Map) ((List) consulta("91000008").get("AGR_DEM_COL_ESP")).get(0)).get("CAM_DEM_COD_COL_ESP"));
        // ya inscrita en el colectivo 43: ni el remoto (632) ni el local y remoto (633) la inscriben otra vez
        ejecuta(632, null, "D,91000008,Z,01-03-2026");
        assertEquals(1, ((List) consulta("91000008").get("AGR_DEM_COL_ESP")).size());
        ejecuta(633, null, "D,91000008,Z,01-03-2026");
        assertEquals(1, ((List) consulta("91000008").get("AGR_DEM_COL_ESP")).size());
    }

    /** 604 con el historial remoto vacio: inserta el local (menos su primera fila) y confirma la transaccion */
    @Test
    public void historialLocalARemotoVacio() throws Exception {
        // Two local rows only, so after 604 the remote history ends with one.
        List local = new ArrayList(Arrays.asList(mapa("CAM_DEM_HIS_SIT_ADM_NUM_SEC", "1", "CAM_DEM_HIS_FEC_INI", "10-01-2025"),
                mapa("CAM_DEM_HIS_SIT_ADM_NUM_SEC", "2", "CAM_DEM_HIS_FEC_INI", "20-05-2025")));
        // Unlike alta, this data map sets only CAM_PFS_COD and the history.
        ejecuta(103, mapa("CAM_PFS_COD", "791000014", "AGR_DEM_HIS_SIT_ADM", local), "N,D,91000014,Z");
        Map remoto = (Map) ejecuta(604, null, "D,91000014,Z");
        assertEquals(1, ((List) remoto.get("HISTORIAL REMOT")).size());
        assertEquals(Status.STATUS_COMMITTED, estadoTransaccion());
    }

    @Test
    public void erroresDelAlmacenDeshacenLaTransaccion() throws Exception {
        alta("91000009", false);
        // Same number as the line above, so this second alta must fail and undo its transaction.
        Map repetida = alta("91000009", false);
        assertEquals("YA EXISTE DMD D-91000009-Z", error(repetida));
        assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());
        // 91999998 is never created; the result is not checked, only the rolled-back status.
        ejecuta(100, mapa("CAM_PFS_TIP_DOC", "D", "CAM_PFS_NUM_DOC", "91999998", "CAM_PFS_LET_DOC", "Z"), "");
        assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());
        // The indicator list holds a single empty map; the error comes from the missing demand.
        Map inBound = (Map) ejecuta(200, mapa("CAM_PFS_TIP_DOC", "D", "INDICADORES_NIVEL", new ArrayList(Arrays.asList(mapa()))), "D,91999998,Z");
        assertEquals("NO EXISTE DMD D-91999998-Z", error(inBound));
        assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());
        assertEquals("NO EXISTE DMD D-91999998-Z", error(consulta("91999998")));
    }

    @Test
    public void erroresDeLosServiciosRemotos() throws Exception {
        // No alta precedes this call, so 91999997 does not exist; the reply carries the error in
        // hyphenated form, and the transaction is rolled back.
        assertTrue(respuesta(ejecuta(211, null, buffer("IDERETCX", "D91999997 ZBA01022026"))).contains("ENO-EXISTE-DMD-D-91999997-Z"));
        assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());
        alta("91000010", false);
        // Two certificates with the same code CP03; afterwards the first listed entry still holds
        // REG1.
        ejecuta(607, null, "D,91000010,Z,CP03,REG1");
        ejecuta(607, null, "D,91000010,Z,CP03,REG9");
        assertEquals("REG1", ((Map) ((List) ejecuta(606, null, "D,91000010,Z")).get(0)).get("CAM_DEM_CP_NUM_REG"));
        // Codes that were never stored return error maps instead of throwing.
        assertEquals("NO EXISTE CAM_DEM_CP_COD CP09", error((Map) ejecuta(609, null, "D,91000010,Z,CP09,1")));
        assertEquals("NO EXISTE ITD D-91000010-Z-ITI9", error((Map) ejecuta(625, null, "D,91000010,Z,1,ITI9")));
    }
}
