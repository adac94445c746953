/*
 * Enumerates feed cell kinds, video and live variants, with NO_VALUE first.
 */
package app.feed.model;

public enum CellType {

    NO_VALUE,
    VIDEO_CELL,
    VIDEO_HEAD,
    LIVE_CELL,
    LIVE_CARD;
}
