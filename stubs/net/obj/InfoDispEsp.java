// Stand-in for the back end's net.obj.InfoDispEsp map.
package net.obj;

import java.util.List;

public class InfoDispEsp extends InfoBase {
    public InfoDispEsp() {
    }
}
