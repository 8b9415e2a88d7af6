// Stand-in for the AspectJ runtime's join point Factory (shortened name org.aspectj.a.b.b).
package org.aspectj.a.b;

import org.aspectj.lang.a;

public class b {
    private final String file;

    public b(String file, Class<?> type) {
        this.file = file;
    }

    /** Static part of a join point of the given kind at a source line. */
    public a.a_2 a(String kind, String signature, int line) {
        return new a.a_2(signature, file, line);
    }

    /** Method signature text, e.g. "void pkg.Type.onClick(android.view.View)". */
    public String a(String modifiers, String name, String declaringType, String paramTypes,
                    String paramNames, String exceptions, String returnType) {
        return returnType + " " + declaringType + "." + name + "(" + paramTypes.replace(':', ',') + ")";
    }

    public static a a(a.a_2 staticPart, Object thisObject, Object target, Object arg) {
        return new a(staticPart);
    }

    public static a a(a.a_2 staticPart, Object thisObject, Object target, Object arg0, Object arg1) {
        return new a(staticPart);
    }
}
