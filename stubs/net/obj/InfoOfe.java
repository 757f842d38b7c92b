// Stand-in for the back end's net.obj.InfoOfe map: an offer's fields, with its errors and session (InfoBase).
package net.obj;

public class InfoOfe extends InfoBase {
    public InfoOfe() {
    }
}
