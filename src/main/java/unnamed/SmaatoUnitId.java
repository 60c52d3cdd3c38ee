package unnamed;

import android.content.Context;

/**
 * A Smaato ad space with the publisher it belongs to.
 */
public class SmaatoUnitId extends AdUnitId {
    private final String publisherId;

    public SmaatoUnitId(Context context, String spaceId, String publisherId) {
        super(context, spaceId);
        this.publisherId = publisherId;
    }

    public String getSpaceId() {
        return getId();
    }

    public String getPublisherId() {
        return publisherId;
    }
}
