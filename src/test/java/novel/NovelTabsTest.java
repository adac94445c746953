/*
 * Robolectric tests of the reader's MainActivity, run against the test backend and
 * GlobalDataManager's shared static cache. Each test first calls NovelTestSupport.freshDevice,
 * which empties that cache and writes a new Android ID. startMain then loads the book list, builds
 * and resumes MainActivity, and waits until the cached user's account equals that ID, so every
 * later check sees this device's login. Tabs are switched through the BottomNavigationView.
 * Conditions are polled with waitFor while the main looper's clock moves, and settle adds a second
 * of looper time before a test checks that something happened only once.
 */
package novel;

import static novel.NovelTestSupport.showsText;
import static novel.NovelTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telvomex.Data.GlobalDataManager;
import com.telvomex.R;
import com.telvomex.activity.BookReadActivity;
import com.telvomex.activity.MainActivity;
import com.telvomex.domain.BookFavorite;
import com.telvomex.domain.NovelUser;
import com.telvomex.domain.PageCount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;

/** Issue 10: the reader's tab host, its four tabs, the shelf and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class NovelTabsTest {

    /**
     * Precondition: freshDevice produced androidId just before, because MainActivity logs in with
     * the current ANDROID_ID. Comparing the account, rather than only checking that a user exists,
     * ties the wait to a login as this device; if that login never arrives, waitFor fails after 5
     * s of looper time.
     */
    private ActivityController<MainActivity> startMain(String androidId) throws Exception {
        NovelTestSupport.loadBooks();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("login", () -> GlobalDataManager.getInstance().getUserInfo() != null
                && androidId.equals(GlobalDataManager.getInstance().getUserInfo().getAccount()));
        return main;
    }

    /**
     * setSelectedItemId acts like a tap on the item, so the activity's selection handling swaps
     * the tab as it would for a user.
     */
    private static void select(MainActivity main, int itemId) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(itemId);
    }

    /**
     * The null check is needed because a tab's views exist only once its fragment is inflated.
     * isShown also needs every ancestor visible, so views of a hidden tab count as not shown.
     */
    private static boolean shown(MainActivity main, int id) {
        return main.findViewById(id) != null && main.findViewById(id).isShown();
    }

    /**
     * The IOException is wrapped so the call fits inside a BooleanSupplier lambda, which cannot
     * throw checked exceptions. The first test's arithmetic treats each call as adding one to the
     * page's count and returning the new total.
     */
    private static long pageCount(int pageId) {
        PageCount pageCount = new PageCount();
        pageCount.setPageId(pageId);
        try {
            return NovelTestSupport.books().updateAppPageCount(pageCount).execute().body().getCount();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void loginFillsTheCacheAndEveryTabShowsItsContent() throws Exception {
        MainActivity main = startMain(NovelTestSupport.freshDevice()).get();
        NovelUser user = GlobalDataManager.getInstance().getUserInfo();
        // Searching under fragment_container limits the text checks to the selected tab's content.
        View root = main.findViewById(R.id.fragment_container);
        waitFor("the store's ranks", () -> showsText(root, "剑起江南"));

        select(main, R.id.navigation_suggestion);
        waitFor("the empty shelf", () -> showsText(root, "去书城看看"));
        select(main, R.id.navigation_category);
        waitFor("the sign-in hint", () -> showsText(root, "签到获取免费时长"));

        // The count is read before the mine tab opens, so that later reads can be compared against
        // it.
        long before = pageCount(4);
        // ownPosts counts this test's own pageCount calls made after before; it is an array so
        // that the lambda can change it.
        int[] ownPosts = {1};
        select(main, R.id.navigation_mine);
        waitFor("the user's id", () -> showsText(root, user.getUid()));
        // This holds when exactly one count came from the app. The first check is the second
        // pageCount call, so a result of before + 2 gives 2 - 1 = 1. ownPosts then rises to 2 for
        // the next check, including the extra check waitFor makes for its assertion.
        waitFor("the mine tab's page count", () -> pageCount(4) - before - ownPosts[0]++ == 1);
    }

    @Test
    public void shelfLeadsToTheStoreWhenEmptyAndListsAFavourite() throws Exception {
        // One test covers three steps: the empty shelf's link to the store, a favourite added only
        // to the cache, and a favourite stored on the server for a second device.
        MainActivity empty = startMain(NovelTestSupport.freshDevice()).get();
        select(empty, R.id.navigation_suggestion);
        waitFor("the empty state", () -> shown(empty, R.id.book_shelf_to_read_layout));
        empty.findViewById(R.id.book_shelf_to_read_text_view).performClick();
        // Clicking the empty shelf's link must switch the bottom navigation to the store tab.
        assertEquals(R.id.navigation_book_store, ((BottomNavigationView) empty.findViewById(R.id.bottom_navigation)).getSelectedItemId());

        BookFavorite favorite = new BookFavorite();
        favorite.setBookId(2L);
        favorite.setBookName("青石巷的猫");
        favorite.setChapter(1L);
        // a book added in the reader (加入书架) is listed when the shelf shows again, without the empty notice
        GlobalDataManager.getInstance().addBookFavorite(favorite);
        // Selecting the shelf again shows it anew, now with the cache holding the favourite.
        select(empty, R.id.navigation_suggestion);
        waitFor("the added book", () -> showsText(empty.findViewById(R.id.book_shelf_recycler_view), "青石巷的猫"));
        assertFalse(shown(empty, R.id.book_shelf_to_read_layout));

        // A new device clears GlobalDataManager, so the cached favourite is gone and the one
        // awaited below can only arrive from the server after this device logs in.
        String device = NovelTestSupport.freshDevice();
        // This login gives the uid the server stores the favourite under; startMain then logs in
        // with the same Android ID.
        favorite.setUid(NovelTestSupport.login(device).getUid());
        NovelTestSupport.books().addBookFavorite(favorite).execute();
        MainActivity main = startMain(device).get();
        waitFor("the favourite", () -> GlobalDataManager.getInstance().getBookFavoriteByBookId(2L) != null);
        select(main, R.id.navigation_suggestion);
        waitFor("the favourite's cell", () -> showsText(main.findViewById(R.id.book_shelf_recycler_view), "青石巷的猫"));
        // The first card view in the activity is taken as the favourite's cell, since it is the
        // only book on this shelf.
        main.findViewById(R.id.book_store_list_book_card_view).performClick();
        // Robolectric records the started intent instead of launching the reader; the intent must
        // carry the book's id as the bookId extra.
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(BookReadActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(2L, reader.getLongExtra("bookId", 0L));
    }

    @Test
    public void recreatedMainShowsOneTabAndOnlyItsHeartbeatAndNotificationPrompt() throws Exception {
        // Notifications are switched off before the activity starts, the state in which the test
        // expects the app's notification prompt, counted at the end as the single dialog.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        ActivityController<MainActivity> controller = startMain(NovelTestSupport.freshDevice());
        // recreate destroys this instance and builds a new one from its saved state, which
        // restores its fragments too.
        controller.recreate();
        // Exactly one visible fragment means restored tab fragments are not shown beside the new
        // ones.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count());

        // past the 10 s prompt and the 30 s heartbeat: the destroyed activity posts neither
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // After 31 s of looper time, at least one heartbeat must be logged. settle then adds
        // another second, so a second heartbeat from the destroyed activity would still be
        // counted.
        waitFor("the heartbeat", () -> heartbeats() >= 1);
        NovelTestSupport.settle();
        assertEquals(1, heartbeats());
        // The shadow records every dialog shown during the test by both instances, so a count of
        // one means only the new activity prompted.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /**
     * ShadowLog keeps every log line of the test, so this counts all heartbeats since the test
     * began, from either instance.
     */
    private static long heartbeats() {
        return ShadowLog.getLogsForTag("NovelHeartbeat").stream().filter(log -> log.msg.startsWith("心跳包同步啦")).count();
    }

    @Test
    public void signInAddsFreeTimeOncePerDay() throws Exception {
        MainActivity main = startMain(NovelTestSupport.freshDevice()).get();
        select(main, R.id.navigation_category);
        waitFor("the gifts tab", () -> shown(main, R.id.sign_in_btn));

        // The first click asks through a dialog; confirming it starts the sign-in.
        main.findViewById(R.id.sign_in_btn).performClick();
        assertEquals("看广告，得免费观阅读时长!", NovelTestSupport.dialogText());
        NovelTestSupport.confirmDialog();
        // The free time appears once the sign-in reply has reached the cache.
        waitFor("free reading time", () -> GlobalDataManager.getInstance().getFreeReadTime() > 0);
        // This is the user's headImageTime after the first sign-in; a second sign-in on the same
        // day must leave the server's value unchanged.
        long freeUntil = GlobalDataManager.getInstance().getUserInfo().getHeadImageTime();
        assertEquals(1L, (long) GlobalDataManager.getInstance().getUserInfo().getSignDay());

        main.findViewById(R.id.sign_in_btn).performClick();
        assertEquals("您今日已签到过了,明日再来吧！", NovelTestSupport.dialogText());
        NovelTestSupport.confirmDialog();
        // settle gives any request the second sign-in might send time to finish. Logging in again
        // then reads the server's user rather than the cache.
        NovelTestSupport.settle();
        NovelUser again = NovelTestSupport.login(GlobalDataManager.getInstance().getUserInfo().getAccount());
        assertEquals(freeUntil, (long) again.getHeadImageTime());
    }
}
