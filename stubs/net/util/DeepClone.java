// Stand-in for net.util.DeepClone.
package net.util;

public class DeepClone {
    public static Object clone(Object p0) {
        return null;
    }
}
