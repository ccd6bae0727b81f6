/*
 * Both a() and b() return the result of calling b() on the provider. The provider must be a d11 or
 * the cast throws ClassCastException.
 */
package com.google.android.gms.internal.ads;

public final class l11 implements ge4 {

    private final we4 provider;
    private final g11 factory;

    public l11(g11 factory, we4 provider) {
        this.factory = factory;
        this.provider = provider;
    }

    @Override
    public final Object b() {
        return ((d11) provider).b();
    }

    public final z01 a() {
        return ((d11) provider).b();
    }
}
