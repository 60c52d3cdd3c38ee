package unnamed;

/**
 * An adapter whose ad is a view placed in the page (banner); it follows the page's pause/resume.
 */
public abstract class BaseAdBanner extends AdMediation {

    public abstract void pause();

    public abstract void resume();
}
