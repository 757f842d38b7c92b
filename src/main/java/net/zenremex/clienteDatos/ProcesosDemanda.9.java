package net.zenremex.clienteDatos;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import javax.transaction.UserTransaction;

import local.seguridad.InterfaceSesionUsuario;
import local.util.Debug;
import local.util.FactoriaConexiones;

import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.comunicaciones.Buffer;
import net.zenremex.comunicaciones.EJBInBound.agencia.ServicioIDAALTCX;
import net.zenremex.comunicaciones.EJBInBound.agencia.ServicioIDACONCK;
import net.zenremex.comunicaciones.EJBInBound.agencia.ServicioIDAMODCX;
import net.zenremex.comunicaciones.InterfaceServicioComunicaciones;
import net.zenremex.demanda.EJBFachadaDemanda;
import net.zenremex.demanda.util.UtilesHistoriales;
import net.obj.InfoComunicaciones;
import net.obj.InfoDem;
import net.obj.InfoError;
import net.obj.InfoList;
import net.servidor.reglas.dem.UtilesServidorDem;
import net.util.datos.ordenacion.OrdenadorFecha;
import net.util.datos.ordenacion.OrdenadorMultiple;
import net.util.datos.ordenacion.OrdenadorNumero;
import org.apache.log4j.Logger;

public class ProcesosDemanda implements ProcesosCliente
{


    private Logger myLog = Logger.getLogger(this.getClass());

    
    private UserTransaction tx = null;
    private EJBFachadaDemanda fachada = null;


    
    private InterfaceSesionUsuario isu=null;
    
	
   //*********************************************************************************************************************							  
   //***************************************** Métodos semánticos (interface) *********************************************
   //*********************************************************************************************************************

    public InfoComunicaciones bajaCertificadoProfesionalRemoto(String parametros) throws DatosException
    {
        
        StringTokenizer st=new StringTokenizer(parametros,",");
        String s="";
        InfoComunicaciones infoCom=new InfoComunicaciones();

        infoCom.put("CAM_PFS_TIP_DOC",st.nextToken());
        if(st.hasMoreTokens())
        {
            infoCom.put("CAM_PFS_NUM_DOC",st.nextToken());           
            if(st.hasMoreTokens())
            {
                infoCom.put("CAM_PFS_LET_DOC",st.nextToken());            
                if(st.hasMoreTokens())
                {
                    infoCom.put("CAM_DEM_CP_COD",st.nextToken());
                    if(st.hasMoreTokens())
                    {
                        Map indicadores=new HashMap();
                        
                        String ind=st.nextToken();
                        indicadores.put("IND_NIV_00",ind);
                        indicadores.put("IND_NIV_01",ind);
                        
                        infoCom.setIndicadoresNivel(indicadores);
                    }
                }
            }
        }
        
        
        try
        {			
			tx.begin();

		    InterfaceServicioComunicaciones comunicaciones=new InterfaceServicioComunicaciones();
            infoCom=comunicaciones.bajaCertificadoProfesional(isu,infoCom);

			tx.commit();
			
			return infoCom;
        }
		catch(Exception e)
	    {
			rollback(e);
            throw new DatosException(e.getMessage());
        }
    }

    public java.util.ArrayList consultaUnidadesCompetenciaRemoto(String parametros) throws DatosException
    {
        StringTokenizer st=new StringTokenizer(parametros,",");
        ArrayList al=new ArrayList();
        String s="";

        while(st.hasMoreTokens())
        {
            InfoComunicaciones infoCom=new InfoComunicaciones();
        
            infoCom.put("CAM_PFS_TIP_DOC",st.nextToken());
            if(st.hasMoreTokens())
            {
                infoCom.put("CAM_PFS_NUM_DOC",st.nextToken());
                if(st.hasMoreTokens())
                {
                    infoCom.put("CAM_PFS_LET_DOC",st.nextToken());
                    if(st.hasMoreTokens())
                        infoCom.put("CAM_DEM_UC_COD",st.nextToken());
                }
            }

            al.add(infoCom);
        }
        
        InterfaceServicioComunicaciones comunicaciones=new InterfaceServicioComunicaciones();
        
        InfoComunicaciones infoCom=comunicaciones.consultaUnidadesCompetencia(isu,al);
        
        return (ArrayList)infoCom.get("AGR_DEM_UNI_COM");
    }
    
