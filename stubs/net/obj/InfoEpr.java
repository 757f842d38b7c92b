// Stand-in for net.obj.InfoEpr: an empresario's record, a map that carries its errors and session (InfoBase).
package net.obj;

public class InfoEpr extends InfoBase {
    public InfoEpr() {
    }
}
