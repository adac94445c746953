/*
 * A BaseCounter constructed with 0, plus a mutable timestamp.
 */
package app.ids;

import app.startup.BaseCounter;

/**
 * ID 结果。
 */
public final class IdResult extends BaseCounter {
    public long timestamp;

    public IdResult() {
        super(0);
    }
}
