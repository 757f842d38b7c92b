// Stand-in for the back end's net.obj.InfoDispEsp map: a specific availability (errors from InfoBase).
package net.obj;

public class InfoDispEsp extends InfoBase {
    public InfoDispEsp() {
    }
}
