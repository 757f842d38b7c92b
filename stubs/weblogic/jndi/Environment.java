// Stand-in for WebLogic's weblogic.jndi.Environment: the server's naming, holding what the module looks up.
package weblogic.jndi;

import java.util.Map;
import java.util.TreeMap;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import net.zenremex.comunicaciones.EJBOutBoundBean.OutBoundBeanHome;

public class Environment {

    /** Nombres publicados en el servidor */
    private static final Map nombres = new TreeMap();

    static {
        nombres.put("javax.transaction.UserTransaction", new TransaccionUsuario());
        nombres.put("OutBoundBean", new OutBoundBeanHome());
    }

    public Environment() {
    }

    /**
     * El contexto de nombre dado: "" es la raiz; "javax.transaction" guarda
     * los nombres que empiezan por "javax.transaction.".
     */
    public Context getContext(String nombre) throws NamingException {
        String prefijo = nombre == null || nombre.trim().length() == 0 ? "" : nombre.trim() + ".";
        if (prefijo.length() > 0 && nombres.keySet().stream().noneMatch(n -> ((String) n).startsWith(prefijo))) {
            throw new NameNotFoundException(nombre);
        }
        return new Contexto(nombres, prefijo);
    }
}
