// Stand-in for the back end's net.obj.InfoSerRec map.
package net.obj;

import java.util.List;

public class InfoSerRec extends InfoBase {
    public InfoSerRec() {
    }
}
