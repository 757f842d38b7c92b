// Stand-in for weblogic.wtc.jatmi.Reply.
package weblogic.wtc.jatmi;

public interface Reply {
    Object getReplyBuffer();
}
