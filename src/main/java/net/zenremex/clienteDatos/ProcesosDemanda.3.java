package net.zenremex.clienteDatos;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.transaction.UserTransaction;

import local.seguridad.InterfaceSesionUsuario;
import local.util.Debug;

import net.zenremex.clases.DatosException;
import net.zenremex.demanda.EJBFachadaDemanda;
import net.zenremex.demanda.FactoriaDemanda;
import net.obj.InfoComunicaciones;
import net.obj.InfoDem;
import net.obj.InfoDir;
import net.obj.InfoSerRec;
import net.obj.UtilesInfo;

import weblogic.jndi.Environment;

public class ProcesosDemanda implements ProcesosCliente{
    
    private static  Map  metodos;
    private static  Map  info;
    
    @Override
    public String getNombreMetodo(int metodo){
        return (String) metodos.get(new Integer(metodo));
    }
    
    
    @Override
    public Object ejecutaProceso(int metodo, Map datos, String parametros) throws DatosException{
        InfoDem infoDem =  new InfoDem();
        infoDem.setInterfaceTV((InterfaceSesionUsuario)this.isu);
        if (datos != null){
            infoDem.putAll(datos);
        }
        if (!parametros.equals("")){
            infoDem.put("parametros",parametros);
        }
        
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"\n\nLos datos recuperados del cliente de datos:");
        UtilesInfo.mostrar(infoDem);
        
