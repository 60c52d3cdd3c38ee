package alnono.loseweightappforwomen.womenworkoutathome.fragment;

/**
 * Weight row callbacks: a click on the weight (to edit it) and a kg / lb choice.
 */
public interface WeightItemListener {
    void onClick();

    void onUnitChanged(int unit);
}
