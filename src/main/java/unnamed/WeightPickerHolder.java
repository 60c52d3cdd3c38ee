package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import java.util.Locale;

/**
 * Picker holder with a unit picker and a primary value picker.
 *
 * For unit index 0 the primary picker shows the value directly (20-400).
 * For any other unit the value is split into groups of 12 shown on the primary picker
 * and the remainder (0-11) shown on the secondary picker.
 */
public class WeightPickerHolder extends AnimatorViewHandler {
  /**
   * Current value, kept in the currently selected unit
   */
  private float currentValue;

  /**
   * Secondary number picker for the remainder (0-11)
   */
  private NumberPickerView subPicker;

  /**
   * Label shown only when the secondary picker is in use
   */
  private TextView unitLabel;

  /**
   * Container shown only when the secondary picker is in use
   */
  private View unitGroup;

  private NumberPickerView valuePicker, unitPicker;

  /**
   * Constructor
   * @param itemView The root view for this holder
   */
  public WeightPickerHolder(View itemView) {
    super(itemView);
  }

  /**
   * Update the sub picker when the primary picker value changes.
   * At the ends of the primary picker's range the sub picker range is limited.
   *
   * @param hourVal The combined value (groups of 12 plus remainder)
   */
  private void updateSubPicker(int hourVal) {
    // Group of 12 that the value falls into
    int hundredsVal = hourVal / 12;

    // Compares group numbers, so this branch covers every value in the top group of 12.
    if (valuePicker.getMaxValue() == hundredsVal) {
      // Maximum: upper limit from 400
      int maxSub = (int) convertValue(400, 0, true);
      setPickerRange(subPicker, 0, maxSub % 12);
      setPickerValueClamped(subPicker, hourVal % 12);
    } else if (valuePicker.getMinValue() == hundredsVal) {
      // Minimum: lower limit from 0
      int minSub = (int) convertValue(0, 0, true) % 12;
      setPickerRange(subPicker, minSub, 11);
      setPickerValueClamped(subPicker, hourVal % 12);
    } else {
      setPickerRange(subPicker, 0, 11);
      setPickerValueClamped(subPicker, hourVal % 12);
    }
  }

  /**
   * Set picker range and displayed values
   *
   * @param numberPicker The NumberPickerView to configure
   * @param start Starting value (inclusive)
   * @param end Ending value (inclusive)
   */
  private void setPickerRange(NumberPickerView numberPicker, int start, int end) {
    // Precondition end >= start; otherwise the array size is negative and this throws. Example:
    // start 3, end 11 gives 9 labels, "3" to "11".
    int size = end - start + 1;
    String[] displayedValues = new String[size];
    for (int i = 0; i < size; i++) {
      displayedValues[i] = String.valueOf(start + i);
    }

    // The range shrinks to one slot before the labels are swapped. The new array, at least one
    // entry long, then always covers the range at that moment.
    numberPicker.setMinValue(0);
    numberPicker.setMaxValue(0);
    numberPicker.setDisplayedValues(displayedValues);
    numberPicker.setMinValue(start);
    numberPicker.setMaxValue(end);
  }

  /**
   * Set picker values from string array
   * Used for unit label picker
   *
   * @param numberPicker The NumberPickerView to configure
   * @param values String array of display values
   */
  private void setPickerValues(NumberPickerView numberPicker, String[] values) {
    numberPicker.setDisplayedValues(values);
    numberPicker.setMinValue(0);
    // An empty array gives a max of -1.
    numberPicker.setMaxValue(values.length - 1);
  }

  /**
   * Helper to set picker value with clamping to valid range
   * Ensures value is within current min/max bounds
   */
  private void setPickerValueClamped(NumberPickerView numberPicker, int value) {
    int minValue = numberPicker.getMinValue();
    int maxValue = numberPicker.getMaxValue();
    if (value < minValue) {
      numberPicker.setValue(minValue);
    } else if (value > maxValue) {
      numberPicker.setValue(maxValue);
    } else {
      numberPicker.setValue(value);
    }
  }

