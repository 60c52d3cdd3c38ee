package unnamed;

import android.view.View;

import org.json.JSONObject;

/**
 * A style of the explore data for one kind of view: read from its JSON object, possibly on top of
 * another style of the same kind, and applied to a view.
 */
public abstract class BaseStyle<V extends View> {
    /** The style's JSON in the explore data (null for a style built in code). */
    protected final JSONObject source;
    /** The style this one extends (null for none). */
    protected final BaseStyle<V> parent;

    public BaseStyle(JSONObject source, BaseStyle<V> parent) {
        this.source = source;
        this.parent = parent;
    }

    /** Applies the style; false when it has nothing to show on the view. */
    public abstract boolean apply(V view);
}
