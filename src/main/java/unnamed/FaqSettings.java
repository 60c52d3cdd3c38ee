package unnamed;

/**
 * Display settings of the FAQ screen, held by FaqConfig. No setting is defined by the app yet,
 * so FaqConfig.getSettings() gives null and the screen uses its own look.
 */
public class FaqSettings {
}
