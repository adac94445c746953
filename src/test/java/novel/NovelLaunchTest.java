/*
 * Covers the reader app's launch path: LoadingActivity's first-run privacy consent, then the ad
 * SDK start and splash that end in MainActivity. It also covers data loading into
 * GlobalDataManager and the agreement screens. Each launch test begins from
 * NovelTestSupport.freshDevice, so consent has not yet been given. Consent is stored as
 * agreePrivacy in book_setting, which is why a second LoadingActivity keeps its overlay hidden.
 * The agreement screens are compared against the asset texts read through FileUtils.
 */
package novel;

import static novel.NovelTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telvomex.Data.GlobalDataManager;
import com.telvomex.R;
import com.telvomex.activity.LoadingActivity;
import com.telvomex.activity.MainActivity;
import com.telvomex.activity.PrivacyAgreementActivity;
import com.telvomex.activity.PrivacyAgreementFirstOpenActivity;
import com.telvomex.activity.UserAgreementActivity;
import com.telvomex.myUtils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 9: the launch screen's consent, its data loading and splash, and the agreement screens. */
@RunWith(RobolectricTestRunner.class)
public class NovelLaunchTest {

    @Test
    public void consentIsAskedOnceThenSplashLeadsToMainAndDataIsLoaded() throws Exception {
        NovelTestSupport.freshDevice();
        LoadingActivity first = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        View overlay = first.findViewById(R.id.privacy_agreement_layout);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(FileUtils.getAssestFileString("PrivacyAgreement.txt"),
                ((TextView) first.findViewById(R.id.privacy_agreement_frist)).getText().toString());

        first.findViewById(R.id.agree_privacy_btn_frist).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        // One click both hides the overlay and persists the choice, before any of the asynchronous
        // start-up has run.
        assertTrue(first.getSharedPreferences("book_setting", Context.MODE_PRIVATE).getBoolean("agreePrivacy", false));
        // the ad SDK starts, the splash shows and closes after its countdown, then the reader's MainActivity opens
        waitFor("the splash to close", first::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The book list and config 3 are polled separately, since they may arrive after
        // MainActivity has already been started.
        waitFor("book list and configs", () -> !GlobalDataManager.getInstance().getNovelBookList().isEmpty()
                && GlobalDataManager.getInstance().getGlobalConfig(3L) != null);

        // A second launch on the same device reads agreePrivacy and never shows the consent
        // overlay.
        LoadingActivity second = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(View.GONE, second.findViewById(R.id.privacy_agreement_layout).getVisibility());
    }

    @Test
    public void adSdkThatFailsToStartStillLeadsToMain() throws Exception {
        NovelTestSupport.freshDevice();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        loading.findViewById(R.id.agree_privacy_btn_frist).performClick();
        // a configuration lost before the SDK's start answers makes it fail, so no splash ad comes
        TTAdSdk.init(loading, null);
        // Without a splash ad, LoadingActivity must still finish and start MainActivity.
        waitFor("MainActivity without a splash", loading::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreementScreensShowTheirTexts() {
        String privacy = FileUtils.getAssestFileString("PrivacyAgreement.txt");
        // A non-empty asset keeps the equality checks below from passing on two empty texts.
        assertFalse(privacy.isEmpty());
        assertEquals(privacy, text(Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get(), R.id.privacy_agreement_text));
        assertEquals(FileUtils.getAssestFileString("UserAgreement.txt"),
                text(Robolectric.buildActivity(UserAgreementActivity.class).setup().get(), R.id.user_agreement_text));

        // with needMainActivity = 1 the back arrow is hidden and 同意 (or back) opens MainActivity in the page's place
        Intent intent = new Intent().putExtra("needMainActivity", 1);
        PrivacyAgreementFirstOpenActivity firstOpen = Robolectric.buildActivity(PrivacyAgreementFirstOpenActivity.class, intent).setup().get();
        assertEquals(privacy, text(firstOpen, R.id.privacy_agreement_text));
        assertEquals(View.GONE, firstOpen.findViewById(R.id.privacy_agreement_back_arr).getVisibility());
        // Agreeing on the first-open page starts MainActivity and finishes the page, so it does
        // not stay beneath MainActivity.
        firstOpen.findViewById(R.id.agree_privacy_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(firstOpen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(firstOpen.isFinishing());
        PrivacyAgreementActivity privacyPage = Robolectric.buildActivity(PrivacyAgreementActivity.class, intent).setup().get();
        // With the same extra, back on PrivacyAgreementActivity acts like agreeing: MainActivity
        // starts and the page finishes.
        privacyPage.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(privacyPage).getNextStartedActivity().getComponent().getClassName());
        assertTrue(privacyPage.isFinishing());
    }

    /**
     * Returns the text of the TextView with the given id as a String.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
