// Stand-in for the back end's net.obj.InfoSerRec map: a service received by a demand (errors from InfoBase).
package net.obj;

public class InfoSerRec extends InfoBase {
    public InfoSerRec() {
    }
}
