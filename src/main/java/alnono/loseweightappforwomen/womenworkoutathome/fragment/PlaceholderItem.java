/*
 * ListItem subtype with no data; only its type carries meaning.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

public final class PlaceholderItem extends ListItem {
}
