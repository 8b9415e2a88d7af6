// Stand-in for the AspectJ runtime's Conversions (shortened name org.aspectj.a.a.b): boxing of woven ints.
package org.aspectj.a.a;

public final class b {
    public static Object a(int i) {
        return Integer.valueOf(i);
    }

    public static int a(Object o) {
        return o == null ? 0 : ((Number) o).intValue();
    }
}
