/*
 * Builds page-transition animations for a view that holds an image and two number pickers, on top
 * of BaseViewHandler. bind looks up the three child views and sets the pickers' typeface, and
 * setup hides the image and moves its pivot, so both must run before any animator here is built.
 * Each page offers enter and exit animators in a translate form and a pivot form. Each pairs a 480
 * ms motion of the whole view with a 480 ms fade and scale of the image. The static helpers pair
 * one page's enter with another page's exit so two pages switch in one set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.BaseViewHandler;

public class AnimatorViewHandler extends BaseViewHandler {
   /**
    * Set by bind; after setup it starts fully transparent and is animated only by the image enter
    * and exit animators.
    */
   protected ImageView imageView;
   protected NumberPickerView primaryPicker;
   protected NumberPickerView secondaryPicker;

   public AnimatorViewHandler(View view) {
      super(view);
   }

   /**
    * Both halves start at once, so the entering page's translate enter and the leaving page's
    * pivot exit overlap completely.
    */
   public static Animator createForwardAnimator(AnimatorViewHandler entering, AnimatorViewHandler leaving) {
      AnimatorSet set = new AnimatorSet();
      set.playTogether(new Animator[]{entering.createEnterAnimator(), leaving.createPivotExitAnimator()});
      return set;
   }

   /**
    * Mirrors the forward step: the translate form now belongs to the leaving page and the pivot
    * form to the entering one.
    */
   public static Animator createBackwardAnimator(AnimatorViewHandler entering, AnimatorViewHandler leaving) {
      AnimatorSet set = new AnimatorSet();
      set.playTogether(new Animator[]{leaving.createExitAnimator(), entering.createPivotEnterAnimator()});
      return set;
   }

   @Override
   protected void bind() {
      // Views are looked up by fixed resource ids; a view absent from the layout yields null, and
      // the typeface calls below then throw.
      this.imageView = (ImageView)this.getView().findViewById(2131362428);
      this.primaryPicker = (NumberPickerView)this.getView().findViewById(2131363377);
      this.secondaryPicker = (NumberPickerView)this.getView().findViewById(2131363365);
      // Both pickers use the family named by one string resource, in bold.
      this.primaryPicker.setContentTextTypeface(Typeface.create(this.context.getString(2131821073), Typeface.BOLD));
      this.secondaryPicker.setContentTextTypeface(Typeface.create(this.context.getString(2131821073), Typeface.BOLD));
   }

   @Override
   protected void setup() {
      // The image starts invisible, so it shows only through the image enter animator.
      this.imageView.setAlpha(0.0F);
      this.imageView.setPivotX(0.0F);
      // Pivot at the left edge and 300 dp down, converted to pixels for the device density; any
      // scale of the image happens around that point.
      this.imageView.setPivotY((float)DensityUtils.dpToPx(this.context, 300.0F));
   }

   public View getImageView() {
      return this.imageView;
   }

   public NumberPickerView getPrimaryPicker() {
      return this.primaryPicker;
   }

   public Animator createImageEnterAnimator() {
      Animator fade = AnimatorFactory.createFadeAnimator(this.getImageView(), false, null);
      Animator scale = AnimatorFactory.createScaleAnimator(this.getImageView(), false, null);
      AnimatorSet set = new AnimatorSet();
      set.playTogether(new Animator[]{fade, scale});
      // setDuration on an AnimatorSet applies 480 ms to each child, so fade and scale run side by
      // side for 480 ms in total.
      set.setDuration(480L);
      return set;
   }

   public Animator createImageExitAnimator() {
      Animator fade = AnimatorFactory.createFadeAnimator(this.getImageView(), true, null);
      Animator scale = AnimatorFactory.createScaleAnimator(this.getImageView(), true, null);
      AnimatorSet set = new AnimatorSet();
      set.playTogether(new Animator[]{scale, fade});
      // Same 480 ms as the enter variant; the children's order differs but does not change timing,
      // since they play together.
      set.setDuration(480L);
      return set;
   }

   /**
    * Empty hook that subclasses may override; nothing in this class calls it.
    */
   protected void onPrepared() {
   }

   public Animator createEnterAnimator() {
      // The whole view's alpha is set to 0 as soon as this method is called, before the returned
      // animator starts.
      this.getView().setAlpha(0.0F);
      Animator translate = AnimatorFactory.createTranslateAnimator(this.getView(), 120, false, null);
      Animator scale = AnimatorFactory.createScaleAnimator(this.getView(), false, null);
      AnimatorSet set = new AnimatorSet();
      set.playTogether(new Animator[]{scale, translate});
      set.setDuration(480L);
      // The outer set adds no duration of its own, so the 480 ms view motion and the 480 ms image
      // animation end together.
      AnimatorSet combined = new AnimatorSet();
      combined.playTogether(new Animator[]{set, this.createImageEnterAnimator()});
      // Only the two translate variants set the shared default interpolator on the outer set; the
      // pivot variants leave each child's own interpolator in place.
      combined.setInterpolator(AnimInterpolators.getDefaultInterpolator());
      return combined;
   }

   public Animator createPivotExitAnimator() {
      // The flag is true in every exit animator here and false in every enter one; 120 matches the
      // value the translate variants pass.
      Animator pivot = AnimatorFactory.createPivotAnimator(this.getView(), 120, true, null);
      Animator scale = AnimatorFactory.createScaleAnimator(this.getView(), true, null);
      AnimatorSet set = new AnimatorSet();
      set.playTogether(new Animator[]{scale, pivot});
      set.setDuration(480L);
      AnimatorSet combined = new AnimatorSet();
      combined.playTogether(new Animator[]{set, this.createImageExitAnimator()});
      return combined;
   }

   public Animator createPivotEnterAnimator() {
      // Mirror of the pivot exit with the flag false; unlike the translate enter, no interpolator
      // is set.
      Animator pivot = AnimatorFactory.createPivotAnimator(this.getView(), 120, false, null);
      Animator scale = AnimatorFactory.createScaleAnimator(this.getView(), false, null);
      AnimatorSet set = new AnimatorSet();
      set.playTogether(new Animator[]{scale, pivot});
      set.setDuration(480L);
      AnimatorSet combined = new AnimatorSet();
      combined.playTogether(new Animator[]{set, this.createImageEnterAnimator()});
      return combined;
   }

   public Animator createExitAnimator() {
      Animator translate = AnimatorFactory.createTranslateAnimator(this.getView(), 120, true, null);
      Animator scale = AnimatorFactory.createScaleAnimator(this.getView(), true, null);
      AnimatorSet set = new AnimatorSet();
      set.playTogether(new Animator[]{scale, translate});
      set.setDuration(480L);
      AnimatorSet combined = new AnimatorSet();
      combined.playTogether(new Animator[]{set, this.createImageExitAnimator()});
      combined.setInterpolator(AnimInterpolators.getDefaultInterpolator());
      return combined;
   }

   /** The guide's step forward: the entering page comes in while the leaving one pivots out. */
   public static Animator createEnterTransition(AnimatorViewHandler entering, AnimatorViewHandler leaving) {
      return createForwardAnimator(entering, leaving);
   }

   /** The guide's step back: the leaving page slides out while the entering one pivots back in. */
   public static Animator createExitTransition(AnimatorViewHandler entering, AnimatorViewHandler leaving) {
      return createBackwardAnimator(entering, leaving);
   }
}
