// Stand-in for the AspectJ runtime's AroundClosure (shortened name org.aspectj.a.a.a): holds the
// woven call's state (receiver, arguments, join point last) and runs the original body in run().
package org.aspectj.a.a;

public abstract class a {
    public Object[] state;

    public a(Object[] state) {
        this.state = state;
    }

    public abstract Object run(Object[] args);

    /** Links this closure to the join point kept in the last state slot and returns that join point. */
    public org.aspectj.lang.a linkClosureAndJoinPoint(int flags) {
        org.aspectj.lang.a joinPoint = (org.aspectj.lang.a) state[state.length - 1];
        joinPoint.set$AroundClosure(this);
        return joinPoint;
    }
}
