package unnamed;

/**
 * One row of a settings list (SettingsAdapter): its type (row layout), title, summary text (read
 * as subtitle), icon, image and switch state.
 */
public class ActionItem implements Cloneable, java.io.Serializable {
    private int type;
    private String title;
    private String summary;
    private int iconResId;
    private String imageUrl;
    private boolean checked;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSubtitle() {
        return summary;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    private boolean badge;

    /** Whether the row shows its "new" badge. */
    public boolean hasBadge() {
        return badge;
    }

    public void setBadge(boolean badge) {
        this.badge = badge;
    }

    // One exercise of a custom plan (the com.obrobex.customplan screens): its id, name, unit ("s"
    // for seconds, else repetitions), the count being edited and the time the plan stores (the
    // same number: the editor changes count, the list and the store read time), and its frames.
    public int actionId;
    public String name;
    public String unit;
    public int count;
    public int time;
    public transient com.cylalor.workouthelper.vo.ActionAnimation image;
    public transient com.cylalor.workouthelper.vo.ActionAnimation images;
    public transient com.cylalor.workouthelper.vo.ActionAnimation animationInfo;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