    public java.util.ArrayList altaUnidadCompetenciaRemoto(String parametros) throws DatosException
    {
        StringTokenizer st=new StringTokenizer(parametros,",");
        ArrayList al=new ArrayList();
        String s="";

        while(st.hasMoreTokens())
        {
            InfoComunicaciones infoCom=new InfoComunicaciones();
        
            infoCom.put("CAM_PFS_TIP_DOC",st.nextToken());
            if(st.hasMoreTokens())
            {
                infoCom.put("CAM_PFS_NUM_DOC",st.nextToken());
                if(st.hasMoreTokens())
                {
                    infoCom.put("CAM_PFS_LET_DOC",st.nextToken());
                    if(st.hasMoreTokens())
                    {
                        infoCom.put("CAM_DEM_UC_COD",st.nextToken());
                        if(st.hasMoreTokens())
                        {
                            infoCom.put("CAM_DEM_UC_NUM_REG",st.nextToken());
                            if(st.hasMoreTokens())
                            {
                                infoCom.put("CAM_DEM_UC_IND_ACA",st.nextToken());
                                if(st.hasMoreTokens())
                                {
                                    //calculo de la fecha
                                    s="";
                                    try
                                    {
                                        s=(new Fecha(st.nextToken())).getFechaCorta();
                                    }
                                    catch(Exception e)
                                    {
                                        Logger l=Logger.getLogger(this.getClass().getName());
                                        if(l.isDebugEnabled())
                                            l.debug(ProcesosDemanda.class.getName()+"| "+e.getMessage());
                                    }
                                
                                    infoCom.put("CAM_DEM_UC_FEC_EXP",s);
                                    if(st.hasMoreTokens())
                                    {
                                        //nuevo caladule de fecha
                                        s="";
                                        try
                                        {
                                            s=(new Fecha(st.nextToken())).getFechaCorta();
                                        }
                                        catch(Exception e)
                                        {
                                            Logger l=Logger.getLogger(this.getClass().getName());
                                            if(l.isDebugEnabled())
                                                 l.debug(ProcesosDemanda.class.getName()+"| "+e.getMessage());
                                        }
                                        infoCom.put("CAM_DEM_UC_FEC_REG",s); 
                                        if(st.hasMoreTokens())
                                        {
                                            //nuevo caladule de fecha
                                            //se guarda la fecha recibida + 1 día
                                            s="";
                                            try
                                            {
                                                Fecha ftemp=new Fecha(st.nextToken());
                                                if(ftemp!=null)
                                                    ftemp.sumaDias(1);
                                                s=(ftemp).getFechaCorta();
                                            }
                                            catch(Exception e)
                                            {
                                                Logger l=Logger.getLogger(this.getClass().getName());
                                                if(l.isDebugEnabled())
                                                    l.debug(ProcesosDemanda.class.getName()+"| "+e.getMessage());
                                            }
                                            infoCom.put("CAM_DEM_UC_FEC_EXC",s); 
                                            if(st.hasMoreTokens())
                                            {
                                                //nuevo caladule de fecha
                                                s="";
                                                try
                                                {
                                                    s=(new Fecha(st.nextToken())).getFechaCorta();
                                                }
                                                catch(Exception e)
                                                {
                                                    Logger l=Logger.getLogger(this.getClass().getName());
                                                    if(l.isDebugEnabled())
                                                        l.debug(ProcesosDemanda.class.getName()+"| "+e.getMessage());
                                                }
                                                infoCom.put("CAM_DEM_UC_FEC_MOD",s); 
                                                
                                                //se añaden los indicadores de nivel
                                                infoCom.put("IND_NIV_00","0");
                                                infoCom.put("IND_NIV_01","1");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            al.add(infoCom);
        }
        
        InfoComunicaciones infoCom;
        
        try
        {		
    		  tx.begin();
          	
          InterfaceServicioComunicaciones comunicaciones=new InterfaceServicioComunicaciones();
          infoCom=comunicaciones.altaUnidadesCompetencia(isu,al);

          tx.commit();
        }
        catch(Exception e)
		    {
    			rollback(e);
            throw new DatosException(e.getMessage());
        }
    	
        return (ArrayList)infoCom.get("AGR_DEM_UNI_COM");		
    }
    
    public InfoComunicaciones modificacionUnidadCompetenciaRemoto(String parametros) throws DatosException
    {
        
        StringTokenizer st=new StringTokenizer(parametros,",");
        String s="";        
        InfoComunicaciones infoCom=new InfoComunicaciones();
        

        infoCom.put("CAM_PFS_TIP_DOC",st.nextToken());        
        if(st.hasMoreTokens())
        {
            infoCom.put("CAM_PFS_NUM_DOC",st.nextToken());
            if(st.hasMoreTokens())
            {
                infoCom.put("CAM_PFS_LET_DOC",st.nextToken());
                if(st.hasMoreTokens())
                {
                    infoCom.put("CAM_DEM_UC_COD",st.nextToken());
                    if(st.hasMoreTokens())
                    {
                        
                        Map indicadores=new HashMap();
                        
                        String ind=st.nextToken();
                        indicadores.put("IND_NIV_00",ind);
                        indicadores.put("IND_NIV_01",ind);
                        
                        infoCom.setIndicadoresNivel(indicadores);                        
                        
                        if (st.hasMoreTokens())
                        {
                            infoCom.put("CAM_DEM_UC_NUM_REG",st.nextToken());
                            if (st.hasMoreTokens())
                            {
                                infoCom.put("CAM_DEM_UC_IND_ACA",st.nextToken());
                                if (st.hasMoreTokens())
                                {
                                    //calculo de la fecha
                                    s="";
                                    try
                                    {
                                        s=(new Fecha(st.nextToken())).getFechaCorta();
                                    }
                                    catch(Exception e)
                                    {
                                        Logger l=Logger.getLogger(this.getClass().getName());
                                        if(l.isDebugEnabled())
                                            l.debug(ProcesosDemanda.class.getName()+"| "+e.getMessage());
                                    }
                                
                                    infoCom.put("CAM_DEM_UC_FEC_EXP",s);
                                    if(st.hasMoreTokens())
                                    {
                                        //nuevo calculo de la fecha
                                        s="";
                                        try
                                        {
                                            s=(new Fecha(st.nextToken())).getFechaCorta();
                                        }
                                        catch(Exception e)
                                        {
                                            Logger l=Logger.getLogger(this.getClass().getName());
                                            if(l.isDebugEnabled())
                                                l.debug(ProcesosDemanda.class.getName()+"| "+e.getMessage());
                                        }
                                    
                                        infoCom.put("CAM_DEM_UC_FEC_REG",s);
                                        if(st.hasMoreTokens())
                                        {
                                            //nuevo caladule de fecha
                                            //se guarda la fecha recibida + 1 día
                                            s="";
                                            try
                                            {
                                                Fecha ftemp=new Fecha(st.nextToken());
                                                if(ftemp!=null)
                                                    ftemp.sumaDias(1);
                                                s=(ftemp).getFechaCorta();
                                            }
                                            catch(Exception e)
                                            {
                                                Logger l=Logger.getLogger(this.getClass().getName());
                                                if(l.isDebugEnabled())
                                                    l.debug(ProcesosDemanda.class.getName()+"| "+e.getMessage());
                                            }
                                            infoCom.put("CAM_DEM_UC_FEC_EXC",s);

                                            if(st.hasMoreTokens())
                                            {
                                                //nuevo caladule de fecha
                                                s="";
                                                try
                                                {
                                                    s=(new Fecha(st.nextToken())).getFechaCorta();
                                                }
                                                catch(Exception e)
                                                {
                                                    Logger l=Logger.getLogger(this.getClass().getName());
                                                    if(l.isDebugEnabled())
                                                        l.debug(ProcesosDemanda.class.getName()+"| "+e.getMessage());
                                                }
                                                infoCom.put("CAM_DEM_UC_FEC_MOD",s);
                                            }


                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }        
        
        try
        {			
			        tx.begin();
          	
          InterfaceServicioComunicaciones comunicaciones=new InterfaceServicioComunicaciones();
          infoCom=comunicaciones.modificacionUnidadCompetencia(isu,infoCom);

          tx.commit();
        		
          return infoCom;
        }
		catch(Exception e)
	    {
			    rollback(e);
            throw new DatosException(e.getMessage());
        }
    	
    }    
    
    public InfoComunicaciones bajaUnidadCompetenciaRemoto(String parametros) throws DatosException
    {
        
        StringTokenizer st=new StringTokenizer(parametros,",");
        String s="";
        
        InfoComunicaciones infoCom=new InfoComunicaciones();

        infoCom.put("CAM_PFS_TIP_DOC",st.nextToken());        
        if(st.hasMoreTokens())
        {
            infoCom.put("CAM_PFS_NUM_DOC",st.nextToken());      
            if(st.hasMoreTokens())
            {
                infoCom.put("CAM_PFS_LET_DOC",st.nextToken());
                if(st.hasMoreTokens())
                {
                    infoCom.put("CAM_DEM_UC_COD",st.nextToken());
                    if(st.hasMoreTokens())
                    {
                        
                        Map indicadores=new HashMap();
                        
                        String ind=st.nextToken();
                        indicadores.put("IND_NIV_00",ind);
                        indicadores.put("IND_NIV_01",ind);
                        
                        infoCom.setIndicadoresNivel(indicadores);                                              
                        
                    }
                }
            }
        }

        try
        {			
			    tx.begin();
          	
          InterfaceServicioComunicaciones comunicaciones=new InterfaceServicioComunicaciones();
          infoCom=comunicaciones.bajaUnidadCompetencia(isu,infoCom);

          tx.commit();
      		
          return infoCom;
        }
		
        catch(Exception e)
	    {
			    rollback(e);
            throw new DatosException(e.getMessage());
        }

    }
    
    private Object idamodcx(String parametro) throws Exception
    {
        Buffer b=new Buffer(parametro);

    
        ServicioIDAMODCX s=new ServicioIDAMODCX();
		
        tx.begin();
        
				b=s.ejecuta(b,isu);

        Debug.mensaje("idamodcx,Buffer error "+b.bufferError());
        
        if("A".equals(b.bufferError().get("0")))
	        tx.commit();
        else
					tx.rollback();
        
        Debug.mensaje("idamodcx,Buffer de retorno "+b.toString());
        
    	ArrayList ret=new ArrayList();
        ret.add(b.toString().replace(' ','-'));
    	return ret;
    }
    
    private Object consultarEigualarHistoriales(String parametros) throws Exception
    {
        Map retorno = new HashMap();
        
        UtilesServidorDem oUtilesServidorDem = new UtilesServidorDem();        
        
        //si ocurre un excepcion alguien ha de registrar un error.
        InfoError oInfoError = new InfoError(this.isu);                

        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipoHist = toki.nextToken();
        String tipDoc = toki.nextToken();
        String numDoc = toki.nextToken();
        String letDoc = toki.nextToken();
        String fecIni = toki.nextToken();
        String fecFin = toki.nextToken();
        String modulo = toki.nextToken();
        String proceso = toki.nextToken();
        String persistente = toki.nextToken();
        

        this.isu.putModulo(modulo);
        this.isu.putProceso(proceso);        

        try 
        {		  
            tx.begin();          
            
            InfoList historiales = fachada.consultarEIgualarHist(tipDoc,numDoc,letDoc,tipoHist,fecIni,fecFin,modulo,proceso,isu);         
            
            retorno.put("Historial", historiales.getLista());                                   

            if(historiales.getErrores()!=null && !historiales.getErrores().isEmpty())
            {
                //devolvemos los errores                
                retorno.put("Errores", historiales.getErrores());                  
                
                oUtilesServidorDem.marcaParaRollback(tx,oInfoError);

            }
            else if(persistente==null || persistente!=null && persistente.equalsIgnoreCase("N"))
            {
                //('N')o
                oUtilesServidorDem.marcaParaRollback(tx,oInfoError);
            }
            else if(persistente!=null && persistente.equalsIgnoreCase("S"))
            {
                //('S')i                
                tx.commit();                
          	}   
           
        }
        catch (Exception e) 
        {

           oUtilesServidorDem.marcaParaRollback(tx,oInfoError);
            
        }

		return retorno;       
        
    }
    
    private Object igualarHistoriales(String parametros) throws Exception
    {
        Map retorno = new HashMap();
        
        UtilesServidorDem oUtilesServidorDem = new UtilesServidorDem();        
        
        //si ocurre un excepcion alguien ha de registrar un error.
        InfoError oInfoError = new InfoError(this.isu);                

        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipoHist = toki.nextToken();
        String tipDoc = toki.nextToken();
        String numDoc = toki.nextToken();
        String letDoc = toki.nextToken();
        String modulo = toki.nextToken();
        String proceso = toki.nextToken();
        String persistente = toki.nextToken();

        
        this.isu.putModulo(modulo);
        this.isu.putProceso(proceso);
        
        try 
        {		  
            tx.begin();          
            
            InfoList historiales = fachada.igualarHistorial(tipDoc,numDoc,letDoc,tipoHist,modulo,proceso,isu);         
            
            retorno.put("Historial", historiales.getLista());                                   

            if(historiales.getErrores()!=null && !historiales.getErrores().isEmpty())
            {
                //devolvemos los errores                
                retorno.put("Errores", historiales.getErrores());                  
                
                oUtilesServidorDem.marcaParaRollback(tx,oInfoError);

            }
            else if(persistente==null || persistente!=null && persistente.equalsIgnoreCase("N"))
            {
                //('N')o
                oUtilesServidorDem.marcaParaRollback(tx,oInfoError);
            }
            else if(persistente!=null && persistente.equalsIgnoreCase("S"))
            {
                //('S')i                
                tx.commit();                
          	}   
           
        }
        catch (Exception e) 
        {

           oUtilesServidorDem.marcaParaRollback(tx,oInfoError);
            
        }

		return retorno;
        
    }
    
    
    
    private Object recuperarBaja704(String parametros) throws Exception
    {
        Map retorno = new HashMap();
        
        UtilesServidorDem oUtilesServidorDem = new UtilesServidorDem();          
        
        UtilesHistoriales.getInstancia();            


        //si ocurre un excepcion alguien ha de registrar un error.
        InfoError oInfoError = new InfoError(this.isu);                


        OrdenadorFecha ordenadorFecha=null;
        OrdenadorNumero ordenadorNumero=null;
        OrdenadorMultiple ordenacion = null;  
        InfoDem oInfoDem= new InfoDem();

        StringTokenizer toki = new StringTokenizer(parametros, ",");
        String tipDoc = toki.nextToken();
        String numDoc = toki.nextToken();
        String letDoc = toki.nextToken();
        String indiceBaja = toki.nextToken();        
        String persistente = toki.nextToken();
        String modulo = "DEM";
        String proceso = "RECUP_PERIODE_BAIXA";
        Map regARecuperar = new HashMap();
        
        
        try 
        {	
            int iIndice = new Integer(indiceBaja).intValue();
            
            oInfoDem = this.fachada.consultarLocal(tipDoc, numDoc, letDoc, this.isu, modulo, proceso);                  
            
            tx.begin();                      

            InfoList historiales = this.fachada.consultarEIgualarHist(oInfoDem, "01", new Fecha("01-01-1900").fechaAString(), new Fecha().fechaAString(), modulo, proceso, this.isu);                                     
            
            List lstHist = historiales.getLista();            
            
            /* Se ordenan */
			ordenacion = new OrdenadorMultiple();
            ordenadorFecha= new OrdenadorFecha("CAM_DEM_HIS_SIT_ADM_FEC_REA_CAU", true, false);
			ordenacion.addOrdenacion(ordenadorFecha);
            ordenadorFecha = new OrdenadorFecha("CAM_DEM_HIS_SIT_FEC_REG_SPE", true, false);
			ordenacion.addOrdenacion(ordenadorFecha);
			ordenadorNumero= new OrdenadorNumero("CAM_DEM_HIS_SIT_NUM_SEC_SPE", true);
			ordenacion.addOrdenacion(ordenadorNumero);			
			Collections.sort(lstHist, ordenacion);
            
            if (iIndice < lstHist.size())
            {            
                regARecuperar = (Map) lstHist.get(iIndice);
                oInfoDem = this.fachada.recuperarBaja704(oInfoDem, lstHist, regARecuperar , this.isu);            
                retorno.putAll(oInfoDem);
            }
            
            if(persistente==null || persistente!=null && persistente.equalsIgnoreCase("N"))
            {
                //('N')o
                oUtilesServidorDem.marcaParaRollback(tx,oInfoError);
            }
            else if(persistente!=null && persistente.equalsIgnoreCase("S"))
            {
                //('S')i                
                tx.commit();                
          	}   
           
        }
        catch (Exception e) 
        {

           oUtilesServidorDem.marcaParaRollback(tx,oInfoError);
            
        }       

		return retorno;
        
    }
    
    
    private Object idaconck(String parametro) throws Exception
    {
        Buffer b=new Buffer(parametro);

        ServicioIDACONCK s=new ServicioIDACONCK();

				b=s.ejecuta(b,isu);

        Debug.mensaje("Buffer error "+b.bufferError());
        
        Debug.mensaje("Buffer de retorno "+b.toString());
        
    	ArrayList ret=new ArrayList();
        ret.add(b.toString().replace(' ','-'));
    	return ret;
    }

    private Object igualarHistLocalRemot(String parametros)
    {
        InfoList retorno = null;

        StringTokenizer toki = null;
        String tipoHist = null;

        InfoDem infoDem = null;

        try
        {
            toki = new StringTokenizer(parametros, ",");
            tipoHist = toki.nextToken();

            String tipDoc = toki.nextToken();
            String numDoc = toki.nextToken();
            String letDoc = toki.nextToken();

            infoDem = new InfoDem();
            infoDem.setInterfaceTV(this.isu);
            infoDem.put("CAM_PFS_TIP_DOC", tipDoc);
            infoDem.put("CAM_PFS_NUM_DOC", numDoc);
            infoDem.put("CAM_PFS_LET_DOC", letDoc);

            tx.begin();

            retorno = this.fachada.igualarLocalRemotoHist(infoDem, tipoHist, isu);

            if (!retorno.getErrores().isEmpty())
            {
                //Si ha ido mal rollback
                tx.rollback();
            }
            else
            {
                //Si ha ido bien commit
                tx.commit();
            }
        }
        catch (Exception e)
        {
            if (myLog.isDebugEnabled())
                myLog.debug(this.getClass().getName() + ": " + e.getMessage());
        }
        finally 
        {
            if ((tx != null) && (FactoriaConexiones.transaccionActiva(tx))) 
            {
                try 
                {
                    tx.rollback();
                }
                catch (Exception e2) 
                {
                    if (myLog.isDebugEnabled())
                        myLog.debug(this.getClass().getName() + ": " + e2.getMessage());
                }
            }
        }

        return retorno;
    }    
    
     private Object idaaltacx(String parametro) throws Exception
    {
        Buffer b=new Buffer(parametro);

    
        ServicioIDAALTCX s=new ServicioIDAALTCX();
		
        tx.begin();
        
	b=s.ejecuta(b,isu);

        Debug.mensaje("idaaltacx,Buffer error "+b.bufferError());
        
        if("A".equals(b.bufferError().get("0")))
	        tx.commit();
        else
	    tx.rollback();
        
        Debug.mensaje("idaaltacx,Buffer de retorno "+b.toString());
        
    	ArrayList ret=new ArrayList();
        ret.add(b.toString().replace(' ','-'));
    	return ret;
    }

}
