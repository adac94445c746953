// Stand-in for the HwTxtReader library (JitPack only, not on Maven Central): only the members this app calls.
package com.bifan.txtreaderlib.bean;

/** Why a load failed. */
public final class TxtMsg {
    private final String msg;

    public TxtMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return msg;
    }
}
