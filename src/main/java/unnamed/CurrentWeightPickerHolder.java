package unnamed;

import android.view.View;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.zaldadex.workout.health.UnitConverter;

/**
 * The guide's current-weight page: the primary picker holds whole weights, the secondary picker
 * the unit (index 0 kg, index 1 lb). The value follows the unit when it is switched.
 * The kg range is the weight dialog's 20-230 kg; the lb range is the same span in lb.
 */
public class CurrentWeightPickerHolder extends AnimatorViewHandler {
  private static final int MIN_KG = 20;
  private static final int MAX_KG = 230;

  public CurrentWeightPickerHolder(View itemView) {
    super(itemView);
  }

  /** The weight shown when the page opens, in kg. */
  protected float getSavedWeight() {
    return ProUtils.getWeight(context);
  }

  @Override
  protected void setup() {
    super.setup();
    String[] units = new String[]{context.getString(2131821114), context.getString(2131821115)};
    secondaryPicker.setDisplayedValues(units);
    secondaryPicker.setMinValue(0);
    secondaryPicker.setMaxValue(units.length - 1);
    secondaryPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onUnitChanged(oldVal, newVal));
    resetPicker();
  }

  /** Shows the saved weight again in the saved unit (kg for unit 1, lb otherwise). */
  public void resetPicker() {
    int unitIndex = ProUtils.getUnit(context) == 1 ? 0 : 1;
    secondaryPicker.setValue(unitIndex);
    setRange(unitIndex);
    double kg = getSavedWeight();
    setValueClamped(Math.round(unitIndex == 0 ? kg : UnitConverter.kgToLbs(kg)));
  }

  private void onUnitChanged(int oldUnit, int newUnit) {
    if (oldUnit == newUnit) {
      return;
    }
    double value = primaryPicker.getValue();
    value = newUnit == 0 ? UnitConverter.lbsToKg(value) : UnitConverter.kgToLbs(value);
    setRange(newUnit);
    setValueClamped(Math.round(value));
  }

  private void setRange(int unitIndex) {
    int min = unitIndex == 0 ? MIN_KG : (int) Math.round(UnitConverter.kgToLbs(MIN_KG));
    int max = unitIndex == 0 ? MAX_KG : (int) Math.round(UnitConverter.kgToLbs(MAX_KG));
    String[] labels = new String[max - min + 1];
    for (int i = 0; i < labels.length; i++) {
      labels[i] = String.valueOf(min + i);
    }
    // Shrink to one slot first so the new labels always cover the range being set.
    primaryPicker.setMinValue(0);
    primaryPicker.setMaxValue(0);
    primaryPicker.setDisplayedValues(labels);
    primaryPicker.setMinValue(min);
    primaryPicker.setMaxValue(max);
  }

  private void setValueClamped(long value) {
    int v = (int) Math.max(primaryPicker.getMinValue(), Math.min(primaryPicker.getMaxValue(), value));
    primaryPicker.setValue(v);
  }

  public NumberPickerView getPicker() {
    return primaryPicker;
  }

  /** 0 for kg, 1 for lb. */
  public int getUnitIndex() {
    return secondaryPicker.getValue();
  }

  /** The picked weight in kg, whichever unit it was picked in. */
  public float getWeightValue() {
    int value = primaryPicker.getValue();
    return getUnitIndex() == 0 ? value : (float) UnitConverter.lbsToKg(value);
  }
}
