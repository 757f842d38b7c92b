// Stand-in for WebLogic's weblogic.wtc.jatmi.TPServiceInformation: a Tuxedo service call, its buffer in and, once served, its answer.
package weblogic.wtc.jatmi;

/**
 * Como en WTC: el servicio lee getServiceData(), deja su respuesta con
 * setReplyBuffer(..) y se devuelve a si mismo como Reply.
 */
public class TPServiceInformation implements Reply {

    private String servicio;
    private TypedString datos;
    private Object respuesta;

    public TPServiceInformation(String servicio, TypedString datos, int flags, int cd, int appkey) {
        this.servicio = servicio;
        this.datos = datos;
    }

    public String getServiceName() {
        return servicio;
    }

    public TypedString getServiceData() {
        return datos;
    }

    public void setReplyBuffer(TypedString respuesta) {
        this.respuesta = respuesta;
    }

    public Object getReplyBuffer() {
        return respuesta;
    }

    /** El buffer de respuesta, como lo muestra la pagina */
    public String toString() {
        return String.valueOf(respuesta);
    }
}
