package unnamed;

/**
 * The statistics ids of a guide button: the event (bid), the page (cid) and what it points at.
 */
public class OceansInfo {
    public String bid;
    public String cid;
    public String targetId;
    public String targetType;
}
