package unnamed;

/**
 * An adapter whose ad is a native card view, built from the network's native ad into a layout.
 */
public abstract class BaseAdCard extends AdMediation {
}
