/*
 * Contract that lets a renderer request a redraw and report its current blocking state.
 */
package unnamed;

public interface RenderCallbacks {
    void invalidate();

    ThreadBlockingKind getState();
}
