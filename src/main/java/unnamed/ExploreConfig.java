/*
 * Immutable holder built in two steps: the Builder takes the context up front and the listener
 * optionally, and build copies both into final fields. A config built without setListener carries
 * a null listener.
 */
package unnamed;

import android.content.Context;

/** What an explore page is built with: the screen's context and the listener of its rows. */
public class ExploreConfig {

    private final Context context;
    private final ExploreItemListener listener;

    private ExploreConfig(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
    }

    public Context getContext() {
        return context;
    }

    public ExploreItemListener getListener() {
        return listener;
    }

    public static class Builder {
        private final Context context;
        private ExploreItemListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(ExploreItemListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can yield
         * several.
         */
        public ExploreConfig build() {
            return new ExploreConfig(this);
        }
    }
}
