// Stand-in for weblogic.wtc.jatmi.TypedString.
package weblogic.wtc.jatmi;

public class TypedString {
    public TypedString(String p0) {
    }
}
