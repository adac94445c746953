/*
 * Page-view fields on top of BaseEvent; the inherited clone copies them too.
 */
package app.events;

/** A page view: the page's name, its referrer, how long it was shown and whether it was freshly created. */
public class PageEvent extends BaseEvent {
    public String name;
    public long duration;
    public String referrer;
    public int firstResume;
}
