/*
 * Mutable weight and unit code for one weight row. The kg and lb listeners set the unit to 1 or 0
 * in place, and WeightItemBinder reads both fields.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

public final class WeightItem extends ListItem {

    private double weight;

    private int unit;


    public WeightItem(double weight, int unit) {

        this.weight = weight;
        this.unit = unit;
    }

    public final double getWeight() {
        return this.weight;
    }

    public final int getUnit() {
        return this.unit;
    }

    public final void setWeight(double weight) {
        this.weight = weight;
    }

    public final void setUnit(int unit) {
        this.unit = unit;
    }
}
