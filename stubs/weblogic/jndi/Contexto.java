// Stand-in for a WebLogic naming context: lookup and listing over the names that Environment publishes.
package weblogic.jndi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.Binding;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

class Contexto extends InitialContext {

    private final Map nombres;
    private final String prefijo;

    Contexto(Map nombres, String prefijo) throws NamingException {
        super(true);
        this.nombres = nombres;
        this.prefijo = prefijo;
    }

    public Object lookup(String nombre) throws NamingException {
        Object o = nombres.get(prefijo + nombre);
        if (o == null) throw new NameNotFoundException(prefijo + nombre);
        return o;
    }

    /**
     * This stub ignores the name argument and lists every binding under this context's prefix,
     * whereas a javax.naming Context lists only the bindings in the context that the name names.
     */
    public NamingEnumeration listBindings(String nombre) throws NamingException {
        List lista = new ArrayList();
        Iterator it = nombres.keySet().iterator();
        while (it.hasNext()) {
            String n = (String) it.next();
            if (n.startsWith(prefijo)) lista.add(new Binding(n.substring(prefijo.length()), nombres.get(n)));
        }
        final Iterator bindings = lista.iterator();
        return new NamingEnumeration() {
            public Object next() { return bindings.next(); }
            public boolean hasMore() { return bindings.hasNext(); }
            public boolean hasMoreElements() { return bindings.hasNext(); }
            public Object nextElement() { return bindings.next(); }
            public void close() { }
        };
    }
}
