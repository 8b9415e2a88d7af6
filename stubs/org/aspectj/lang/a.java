// Stand-in for the AspectJ runtime's JoinPoint (shortened name org.aspectj.lang.a): a woven call site
// with its static part; proceed() runs the linked around-closure, i.e. the original method body.
package org.aspectj.lang;

public class a {
    public final a_2 staticPart;
    private org.aspectj.a.a.a closure;

    public a(a_2 staticPart) {
        this.staticPart = staticPart;
    }

    public void set$AroundClosure(org.aspectj.a.a.a closure) {
        this.closure = closure;
    }

    /** Runs the original body through the linked closure. */
    public Object proceed() {
        return closure == null ? null : closure.run(closure.state);
    }

    public String toString() {
        return "execution(" + staticPart + ")";
    }

    /** Static part of a join point: signature and source location. */
    public static class a_2 {
        public final String signature, file;
        public final int line;

        public a_2(String signature, String file, int line) {
            this.signature = signature;
            this.file = file;
            this.line = line;
        }

        public String toString() {
            return signature + " (" + file + ":" + line + ")";
        }
    }
}
