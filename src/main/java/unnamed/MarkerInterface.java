/*
 * Empty interface that declares no methods, fields or nested types.
 */
package unnamed;

public interface MarkerInterface {
}