        InfoComunicaciones ic  = null;
        ArrayList al = null;
        try{
            switch(metodo){
                case 3:
                    //fecha,modulo, proceso
                    return consultaDemandasRenovacionPorFecha(parametros);
                case 4:
                    //modulo,proceso, ids...
                    return consultaDemandasRenovacionPorId(parametros);
                case 5:
                    //modulo,proceso, ids...
                    return modificaDemandasRenovacion(parametros);
                case 6:
                    return consultaEstadoDemanda(parametros);
                case 7:
                    //modulo,proceso,ids...
                    return consultaDemandasSitAdmMasiva(parametros);
                case 8:
                    return consultasAmbitos(parametros);
                case 9:
                    return modificarEstado(parametros);
                case 10:
                    return consultasHistoriales(parametros);
                case 11:
                    return consultasRenovacionAccion(parametros);
                case 12:
                    return consultaDemandasRenovacionDemOcupados(parametros);
                case 13:
                    return consultarDemRenovacionAutomaticaDemandantesDiscapacitados( parametros);
                case 14:
                    return getAccesoPerfilDemanda( parametros);
                case 15:
                    return consultarAccionesControl(parametros);
                case 16:
                    return modificarAccionesControl(parametros);
                case 17:
                    return estaInscritaCA(parametros);
                case 18:
                    return consultaBasicaDemanda(parametros);
                case 19:
                    return consultarContadores(parametros);
                case 20:
                    return modificarColectivos(parametros);
                case 21:
                    return modificarAmbitoBusquedaEmpleo(parametros,infoDem );
                case 22:
                    return modificarTrasladoLocal(parametros,infoDem );
                case 23:
                    return consultaLocal(parametros,infoDem );
                case 30:
                    //fIni,fFin,etgId,tipoAmbito,codAmbito,modulo,proceso
                    return consultaPerceptoresBaja(parametros);
                case 31:
                    //etgId, modulo, proceso
                    return consultaDemandasEG(parametros);
                case 33:
                    return consultarVariacionAdministrativa(parametros);
                case 34:
                    return vincularDisponibilidadEspecifica( parametros);
                case 35:
                    return desvincularDisponibilidadEspecifica( parametros);
                case 36:
                    return consultasDisponibilidadEspecifica( parametros);
                case 37:
                    //modulo, proceso, ids
                    return consultarDardes( parametros);
                case 38:
                    //modulo,proceso
                    return consultaDemandasReactivaAutoPorFinSuspension( parametros);
                case 39:
                    return consultasDemandantesSinCumplimentarG2( parametros);
                case 40:
                    return obtenerDemDispNegPerc( parametros);
                case 41:
                    return borrarDispEspeCaducadas();
                case 42:
                  return consultaDemandasHistorizables();
                case 43:
                  return consultarDemEliminarSolicitanteSubAgrario();
                case 44:
                    return consultaNoCanceladasNoCandid( parametros);
                case 45:
                    return historizarDemandas( parametros);
                case 46:
                    return consultarDemandantesNoCandidatos( parametros);
                case 47:
                    return consultarCVFecha( parametros);
                case 48:
                    return consultarHistorialArranque(parametros);
                case 60:
                    //tipoDoc,doc,letra,fechaInicio,fechaFin,codigo,recibidos,requeridos,ofrecidos,enCurso (S/N)
                    return consultarServiciosRecibidosGenerica(parametros);
                case 61:
                    //tipoDoc,doc,letra,utilizarMap(S/N),modulo,proceso
                    return consultarServiciosRecibidos(parametros);
                case 62:
                    //tipoDoc,doc,letra,utilizarMap(S/N),modulo,proceso
                    return modificarServiciosRecibidos(parametros);
                case 63:
                    //tipoDoc,doc,letra (opcionales); el resto en datos
                    return insertarServiciosRecibidos(parametros,datos);
                case 64:
                    //tipoDoc,doc,letra,utilizarMap(S/N),modulo,proceso
                    return borrarServiciosRecibidos(parametros);
                case 65:
                    return reemplazarServicios(parametros);
                case 70:
                    return modificarServiciosCaducados(parametros);
                case 80:
                    //tipDoc,numDoc,letDoc
                    return borraDireccionamiento(parametros);
                case 81:
                    //tipDoc,numDoc,letDoc
                    return modificaDireccionamiento(parametros);
                case 82:
                    return insertarDireccionamiento(datos);
                case 83:
                    return modificarEstadoDireccionamiento(parametros);
                case 84:
                    return consultaDireccionamientosEG(parametros);
                case 85:
                    return consultaDireccionamientos(parametros);
                case 86:
                    return modificacionMotivoDireccionamiento(parametros);

                case 100:
                    return modificacionRemotoG3(infoDem);
                case 101:
                    return consultaRemoto(parametros);

                case 102:
                    return consultarDemandaCompletaRemoto(parametros);
                case 103:
                case 104:
                case 105:
                    return altaRemoto( infoDem,parametros, metodo);
                case 106:
                    return renovacionRemoto(infoDem);
                case 107:
                    return modificarRecuperacion(parametros,infoDem);
                case 109:
                    return modificarSituacionAdministrativaRemoto(infoDem);
                case 110:
                    return modificarSituacionAdministrativaSoloRemoto(parametros);
                case 111:
                    return modificarSoloRemoto(parametros);
                case 112:
                    return consultarServiciosRemoto(parametros);
                case 113:
                    return consultarFormOcupRemoto(parametros);
                case 114:
                    return consultarPrestacionesRemoto(parametros);
                case 115:
                    return consultarHistorialesRemoto(parametros);
                case 116:
                    return consultarDiasDesempleoRemoto(parametros);
                case 117:
                    return consultarPeriodosInscripcionRemoto(parametros);
                case 118:
                    return consultarDemandaTrasladoRemoto(parametros);
                case 119:
                    return consultaPrestacionesMultipleRemoto(parametros);
                case 120:
                    return borrarDatosG3Remoto(parametros);
                case 121:
                    return altaTralado(parametros,infoDem);
                case 122:
                    return modificarTraslado(parametros, infoDem);
                case 123:
                    return consultarHistorialHistoricoRemoto(parametros);
                case 124:
                    return altaDemandaReanudacionPrestaciones(parametros);
                case 200:
                    return modificacionInbound(parametros,datos);
                case 201:
                    return consultasSispe(parametros);
                case 202:
                    return modificarCruces(datos,parametros);
                case 203:
                    return verificarCobertura(parametros);
                case 204:
                    return altaCandidata(parametros,infoDem);
                case 205:
                    return modificarCandidata(parametros,infoDem);
                case 206:
                    return consultarHistorialSispe(parametros);
                 case 208:
                     return modificarFormacionOcupacionalInBound( parametros);
                case 209:
                    return iserscok( parametros);
                case 210:
                    return idevurck( parametros);
                case 211:
                    return ideretcx( parametros);

                case 401:
                    return altaDisponibilidadEspecifica( parametros,datos);
                case 501:
                    return avisoAutomaticoRenovacionDiscapacidad( parametros,datos);
                     case 601:
                            return idecrucx(parametros);
                case 602:
                        return idecrcpk(parametros);
                case 603:
                    return idecocsk(parametros);
                case 604:
                    return igualarHistorialesLocalRemoto(parametros);
                case 605:
                    return adecuacioHistSituAdmiAnulThread( parametros);
                case 606:
                    al = consultaCertificadosProfesionalesRemoto( parametros);
                    Debug.mensaje("606:"+al);
                    return al;
                case 607:
                    al = altaCertificadosProfesionalesRemoto( parametros);
                    Debug.mensaje("607:"+al);
                    return al;
                case 608:
                    ic = modificacionCertificadoProfesionalRemoto( parametros);
                    Debug.mensaje("608:"+ic);
                    return ic;
                case 609:
                    ic = bajaCertificadoProfesionalRemoto( parametros);
                    Debug.mensaje("609:"+ic);
                    return ic;
                case 610:
                    al = consultaUnidadesCompetenciaRemoto( parametros);
                    Debug.mensaje("610:"+al);
                    return al;

                case 611:
                    al = altaUnidadCompetenciaRemoto( parametros);
                    Debug.mensaje("611:"+al);
                    return al;
                case 612:
                    ic = modificacionUnidadCompetenciaRemoto( parametros);
                    Debug.mensaje("612:"+ic);
                    return ic;
                case 613:
                    ic = bajaUnidadCompetenciaRemoto( parametros);
                    Debug.mensaje("613:"+ic);
                    return ic;
                case 614:
                    return idamodcx( parametros);
                case 615:
                    return consultarEigualarHistoriales( parametros);
                case 616:
                    return igualarHistoriales( parametros);
                case 617:
                    return recuperarBaja704( parametros);
                case 618:
                    return idaconck( parametros);
                case 620:
                    return igualarHistLocalRemot( parametros);
                case 621:
                    return idaaltacx( parametros);
                case 622:
                    return crearDemandaResultanteAgrupacion( parametros);
                case 623:
                    return altaItinerariRemot( parametros);
                case 624:
                    return amplItinerariRemot( parametros);
                case 625:
                    return bajaItinerariRemot( parametros);
                case 626:
                    return consultaItinerariRemot( parametros);
               case 627:
                    return consultaGiaCP( parametros);
               case 628:
                    return consultaGiaUC( parametros);
               case 629:
                    return consultaConsentimentEURES( parametros);
               case 630:
                    return altaConsentimentEURES( parametros);
               case 631:
                    return modiConsentimentEURES( parametros);
               case 632:
                    return inscRetrCole43Remoto( parametros);
               case 633:
                    return inscRetrCole43LocalIRemoto( parametros);
            }
        } catch (DatosException de){
            Debug.error(this,de);
            de.printStackTrace();
            throw de;
        } catch (RemoteException de){
            Debug.error(this,de);
            de.printStackTrace();
            throw new DatosException(de.getMessage());

        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public Map publicaMetodos(){
        return metodos;
    }
    @Override
    public Map informacionMetodos(){
        return info;
    }
 
     private UserTransaction tx = null;
    private EJBFachadaDemanda fachada = null;
    private InterfaceSesionUsuario isu = null;

    public ProcesosDemanda() {
    }

    public ProcesosDemanda(Context context, InterfaceSesionUsuario isu) {
        try {
            this.isu = isu;
            Context icontext = new Environment().getContext("");
            this.tx = (UserTransaction) icontext.lookup("javax.transaction.UserTransaction");
        fachada = FactoriaDemanda.getFachadaDemanda();
        } catch (Exception e) {
            Debug.error(this, e);
        }
    }

    private Object consultaPerceptoresBaja(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String fechaInicio = tratarValor(toki.nextToken());
        String fechaFin = tratarValor(toki.nextToken());
        String etgId = tratarValor(toki.nextToken());
        String tipoAmbito = tratarValor(toki.nextToken());
        String codigoAmbito = tratarValor(toki.nextToken());
        String modulo = tratarValor(toki.nextToken());
        String proceso = tratarValor(toki.nextToken());

        ArrayList listaEtgId = new ArrayList();
        listaEtgId.add(etgId);
        ArrayList listaCodigoAmbito = new ArrayList();
        listaCodigoAmbito.add(codigoAmbito);

        return fachada.consultarDemInformePerceptoresBajaNoRenovacion(fechaInicio,
                fechaFin, listaEtgId, tipoAmbito, listaCodigoAmbito, isu, modulo,
                proceso);
    }

    private Object consultaDemandasEG(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String etgId = tratarValor(toki.nextToken());
        String modulo = tratarValor(toki.nextToken());
        String proceso = tratarValor(toki.nextToken());

        return fachada.consultaDemandasEntidadGestora(etgId, isu, modulo,
                proceso);
    }

    private Object consultaDemandasRenovacionPorFecha(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String fecha = toki.nextToken();
        String modulo = toki.nextToken();
        String proceso = toki.nextToken();
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "fecha=" + fecha + ";modulo=" + modulo + ";proceso=" + proceso + ";");
        return fachada.consultarDemandasRenovacionPorFecha(fecha, isu, modulo,
                proceso);
    }

