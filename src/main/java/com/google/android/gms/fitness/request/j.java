/*
 * Declares an empty package-private class j with no fields or methods.
 */
package com.google.android.gms.fitness.request;

final class j {
}
