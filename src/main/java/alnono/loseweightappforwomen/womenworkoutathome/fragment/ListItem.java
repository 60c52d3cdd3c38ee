/*
 * Common supertype that lets different entry classes share one list.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

public class ListItem {
}
