/*
 * Immutable pair of start and end times, stored exactly as given with no order check.
 */
package app.timing;

public final class TimeRange {

    public final long startTime;
    public final long endTime;

    // flags 未被使用
    public TimeRange(final long startTime, final long endTime, final int flags) {
        super();
        this.startTime = startTime;
        this.endTime = endTime;
    }

}
