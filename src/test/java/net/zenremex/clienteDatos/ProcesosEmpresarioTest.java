/*
 * Exercises the employer-owner processes of ProcesosEmpresario against the store, and each test
 * uses its own identifiers. A fresh ProcesosEmpresario is created before each test. ejecuta builds
 * the data map from alternating name and value strings and passes the parameter string, and
 * process 0 reads a record back to confirm each change. Process 206 instead takes a raw buffer
 * made by buffer and returns a Reply, whose text is checked at fixed offsets.
 */
package net.zenremex.clienteDatos;

import static net.zenremex.clienteDatos.Pruebas.error;
import static net.zenremex.clienteDatos.Pruebas.estadoTransaccion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import javax.transaction.Status;

import net.zenremex.comunicaciones.Cabecera;

import org.junit.Before;
import org.junit.Test;

import weblogic.wtc.jatmi.Reply;

/**
 * Procesos del empresario (EPR) sobre el almacen, construidos como los
 * construye ClienteDatos. Cada test usa identificadores propios.
 */
public class ProcesosEmpresarioTest {

    /**
     * Rebuilt before each test by crea.
     */
    private ProcesosEmpresario procesos;

    @Before
    public void crea() throws Exception {
        procesos = new ProcesosEmpresario(ClienteDatos.getInitialContext(), Pruebas.sesion());
    }

    private Map ejecuta(int metodo, String parametros, String... campos) throws Exception {
        // A null parameter string is accepted, and the key is then read from the data.
        return (Map) procesos.ejecutaProceso(metodo, Pruebas.mapa(campos), parametros);
    }

    /** Buffer Tuxedo: cabecera del servicio, zona de error en blanco y datos */
    private static String buffer(String servicio, String datos) {
        // %36s applied to an empty string yields 36 blanks for the error zone, and the data
        // follows unchanged after it.
        return new Cabecera(servicio, "T1", "sicas", "UAG", datos.length()) + String.format("%36s", "") + datos;
    }

    @Test
    public void consultaLocalYRemotaLeenLoGuardado() throws Exception {
        ejecuta(101, "", "CAM_EPR_IDE", "T0EPR0001", "CAM_EPR_COD_POS", "46001");

        // Both reads return the postcode written by 101, and the one from 100 adds return code 00.
        assertEquals("46001", ejecuta(0, "T0EPR0001").get("CAM_EPR_COD_POS"));
        Map remota = ejecuta(100, "T0EPR0001");
        assertEquals("46001", remota.get("CAM_EPR_COD_POS"));
        assertEquals("00", remota.get("CAM_COD_RET"));

        // T0EPR0099 was never created, so process 0 gives the error text and process 100 gives
        // return code 01.
        assertEquals("NO EXISTE EPR T0EPR0099", error(ejecuta(0, "T0EPR0099")));
        assertEquals("01", ejecuta(100, "T0EPR0099").get("CAM_COD_RET"));
    }

    @Test
    public void altaModificaCambiaActivaDesactivaYBorra() throws Exception {
        assertNull(error(ejecuta(101, "", "CAM_EPR_IDE", "T1EPR0001", "CAM_EPR_COD_POS", "08001")));
        assertEquals(Status.STATUS_COMMITTED, estadoTransaccion());

        ejecuta(104, "", "CAM_EPR_IDE", "T1EPR0001", "CAM_EPR_COD_POS", "08002");
        assertEquals("08002", ejecuta(0, "T1EPR0001").get("CAM_EPR_COD_POS"));

        // Two identifiers, old then new: the record moves to T1EPR0002 with its postcode, and
        // T1EPR0001 no longer exists.
        ejecuta(105, "T1EPR0001,T1EPR0002");
        assertEquals("08002", ejecuta(0, "T1EPR0002").get("CAM_EPR_COD_POS"));
        assertEquals("NO EXISTE EPR T1EPR0001", error(ejecuta(0, "T1EPR0001")));

        // The parameter names T1EPR0003 while the data names T1EPR0002; 103 then takes T1EPR0003
        // and T1EPR0004, and T1EPR0004 is found active.
        ejecuta(104, "T1EPR0003", "CAM_EPR_IDE", "T1EPR0002");
        ejecuta(103, "T1EPR0003,T1EPR0004");
        assertEquals("S", ejecuta(0, "T1EPR0004").get("CAM_EPR_ACTIVO"));
        // 106 sets CAM_EPR_ACTIVO to N and 102 sets it back to S; 107 then removes the record.
        ejecuta(106, "T1EPR0004");
        assertEquals("N", ejecuta(0, "T1EPR0004").get("CAM_EPR_ACTIVO"));
        ejecuta(102, "T1EPR0004");
        assertEquals("S", ejecuta(0, "T1EPR0004").get("CAM_EPR_ACTIVO"));

        ejecuta(107, "T1EPR0004");
        assertEquals("NO EXISTE EPR T1EPR0004", error(ejecuta(0, "T1EPR0004")));
    }

