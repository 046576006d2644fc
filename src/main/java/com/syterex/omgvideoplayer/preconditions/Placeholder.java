/*
 * Empty package-private class with no fields or methods.
 */
package com.syterex.omgvideoplayer.preconditions;

class Placeholder {
}
