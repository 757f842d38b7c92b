package net.zenremex.clienteDatos;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.seguridad.SesionUsuario;
import net.obj.InfoContrato;
import net.zenremex.almacen.Almacen;

import org.junit.Test;

/**
 * Consulta de contrato (1): ningun proceso del modulo da de alta contratos, asi que
 * la prueba deja uno en el almacen como lo haria el back end.
 */
public class ProcesosContratoTest {

	private ProcesosContrato procesos() throws Exception {
		SesionUsuario sesion = new SesionUsuario("sicas");
		return new ProcesosContrato(ClienteDatos.getInitialContext(), sesion);
	}

	@Test
	public void consultaContratoPorParametrosOPlantilla() throws Exception {
		Almacen.alta("CON", "7-71-2091-000001", new HashMap(Map.of("CAM_CTO_IND", "7", "CAM_CTO_COD", "CTO71")), new InfoContrato());
		ProcesosContrato p = procesos();
		assertEquals("CTO71", ((Map) p.ejecutaProceso(1, null, "7,71,2091,000001")).get("CAM_CTO_COD"));
		Map plantilla = new HashMap(Map.of("CAM_CTO_IND", "7", "CAM_CTO_PRV_MEC", "71", "CAM_CTO_ANO_MEC", "2091", "CAM_CTO_NUM_SEC", "000001"));
		assertEquals("CTO71", ((Map) p.ejecutaProceso(1, plantilla, "")).get("CAM_CTO_COD"));
	}

	@Test
	public void consultaDeContratoInexistenteDevuelveElError() throws Exception {
		Map contrato = (Map) procesos().ejecutaProceso(1, null, "7,72,2091,000001");
		assertEquals("NO EXISTE CON 7-72-2091-000001", ((Map) ((List) contrato.get("ERRORES")).get(0)).get("MENSAJE"));
	}
}
