/*
 * Maps each Variance ordinal to case numbers 1 to 3 for an int switch; unassigned constants keep
 * 0.
 */
package unnamed;

public final class VarianceSwitchMap {
   public static final int[] $SwitchMap$unnamed$TypeVariance = new int[Variance.values().length];

   static {
      $SwitchMap$unnamed$TypeVariance[Variance.INVARIANT.ordinal()] = 1;
      $SwitchMap$unnamed$TypeVariance[Variance.IN.ordinal()] = 2;
      $SwitchMap$unnamed$TypeVariance[Variance.OUT.ordinal()] = 3;
   }
}
