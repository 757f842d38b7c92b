// Stand-in for the back end's net.obj.InfoPfs map: a persona fisica's fields, with its errors and session (InfoBase).
package net.obj;

public class InfoPfs extends InfoBase {
    public InfoPfs() {
    }
}
