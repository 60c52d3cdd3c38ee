/*
 * A match exposing its groups as strings and a wrapper view. MatchWrapper holds a match that must
 * not be null, and MatchWrapperFactory.wrap builds a new wrapper on every call.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public interface RegexMatch {
    List<String> getGroups();

    MatchWrapper asWrapper();

    final class MatchWrapper {
        private final RegexMatch match;

        public final RegexMatch getMatch() {
            return this.match;
        }

        public MatchWrapper(RegexMatch match) {
            super();
            // A null match fails here, before the wrapper is created.
            Intrinsics.checkNotNullParameter(match, "match");
            this.match = match;
        }
    }

    final class MatchWrapperFactory {
        public static MatchWrapper wrap(RegexMatch match) {
            return new MatchWrapper(match);
        }
    }
}
