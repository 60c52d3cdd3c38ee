/*
 * Start and stop notifications for a lifecycle-bound component.
 */
package unnamed;

public interface LifecycleCallback {

    void onStart();

    void onStop();

}
