/*
 * Runs a background batch over a set of demands picked by a caller-supplied query. For each demand
 * it fetches its type "07" history over a remote service and marks every entry with no annulment
 * situation as "B". It then sends those entries back in one transaction per demand. One
 * connection, one UserTransaction and the user session are shared by both phases. Each run ends by
 * writing a text log under the user's folder and building a map of counts.
 */
package net.zenremex.clienteDatos;

import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;
import javax.transaction.UserTransaction;

import local.seguridad.InterfaceSesionUsuario;
import local.util.FactoriaConexiones;
import local.util.T3Util;

import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.zenremex.comunicaciones.SicasWatchDog;
import net.zenremex.demanda.local.DemandaConsultas;
import net.zenremex.demanda.local.DemandaConsultasMasivas;
import net.zenremex.demanda.local.FactoriaMapInfoDem;
import net.zenremex.demanda.remoto.DemandaConsultasRemoto;
import net.zenremex.demanda.remoto.DemandaModificacionesRemoto;
import net.zenremex.demanda.util.UtilidadesDatos;
import net.obj.InfoComunicaciones;
import net.obj.InfoDem;
import net.obj.InfoError;
import net.obj.InfoList;
import net.servidor.reglas.dem.UtilesServidorDem;

import org.apache.log4j.Logger;

/**
 * Starting the work is a side effect of construction, so callers only need to create an instance.
 */
public class AdecHistSituAdmiAnulThread implements Runnable {

	/**
	 * A single transaction object, reused for every demand, with one begin and one commit or
	 * rollback per demand.
	 */
	private UserTransaction tx = null;

	/**
	 * The session supplies the module, process, entity and user id, and this class changes its
	 * module and process.
	 */
	private InterfaceSesionUsuario isu = null;

	private String parametros = null;

	private Thread t;

	private Logger myLog = Logger.getLogger(this.getClass());

	/**
	 * All fields are set before the thread starts, so the new thread sees them.
	 */
	public AdecHistSituAdmiAnulThread(String parametros, UserTransaction tx,
			InterfaceSesionUsuario isu) {
		this.isu = isu;
		this.tx = tx;
		this.parametros = parametros;
		t = new Thread(this);
		t.start();
	}

	public void run() {
		try {
			// Processing starts five seconds after construction.
			Thread.sleep(5000);
			if (myLog.isDebugEnabled())
				myLog.debug("Entramos en thread");
			// The map of counts returned here is not used by run, so results only reach the log
			// file.
			adecuacioHistSituAdmiAnul();
		} catch (DatosException de) {
			myLog.error(de);
		} catch (Exception e) {
			myLog.error(e);
		}
	}

