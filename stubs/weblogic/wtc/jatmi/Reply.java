// Stand-in for WebLogic's weblogic.wtc.jatmi.Reply: the answer of a Tuxedo service.
package weblogic.wtc.jatmi;

public interface Reply {
    Object getReplyBuffer();
}
