package unnamed;

/**
 * Marker type of the synthetic constructors compiled Kotlin classes add for default arguments
 * (the Kotlin runtime's DefaultConstructorMarker under the name this code uses); never created.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
