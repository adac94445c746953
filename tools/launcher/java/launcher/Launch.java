/*
 * Drives an app's activities under Robolectric the way a scripted user would. launch() builds the
 * first intent from system properties and then repeats a loop: settle() runs the main looper until
 * the top activity starts another activity, finishes, or runs out of time; show() prints the
 * screen's texts and saves pictures; then start() pushes a new activity, or a finishing one is
 * popped and the one beneath it resumed, or the next click goes to tap(). The stack, the shown
 * counter and loadedPages are state shared across these steps, so one Launch instance serves one
 * run.
 */
package launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import testutil.ComposeTestUtil;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part: gives the device an Android ID, launches an activity, lets the app run, keeps
 * the activities it starts on a back stack as Android does, prints each screen (and a shown dialog),
 * taps for the user and hands intents for other apps to "the phone" by printing them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
    /** The device's Android ID, set before the application starts, as a phone has one. */
    private static final String ANDROID_ID = "5f3c8a17e2d94b06";
    /**
     * Counts the pictures saved so far and numbers the PNG files in the order they were taken, so
     * the third becomes 3-Name.png.
     */
    private int shown;
    /**
     * Holds keys made of a WebView's hash code plus a URL that has already been reported finished,
     * so each page of each WebView gets onPageFinished once even though settle() scans the views
     * many times.
     */
    private final Set<String> loadedPages = new HashSet<>();
    /**
     * The head is the top of the back stack: push, peek and pop all work on the visible activity.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void launch() throws Exception {
        // This is set before getApplication() so an app that reads the ID at startup sees it; with
        // LazyApplication on, the application is created only on first access.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, ANDROID_ID);
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        String name = System.getProperty("launch.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            // With no activity named, the package's own launch intent is used.
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            // A name that does not start with "com." gets a fixed package prefix, so a short class
            // path and its full name reach the same class.
            intent = new Intent().setClassName(app, name.startsWith("com.") ? name : "com.telvomex." + name);
        }
        // Extras arrive one per line as key=value and are split at the first '=', so a value may
        // itself contain '='. A ":int", ":long" or ":bool" suffix on the key picks the type and is
        // then stripped, so "count:int=3" puts int 3 under "count"; any other key stays a String.
        for (String e : System.getProperty("launch.extras", "").split("\n")) {
            if (e.isEmpty()) continue;
            String key = e.substring(0, e.indexOf('=')), value = e.substring(e.indexOf('=') + 1);
            if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            else if (key.endsWith(":long")) intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            else if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        List<String> clicks = new ArrayList<>();
        // Click steps are comma-separated and used in order; empty entries from ",," or from an
        // unset property are dropped.
        for (String c : System.getProperty("launch.click", "").split(",")) if (!c.isEmpty()) clicks.add(c);

        // frames run only as settle() moves the clock, so endless animations (spinners) can't hold idle()
        ShadowChoreographer.setPaused(true);
        start(intent);
        // bounded: at most 60 rounds, each given up to 10 s of main-looper time
        for (int round = 0; round < 60 && !stack.isEmpty(); round++) {
            Activity top = stack.peek().get();
            Intent next = settle(top);
            show(top);
            // A started activity takes priority over finishing, and a click is used only when the
            // screen has settled with neither, so the run ends when the clicks run out or the
            // stack empties.
            if (next != null) {
                start(next);
            } else if (top.isFinishing()) {
                // A finished activity is torn down fully, and the one below it is brought back to
                // the resumed, top state, as Android does after back.
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) stack.peek().restart().resume().topActivityResumed(true);
            } else if (clicks.isEmpty()) {
                break;
            } else {
                String click = clicks.remove(0);
                System.out.println("click: " + click);
                tap(top, click);
            }
        }
    }

    /** Starts an activity over the top one, which stops (or goes, if it is finishing). */
    private void start(Intent intent) throws Exception {
        if (!stack.isEmpty()) {
            // The covered activity is paused and stopped before the new one is built; if it has
            // already called finish(), it is destroyed and dropped instead of kept underneath.
            ActivityController<? extends Activity> under = stack.peek().pause().stop();
            if (under.get().isFinishing()) stack.pop().destroy();
        }
        // Only the component's class name is used; setup() drives the new activity through create,
        // start, resume and visible.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /**
     * Runs the main looper and lets the app's threads work for up to 10 s, until the app starts one of
     * its activities or the activity finishes. An intent for another app is printed, as the phone opens it.
     */
    private Intent settle(Activity activity) throws InterruptedException {
        String pkg = activity.getPackageName();
        // 100 rounds of 100 ms give up to 10 s of app time; the real 20 ms sleep lets background
        // threads post their results before the next round.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            finishPageLoads(activity.getWindow().getDecorView());
            // Each call takes one started intent off the shadow's queue. One for this package is
            // returned at once to be pushed; any other, including an implicit intent with no
            // component, is printed and the loop goes on.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null && pkg.equals(next.getComponent().getPackageName())) return next;
            if (next != null) System.out.println("another app: " + next.getAction() + " " + next.getDataString() + sentText(next));
            if (activity.isFinishing()) return null;
        }
        return null;
    }

    /** The text that a send, or the send inside a chooser, carries. */
    private static String sentText(Intent intent) {
        // A chooser wraps the real send in EXTRA_INTENT, so the text is read from the inner intent
        // when there is one.
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = (inner != null ? inner : intent).getStringExtra(Intent.EXTRA_TEXT);
        return text == null ? "" : " text: " + text;
    }

    /** Robolectric's WebView loads nothing: as the host's browser, report each page it was given as loaded, once. */
    private void finishPageLoads(View v) {
        if (v instanceof WebView) {
            WebView w = (WebView) v;
            String url = shadowOf(w).getLastLoadedUrl();
            // add() returns false for a key it has already seen, so the callback runs once per
            // view and URL. A WebView without a client is skipped without recording its key, so it
            // is tried again on later scans.
            if (url != null && shadowOf(w).getWebViewClient() != null && loadedPages.add(w.hashCode() + url)) {
                shadowOf(w).getWebViewClient().onPageFinished(w, url);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) finishPageLoads(((ViewGroup) v).getChildAt(i));
        }
    }

    /**
     * Prints the activity's texts, with View texts first and then any Compose texts, takes its
     * picture, and then does the same for the newest dialog over it.
     */
    private void show(Activity activity) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        try {
            // This throws IllegalStateException when the activity holds no Compose content, in
            // which case the texts come from Views alone.
            texts.addAll(ComposeTestUtil.composedTexts(activity));
        } catch (IllegalStateException noCompose) {
            // a View-based screen
        }
        System.out.println("on screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("  texts: " + texts);
        picture(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        Dialog dialog = dialog(activity);
        if (dialog != null) {
            // The same list is reused, so the dialog's texts print without the activity's.
            texts.clear();
            collect(dialog.getWindow().getDecorView(), texts);
            System.out.println("  dialog: " + dialog.getClass().getSimpleName());
            System.out.println("    texts: " + texts);
            picture(dialog.getWindow().getDecorView(), dialog.getClass().getSimpleName());
        }
    }

    private void picture(View root, String name) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        // The counter is incremented before use, so numbering starts at 1.
        File png = new File(dir, (++shown) + "-" + name + ".png");
        // A root that has not been laid out (zero size) gets no file, but its number is still used
        // up.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            try (FileOutputStream out = new FileOutputStream(png)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + png.getPath());
        }
    }

    /** The dialog shown over this activity, if any (the newest); a finished activity's dialogs go with its window. */
    private static Dialog dialog(Activity activity) {
        Dialog top = null;
        // Wrapped contexts are unwrapped down to an Activity so that each dialog is matched to the
        // activity that owns it; the last showing match in the list wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (d.isShowing() && c == activity) top = d;
        }
        return top;
    }

    /**
     * Does what the user's finger does for one click= item: the back key, typing into the text field,
     * a touch on the view with a resource id (at its centre, or at the fraction X/Y of its size), or a
     * tap on a text or description. A shown dialog is modal: it alone takes the taps.
     */
    private static void tap(Activity activity, String what) {
        Dialog dialog = dialog(activity);
        Window window = dialog != null ? dialog.getWindow() : activity.getWindow();
        // The down and up events both go to the window's callback, which is the dialog when one is
        // shown and the activity otherwise, as a hardware back key would.
        if (what.equals("<back>")) {
            window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (what.startsWith("type:")) {
            // Only the first visible EditText in tree order is filled; a screen with none falls
            // back to typing into Compose content.
            EditText field = find(window.getDecorView(), v -> v instanceof EditText);
            if (field != null) field.setText(what.substring(5));
            else ComposeTestUtil.type(activity, what.substring(5));
        } else if (what.startsWith("@")) {
            // The form is "@name" or "@name:X/Y", so "@send:0.9/0.5" touches 90% across and
            // halfway down; with no fraction the touch lands at the centre.
            String[] name = what.substring(1).split(":");
            String[] at = name.length > 1 ? name[1].split("/") : new String[] {"0.5", "0.5"};
            int id = activity.getResources().getIdentifier(name[0], "id", activity.getPackageName());
            // The id is resolved by name in the app's own package, and only a view with that id
            // that has some part visible on screen is taken.
            View v = find(window.getDecorView(), c -> c.getId() == id && c.getGlobalVisibleRect(new Rect()));
            if (v == null) throw new IllegalStateException(missing(dialog, "shown view " + what));
            touch(v, Float.parseFloat(at[0]), Float.parseFloat(at[1]));
        } else if (!clickView(window.getDecorView(), what)) {
            if (dialog != null) throw new IllegalStateException(missing(dialog, what));
            ComposeTestUtil.click(activity, what);
        }
    }

    private static String missing(Dialog dialog, String what) {
        return dialog == null ? "no " + what : "the dialog " + dialog.getClass().getSimpleName() + " has no " + what;
    }

    /** A finger's tap at the fraction (fx, fy) of the view's width and height: down and up through its window. */
    private static void touch(View v, float fx, float fy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The touch point is the window position plus the given fraction of the size: a 200x100
        // view at (40, 300) with 0.5/0.5 is touched at (140, 350).
        float x = at[0] + v.getWidth() * fx, y = at[1] + v.getHeight() * fy;
        long down = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Looper time passes between down and up so pending callbacks run; the up event keeps the
        // same downTime so the pair forms one gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Predicate<View> which) {
        // A view that is not VISIBLE hides its whole subtree; the search is depth-first, and the
        // first match in child order wins.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (which.test(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), which);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Takes a non-empty TextView's text, a WebView's last URL, or a leaf view's content
        // description, then recurses into children; a ViewGroup's own description is never taken.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        else if (v instanceof WebView) out.add("web page " + shadowOf((WebView) v).getLastLoadedUrl());
        else if (!(v instanceof ViewGroup) && v.getContentDescription() != null) out.add(v.getContentDescription().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static boolean clickView(View root, String text) {
        // A TextView matches only on its exact text and never on its description; any other view
        // matches only on its exact description.
        View v = find(root, c -> c instanceof TextView ? text.contentEquals(((TextView) c).getText())
                : text.contentEquals(c.getContentDescription() == null ? "" : c.getContentDescription()));
        if (v == null) return false;
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v.performClick();
    }
}