  /**
   * Update picker ranges based on unit selection
   *
   * @param unit Current unit index
   * @param currentValue Current value to restore
   */
  private void updateUnitMode(int unit, float currentValue) {
    if (unit != 0) {
      unitGroup.setVisibility(View.VISIBLE);
      // Both ends are converted to the grouped unit, then divided by 12 with integer flooring.
      int newvals = (int) WeightUnitUtils.convert(20.0, 3) / 12;
      int newvals2 = (int) WeightUnitUtils.convert(400.0, 3) / 12;
      setPickerRange(valuePicker, newvals, newvals2);
      unitLabel.setVisibility(View.VISIBLE);
      // The value must already be in the new unit. The cast drops the fraction, so 150.7 shows 12
      // on the primary picker and 6 on the sub picker.
      setPickerValueClamped(valuePicker, (int) currentValue / 12);
      setPickerValueClamped(subPicker, (int) currentValue % 12);
    } else {
      setPickerRange(valuePicker, 20, 400);
      unitLabel.setVisibility(View.GONE);
      setPickerValueClamped(valuePicker, (int) currentValue);

      unitGroup.setVisibility(View.GONE);
    }
  }

  private float convertValue(float tempValue, int unit, boolean isWeight) {
    return WeightUnitUtils.convertInRange(tempValue, unit, isWeight, 20, 400);
  }


  private void onPrimaryChanged(NumberPickerView picker, int oldVal, int newVal) {
    // Unit index 0 means the primary picker shows the value directly.
    if (unitPicker.getValue() == 0) {
      currentValue = getPrimaryValue();
    } else {
      currentValue = getWeightValue();
      // The sub picker's range is only limited again after the primary picker changes.
      updateSubPicker((int) currentValue);
    }
  }

  private void onSecondaryChanged(NumberPickerView picker, int oldVal, int newVal) {
    if (unitPicker.getValue() == 0) {
      currentValue = getPrimaryValue();
    } else {
      currentValue = getWeightValue();
    }
  }

  private void onUnitChanged(NumberPickerView picker, int oldVal, int newVal) {
    onValueChanged(oldVal, newVal);
  }

  private void onValueChanged(int oldUnit, int newUnit) {
    // Must run before updateUnitMode, which rebuilds the pickers and reads currentValue in the new
    // unit.
    currentValue = convertValue(currentValue, oldUnit, true);
    updateUnitMode(newUnit, currentValue);

    // Only unit 1 limits the sub picker at the ends of the range. updateUnitMode alone leaves its
    // range as it was.
    if (newUnit == 1) {
      updateSubPicker((int) currentValue);
    }
  }

  @Override
  protected void bind() {
    super.bind();
    valuePicker = primaryPicker; unitPicker = secondaryPicker;
    // setup uses subPicker, so it depends on bind having run first.
    subPicker = getView().findViewById(2131363378);
    unitLabel = getView().findViewById(2131362398);
    unitGroup = getView().findViewById(2131363379);
  }

  @Override
  protected void setup() {
    super.setup();

    subPicker.setContentTextTypeface(
            Typeface.create(context.getString(2131821073), Typeface.BOLD));


    // Default 0-11 range until updateSubPicker limits it.
    setPickerRange(subPicker, 0, 11);
    Locale defaultLocale = context.getResources().getConfiguration().locale;
    String dis =
            context.getString(2131820658).toLowerCase(defaultLocale);
    // The second label joins two strings with "+". Both labels are lowercased in the configured
    // locale.
    String met = context.getString(2131821105).toLowerCase(defaultLocale)
            + "+" + context.getString(2131820876).toLowerCase(defaultLocale);
    String[] units = new String[]{dis, met};
    setPickerValues(unitPicker, units);

    int lastUnit = ProUtils.getHeightUnit(context);
    // A saved unit of 0 selects index 0. Any other saved unit selects index 1.
    setPickerValueClamped(unitPicker, lastUnit == 0 ? 0 : 1);

    // Set listener
    valuePicker.setOnValueChangedListener(this::onPrimaryChanged);
    subPicker.setOnValueChangedListener(this::onSecondaryChanged);
    unitPicker.setOnValueChangedListener(this::onUnitChanged);

    // Initialize current value
    float tempValue = WeightUnitUtils.getSavedValue(context);
    currentValue = tempValue;
    // Gets the raw saved unit, so any non-zero unit takes the grouped layout.
    updateUnitMode(lastUnit, tempValue);
  }

  /**
   * Get the value combined from the primary picker (groups of 12) and the sub picker,
   * converted from unit index 1
   */
  public int getWeightValue() {
    // Example: primary 12 and sub 6 combine to 150, which is then converted from unit 1 and
    // truncated to int.
    float value = valuePicker.getValue();
    value = value * 12;
    value = value + subPicker.getValue();

    value = convertValue(value, 1, false);

    return (int) value;
  }

  /**
   * Get the unit index
   * @return the selected unit index
   */
  public int getUnitIndex() {
    return unitPicker.getValue();
  }

  public int getPrimaryValue() {
    return valuePicker.getValue();
  }
}
