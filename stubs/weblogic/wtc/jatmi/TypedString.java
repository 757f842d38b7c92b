// Stand-in for WebLogic's weblogic.wtc.jatmi.TypedString: a Tuxedo STRING buffer.
package weblogic.wtc.jatmi;

public class TypedString {

    private String texto;

    public TypedString(String texto) {
        this.texto = texto;
    }

    /** El contenido del buffer */
    public String toString() {
        return texto;
    }
}
