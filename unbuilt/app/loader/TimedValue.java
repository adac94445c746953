/*
 * A BaseCounter built with 0, plus a public elapsed value.
 */
package app.loader;

import app.startup.BaseCounter;

public final class TimedValue  extends BaseCounter {
    public long elapsed;

    public TimedValue() {
        super(0);
    }
}