	private Object adecuacioHistSituAdmiAnul() throws Exception {

		DemandaConsultasRemoto dmdDAOConsRemoto = DemandaConsultasRemoto
				.getInstancia();
		DemandaConsultasMasivas dmdDAOConsMasivas = DemandaConsultasMasivas
				.getInstancia();
		DemandaConsultas dmdDAOCons = DemandaConsultas.getInstancia();
		DemandaModificacionesRemoto dmdDAOModiRemoto = DemandaModificacionesRemoto
				.getInstancia();
		UtilidadesDatos utiles = UtilidadesDatos.getInstancia();

		UtilesServidorDem utilesServidorDem = new UtilesServidorDem();
		// History type sent to the remote query and, as CAM_DEM_HIST_TIP, to the update.
		String tipoHistorial = "07";
		Connection conn = null;
		InfoList histRemotos = null;
		List demandas = new ArrayList();
		List demandasModi = new ArrayList();
		List demandasKo = new ArrayList();
		List demandasOk = new ArrayList();
		List histModificados = new ArrayList();
		InfoError infoError = new InfoError(this.isu);
		String query = "";

		// The whole run builds up this string, which is written to a file at the end whether the
		// run succeeds or aborts.
		String log = "Inici Proces " + new Fecha().fechaAString()
				+ " con Query:\n" + parametros;
		// Mirem si s'ha d'obtenir els historials de forma local o remota
		boolean pruebaLocal = false;

		try {


			if (!pruebaLocal) {
				String conexionTuxedo = System
						.getProperty("sicas.factoria.dao.tuxedo");
				// A missing property fails this check too, since equalsIgnoreCase(null) is false.
				if (!"activa".equalsIgnoreCase(conexionTuxedo)
						|| !SicasWatchDog.servicioDisponible("IDECHILK")) {
					// Caught by the outer handler, so the run goes straight to the finally block
					// and the log file.
					throw new DatosException("NO HAY CONEXION CON TUXEDO");
				}
			} else {
				log += "\nATENCIÓN CONFIGURACIÓN EN PRUEBA LOCAL SIN"
						+ " COMUNICACIONES SOLO PARA DEBUG";
			}

			this.isu.putModulo("PFS");
			this.isu.putProceso("PFS_MODIFICACIO_INBOUND");
			query += parametros;
			// The one connection is used for every query and every remote update, and the finally
			// block closes it.
			conn = FactoriaConexiones.getConnection(false, isu);
			// The parameters are run as-is; each row returned is a map that holds at least
			// CAM_PFS_COD.
			demandas = dmdDAOConsMasivas.consultaMultipleGenericaRetornaPerCod(
					conn, query, null);

			log += "\n Demandas recuperadas para procesar " + demandas.size();
			if (demandas != null && !demandas.isEmpty()) {

				log += "\n PER_COD demanda inicial "
						+ (String) ((Map) demandas.get(0)).get("CAM_PFS_COD");
				log += "\n PER_COD demanda final "
						+ (String) ((Map) demandas.get(demandas.size() - 1))
								.get("CAM_PFS_COD");

				// Starting in 1900 and ending now covers the demand's whole history.
				Fecha ffechaInicio = new Fecha("01-01-1900");
				Fecha ffechaFin = new Fecha();

				String fechaInicio = ffechaInicio.fechaAString();
				String fechaFin = ffechaFin.fechaAString();

				for (int i = 0; demandas != null && i < demandas.size(); i++) {
					final String perCod = (String) ((Map) demandas.get(i))
							.get("CAM_PFS_COD");
					// Recuperamos la demanda de la base de datos local
					Map demanda = dmdDAOCons.consultaClave(perCod, conn);
					String perTipDoc = null;
					String perNumDoc = null;
					String perLetDoc = null;
					// Reset for each demand so entries from the previous demand don't carry over.
					histRemotos = new InfoList();
					histModificados = new ArrayList();

					if (demanda != null && !demanda.isEmpty()) {

						// Recuperamos el documento de la demanda y obtenemos
						// los historiales remotos
						perTipDoc = (String) demanda.get("CAM_PFS_TIP_DOC");
						perNumDoc = (String) demanda.get("CAM_PFS_NUM_DOC");
						perLetDoc = (String) demanda.get("CAM_PFS_LET_DOC");

						if (!pruebaLocal) {
							histRemotos = dmdDAOConsRemoto.consultaHistorial(
									isu, perTipDoc, perNumDoc, perLetDoc,
									tipoHistorial, fechaInicio, fechaFin);
						} else {

							// The local source uses type "11", and the loop below sets the
							// annulment field to null so every local entry counts as unmarked.
							List al = dmdDAOCons.getDatosHistorial(conn, "11",
									perCod, ffechaInicio, ffechaFin);
							// Debido a las diferencias en como se recuperan los
							// datos
							// de los historiales en molsys con respecto a
							// remoto
							// seguiremos un criterio unificado para toda la
							// aplicacion.

							for (int ip = 0; al != null && ip < al.size(); ip++)
								((Map) al.get(ip)).put(
										"CAM_DEM_HIS_SAD_SIT_ADM_ANU", null);
							// Seteamos la lista de info para el historial
							// local
							histRemotos.setLista(al);
						}

						// Remote errors come first: the demand is recorded as failed with those
						// errors and is never queued for update.
						if (histRemotos.getErrores() != null
								&& !histRemotos.getErrores().isEmpty()) {

							((InfoDem) demanda).setErrores(histRemotos
									.getErrores());
							demandasKo.add(demanda);
						} else if (histRemotos != null
								&& !histRemotos.isEmpty()) {

							List lsHistoriales = histRemotos.getLista();
							Map historial = new HashMap();
							log += "\n Recuperados historiales de la demanda "
									+ demanda;

							for (int j = 0; lsHistoriales != null
									&& j < lsHistoriales.size(); j++) {

								// Each entry must be a HashMap; any other type throws a
								// ClassCastException that ends the whole run through the outer
								// handler.
								historial = (HashMap) lsHistoriales.get(j);

								if (historial != null && !historial.isEmpty()) {

									String sitAdm = (String) historial
											.get("CAM_DEM_HIS_SAD_SIT_ADM_ANU");

									// Only null or empty values are changed, and entries that
									// already have a situation are left alone.
									if (sitAdm == null || "".equals(sitAdm)) {
										historial.put(
												"CAM_DEM_HIS_SAD_SIT_ADM_ANU",
												"B");
										// Must come after the put above, so
										// CAM_DEM_HIS_SIT_ADM_COD_SIT receives "B".
										mapearHistBajasAnuladas(historial);
										histModificados.add(historial);
									}
								}
							}

						}

						if (histModificados != null
								&& !histModificados.isEmpty()) {

							// The update loop reads this key back to build OCURRENCIAS and the
							// count of entries.
							demanda.put("AGR_DEM_HIS_SIT_ADM_ANU",
									histModificados);
							log += "\n Historiales a modificar en remoto "
									+ demanda.get("AGR_DEM_HIS_SIT_ADM_ANU");
							demandasModi.add(demanda);
						}
					} // if (demanda != null && !demanda.isEmpty())
				} // for (int i = 0; demandas != null && i < demandas.size();
					// i++)

				log += "\n Inicio de las modificaciones en remoto ";

				log += "\n Se modificaran historiales de " + demandasModi.size()
						+ " demandas";

				// When pruebaLocal is true this loop is skipped, so queued demands count in
				// MODIFICADAS but in neither OK nor KO.
				for (int i = 0; !pruebaLocal && demandasModi != null
						&& i < demandasModi.size(); i++) {

					log += "\n\n\n Demanda " + demandasModi.get(i);

					InfoDem infoDem = null;
					// The error holder is shared, so it is cleared before each demand's
					// transaction checks.
					infoError.clear();

					FactoriaMapInfoDem factoriaMapInfoDem = new FactoriaMapInfoDem(
							true, isu);
					infoDem = (InfoDem) factoriaMapInfoDem.crearMap();
					infoDem.putAll((Map) demandasModi.get(i));
					InfoComunicaciones infoCom = new InfoComunicaciones();
					infoCom.putAll(infoDem);
					infoCom.put("CAM_DEM_HIST_TIP", "07");
					infoCom.put("OCURRENCIAS",
							(List) infoDem.get("AGR_DEM_HIS_SIT_ADM_ANU"));
					// The count is sent as text; three marked entries give "3".
					infoCom.put(
							"CAM_DEM_HIST_NUM_OCU",
							((List) infoDem.get("AGR_DEM_HIS_SIT_ADM_ANU"))
									.size()
									+ "");
					InfoDem solucion = new InfoDem();
					try {
						// Each demand gets its own transaction, so a failure rolls back only that
						// demand's update.
						this.tx.begin();
						dmdDAOModiRemoto.modificaHistDemaRemoto(isu, infoCom,
								solucion, conn);

						if (myLog.isDebugEnabled())
							myLog.debug("Retorno de la modificación del historial "
									+ solucion);
						// Comprobamos si se ha producido un error al
						// modificar
						// los historiales
						// remotos
						if (solucion.getErrores() != null
								&& !solucion.getErrores().isEmpty()) {

							// Reported errors fail the demand but don't stop the loop.
							demandasKo.add(demandasModi.get(i));

							if (utilesServidorDem.transaccionActiva(this.tx,
									infoError))
								this.tx.rollback();
							log += "\n Se ha producido un error al modificar el historial de la demanda "
									+ solucion.getErrores();
						} else {

							demandasOk.add(demandasModi.get(i));
							if (utilesServidorDem.transaccionActiva(this.tx,
									infoError))
								this.tx.commit();
							log += "\n Historial de la demanda modificado correctamente:"
							+ infoDem.get("CAM_PFS_TIP_DOC")
																+ infoDem.get("CAM_PFS_NUM_DOC")
																+ infoDem.get("CAM_PFS_LET_DOC");

						}
					} catch (DatosException de) {
						// Only DatosException is handled per demand; any other exception leaves
						// the loop through the outer handler, and the finally block rolls back its
						// open transaction.
						demandasKo.add(demandasModi.get(i));
						// Si tenemos una transacción activa hacemos rollback
						if (utilesServidorDem.transaccionActiva(this.tx,
								infoError))
							this.tx.rollback();

						if (myLog.isDebugEnabled())
							myLog.debug(de);
						de.printStackTrace();
					}

				} // for (int i = 0; demandasModi != null && i <
					// demandasModi.size(); i++)

			} // if (demandas != null && !demandas.isEmpty()) {

		} catch (DatosException de) {
			log += "\n Se ha producido un error en el acceso a datos el proces se abortara ";
			log += "\n " + de.toString();
			de.printStackTrace();

		} catch (FechaException fe) {
			log += "\n Se ha producido un error en el tratamiento de fechas proces se abortara ";
			log += "\n " + fe.toString();
			fe.printStackTrace();

		} catch (Exception e) {
			log += "\n Se ha producido un error general desconocido el proces se abortara ";
			log += "\n " + e.toString();
			e.printStackTrace();

		} finally {

			// Runs on every path, including an abort before the connection was opened.
			utiles.closeConnection(conn, this.isu, true);

			// Si tenemos una transacción activa hacemos rollback
			if (utilesServidorDem.transaccionActiva(this.tx, infoError))
				this.tx.rollback();

		} // Del try - catch - finally

		// The log is written after the connection is closed and after any failure.
		try {

			log += "\n Proceso finalizado " + new Fecha().fechaAString();
			log += "\n Resumen de resultados: ";
			log += "\n Han sido actualizadas correctamente "
					+ demandasOk.size() + " demandas";

			if (demandasKo.size() > 0) {

				log += "\n Demandas con errores no actualizadas:";

				for (int i = 0; i < demandasKo.size(); i++) {

					log += "\n Demanda:";
					log += "\n" + (InfoDem) demandasKo.get(i);
				}

			}

			// The '-', ':' and space characters in the timestamp become '_' so the text can be
			// used in a file name.
			String fechaHora = new Fecha().fechaAString().replace(':', '_')
					.replace('-', '_').replace(' ', '_').trim();
			String nombreFichero = "adequacioHIST_DEMA_SITU_ADMI_ANUL_"
					+ fechaHora + ".log";
			// The file lands under the managing entity id and then the user id, inside the
			// "usuarios" area.
			String rutaFichero = this.isu.getIdEntidadGestora() + "/"
					+ this.isu.getIdUsuario() + "/" + nombreFichero;

			int res = T3Util.escribeFichero("usuarios", rutaFichero, log);

			// A negative result means the write failed.
			if (res < 0) {
				Map errorFichero = new HashMap();
				errorFichero.put("ERROR",
						"SE HA PRODUCIDO UN ERROR AL CREAR EL FICHERO DE LOG");
				// The error entry goes into demandasOk, so it also counts in MODIFICADAS_OK.
				demandasOk.add(errorFichero);
			}

		} catch (IOException ioe) {
			Map errorFichero = new HashMap();
			errorFichero.put("ERROR",
					"SE HA PRODUCIDO UN ERROR AL CREAR EL FICHERO DE LOG "
							+ ioe.toString());
			demandasOk.add(errorFichero);
			ioe.printStackTrace();
		} catch (NamingException ne) {
			Map errorFichero = new HashMap();
			errorFichero.put("ERROR",
					"SE HA PRODUCIDO UN ERROR AL CREAR EL FICHERO DE LOG "
							+ ne.toString());
			demandasOk.add(errorFichero);
			ne.printStackTrace();
		} catch (Exception e) {
			Map errorFichero = new HashMap();
			errorFichero.put("ERROR",
					"SE HA PRODUCIDO UN ERROR AL CREAR EL FICHERO DE LOG "
							+ e.toString());
			demandasOk.add(errorFichero);
			e.printStackTrace();
		}

		Map res = new HashMap();
		// All counts are strings; for example, with 10 demands, 2 history query failures and 5
		// queued demands of which 1 update fails, the map holds TOTALES 10, MODIFICADAS 5,
		// MODIFICADAS_OK 4, MODIFICADAS_KO 3.
		res.put("TOTALES", new Integer(demandas.size()).toString());
		res.put("MODIFICADAS", new Integer(demandasModi.size()).toString());
		res.put("MODIFICADAS_OK", new Integer(demandasOk.size()).toString());
		res.put("MODIFICADAS_KO", new Integer(demandasKo.size()).toString());
		if (demandasKo != null && !demandasKo.isEmpty())
			res.put("ERRORES", "CONSULTAR FICHERO LOG PARA MAS DETALLES");

		return res;
	}

