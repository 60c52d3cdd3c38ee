package unnamed;

import android.view.View;

import com.zj.lib.setting.base.RowDescriptor;

/**
 * Descriptor of the settings Google Fit row, drawn by GoogleFitRowView: icon, title, whether Fit
 * is authorized (the row's switch) and whether a permission prompt is pending (a red dot). A tap
 * on the row goes to the click listener; a tap on the prompt goes to the view listener.
 */
public class GoogleFitRow extends RowDescriptor {
    public int iconRes;
    public int titleRes;
    private boolean authorized;
    private boolean shouldPrompt;
    private View.OnClickListener promptClickListener;

    public GoogleFitRow(int id) {
        super(id);
    }

    public GoogleFitRow setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public GoogleFitRow setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public void setAuthorizedState(boolean authorized) {
        setAuthorized(authorized);
    }

    public boolean getPrompt() {
        return shouldPrompt;
    }

    public void setPrompt(boolean prompt) {
        this.shouldPrompt = prompt;
    }

    public void setShouldPrompt(boolean prompt) {
        setPrompt(prompt);
    }

    public void setShouldPromptState(boolean prompt) {
        setPrompt(prompt);
    }

    public View.OnClickListener getPromptClickListener() {
        return promptClickListener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.promptClickListener = listener;
    }
}
