/*
 * Shows a confirmation panel as a fragment added into a container view and onto the back stack,
 * and reports the user's choice to the host. showDialog adds and commits the fragment, and
 * onAttach takes the host context as the ConfirmDialogListener when it implements that interface.
 * onViewCreated wires the clicks and builds the message with a trailing image. Every click path
 * ends by popping the back stack, which removes the fragment. Views are looked up once through a
 * per-view cache that onDestroyView empties.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialogFragment extends Fragment implements View.OnClickListener {
  
  public interface ConfirmDialogListener {
    void onCancel();
    void onConfirm();
  }

  /**
   * Maps a view id to the view found under this fragment's root view; it is created on the first
   * lookup and emptied when the view is destroyed.
   */
  private HashMap viewCache;
  private ConfirmDialogListener listener;

  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  /**
   * On a miss it searches the current root view and stores the result. Before onCreateView or
   * after onDestroyView, getView() is null, so this returns null and caches nothing.
   */
  public View getCachedView(int resId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    Map<Integer, View> map = this.viewCache;
    View view = (View) map.get(resId);
    if (view == null) {
      View view2 = getView();
      if (view2 == null) {
        return null;
      }
      view = view2.findViewById(resId);
      map.put(resId, view);
    }
    return view;
  }

  /**
   * Adds this fragment into the given container and pushes the transaction onto the back stack
   * under the same tag, so a later popBackStack removes it. commitAllowingStateLoss does not throw
   * when the state is already saved, and any other exception is printed and swallowed.
   */
  public final void showDialog(FragmentManager fragmentManager, int containerId, String tag) {
    Intrinsics.checkNotNullParameter(fragmentManager, "manager");
    try {
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      Intrinsics.checkNotNullExpressionValue(transaction, "manager.beginTransaction()");
      transaction.add(containerId, this, tag);
      transaction.addToBackStack(tag);
      transaction.commitAllowingStateLoss();
    } catch (Throwable t) {
      try {
        t.printStackTrace();
      } catch (Throwable th) {
        throw th;
      }
    }
  }

  @Override
  public void onAttach(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    super.onAttach(context);
    // The listener is set only when the context implements the interface. Otherwise it stays null
    // and onClick only pops the back stack.
    if (context instanceof ConfirmDialogListener) {
      this.listener = (ConfirmDialogListener) context;
    }
  }

  @Override
  public void onClick(View view) {
    // With no listener, only the back stack is popped, including for the close icon.
    if (this.listener == null) {
      FragmentManager manager = getFragmentManager();
      if (manager != null) {
        manager.popBackStack();
      }
      return;
    }
    // A null view yields no id, so neither callback runs. Clicks on views with other ids also skip
    // both callbacks but still dismiss the fragment.
    Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
    if (valueOf != null && valueOf.intValue() == 2131362105) {
      ConfirmDialogListener listener = this.listener;
      if (listener != null) {
        listener.onConfirm();
      }
    } else if (valueOf != null && valueOf.intValue() == 2131362084) {
      ConfirmDialogListener listener2 = this.listener;
      if (listener2 != null) {
        listener2.onCancel();
      }
    }
    // This runs after either callback, so every click that reaches this point dismisses the
    // fragment.
    FragmentManager fragmentManager = getFragmentManager();
    if (fragmentManager != null) {
      fragmentManager.popBackStack();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(2131558522, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the cached views makes a recreated view get looked up afresh, instead of returning
    // views from the destroyed layout.
    clearViewCache();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    ((TextView) getCachedView(R.id.cancel_button)).setOnClickListener(this);
    ((TextView) getCachedView(R.id.button_ok)).setOnClickListener(this);
    // A '#' is appended as a single placeholder character, so for a text of n characters the span
    // covers n to n+1. Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, and ImageSpan alignment 0 is
    // ALIGN_BOTTOM.
    String suffix = getString(2131821066) + "#";
    SpannableString spannable = new SpannableString(suffix);
    Context context = getContext();
    // getContext() is null once the fragment is detached, and this check throws in that case.
    Intrinsics.checkNotNull(context);
    // The trailing '#' is replaced by an image
    spannable.setSpan(new ImageSpan(context, 2131231223, 0), suffix.length() - 1, suffix.length(), 17);
    TextView textView = (TextView) getCachedView(R.id.message_tv);
    Intrinsics.checkNotNullExpressionValue(textView, "message_tv");
    textView.setText(spannable);
    Activity activity = getActivity();
    // The close icon is tinted only when an activity and its resources are available; its click
    // listener is set either way.
    if (activity != null) {
      Resources resources = activity.getResources();
      if (resources != null) {
        int color = resources.getColor(2131099762);
        ((ImageView) getCachedView(R.id.close)).setColorFilter(color);
      }
    }
    ((ImageView) getCachedView(R.id.close)).setOnClickListener(this);
    // Tapping the mask pops the back stack directly, so neither listener callback runs even when a
    // listener is set.
    getCachedView(R.id.view_mask).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        FragmentManager fragmentManager = ConfirmDialogFragment.this.getFragmentManager();
        if (fragmentManager != null) {
          fragmentManager.popBackStack();
        }
      }
    });
  }
}
