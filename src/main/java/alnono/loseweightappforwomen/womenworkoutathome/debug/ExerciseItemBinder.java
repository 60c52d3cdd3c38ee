/*
 * Inflates list rows for ExerciseVo items. Each row shows "id-name" and may hold an ActionPlayView
 * whose player comes from TesterConfig's provider. Every play view is collected when its holder is
 * created, so the lifecycle callbacks can pause, resume or release all of them together. On each
 * bind, the row looks up its animation frames in the workout's action-frame map by exercise id.
 * The preview is shown when frames exist and made invisible otherwise.
 */
package alnono.loseweightappforwomen.womenworkoutathome.debug;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevex.widget.ActionPlayView;
import com.zj.lib.guidetips.ExerciseVo;
import com.cylalor.workouthelper.vo.ActionAnimation;
import com.cylalor.workouthelper.vo.WorkoutData;

import java.util.ArrayList;
import java.util.Map;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import tester.TesterConfig;
import tester.OnItemClickListener;
import tester.PlayerProvider;

import me.drakeet.multitype.ItemViewBinder;

// Binds exercises to rows and drives their action previews with the host lifecycle.
public final class ExerciseItemBinder extends ItemViewBinder<ExerciseVo, ExerciseItemBinder.ExerciseViewHolder> implements LifecycleObserver {

  private final OnItemClickListener<ExerciseVo> clickListener;
  /**
   * Gets one entry per created view holder, not per bind, because recycled holders are not created
   * again. It is emptied only in destroy.
   */
  private final ArrayList<ActionPlayView> playViews;
  private final WorkoutData workoutVo;

  public ExerciseItemBinder(WorkoutData workoutVo, OnItemClickListener<ExerciseVo> clickListener) {
    super();
    this.workoutVo = workoutVo;
    this.clickListener = clickListener;
    this.playViews = new ArrayList();
  }

  /**
   * Runs on the host's ON_PAUSE, stopping every tracked preview.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public final void pause() {
    for (ActionPlayView playView : this.playViews) {
      playView.pause();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public final void destroy() {
    for (ActionPlayView playView : this.playViews) {
      playView.release();
    }
    // Cleared after release, so a later resume or pause does not touch released views.
    this.playViews.clear();
  }

  /**
   * Runs on the host's ON_RESUME and restarts every tracked preview.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public final void resume() {
    for (ActionPlayView playView : this.playViews) {
      playView.play();
    }
  }

  @Override
  protected void onBindViewHolder(ExerciseViewHolder holder, ExerciseVo item) {
    holder.bind(item, this.workoutVo, this.clickListener);
  }

  @Override
  protected ExerciseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false because RecyclerView attaches the row itself.
    View itemView = inflater.inflate(R.layout.item_exercise, parent, false);
    ExerciseViewHolder vh = new ExerciseViewHolder(itemView);
    ActionPlayView playView = vh.getPlayView();
    // Rows whose layout has no actionPlayView are not tracked.
    if (playView != null) {
        this.playViews.add(playView);
    }
    return vh;
  }

  public static final class ExerciseViewHolder extends RecyclerView.ViewHolder {

    private ActionPlayView playView;
    private TextView titleView;

    public ExerciseViewHolder(View itemView) {
      super(itemView);
      this.playView = itemView.findViewById(R.id.actionPlayView);
      ActionPlayView view = this.playView;
      if (view != null) {
        // If no provider is configured, the view is given a null player.
        PlayerProvider provider = TesterConfig.getPlayerProvider();
        view.setPlayer(provider != null ? provider.createPlayer() : null);
      }
      View findViewById = itemView.findViewById(R.id.titleTextView);
      this.titleView = (TextView) findViewById;
    }

    public final ActionPlayView getPlayView() {
      return this.playView;
    }

    public final void bind(ExerciseVo item, WorkoutData workoutVo, OnItemClickListener<ExerciseVo> clickListener) {
      // For example, id 12 and name "Squat" give the title "12-Squat".
      this.titleView.setText(item.id + "-" + item.name);
      // The listener is set again on every bind, so a recycled row reports the item it currently
      // shows.
      this.itemView.setOnClickListener(view -> onItemClick(clickListener, item, view));
      Map<Integer, ActionAnimation> actionMap = workoutVo.getActionFramesMap();
      if (actionMap != null) {
        // The map is keyed by Integer, so the id is boxed for the lookup.
        ActionAnimation actionFrames = actionMap.get(item.id);
        if (actionFrames != null) {
          ActionPlayView attached = this.playView;
          if (attached != null) {
            attached.setActionFrames(actionFrames);
          }
          // This assignment compiles only because ActionPlayView is a FrameLayout subclass.
          FrameLayout frameLayout = this.playView;
          if (frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
          }
        } else {
          // INVISIBLE rather than GONE keeps the row's height. Resetting it matters because a
          // recycled row may have been made visible for an earlier item.
          FrameLayout frameLayout2 = this.playView;
          if (frameLayout2 != null) {
            frameLayout2.setVisibility(View.INVISIBLE);
          }
        }
      } else {
        // A workout with no action-frame map hides the preview on every row.
        FrameLayout frameLayout2 = this.playView;
        if (frameLayout2 != null) {
          frameLayout2.setVisibility(View.INVISIBLE);
        }
      }
    }

    private static final void onItemClick(OnItemClickListener clickListener, ExerciseVo item, View it) {
      // A null listener makes taps do nothing.
      if (clickListener != null) {
        clickListener.onItemClick(item);
      }
    }
  }

}
