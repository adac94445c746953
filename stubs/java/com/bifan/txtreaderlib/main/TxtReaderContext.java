// Stand-in for the HwTxtReader library (JitPack only, not on Maven Central): only the members this app calls.
package com.bifan.txtreaderlib.main;

import java.util.ArrayList;
import java.util.List;

/** The loaded text and its paging. */
public final class TxtReaderContext {
    String path;
    String text;
    /** Start offset in text of each laid-out line, and the lines themselves. */
    final List<Integer> lineStarts = new ArrayList<>();
    final List<String> lines = new ArrayList<>();
    int linesPerPage = 1;
    int page;

    TxtReaderContext() {
    }

    public void Clear() {
        path = null;
        text = null;
        lineStarts.clear();
        lines.clear();
        page = 0;
    }

    int pageCount() {
        return Math.max(1, (lines.size() + linesPerPage - 1) / linesPerPage);
    }

    int pageStartOffset(int p) {
        int line = p * linesPerPage;
        return line < lineStarts.size() ? lineStarts.get(line) : 0;
    }

    /** The page holding the character at offset. */
    int pageOf(int offset) {
        int line = 0;
        while (line + 1 < lineStarts.size() && lineStarts.get(line + 1) <= offset) line++;
        return line / linesPerPage;
    }

    float progress() {
        return text == null || text.isEmpty() ? 0f : pageStartOffset(page) / (float) text.length();
    }
}
