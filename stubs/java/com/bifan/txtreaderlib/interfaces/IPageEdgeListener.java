// Stand-in for the HwTxtReader library (JitPack only, not on Maven Central): only the members this app calls.
package com.bifan.txtreaderlib.interfaces;

/** Called when a page turn goes past the first or the last page. */
public interface IPageEdgeListener {
    void onCurrentFirstPage();

    void onCurrentLastPage();
}
