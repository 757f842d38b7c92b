// Stand-in for the back end's solicitudes de busqueda facade (EJB net.zenremex.solicitudBusqueda.FachadaSolicitudBusqueda): the solicitudes and their results, kept in the store.
package net.zenremex.solicitudBusqueda;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;
import net.obj.InfoBase;
import net.obj.InfoError;
import net.obj.InfoSoli;
import net.zenremex.almacen.Almacen;
import net.zenremex.clases.DatosException;

/**
 * Las solicitudes van en el almacen, entidad "SOL", por su id (CAM_SOL_SEC),
 * con sus agrupaciones de filas (AGR_SOLI_*). La oferta de una solicitud es
 * CAM_SOL_OFE_SEC, el OFE_SEC de la oferta (su CAM_OFE_IDE_OFE_BDA, como en
 * EJBFachadaOferta); cuando se pide por autonomia, año y secuencia, es el de la
 * oferta con esa clave en el almacen (los valores unidos con '-').
 */
public class FachadaSolicitudBusqueda {

    private static final String ENTIDAD = "SOL";
    private static final String ID = "CAM_SOL_SEC";
    private static final String OFERTA = "CAM_SOL_OFE_SEC";
    private static final String CRITERIOS = "AGR_SOLI_CRI_SEL";
    private static final String RESULTADOS = "AGR_SOLI_RES_EMPA_EST";
    private static final String ORDEN = "CAM_SEMP_ORD_DEM";

    /** Quita de la solicitud los resultados con el orden de los dados */
    public void borraResultadoEmparejamientoEstatal(InterfaceSesionUsuario isu, InfoSoli solicitud) throws RemoteException, DatosException {
        List guardados = resultadosGuardados(solicitud);
        List borrar = (List) solicitud.get(RESULTADOS);
        for (int i = 0; i < borrar.size(); i++) {
            guardados.remove(resultado(guardados, (Map) borrar.get(i), solicitud));
        }
        guardaResultados(solicitud, guardados);
    }

    /** Los candidatos que las busquedas han traido a la oferta (autonomia, año, numero) */
    public List consultaHistorialBusquedasAutonomicasCandidatosOferta(InterfaceSesionUsuario isu, String autonomia, String anyo, String numero, String modulo, String proceso) throws RemoteException, DatosException {
        Map criterios = new HashMap();
        criterios.put("CAM_SCC_OFE_SEC", Almacen.campo("OFE", autonomia + "-" + anyo + "-" + numero, "CAM_OFE_IDE_OFE_BDA"));
        return Almacen.lista("CAN", criterios);
    }

    /** Las solicitudes que coinciden con los datos dados y tienen un estado entre los dos dados */
    public List consultaSoliParam(InterfaceSesionUsuario isu, Object ofeSec, Object gestor, Object entidad, Object tipoProceso, String estadoDesde, String estadoHasta, Object percepcion, Object tipoOperacionEstatal) throws RemoteException, DatosException {
        Map criterios = new HashMap();
        criterios.put(OFERTA, ofeSec);
        criterios.put("CAM_SOL_SOL_GES_ID", gestor);
        criterios.put("CAM_SOL_SOL_ENT", entidad);
        criterios.put("CAM_SOL_SOL_TIP_PROC", tipoProceso);
        criterios.put("CAM_SOL_SOL_PERCEP", percepcion);
        criterios.put("CAM_SOL_SOL_TIP_OPE_EST", tipoOperacionEstatal);
        List solicitudes = Almacen.lista(ENTIDAD, criterios);
        List lista = new ArrayList();
        for (int i = 0; i < solicitudes.size(); i++) {
            String estado = (String) ((Map) solicitudes.get(i)).get("CAM_SOL_SOL_ESTADO");
            if (estado != null && (estadoDesde == null || Integer.parseInt(estado) >= Integer.parseInt(estadoDesde))
                    && (estadoHasta == null || Integer.parseInt(estado) <= Integer.parseInt(estadoHasta))) lista.add(solicitudes.get(i));
        }
        return lista;
    }

