/*
 * Exercises the employer processes of ProcesosEmpleador against the store, and each test creates
 * contribution accounts under regime 0111 with its own province code, 90 to 94. A fresh
 * ProcesosEmpleador is built before each test. ejecuta turns alternating field names and values
 * into the data map and passes the parameter string, while alta wraps process 101. Process 0 reads
 * an account back and is used to check most changes, and after failing calls the tests read
 * estadoTransaccion to confirm a rollback.
 */
package net.zenremex.clienteDatos;

import static net.zenremex.clienteDatos.Pruebas.error;
import static net.zenremex.clienteDatos.Pruebas.estadoTransaccion;
import static net.zenremex.clienteDatos.Pruebas.mapa;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import javax.transaction.Status;


import org.junit.Before;
import org.junit.Test;

/**
 * Procesos del empleador (EPL) sobre el almacen, construidos como los
 * construye ClienteDatos. Parametros: <REGIMEN(4)>,<PROVINCIA(2)>,<NUMERO(7)>,<NIF>.
 * Cada test usa cuentas de cotizacion propias.
 */
public class ProcesosEmpleadorTest {

    private ProcesosEmpleador procesos;

    @Before
    public void crea() throws Exception {
        procesos = new ProcesosEmpleador(ClienteDatos.getInitialContext(), Pruebas.sesion());
    }

    private Map ejecuta(int metodo, String parametros, String... campos) throws Exception {
        // campos alternates field name and value, as every caller passes them; the parameter
        // string is empty when the key is in the data.
        return (Map) procesos.ejecutaProceso(metodo, mapa(campos), parametros);
    }

    /** Alta (101) de la cuenta 0111-<provincia>-<numero> del empresario dado */
    private Map alta(String provincia, String numero, String nif, String codigoPostal) throws Exception {
        // With an empty parameter string, the key comes entirely from the data map.
        return ejecuta(101, "", "CAM_EPL_REG_COT", "0111", "CAM_EPL_PRO_COT", provincia, "CAM_EPL_NUM_SEC", numero,
                "CAM_EPR_IDE", nif, "CAM_EPL_COD_POS", codigoPostal);
    }

    @Test
    public void consultaLocalYRemotaLeenLoGuardado() throws Exception {
        alta("90", "0000001", "T0EPL0001", "46001");

        // Processes 0 and 100 get the same key string; both return the postcode written by alta,
        // and 100 adds return code 00.
        assertEquals("46001", ejecuta(0, "0111,90,0000001,T0EPL0001").get("CAM_EPL_COD_POS"));
        Map remota = ejecuta(100, "0111,90,0000001,T0EPL0001");
        assertEquals("46001", remota.get("CAM_EPL_COD_POS"));
        assertEquals("00", remota.get("CAM_COD_RET"));

        // For an account never created, process 0 reports the error text and process 100 the
        // return code 01.
        assertEquals("NO EXISTE EPL 0111-90-0000099", error(ejecuta(0, "0111,90,0000099,T0EPL0001")));
        assertEquals("01", ejecuta(100, "0111,90,0000099,T0EPL0001").get("CAM_COD_RET"));
    }

    @Test
    public void altaModificaActivaYDesactiva() throws Exception {
        assertNull(error(alta("91", "0000001", "T1EPL0001", "08001")));
        assertEquals(Status.STATUS_COMMITTED, estadoTransaccion());

        // With empty parameters, the account to change is taken from the key in the data map.
        ejecuta(104, "", "CAM_EPL_REG_COT", "0111", "CAM_EPL_PRO_COT", "91", "CAM_EPL_NUM_SEC", "0000001", "CAM_EPR_IDE", "T1EPL0001", "CAM_EPL_COD_POS", "08002");
        assertEquals("08002", ejecuta(0, "0111,91,0000001,T1EPL0001").get("CAM_EPL_COD_POS"));
        // Here the parameters name account 0000002 of T1EPL0002 while the data holds the existing
        // key; afterwards the account is found under the parameter key.
        ejecuta(104, "0111,91,0000002,T1EPL0002", "CAM_EPL_REG_COT", "0111", "CAM_EPL_PRO_COT", "91", "CAM_EPL_NUM_SEC", "0000001", "CAM_EPR_IDE", "T1EPL0001");
        assertEquals("T1EPL0002", ejecuta(0, "0111,91,0000002,T1EPL0002").get("CAM_EPR_IDE"));

        // 103 sets CAM_EPL_ACTIVO to S and 105 sets it back to N, and each change is checked by a
        // read.
        ejecuta(103, "0111,91,0000002,T1EPL0002");
        assertEquals("S", ejecuta(0, "0111,91,0000002,T1EPL0002").get("CAM_EPL_ACTIVO"));
        ejecuta(105, "0111,91,0000002,T1EPL0002");
        assertEquals("N", ejecuta(0, "0111,91,0000002,T1EPL0002").get("CAM_EPL_ACTIVO"));

        // Employer T1EPL0002 is registered through ProcesosEmpresario with code 7; 102 then
        // returns that code with the account and leaves it active.
        new ProcesosEmpresario(ClienteDatos.getInitialContext(), Pruebas.sesion())
                .ejecutaProceso(101, mapa("CAM_EPR_IDE", "T1EPL0002", "CAM_EPR_COD", "7"), "");
        Map activado = ejecuta(102, "0111,91,0000002,T1EPL0002");
        assertEquals("7", activado.get("CAM_EPR_COD"));
        assertEquals("S", activado.get("CAM_EPL_ACTIVO"));
    }

