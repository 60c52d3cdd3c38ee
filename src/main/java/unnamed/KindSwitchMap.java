/*
 * Maps each ClassHeader.Kind ordinal to a fixed case number from 1 to 6, so a switch on Kind can
 * become a switch on int.
 */
package unnamed;

public final class KindSwitchMap {
   /**
    * Sized by the number of Kind constants; any constant not assigned below keeps 0.
    */
   public static final int[] $SwitchMap$unnamed$ClassHeader$Kind = new int[ClassHeader.Kind.values().length];

   static {
      $SwitchMap$unnamed$ClassHeader$Kind[ClassHeader.Kind.FILE_FACADE.ordinal()] = 1;
      $SwitchMap$unnamed$ClassHeader$Kind[ClassHeader.Kind.MULTIFILE_CLASS.ordinal()] = 2;
      $SwitchMap$unnamed$ClassHeader$Kind[ClassHeader.Kind.MULTIFILE_CLASS_PART.ordinal()] = 3;
      $SwitchMap$unnamed$ClassHeader$Kind[ClassHeader.Kind.SYNTHETIC_CLASS.ordinal()] = 4;
      $SwitchMap$unnamed$ClassHeader$Kind[ClassHeader.Kind.UNKNOWN.ordinal()] = 5;
      $SwitchMap$unnamed$ClassHeader$Kind[ClassHeader.Kind.CLASS.ordinal()] = 6;
   }
}
