/*
 * Holds the feel picked in one feel row: 0, 1 or 2 when an icon is selected, or -1 when the row's
 * listeners clear it.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

public final class FeelItem extends ListItem {

    private int feel;


    public FeelItem(int feel) {

        this.feel = feel;
    }

    public final int getFeel() {
        return this.feel;
    }

    public final void setFeel(int feel) {
        this.feel = feel;
    }

}