    /** Como la anterior, de las solicitudes con un ambito de busqueda de esa comunidad y provincia */
    public List consultaSoliParam(InterfaceSesionUsuario isu, Object ofeSec, Object gestor, Object entidad, Object tipoProceso, String estadoDesde, String estadoHasta, Object percepcion, Object tipoOperacionEstatal, String comunidad, String provincia) throws RemoteException, DatosException {
        List solicitudes = consultaSoliParam(isu, ofeSec, gestor, entidad, tipoProceso, estadoDesde, estadoHasta, percepcion, tipoOperacionEstatal);
        List lista = new ArrayList();
        for (int i = 0; i < solicitudes.size(); i++) {
            List ambitos = (List) ((Map) solicitudes.get(i)).get("AGR_SOLI_AMB_BUS_DEM");
            for (int j = 0; ambitos != null && j < ambitos.size(); j++) {
                Map ambito = (Map) ambitos.get(j);
                if (comunidad.equals(ambito.get("CAM_SABD_COM_ID")) && provincia.equals(ambito.get("CAM_SABD_PRV_COD"))) {
                    lista.add(solicitudes.get(i));
                    break;
                }
            }
        }
        return lista;
    }

    public InfoSoli consultaSolicitudBusquedaCandidatos(InterfaceSesionUsuario isu, InfoSoli solicitud) throws RemoteException, DatosException {
        return (InfoSoli) Almacen.consulta(ENTIDAD, (String) solicitud.get(ID), new InfoSoli());
    }

    /** Los criterios de seleccion de todas las solicitudes */
    public InfoSoli getCritSeleGral(InterfaceSesionUsuario isu) throws RemoteException, DatosException {
        return criterios(Almacen.lista(ENTIDAD, null), "");
    }

    /** Los criterios de seleccion de las solicitudes de la oferta */
    public InfoSoli getCritSeleOferta(InterfaceSesionUsuario isu, String ofeSec) throws RemoteException, DatosException {
        Map criterios = new HashMap();
        criterios.put(OFERTA, ofeSec);
        return criterios(Almacen.lista(ENTIDAD, criterios), ofeSec);
    }

    /** Los criterios de seleccion de las solicitudes de ofertas de ese tipo (CAM_OFE_TIP_OFE de la oferta o de sus candidatos) */
    public InfoSoli getCritSeleTipOfer(InterfaceSesionUsuario isu, String tipoOferta) throws RemoteException, DatosException {
        List solicitudes = Almacen.lista(ENTIDAD, null);
        List deTipo = new ArrayList();
        for (int i = 0; i < solicitudes.size(); i++) {
            Map candidatos = new HashMap();
            candidatos.put("CAM_SCC_OFE_SEC", ((Map) solicitudes.get(i)).get(OFERTA));
            candidatos.put("CAM_OFE_TIP_OFE", tipoOferta);
            Map oferta = new HashMap();
            oferta.put("CAM_OFE_IDE_OFE_BDA", ((Map) solicitudes.get(i)).get(OFERTA));
            oferta.put("CAM_OFE_TIP_OFE", tipoOferta);
            if (!Almacen.lista("OFE", oferta).isEmpty() || !Almacen.lista("CAN", candidatos).isEmpty()) deTipo.add(solicitudes.get(i));
        }
        return criterios(deTipo, tipoOferta);
    }

    /** Cuantas solicitudes de la oferta piden busqueda estatal (CAM_SOL_SOL_SOL_BUS_EST) */
    public Object getNumSolicitudesEstatales(InterfaceSesionUsuario isu, String ofeSec) throws RemoteException, DatosException {
        Map criterios = new HashMap();
        criterios.put(OFERTA, ofeSec);
        List solicitudes = Almacen.lista(ENTIDAD, criterios);
        int estatales = 0;
        for (int i = 0; i < solicitudes.size(); i++) {
            if (((Map) solicitudes.get(i)).get("CAM_SOL_SOL_SOL_BUS_EST") != null) estatales++;
        }
        return String.valueOf(estatales);
    }

    /** Guarda la solicitud con un id nuevo, que devuelve */
    public String insertarSolicitudCompleta(InterfaceSesionUsuario isu, InfoSoli solicitud) throws RemoteException, DatosException {
        int id = Almacen.lista(ENTIDAD, null).size() + 1;
        while (Almacen.existe(ENTIDAD, String.valueOf(id))) id++;
        solicitud.put(ID, String.valueOf(id));
        lanzaErrores(Almacen.alta(ENTIDAD, String.valueOf(id), solicitud, new InfoSoli()));
        return String.valueOf(id);
    }

