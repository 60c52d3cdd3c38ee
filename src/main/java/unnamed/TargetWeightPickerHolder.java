package unnamed;

import android.view.View;

/**
 * The guide's target-weight page: the current-weight picker, opening on the saved target weight,
 * or on the current weight while no target is saved.
 */
public class TargetWeightPickerHolder extends CurrentWeightPickerHolder {
  public TargetWeightPickerHolder(View itemView) {
    super(itemView);
  }

  @Override
  protected float getSavedWeight() {
    float target = ProUtils.getTargetWeight(context);
    return target > 0 ? target : super.getSavedWeight();
  }
}
