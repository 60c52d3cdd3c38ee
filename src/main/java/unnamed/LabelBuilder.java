/*
 * Mutable holder for a label; setLabel stores it and returns this for chaining.
 */
package unnamed;

public final class LabelBuilder {
   String label;

   public final LabelBuilder setLabel(String label) {
      this.label = label;
      return this;
   }
}
