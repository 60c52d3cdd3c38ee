package unnamed;

public final class VarianceSwitchMap {
   /**
    * Indexed by enum ordinal so switch case numbers stay fixed; entries not set remain 0.
    */
   public static final int[] $SwitchMap$unnamed$TypeVariance = new int[TypeVariance.values().length];

   static {
      $SwitchMap$unnamed$TypeVariance[TypeVariance.INVARIANT.ordinal()] = 1;
      $SwitchMap$unnamed$TypeVariance[TypeVariance.IN.ordinal()] = 2;
      $SwitchMap$unnamed$TypeVariance[TypeVariance.OUT.ordinal()] = 3;
   }
}
