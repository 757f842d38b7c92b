// Stand-in for WebLogic's weblogic.common.T3Exception: an error of the T3 services (unchecked here).
package weblogic.common;

public class T3Exception extends RuntimeException {

}
