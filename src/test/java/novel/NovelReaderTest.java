/*
 * Exercises BookReadActivity and ReadRecordActivity for a single book with id 1. Each test starts
 * from a fresh device with a logged-in user and the book list loaded. open then builds the reader
 * on one chapter and waits until its title shows that chapter. The touch helpers synthesise taps,
 * drags and swipes at fractions of a view's width along its vertical middle, which is how the
 * tests turn pages, open settings and move the seek bar. Results are read back from
 * GlobalDataManager, the chapter files in FileUtils.internalStorageDir, dialog texts and the book
 * service.
 */
package novel;

import static novel.NovelTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvomex.Data.GlobalDataManager;
import com.telvomex.R;
import com.telvomex.activity.BookReadActivity;
import com.telvomex.activity.ReadRecordActivity;
import com.telvomex.domain.BookUnlock;
import com.telvomex.myUtils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/** Issue 11: reading a book chapter by chapter, its settings and shelf button, and the reading records. */
@RunWith(RobolectricTestRunner.class)
public class NovelReaderTest {
    /**
     * Used in the extras, in chapter titles, and in chapter file names, which are this name
     * followed by the chapter number and .txt.
     */
    private static final String BOOK = "星河旅人";

    @Before
    public void loggedIn() throws Exception {
        // The login runs with the fresh device's id and is stored in GlobalDataManager, so later
        // getUserInfo reads in the ad-watch and shelf tests see this user.
        String device = NovelTestSupport.freshDevice();
        GlobalDataManager.getInstance().setUserInfo(NovelTestSupport.login(device));
        NovelTestSupport.loadBooks();
    }

    private static ActivityController<BookReadActivity> open(long chapter) throws Exception {
        Intent intent = new Intent().putExtra("bookId", 1L).putExtra("bookName", BOOK).putExtra("chapter", chapter);
        ActivityController<BookReadActivity> controller = Robolectric.buildActivity(BookReadActivity.class, intent).setup();
        // The title is the book name, a space, and 第N章, so a match confirms chapter N was loaded
        // and shown. For example, chapter 2 gives 星河旅人 第2章.
        String title = BOOK + " 第" + chapter + "章";
        waitFor(title, () -> title.equals(title(controller.get())));
        return controller;
    }

    @Test
    public void chapterOneLoadsIsRecordedAndListedInTheRecords() throws Exception {
        open(1);
        // The chapter file written to internal storage must match the copy under
        // stubs/server/books, both read as UTF-8.
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/server/books", BOOK + "1.txt")), "UTF-8"),
                new String(Files.readAllBytes(new File(FileUtils.internalStorageDir, BOOK + "1.txt").toPath()), "UTF-8"));
        waitFor("the reading record", () -> GlobalDataManager.getInstance().getBookRecordByBookId(1L) != null);

        ReadRecordActivity records = Robolectric.buildActivity(ReadRecordActivity.class).setup().get();
        waitFor("the record's row", () -> NovelTestSupport.showsText(records.findViewById(R.id.read_record_recycler_view), BOOK));
        records.findViewById(R.id.book_rank_list_book_card_view).performClick();
        Intent reader = shadowOf(records).getNextStartedActivity();
        assertEquals(BookReadActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(1L, reader.getLongExtra("bookId", 0L));

        // a record of a book missing from the book list shows as not read, and a tap opens nothing
        GlobalDataManager.getInstance().setNovelBookList(new ArrayList<>());
        ReadRecordActivity unknown = Robolectric.buildActivity(ReadRecordActivity.class).setup().get();
        waitFor("the row of a missing book", () -> NovelTestSupport.showsText(unknown.findViewById(R.id.read_record_recycler_view), "未阅读"));
        unknown.findViewById(R.id.book_rank_list_book_card_view).performClick();
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }

    @Test
    public void leavingTheReaderBeforeItsChapterArrivesIsQuiet() throws Exception {
        Intent intent = new Intent().putExtra("bookId", 1L).putExtra("bookName", BOOK).putExtra("chapter", 1L);
        // create() followed by destroy() leaves before the chapter request answers. Waiting for
        // the file and then settling lets the late reply run against the destroyed activity, and
        // the test passes only if nothing throws.
        Robolectric.buildActivity(BookReadActivity.class, intent).create().destroy();
        waitFor("the chapter's download", () -> new File(FileUtils.internalStorageDir, BOOK + "1.txt").exists());
        NovelTestSupport.settle();
    }

    private static String title(BookReadActivity reader) {
        return ((TextView) reader.findViewById(R.id.title_name)).getText().toString();
    }

