package com.peldavex.sdk.stat;

public final class R {
    /**
     * The private constructor keeps the class from being created
     */
    private R() {
    }
}
