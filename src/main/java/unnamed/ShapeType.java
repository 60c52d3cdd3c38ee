package unnamed;

/**
 * Shape types.
 */
public enum ShapeType {

    // Rectangular shape
    RECT,

    // Circular shape
    CIRCLE
}
