package unnamed;

public interface ValueMeasurer {

    /**
     * Computes a float for one entry of a LineDataSet.
     */
    float evaluate(LineDataSet dataSet, Entry entry);
}
