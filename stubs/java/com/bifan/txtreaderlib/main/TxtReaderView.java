// Stand-in for the HwTxtReader library (JitPack only, not on Maven Central): only the members this app calls.
package com.bifan.txtreaderlib.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bifan.txtreaderlib.bean.TxtMsg;
import com.bifan.txtreaderlib.interfaces.ICenterAreaClickListener;
import com.bifan.txtreaderlib.interfaces.ILoadListener;
import com.bifan.txtreaderlib.interfaces.IPageChangeListener;
import com.bifan.txtreaderlib.interfaces.IPageEdgeListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/**
 * Shows a text file a page at a time. Lines hold as many characters as fit at the text size
 * (a CJK glyph is about textSize wide); pages hold as many lines as fit in the height.
 * Swipe left or tap the right third for the next page, swipe right or tap the left third for the previous one.
 */
public class TxtReaderView extends View {
    private static final int DEFAULT_CHARS_PER_LINE = 15;
    private static final int DEFAULT_LINES_PER_PAGE = 20;
    private static final float LINE_SPACING = 1.4f;
    private final TxtReaderContext readerContext = new TxtReaderContext();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final int margin;
    private final int touchSlop;
    private int textSize;
    private int backgroundColor = Color.WHITE;
    private int textColor = Color.BLACK;
    private boolean pageSwitchByCover;
    private float downX;
    private ICenterAreaClickListener centerAreaClickListener;
    private IPageEdgeListener pageEdgeListener;
    private IPageChangeListener pageChangeListener;

    public TxtReaderView(Context context) {
        this(context, null);
    }

    public TxtReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        margin = (int) (16 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TxtReaderContext getTxtReaderContext() {
        return readerContext;
    }

    /** Reads the file (UTF-8, else GBK) and answers on the main looper, opening at the progress saved for this path. */
    public void loadTxtFile(String path, ILoadListener listener) {
        String text;
        try {
            text = decode(readAll(path));
        } catch (IOException e) {
            main.post(() -> listener.onFail(new TxtMsg("cannot read " + path + ": " + e.getMessage())));
            return;
        }
        int savedOffset = prefs().getInt(path, 0);
        main.post(() -> {
            readerContext.Clear();
            readerContext.path = path;
            readerContext.text = text;
            layoutText(savedOffset);
            listener.onSuccess();
            reportPage();
        });
    }

    /** Saves where the shown page starts, for the next load of the same file. */
    public void saveCurrentProgress() {
        if (readerContext.path != null) {
            prefs().edit().putInt(readerContext.path, readerContext.pageStartOffset(readerContext.page)).apply();
        }
    }

    /** Shows the page holding the character at percent (0 to 100) of the text. */
    public void loadFromProgress(float percent) {
        if (readerContext.text == null) return;
        float p = Math.max(0f, Math.min(100f, percent));
        readerContext.page = readerContext.pageOf(Math.round(p / 100f * readerContext.text.length()));
        invalidate();
        reportPage();
    }

    public void setStyle(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        invalidate();
    }

    public int getTextSize() {
        return textSize;
    }

    /** Text size in pixels; the page shown keeps its first character. */
    public void setTextSize(int size) {
        int offset = readerContext.pageStartOffset(readerContext.page);
        textSize = Math.max(8, size);
        layoutText(offset);
    }

    /**
     * Like setPageSwitchByTranslate, this only sets a flag that nothing in this stub reads, so
     * pages change with no animation; in HwTxtReader, these calls choose its cover or sliding
     * page-turn animation.
     */
    public void setPageSwitchByCover() {
        pageSwitchByCover = true;
    }

    public void setPageSwitchByTranslate() {
        pageSwitchByCover = false;
    }

    public void setOnCenterAreaClickListener(ICenterAreaClickListener listener) {
        centerAreaClickListener = listener;
    }

    public void setOnPageEdgeListener(IPageEdgeListener listener) {
        pageEdgeListener = listener;
    }

    public void setPageChangeListener(IPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutText(readerContext.pageStartOffset(readerContext.page));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        float x = getPaddingLeft() + margin;
        float y = getPaddingTop() + margin + textSize;
        int first = readerContext.page * readerContext.linesPerPage;
        int end = Math.min(first + readerContext.linesPerPage, readerContext.lines.size());
        for (int i = first; i < end; i++, y += textSize * LINE_SPACING) {
            canvas.drawText(readerContext.lines.get(i), x, y, paint);
        }
    }

    /** The current page's text, as accessibility services read it. */
    @Override
    public CharSequence getContentDescription() {
        int first = readerContext.page * readerContext.linesPerPage;
        int end = Math.min(first + readerContext.linesPerPage, readerContext.lines.size());
        return first < end ? String.join("", readerContext.lines.subList(first, end)) : super.getContentDescription();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > touchSlop) {
                turnPage(dx < 0);
            } else {
                tap(event.getX());
            }
        }
        return true;
    }

    private void tap(float x) {
        performClick();
        if (getWidth() == 0) return;
        float percent = x / getWidth();
        if (percent >= 1f / 3 && percent <= 2f / 3) {
            if (centerAreaClickListener != null) centerAreaClickListener.onCenterClick(percent);
            return;
        }
        if (centerAreaClickListener != null && centerAreaClickListener.onOutSideCenterClick(percent)) return;
        turnPage(percent > 2f / 3);
    }

    private void turnPage(boolean next) {
        if (readerContext.text == null) return;
        int target = readerContext.page + (next ? 1 : -1);
        if (target < 0 || target >= readerContext.pageCount()) {
            if (pageEdgeListener != null) {
                if (next) pageEdgeListener.onCurrentLastPage(); else pageEdgeListener.onCurrentFirstPage();
            }
            return;
        }
        readerContext.page = target;
        invalidate();
        reportPage();
    }

    private void reportPage() {
        if (pageChangeListener != null) pageChangeListener.onCurrentPage(readerContext.progress());
    }

    /** Breaks the text into lines and pages for the current size, then shows the page holding offset. */
    private void layoutText(int offset) {
        readerContext.lines.clear();
        readerContext.lineStarts.clear();
        String t = readerContext.text;
        if (t == null) return;
        float lineHeight = textSize * LINE_SPACING;
        int w = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * margin;
        int h = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * margin;
        int perLine = getWidth() > 0 ? Math.max(1, (int) (w / (float) textSize)) : DEFAULT_CHARS_PER_LINE;
        readerContext.linesPerPage = getHeight() > 0 ? Math.max(1, (int) ((h - textSize) / lineHeight) + 1) : DEFAULT_LINES_PER_PAGE;
        for (int start = 0; start < t.length(); ) {
            int end = t.indexOf('\n', start);
            if (end < 0) end = t.length();
            int paragraphEnd = end > start && t.charAt(end - 1) == '\r' ? end - 1 : end;
            int s = start;
            do {
                int e = Math.min(paragraphEnd, s + perLine);
                readerContext.lines.add(t.substring(s, e));
                readerContext.lineStarts.add(s);
                s = e;
            } while (s < paragraphEnd);
            start = end + 1;
        }
        readerContext.page = Math.min(readerContext.pageOf(offset), readerContext.pageCount() - 1);
        invalidate();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(TxtConfig.PREFS, Context.MODE_PRIVATE);
    }

    private static byte[] readAll(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    private static String decode(byte[] bytes) {
        String text;
        try {
            text = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            text = new String(bytes, Charset.forName("GBK"));
        }
        return text.startsWith("\uFEFF") ? text.substring(1) : text;
    }
}
