/*
 * Three lifecycle hooks for start, stop and clear.
 */
package unnamed;

public interface StateCallbacks {
    void onStart();
    void onStop();
    void onClear();
}
