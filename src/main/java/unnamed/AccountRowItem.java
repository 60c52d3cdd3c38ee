package unnamed;

import androidx.core.userdata.sync.SyncStatus;

import com.zaldadex.workout.loginui.R;
import com.zj.lib.setting.base.OnRowClickListener;
import com.zj.lib.setting.base.RowDescriptor;

/**
 * Descriptor of the settings account row (AccountSyncRow): the signed-in user's name and photo,
 * the placeholder photo, the sync state shown under the name, and the row's click listener.
 */
public class AccountRowItem extends RowDescriptor {

    /** Told when the row of a signed-in user is tapped. */
    public interface Listener {
        void onRowClick(AccountRowItem item);
    }

    private String name;

    private String avatar;

    private int defaultAvatar = R.drawable.icon_user_default;

    private SyncStatus syncStatus = new SyncStatus();

    public AccountRowItem(int id) {
        super(id);
    }

    public String getName() {
        return name;
    }

    public AccountRowItem setTitle(String title) {
        this.name = title;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public AccountRowItem setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public int getDefaultAvatar() {
        return defaultAvatar;
    }

    public AccountRowItem setDefaultAvatar(int defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
        return this;
    }

    public SyncStatus getSyncStatus() {
        return syncStatus;
    }

    /** The line under the name shows the sync state. */
    public AccountRowItem setSubtitle(SyncStatus status) {
        this.syncStatus = status != null ? status : new SyncStatus();
        return this;
    }

    /** The row's click listener (setClickListener), or null when none is set. */
    public Listener getListener() {
        final OnRowClickListener click = clickListener;
        if (click == null) {
            return null;
        }
        return new Listener() {
            @Override
            public void onRowClick(AccountRowItem item) {
                click.onClick(item);
            }
        };
    }

    /** The settings screen's names for the same fields: the photo, the sync state, the status icon. */
    private int statusIcon;

    public String getUserIcon() {
        return avatar;
    }

    public void setUserIcon(String userIcon) {
        this.avatar = userIcon;
    }

    public void setSyncStatus(SyncStatus status) {
        setSubtitle(status);
    }

    public int getStatusIcon() {
        return statusIcon;
    }

    public void setStatusIcon(int statusIcon) {
        this.statusIcon = statusIcon;
    }
}
