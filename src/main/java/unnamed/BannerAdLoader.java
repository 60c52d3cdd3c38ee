package unnamed;

/**
 * Loads a screen's banner: the AdLoader of a banner AdList (AdConfigs.addHomeAds); the banner view
 * goes to the list's BannerAdListener, and destroy releases it when the screen goes.
 */
public class BannerAdLoader extends AdLoader {
}
