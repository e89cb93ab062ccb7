package com.bytedance.bdtracker;

/**
 * Base of a reference to a method bound to a receiver, kept in {@link #b}.
 */
public abstract class r71 extends t71 {
    protected final Object b;

    public r71(int arity, Object receiver) {
        super(arity);
        this.b = receiver;
    }

    /** The name of the referenced method. */
    public abstract String d();

    /** The class that declares the referenced method. */
    public abstract d81 e();

    /** The referenced method's name and JVM descriptor. */
    public abstract String f();
}
