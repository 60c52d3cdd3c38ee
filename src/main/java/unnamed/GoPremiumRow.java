package unnamed;

import com.zj.lib.setting.base.RowDescriptor;

/**
 * Descriptor of the settings "go premium" row, drawn by PremiumRowView; its click opens the
 * purchase screen.
 */
public class GoPremiumRow extends RowDescriptor {

    public GoPremiumRow(int id) {
        super(id);
    }
}
