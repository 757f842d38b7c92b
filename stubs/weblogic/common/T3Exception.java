// Stand-in for weblogic.common.T3Exception.
package weblogic.common;

public class T3Exception extends RuntimeException {

}
