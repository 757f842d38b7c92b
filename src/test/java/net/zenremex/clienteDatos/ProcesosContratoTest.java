/*
 * Checks that method 1 of ProcesosContrato finds a contract either from a comma-separated key or
 * from a template map with four key fields. For an unknown contract it must return a map with an
 * ERRORES list rather than throw.
 */
package net.zenremex.clienteDatos;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.junit.Test;

/**
 * Consulta de contrato (1): ningun proceso del modulo da de alta contratos; el
 * almacen trae los de almacen.properties.
 */
public class ProcesosContratoTest {

	private ProcesosContrato procesos() throws Exception {
		return new ProcesosContrato(ClienteDatos.getInitialContext(), Pruebas.sesion());
	}

	@Test
	public void consultaContratoPorParametrosOPlantilla() throws Exception {
		ProcesosContrato p = procesos();
		assertEquals("26111015", ((Map) p.ejecutaProceso(1, null, "1,08,2024,000001")).get("CAM_CTO_COD_OCU"));
		// The four template fields carry the same values as "1,08,2024,000001", and the parameter
		// string is then empty. Wrapping Map.of in a HashMap gives a map that can be changed.
		Map plantilla = new HashMap(Map.of("CAM_CTO_IND", "1", "CAM_CTO_PRV_MEC", "08", "CAM_CTO_ANO_MEC", "2024", "CAM_CTO_NUM_SEC", "000001"));
		assertEquals("B12345678", ((Map) p.ejecutaProceso(1, plantilla, "")).get("CAM_EPR_IDE"));
	}

	@Test
	public void consultaDeContratoInexistenteDevuelveElError() throws Exception {
		Map contrato = (Map) procesos().ejecutaProceso(1, null, "7,72,2091,000001");
		// The message puts the entity code CON before the four key parts joined with dashes.
		assertEquals("NO EXISTE CON 7-72-2091-000001", ((Map) ((List) contrato.get("ERRORES")).get(0)).get("MENSAJE"));
	}
}
