/*
 * applyMove forwards dx with a fixed zero second argument to view.c.
 */
package unnamed;

public class Translator {
    public void applyMove(float dx, float dy, vr view) {
        view.c(dx, 0.0F);
    }
}