    @Test
    public void chapterTwoIsLockedUntilTheRewardVideoUnlocksItAndUnlockingAllOpensTheLastChapter() throws Exception {
        BookReadActivity reader = open(1).get();
        reader.findViewById(R.id.reader_next_chapter).performClick();
        // Chapter 2 is locked, so next chapter shows the unlock dialog instead of loading. No
        // unlock record and no chapter 2 file exist yet.
        assertEquals("观看广告,即可解锁下一章节", NovelTestSupport.dialogText());
        assertNull(GlobalDataManager.getInstance().getBookUnlockByBookId(1L));
        assertFalse(new File(FileUtils.internalStorageDir, BOOK + "2.txt").exists());

        // the dialog's dismissal reloads chapter 1; the reward, at the video's end, shows chapter 2
        NovelTestSupport.confirmDialog();
        waitFor("chapter 2 unlocked and shown", () -> {
            BookUnlock unlock = GlobalDataManager.getInstance().getBookUnlockByBookId(1L);
            return unlock != null && unlock.getUnlockChapter() == 2L && (BOOK + " 第2章").equals(title(reader));
        });
        // Each rewarded video watched to its end is counted on the user, so one watch gives a
        // total of 1.
        waitFor("the ad watch recorded", () -> GlobalDataManager.getInstance().getUserInfo().getTotalWatchAd() == 1L);

        // reading on past 30% of chapter 2 asks to unlock all; its reward unlocks through the last chapter and shows it
        View page = reader.findViewById(R.id.activity_readerView);
        // Taps at 90% of the width turn pages forward. The loop stops as soon as a dialog appears
        // and is capped at 20 taps, so a missing dialog fails on the assertion instead of looping
        // forever.
        for (int i = 0; i < 20 && NovelTestSupport.dialogText() == null; i++) {
            tap(page, 0.9f);
        }
        assertEquals("观看广告,立即解锁所有内容", NovelTestSupport.dialogText());
        NovelTestSupport.confirmDialog();
        waitFor("all unlocked and chapter 3 shown", () -> {
            BookUnlock unlock = GlobalDataManager.getInstance().getBookUnlockByBookId(1L);
            // Unlocking everything sets unlockAll to 1 and moves unlockChapter to 3, the book's
            // last chapter here, and the reader jumps to it.
            return unlock.getUnlockAll() == 1L && unlock.getUnlockChapter() == 3L && (BOOK + " 第3章").equals(title(reader));
        });
    }

    @Test
    public void seekBarDraggedBackToTheStartKeepsALeftSwipeInTheChapter() throws Exception {
        BookReadActivity reader = open(1).get();
        View page = reader.findViewById(R.id.activity_readerView);
        View seekBar = reader.findViewById(R.id.seekBar);
        // A tap in the middle of the page opens the settings panel that holds the seek bar.
        tap(page, 0.5f);
        // Dragging from 10% to the end moves the reader to the chapter's last page.
        drag(seekBar, 0.1f, 1f);
        // a tap closes the settings; paging on past the last page reaches its edge, which marks the chapter as read to its end
        for (int i = 0; i < 4; i++) {
            tap(page, 0.9f);
        }
        tap(page, 0.5f);
        // Dragging back to 0 returns to the first page, which is the state whose left swipe is
        // checked below.
        drag(seekBar, 1f, 0f);

        // back at the chapter's start, a left swipe neither leaves chapter 1 nor asks to unlock chapter 2
        touch(page, MotionEvent.ACTION_DOWN, 0.8f);
        touch(page, MotionEvent.ACTION_UP, 0.2f);
        assertNull(NovelTestSupport.dialogText());
        assertEquals(BOOK + " 第1章", title(reader));
    }

    /**
     * After the tap, the looper is idled so click handlers and any dialog they post have run
     * before the caller checks them.
     */
    private static void tap(View view, float fractionOfWidth) {
        touch(view, MotionEvent.ACTION_DOWN, fractionOfWidth);
        touch(view, MotionEvent.ACTION_UP, fractionOfWidth);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends DOWN, a single MOVE to the target, and UP there. Unlike tap, it does not idle the
     * looper.
     */
    private static void drag(View view, float fromFraction, float toFraction) {
        touch(view, MotionEvent.ACTION_DOWN, fromFraction);
        touch(view, MotionEvent.ACTION_MOVE, toFraction);
        touch(view, MotionEvent.ACTION_UP, toFraction);
    }

    private static void touch(View view, int action, float fractionOfWidth) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, x is width times the fraction and y is half the
        // height. For example, a 1080 px wide view at 0.9 gets x = 972.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() * fractionOfWidth, view.getHeight() / 2f, 0));
    }

    @Test
    public void themeAndPageModeAreKeptAcrossARestart() throws Exception {
        ActivityController<BookReadActivity> first = open(1);
        first.get().findViewById(R.id.reade_themes_green).performClick();
        first.get().findViewById(R.id.page_model_cover_check).performClick();
        // The first reader is fully destroyed, so the second can only restore the green theme and
        // cover mode from what was persisted.
        first.pause().stop().destroy();

        BookReadActivity again = open(1).get();
        // With green selected, the green theme's label shows and the default's is gone. The cover
        // page mode is checked and translate is unchecked.
        assertEquals(View.VISIBLE, again.findViewById(R.id.reade_themes_green_text_view).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.reade_themes_default_text_view).getVisibility());
        assertTrue(((CheckBox) again.findViewById(R.id.page_model_cover_check)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.page_model_translate_check)).isChecked());
    }

    @Test
    public void addToShelfAddsTheBookOnce() throws Exception {
        BookReadActivity reader = open(1).get();
        reader.findViewById(R.id.add_book).performClick();
        waitFor("the favourite", () -> GlobalDataManager.getInstance().getBookFavoriteByBookId(1L) != null);
        // The first add stores a favourite, and the dialog confirms it was added to the shelf.
        assertEquals("加入书架成功！", NovelTestSupport.dialogText());

        reader.findViewById(R.id.add_book).performClick();
        // A second add is refused with the already-on-shelf dialog. The book service still lists
        // exactly one favourite for this uid.
        assertEquals("您的书架中已经有这本小说啦！", NovelTestSupport.dialogText());
        String uid = GlobalDataManager.getInstance().getUserInfo().getUid();
        assertEquals(1, NovelTestSupport.books().getBookFavoriteList(uid).execute().body().size());
    }
}
