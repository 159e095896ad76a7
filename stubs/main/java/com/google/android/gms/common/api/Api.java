package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Api (no registry here serves Google Play services): names a
 * service that a client is built with.
 */
public final class Api {
    public final String name;

    public Api(String name) {
        this.name = name;
    }
}
