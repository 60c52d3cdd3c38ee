/*
 * Declares an empty final class with no fields or methods.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

public final class Placeholder {
}
