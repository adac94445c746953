/*
 * Mutable data holder for one feed entry, with public fields and no behavior.
 */
package app.feed.model;

public final class FeedItem {

    public AdUnionType adUnionType;
    public CellType cellType;
    public int position;
    public String url;
    public long timestamp;
    public long expireTime;
    public String title;
}
