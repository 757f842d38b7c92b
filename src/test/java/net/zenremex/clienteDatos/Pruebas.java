package net.zenremex.clienteDatos;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.seguridad.SesionUsuario;
import local.util.FactoriaConexiones;

/** Ayudas que comparten las pruebas de los procesos */
final class Pruebas {

	private Pruebas() {
	}

	/** Una sesion nueva del usuario sicas, sin login */
	static SesionUsuario sesion() {
		// Not logged in. Callers that need a login call loginUsuario themselves.
		return new SesionUsuario("sicas");
	}

	/** El mapa de los pares clave, valor dados */
	static Map mapa(Object... claveValor) {
		Map mapa = new HashMap();
		// Arguments are taken in key, value order. An odd count throws
		// ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < claveValor.length; i += 2) mapa.put(claveValor[i], claveValor[i + 1]);
		return mapa;
	}

	/** El MENSAJE del primer error del resultado; null si no tiene errores */
	static String error(Map resultado) {
		List errores = (List) resultado.get("ERRORES");
		return errores == null || errores.isEmpty() ? null : (String) ((Map) errores.get(0)).get("MENSAJE");
	}

	/** El estado de la UserTransaction */
	static int estadoTransaccion() throws Exception {
		return FactoriaConexiones.getUserTransaction().getStatus();
	}
}