    @Test
    public void inboundLeeYGuardaLosDatosDeSispe() throws Exception {
        // Two accounts of the same employer, so the later list by employer can show that one is
        // left after the move.
        alta("92", "0000001", "T2EPL0001", "28001");
        alta("92", "0000002", "T2EPL0001", "28001");
        assertEquals("00", ejecuta(200, "0111,92,0000001,T2EPL0001").get("CAM_COD_RET"));
        assertEquals("28001", ejecuta(201, "0111,92,0000001,T2EPL0001").get("CAM_EPL_COD_POS"));

        String[] clave = {"CAM_EPL_REG_COT", "0111", "CAM_EPL_PRO_COT", "92", "CAM_EPL_NUM_SEC", "0000001", "CAM_EPR_IDE", "T2EPL0001"};
        // 202 and 203 both take the key and the new postcode in the data; concat appends the
        // changed field to the shared key.
        ejecuta(202, "", concat(clave, "CAM_EPL_COD_POS", "28002"));
        assertEquals("28002", ejecuta(0, "0111,92,0000001,T2EPL0001").get("CAM_EPL_COD_POS"));
        ejecuta(203, "", concat(clave, "CAM_EPL_COD_POS", "28003"));
        assertEquals("28003", ejecuta(0, "0111,92,0000001,T2EPL0001").get("CAM_EPL_COD_POS"));

        // Eight parameters give the current key and then the new one; afterwards the old key no
        // longer exists.
        ejecuta(204, "0111,92,0000001,T2EPL0001,0111,92,0000003,T2EPL0003");
        assertEquals("T2EPL0003", ejecuta(0, "0111,92,0000003,T2EPL0003").get("CAM_EPR_IDE"));
        assertEquals("NO EXISTE EPL 0111-92-0000001", error(ejecuta(0, "0111,92,0000001,T2EPL0001")));

        // Of the two accounts of T2EPL0001, 0000001 was moved to T2EPL0003, which leaves one under
        // each employer.
        assertEquals(1, ((List) ejecuta(205, "T2EPL0001").get("CUENTAS_COTIZACION")).size());
        assertEquals(1, ((List) ejecuta(205, "T2EPL0003,09,0111").get("CUENTAS_COTIZACION")).size());
    }

    @Test
    public void cuentasCotizacionLeeElEmpresarioDeLosDatos() throws Exception {
        alta("94", "0000001", "T4EPL0001", "1");
        alta("94", "0000002", "T4EPL0002", "1");
        // With empty parameters, 205 takes the employer from CAM_EPR_IDE in the data; of the two
        // accounts in province 94, only the one of T4EPL0001 is listed.
        List cuentas = (List) ejecuta(205, "", "CAM_EPR_IDE", "T4EPL0001").get("CUENTAS_COTIZACION");
        assertEquals(1, cuentas.size());
        assertEquals("T4EPL0001", ((Map) cuentas.get(0)).get("CAM_EPR_IDE"));
    }

    private static String[] concat(String[] clave, String... campos) {
        // Builds a new array with clave first and campos after it; neither argument is changed, so
        // clave can be reused across calls.
        String[] todos = new String[clave.length + campos.length];
        System.arraycopy(clave, 0, todos, 0, clave.length);
        System.arraycopy(campos, 0, todos, clave.length, campos.length);
        return todos;
    }

    @Test
    public void losErroresDelAlmacenSeMuestranYHacenRollback() throws Exception {
        alta("93", "0000001", "T3EPL0001", "1");
        assertEquals("YA EXISTE EPL 0111-93-0000001", error(alta("93", "0000001", "T3EPL0001", "1")));
        assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());

        int[] sobreLaConsulta = {102, 103, 105, 104};
        // Each pass first creates account 000001 followed by i, so 0000010 to 0000013, and every
        // code then runs against the missing 0000099.
        for (int i = 0; i < sobreLaConsulta.length; i++) {
            // un alta buena deja la transaccion confirmada antes de cada caso
            alta("93", "000001" + i, "T3EPL0001", "1");
            assertEquals("NO EXISTE EPL 0111-93-0000099", error(ejecuta(sobreLaConsulta[i], "0111,93,0000099,T3EPL0001",
                    "CAM_EPL_REG_COT", "0111", "CAM_EPL_PRO_COT", "93", "CAM_EPL_NUM_SEC", "0000099", "CAM_EPR_IDE", "T3EPL0001")));
            assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());
        }

        // 0000010 was created by the first loop pass, so moving 0000001 onto it fails with YA
        // EXISTE.
        assertEquals("YA EXISTE EPL 0111-93-0000010", error(ejecuta(204, "0111,93,0000001,T3EPL0001,0111,93,0000010,T3EPL0001")));
        assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());
        // The data holds no CAM_EPR_IDE; the error names the missing account key.
        assertEquals("NO EXISTE EPL 0111-93-0000099", error(ejecuta(203, "", "CAM_EPL_REG_COT", "0111", "CAM_EPL_PRO_COT", "93", "CAM_EPL_NUM_SEC", "0000099")));
        assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());
        // No account was ever created for T3EPL0099; only the error text is checked here, not the
        // transaction status.
        assertEquals("NO EXISTE EPL DEL EMPRESARIO T3EPL0099", error(ejecuta(205, "T3EPL0099")));
    }
}
