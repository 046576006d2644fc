/*
 * Null check that returns its argument, so a constructor can check and assign in a single
 * expression.
 */
package com.syterex.omgvideoplayer.preconditions;

final class Preconditions {

    private Preconditions() {
    }

    static <T> T requireNonNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
