/*
 * Empty marker type with no state and no behavior.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

public final class EmptyFragmentItem {
}