	/**
	 * Copies the annulment-suffixed fields of a history entry into the matching situation field
	 * names that the update reads, overwriting any values already there; a missing source key
	 * yields null.
	 */
	private void mapearHistBajasAnuladas(Map hsHistorial) {

		hsHistorial.put("CAM_DEM_HIS_SIT_ADM_COD_SIT",
				(String) hsHistorial.get("CAM_DEM_HIS_SAD_SIT_ADM_ANU"));
		hsHistorial.put("CAM_DEM_HIS_SIT_ADM_CAU_SIT",
				(String) hsHistorial.get("CAM_DEM_HIS_SAD_CAU_SIT_ANU"));
		hsHistorial.put("CAM_DEM_HIS_SIT_ADM_FEC_INI",
				(String) hsHistorial.get("CAM_DEM_HIS_SAD_FEC_INI_ANU"));
		hsHistorial.put("CAM_DEM_HIS_SIT_ADM_FEC_INI_CAU",
				(String) hsHistorial.get("CAM_DEM_HIS_SAD_FEC_INI_CAU_ANU"));
		hsHistorial.put("CAM_DEM_HIS_SIT_ADM_FEC_REA_CAU",
				(String) hsHistorial.get("CAM_DEM_HIS_SAD_FEC_REA_CAU_ANU"));
		hsHistorial.put("CAM_DEM_HIS_SIT_ADM_UAG_CAP_SIT",
				(String) hsHistorial.get("CAM_DEM_HIS_SAD_UAG_CAP_SIT_NUE"));
		hsHistorial.put("CAM_DEM_HIS_SIT_ADM_FEC_FIN_SUS",
				(String) hsHistorial.get("CAM_DEM_HIS_SAD_FEC_FIN_SIT_SUS"));
		hsHistorial.put("CAM_DEM_HIS_SIT_FEC_REG_SPE",
				(String) hsHistorial.get("CAM_DEM_HIS_SIT_FEC_REG_SPE_ANU"));
		hsHistorial.put("CAM_DEM_HIS_SIT_NUM_SEC_SPE",
				(String) hsHistorial.get("CAM_DEM_HIS_SIT_NUM_SEC_SPE_ANU"));

	}

}
