/*
 * Base analytics event whose clone gives a field-by-field copy of any subclass.
 */
package app.events;

/** An analytics event with the time it started. */
public class BaseEvent implements Cloneable {
    public long startTime;

    public void setTime(long time) {
        startTime = time;
    }

    @Override
    public BaseEvent clone() {
        try {
            // Never throws here, since this class implements Cloneable.
            return (BaseEvent) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
