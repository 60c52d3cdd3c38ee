/*
 * Empty interface that extends uo0 and declares no members of its own.
 */
package unnamed;

public interface ExtendedMarker extends uo0 {
}
