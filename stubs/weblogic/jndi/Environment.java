// Stand-in for weblogic.jndi.Environment.
package weblogic.jndi;

import javax.naming.Context;

public class Environment {
    public Environment() {
    }

    public Context getContext(String p0) {
        return null;
    }
}