    @Test
    public void inboundLeeYGuardaLosDatosDeSispe() throws Exception {
        // 205 creates the record, and the read shows it active without a separate activation.
        ejecuta(205, "", "CAM_EPR_IDE", "T2EPR0001", "CAM_EPR_COD_POS", "28001");
        assertEquals("S", ejecuta(0, "T2EPR0001").get("CAM_EPR_ACTIVO"));
        assertEquals("00", ejecuta(200, "T2EPR0001").get("CAM_COD_RET"));
        assertEquals("28001", ejecuta(201, "T2EPR0001").get("CAM_EPR_COD_POS"));

        ejecuta(202, "", "CAM_EPR_IDE", "T2EPR0001", "CAM_EPR_COD_POS", "28002");
        assertEquals("28002", ejecuta(0, "T2EPR0001").get("CAM_EPR_COD_POS"));
        ejecuta(203, "", "CAM_EPR_IDE", "T2EPR0001", "CAM_EPR_COD_POS", "28003");
        assertEquals("28003", ejecuta(0, "T2EPR0001").get("CAM_EPR_COD_POS"));
        ejecuta(204, "T2EPR0001,T2EPR0002");
        assertEquals("28003", ejecuta(0, "T2EPR0002").get("CAM_EPR_COD_POS"));

        // The data holds the identifier padded to 15 characters, followed by name=value pairs that
        // each end in a semicolon.
        Reply respuesta = (Reply) procesos.ejecutaProceso(206, null, buffer("NEMMODCX", "T2EPR0002      CAM_EPR_COD_POS=28004;"));
        String texto = respuesta.getReplyBuffer().toString();
        // Offset 46 is the first character of the reply's error zone, and A is expected there on
        // success; the reply data ends with the sent pair and then the identifier as a pair.
        assertEquals("A", texto.substring(46, 47));
        assertTrue(texto, texto.endsWith("CAM_EPR_COD_POS=28004;CAM_EPR_IDE=T2EPR0002;"));
        assertEquals("28004", ejecuta(0, "T2EPR0002").get("CAM_EPR_COD_POS"));
    }

    @Test
    public void sinParametrosLaConsultaUsaLosDatos() throws Exception {
        ejecuta(101, "", "CAM_EPR_IDE", "T4EPR0001", "CAM_EPR_COD_POS", "46004");
        // With a null parameter string, the identifier comes from CAM_EPR_IDE in the data.
        assertEquals("46004", ejecuta(0, null, "CAM_EPR_IDE", "T4EPR0001").get("CAM_EPR_COD_POS"));
    }

    @Test
    public void losErroresDelAlmacenSeMuestranYHacenRollback() throws Exception {
        ejecuta(101, "", "CAM_EPR_IDE", "T3EPR0001");
        assertEquals("YA EXISTE EPR T3EPR0001", error(ejecuta(101, "", "CAM_EPR_IDE", "T3EPR0001")));
        assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());

        int[] sobreLaConsulta = {102, 103, 104, 106, 107};
        // Each pass first creates T3EPR000 plus i plus X, from T3EPR0000X to T3EPR0004X, then runs
        // the code against T3EPR0099, which never exists.
        for (int i = 0; i < sobreLaConsulta.length; i++) {
            // un alta buena deja la transaccion confirmada antes de cada caso
            ejecuta(101, "", "CAM_EPR_IDE", "T3EPR000" + i + "X");
            assertEquals("NO EXISTE EPR T3EPR0099", error(ejecuta(sobreLaConsulta[i], "T3EPR0099", "CAM_EPR_IDE", "T3EPR0099")));
            assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());
        }

        // T3EPR0000X was created by the first loop pass, so renaming T3EPR0001 onto it fails.
        assertEquals("YA EXISTE EPR T3EPR0000X", error(ejecuta(105, "T3EPR0001,T3EPR0000X")));
        assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());
        assertEquals("NO EXISTE EPR T3EPR0099", error(ejecuta(202, "", "CAM_EPR_IDE", "T3EPR0099")));
        assertEquals(Status.STATUS_ROLLEDBACK, estadoTransaccion());

        String texto = ((Reply) procesos.ejecutaProceso(206, null, buffer("NEMMODCX", "T3EPR0099      CAM_EPR_COD_POS=1;"))).getReplyBuffer().toString();
        // Characters 46 to 82 are the 36-character error zone; trimmed, it holds the error text
        // prefixed by E.
        assertEquals("ENO EXISTE EPR T3EPR0099", texto.substring(46, 82).trim());
    }
}
