/*
 * Animates between two matrices by interpolating each of the nine values linearly, reusing its own
 * buffers and result matrix on every call.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public class MatrixEvaluator implements TypeEvaluator<Matrix> {
    private final Matrix tempMatrix = new Matrix();
    private final float[] startValues = new float[9];
    private final float[] endValues = new float[9];

    @Override
    public Matrix evaluate(float fraction, Matrix startMatrix, Matrix endMatrix) {
        startMatrix.getValues(startValues);
        endMatrix.getValues(endValues);
        for (int i = 0; i < 9; i++) {
            // Example: a start of 2, an end of 6 and a fraction of 0.25 give 2 + 0.25 × 4 = 3.
            endValues[i] = startValues[i] + fraction * (endValues[i] - startValues[i]);
        }
        tempMatrix.setValues(endValues);
        // The same Matrix object comes back on every call, so a caller that keeps a result must
        // copy it.
        return tempMatrix;
    }
}
