// Stand-in for net.obj.InfoEpl: an empleador's record, a map that carries its errors and session (InfoBase).
package net.obj;

public class InfoEpl extends InfoBase {
    public InfoEpl() {
    }
}