    private Object consultaDemandasRenovacionPorId(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String modulo = toki.nextToken();
        String proceso = toki.nextToken();
        List ids = parseListNIFs(toki);
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "ids=" + ids + ";modulo=" + modulo + ";proceso=" + proceso + ";");
        return fachada.consultarDemandasRenovacion(ids, isu, modulo, proceso);
    }

    private Object consultaDemandasSitAdmMasiva(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String modulo = toki.nextToken();
        String proceso = toki.nextToken();
        List ids = parseListNIFs(toki);
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "ids=" + ids + ";modulo=" + modulo + ";proceso=" + proceso + ";");
        return fachada.consultarSituacionAdministrativaMultipleLocal(ids, isu,
                modulo, proceso);
    }

    private List consultarDardes(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String modulo = toki.nextToken();
        String proceso = toki.nextToken();
        List ids = parseListNIFs(toki);
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "ids=" + ids + ";modulo=" + modulo + ";proceso=" + proceso + ";");
        return fachada.consultarDardes((ArrayList) ids, isu, modulo, proceso);
    }

    private List consultaDemandasReactivaAutoPorFinSuspension(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String modulo = toki.nextToken();
        String proceso = toki.nextToken();
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "modulo=" + modulo + ";proceso=" + proceso + ";");
        return fachada.consultaDemandasReactivaAutoPorFinSuspension(10, isu, modulo, proceso);
    }

    private Object modificaDemandasRenovacion(String parametros)
        throws DatosException, RemoteException {
        List demandas = (List) consultaDemandasRenovacionPorId(parametros);
        for (int i = 0; i < demandas.size(); i++) {
            InfoDem demanda = (InfoDem) demandas.get(i);
            long ultim = Long
                .parseLong((String) demanda.get("CAM_DEM_ULT_PER_REN_CAL"));
            demanda.put("CAM_DEM_ULT_PER_REN_CAL", String.valueOf(ultim + 1));
            UtilesInfo.cambiarEstadoFilasHijas(demanda.getColectivosEspeciales(), "1");
        }
        return fachada.modificarRenovaciones(demandas, isu);
    }

    private Object borraDireccionamiento(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipDoc = toki.nextToken();
        String numDoc = toki.nextToken();
        String letDoc = toki.nextToken();
        List dirs = (List) fachada.consultaDireccionamientosDem(tipDoc, numDoc,
                letDoc, null, null, isu);
        fachada.borrarDireccionamiento((InfoDir) dirs.get(0), isu);
        return null;
    }
    
    private Map modificaDireccionamiento(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipDoc = toki.nextToken();
        String numDoc = toki.nextToken();
        String letDoc = toki.nextToken();
        List dirs = (List) fachada.consultaDireccionamientosDem(tipDoc, numDoc,
                letDoc, null, null, isu);
        InfoDir direcc = (InfoDir) dirs.get(0);
        direcc.put("CAM_DIR_ASI_CIT", "S");
        direcc.put("CAM_DIR_MOT_NAS", "AA");
        direcc.put("CAM_DIR_EST_CIT", "C");
        
        return fachada.modificarDireccionamientoConfirmarEntrevista((InfoDir) dirs.get(0), isu);
    }
    private Object consultarServiciosRecibidosGenerica(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipDoc = toki.nextToken();
        String numDoc = toki.nextToken();
        String letDoc = toki.nextToken();
        String fechaInicio = tratarValor(toki.nextToken());
        String fechaFin = tratarValor(toki.nextToken());
        String codigo = tratarValor(toki.nextToken());
        Boolean recibidos = new Boolean("S".equalsIgnoreCase(toki.nextToken()));
        Boolean requeridos = new Boolean("S".equalsIgnoreCase(toki.nextToken()));
        Boolean ofrecidos = new Boolean("S".equalsIgnoreCase(toki.nextToken()));
        Boolean enCurso = new Boolean("S".equalsIgnoreCase(toki.nextToken()));
        Vector codigos = new Vector();
        if (codigo != null && codigo != "") {
            codigos.addElement(codigo);
        }
        return fachada.consultarServiciosGenerica(tipDoc, numDoc, letDoc,
                fechaInicio, fechaFin, codigos, recibidos, requeridos,
                ofrecidos, enCurso, isu, null, null);
    }

    private Object consultarServiciosRecibidos(String parametros)
        throws DatosException, RemoteException {
        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipDoc = toki.nextToken();
        String numDoc = tratarValor(toki.nextToken());
        String letDoc = tratarValor(toki.nextToken());
        String utilizarMap = toki.nextToken();
        String modulo = toki.nextToken();
        String proceso = toki.nextToken();

        if (!"S".equals(utilizarMap) && letDoc != null) {
            return fachada.consultarServiciosRecibidos(tipDoc, numDoc, letDoc,
                    isu, modulo, proceso);
        } else { // sin documento o con mapa
            Map peticion = new HashMap();
            if (letDoc != null) {
                peticion.put("CAM_PFS_TIP_DOC", tipDoc);
                peticion.put("CAM_PFS_NUM_DOC", numDoc);
                peticion.put("CAM_PFS_LET_DOC", letDoc);
            } else {
                peticion.put("CAM_PFS_COD", tipDoc);
            }
            return fachada.consultarServiciosRecibidos(peticion, isu, modulo, proceso);
        }
    }

    private Object modificarServiciosRecibidos(String parametros)
        throws DatosException {
        InfoSerRec retorno = null;
        try {
            tx.begin();
            List datos = (List) consultarServiciosRecibidos(parametros);
            InfoSerRec info = (InfoSerRec) datos.get(0);
            retorno = fachada.modificarServiciosRecibidos(info, "AC", isu);
            tratarErrores(retorno.getErrores());
        } catch (Exception e) {
           rollback(e);
           throw new DatosException(e.getMessage());
        }
        return retorno;
    }

    private Object borrarServiciosRecibidos(String parametros)
        throws DatosException {
        InfoSerRec retorno = null;
        try {
            tx.begin();
            List datos = (List) consultarServiciosRecibidos(parametros);
            InfoSerRec info = (InfoSerRec) datos.get(0);
            retorno = fachada.borrarServiciosRecibidos(info, isu);
            tratarErrores(retorno.getErrores());
        } catch (Exception e) {
            rollback(e);
            throw new DatosException(e.getMessage());
        }
        return retorno;
    }

    private Object insertarServiciosRecibidos(String parametros, Map datos)
        throws DatosException {
        try {
            tx.begin();
            InfoSerRec retorno = null;
            StringTokenizer toki = new StringTokenizer(parametros, ",");
            String tipDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
            String numDoc = toki.hasMoreTokens() ? toki.nextToken() : null;
            String letDoc = toki.hasMoreTokens() ? toki.nextToken() : null;

            if (tipDoc != null) {
                datos.put("CAM_PFS_TIP_DOC", tipDoc);
                datos.put("CAM_PFS_NUM_DOC", numDoc);
                datos.put("CAM_PFS_LET_DOC", letDoc);
            }
            InfoSerRec info = new InfoSerRec();
            info.putAll(datos);
            retorno = fachada.insertarServiciosRecibidos(info, isu);
            tratarErrores(retorno.getErrores());
            return retorno;

        } catch (Exception e) {
            rollback(e);
            throw new DatosException(e.getMessage());
        }
    }
    private Map insertarDireccionamiento( Map datos)throws DatosException,RemoteException {
        InfoDir info = new InfoDir();
        info.putAll(datos);
        return fachada.insertarDireccionamiento(info,isu);
    }
 

}
