package unnamed;

/**
 * One tip of an explore sub-list, as SubTipView shows it: its id, title, image and like state
 * (1 liked, 0 not).
 */
public class SubTipData {
    public int id;
    public String title;
    public String imageUrl;
    public int likeState;
}
