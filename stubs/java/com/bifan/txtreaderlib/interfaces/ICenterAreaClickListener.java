// Stand-in for the HwTxtReader library (JitPack only, not on Maven Central): only the members this app calls.
package com.bifan.txtreaderlib.interfaces;

/** A tap, with its x as a fraction of the view's width; returning true keeps the page from turning. */
public interface ICenterAreaClickListener {
    boolean onCenterClick(float widthPercent);

    boolean onOutSideCenterClick(float widthPercent);
}
