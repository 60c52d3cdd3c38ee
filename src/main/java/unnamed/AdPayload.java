package unnamed;

/**
 * The answer of a bid: the placement it is for and the bid payload the network loads the ad with.
 */
public class AdPayload {
    public final String placementId;
    public final AdType adType;
    public final String bid;

    public AdPayload(String placementId, AdType adType, String bid) {
        this.placementId = placementId;
        this.adType = adType;
        this.bid = bid;
    }
}
