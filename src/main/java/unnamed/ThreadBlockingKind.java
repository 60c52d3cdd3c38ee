/*
 * Two labels for whether a call leaves its thread free or is likely to block it.
 */
package unnamed;

public enum ThreadBlockingKind {
    NON_BLOCKING,
    PROBABLY_BLOCKING
}
