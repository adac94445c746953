/*
 * Steps shared by the novel tests. freshDevice must run before each MainActivity is built: it
 * makes sure the backend is up, resets GlobalDataManager's static fields by reflection, and writes
 * a new ANDROID_ID that the app then logs in with as its account. login and books call the backend
 * synchronously through Retrofit services from HttpUtils. waitFor and settle move the main
 * looper's clock in 100 ms steps, sleeping 20 ms of real time between steps so that work on other
 * threads can finish and post back. dialogText and confirmDialog act on the latest dialog.
 */
package novel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvomex.Data.GlobalDataManager;
import com.telvomex.R;
import com.telvomex.domain.NovelUser;
import com.telvomex.http.HttpUtils;
import com.telvomex.http.api.IBookService;
import com.telvomex.http.api.IUserService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import testutil.TestBackend;

/** Shared steps of the novel reader's tests: a fresh device user on the stand-in, waiting, dialogs. */
final class NovelTestSupport {
    /**
     * The counter is seeded from System.nanoTime and incremented per call, so IDs are unique
     * within a run and unlikely to repeat from an earlier run.
     */
    private static final AtomicLong DEVICES = new AtomicLong(System.nanoTime());

    private NovelTestSupport() {
    }

    /** Empties GlobalDataManager (its caches are static) and gives the device a new Android ID. */
    static String freshDevice() throws Exception {
        // This call is made only for its side effect: the backend must be running, with its URL
        // set, before app code builds any request.
        TestBackend.url();
        for (Field f : GlobalDataManager.class.getDeclaredFields()) {
            // Instance fields are left alone; only static fields outlive a test.
            if (!Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            // Maps are cleared in place, fields declared exactly as List get a new ArrayList, and
            // NovelUser fields become null; static fields of any other type keep their values.
            if (Map.class.isAssignableFrom(f.getType())) ((Map<?, ?>) f.get(null)).clear();
            else if (f.getType() == List.class) f.set(null, new ArrayList<>());
            else if (f.getType() == NovelUser.class) f.set(null, null);
        }
        // An example result is "device-" followed by one more than the previous ID in this run.
        String androidId = "device-" + DEVICES.incrementAndGet();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        return androidId;
    }

    /** Loads the book list from the stand-in, as LoadingActivity does. */
    static void loadBooks() throws Exception {
        GlobalDataManager.getInstance().setNovelBookList(books().getBookList().execute().body());
    }

    /** Logs the device in on the stand-in (the same request MainActivity makes). */
    static NovelUser login(String androidId) throws Exception {
        NovelUser login = new NovelUser();
        login.setAccount(androidId);
        login.setPassword(androidId);
        // The same Android ID is sent as account and password, and the server's user is returned
        // without being put into GlobalDataManager.
        return HttpUtils.retrofitInstance().create(IUserService.class).login(login).execute().body();
    }

    static IBookService books() {
        return HttpUtils.retrofitInstance().create(IBookService.class);
    }

    /** Whether a shown view under root has exactly this text. */
    static boolean showsText(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so the search stops there. Otherwise
        // the search goes depth first and needs an exact match of the text, not a substring.
        if (root == null || root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Runs the main looper in 100 ms steps of its clock until the condition holds (at most 5 s). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The sleeps add at most about 1 s of real time. The condition is evaluated once more for
        // the assertion, so a condition that is true at once still runs twice, and a condition
        // with side effects must allow for that.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Runs the main looper for about a second, for steps that must not happen. */
    static void settle() throws InterruptedException {
        // There is no condition and no early exit, so every call spends all 10 steps and about 200
        // ms of real sleep.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This gives null when no dialog was shown or the latest one is no longer showing;
        // otherwise it gives the text of the dialog's content_text view, which the dialog must
        // have.
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(R.id.content_text)).getText().toString();
    }

    static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // idle runs the tasks already due, such as those the click posted, without moving the
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
