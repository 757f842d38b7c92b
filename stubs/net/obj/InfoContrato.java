// Stand-in for the back end's net.obj.InfoContrato map: a contract's fields, with its errors and session (InfoBase).
package net.obj;

public class InfoContrato extends InfoBase {
    public InfoContrato() {
    }
}
