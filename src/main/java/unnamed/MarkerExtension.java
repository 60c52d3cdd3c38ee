/*
 * Empty interface that extends ru0 and declares no members of its own.
 */
package unnamed;

public interface MarkerExtension extends ru0 {
}
