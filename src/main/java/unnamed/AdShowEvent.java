package unnamed;

/** EventBus event: AdManager2 has a banner ready for the registered page to show. */
public class AdShowEvent {
}
