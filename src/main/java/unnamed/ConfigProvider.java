/*
 * Single source of the EmptyMarker configuration.
 */
package unnamed;

public interface ConfigProvider {
    EmptyMarker getConfig();
}
