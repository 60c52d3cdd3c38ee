/*
 * Declares no members of its own; it only extends ExtendedMarker.
 */
package unnamed;

public interface BillingServiceContract extends ExtendedMarker {
}
