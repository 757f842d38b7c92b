// Stand-in for weblogic.wtc.jatmi.TPServiceInformation.
package weblogic.wtc.jatmi;

public class TPServiceInformation {
    public TPServiceInformation(String p0, TypedString p1, int p2, int p3, int p4) {
    }
}