    /**
     * Mezcla cada resultado dado en el de la solicitud con su orden; los que
     * vienen como insertados (CAM_ESTADO 3, como las filas hijas) se añaden.
     */
    public void modificaResultadoEmparejamientoEstatal(InterfaceSesionUsuario isu, InfoSoli solicitud) throws RemoteException, DatosException {
        List guardados = resultadosGuardados(solicitud);
        List cambios = (List) solicitud.get(RESULTADOS);
        for (int i = 0; i < cambios.size(); i++) {
            Map cambio = new HashMap((Map) cambios.get(i));
            if ("3".equals(cambio.remove("CAM_ESTADO"))) {
                for (int j = 0; j < guardados.size(); j++) {
                    if (cambio.get(ORDEN).equals(((Map) guardados.get(j)).get(ORDEN))) throw new DatosException("YA EXISTE RESULTADO " + cambio.get(ORDEN) + " EN " + ENTIDAD + " " + solicitud.get(ID));
                }
                guardados.add(cambio);
            } else {
                ((Map) guardados.get(resultado(guardados, cambio, solicitud))).putAll(cambio);
            }
        }
        guardaResultados(solicitud, guardados);
    }

    /**
     * El sondeo se pide al servicio estatal, que responde por la solicitud y la
     * oferta que se le envian (CAM_SOL_OFE_SEC en forma SIPPE: año, comunidad y
     * numero); error si no tiene esa oferta
     */
    public InfoSoli peticionSondeoEmparejamientoEstatal(InterfaceSesionUsuario isu, InfoSoli solicitud, Object criterios, Object ordenacion) throws RemoteException, DatosException {
        InfoSoli respuesta = new InfoSoli();
        respuesta.putAll(Almacen.comunica(ENTIDAD, (String) solicitud.get(ID), solicitud));
        String oferta = (String) solicitud.get(OFERTA);
        respuesta.put(OFERTA, oferta);
        if (!Almacen.existe("OFE", oferta.substring(4, 6) + "-" + oferta.substring(0, 4) + "-" + oferta.substring(6))) {
            respuesta.put("CAM_COD_RET", "01");
            respuesta.addError("NO EXISTE OFE " + oferta);
        }
        return respuesta;
    }

    // Privados.

    /** Copia de los resultados guardados de la solicitud; error si no existe */
    private static List resultadosGuardados(InfoSoli solicitud) throws DatosException {
        InfoBase guardada = Almacen.consulta(ENTIDAD, (String) solicitud.get(ID), new InfoSoli());
        lanzaErrores(guardada);
        List resultados = new ArrayList();
        List filas = (List) guardada.get(RESULTADOS);
        for (int i = 0; filas != null && i < filas.size(); i++) {
            resultados.add(new HashMap((Map) filas.get(i)));
        }
        return resultados;
    }

    private static void guardaResultados(InfoSoli solicitud, List resultados) throws DatosException {
        Map datos = new HashMap();
        datos.put(RESULTADOS, resultados);
        lanzaErrores(Almacen.modifica(ENTIDAD, (String) solicitud.get(ID), datos, new InfoSoli()));
    }

    /** La posicion del resultado guardado con el orden del dado; error si no lo hay */
    private static int resultado(List guardados, Map dado, Map solicitud) throws DatosException {
        for (int i = 0; i < guardados.size(); i++) {
            if (((Map) guardados.get(i)).get(ORDEN).equals(dado.get(ORDEN))) return i;
        }
        throw new DatosException("NO EXISTE RESULTADO " + dado.get(ORDEN) + " EN " + ENTIDAD + " " + solicitud.get(ID));
    }

    /** Los criterios de seleccion de las solicitudes dadas; error si no hay */
    private static InfoSoli criterios(List solicitudes, String pedido) {
        InfoSoli resultado = new InfoSoli();
        ArrayList criterios = new ArrayList();
        for (int i = 0; i < solicitudes.size(); i++) {
            List filas = (List) ((Map) solicitudes.get(i)).get(CRITERIOS);
            if (filas != null) criterios.addAll(filas);
        }
        resultado.put(CRITERIOS, criterios);
        if (criterios.isEmpty()) resultado.addError("NO EXISTEN CRITERIOS DE SELECCION " + pedido);
        return resultado;
    }

    private static void lanzaErrores(InfoBase resultado) throws DatosException {
        if (!resultado.getErrores().isEmpty()) throw new DatosException((String) ((InfoError) resultado.getErrores().get(0)).get("MENSAJE"));
    }
}
