/*
 * Two int constants naming font resources; a private constructor blocks instances.
 */
package com.zaldadex.daily;

public final class R$font {
    public static final int lato_black = 2131296256;

    public static final int lato_regular = 2131296257;

    private R$font() {
    }
}
