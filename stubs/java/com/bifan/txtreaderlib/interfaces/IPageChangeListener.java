// Stand-in for the HwTxtReader library (JitPack only, not on Maven Central): only the members this app calls.
package com.bifan.txtreaderlib.interfaces;

public interface IPageChangeListener {
    /** progress: where the shown page starts in the text, from 0 to 1. */
    void onCurrentPage(float progress);
}
