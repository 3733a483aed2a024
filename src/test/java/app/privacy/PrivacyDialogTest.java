/*
 * Checks the privacy dialog: its text and policy link, how each answer closes it outside the EU,
 * and how EU users, detected by locale or SIM country, lose the decline choice. The tests share
 * the static PrivacyState.agreed flag and the default preferences, so reset dismisses the last
 * dialog and clears the flag after each test.
 */
package app.privacy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import com.ikeyboard.theme.classic_3d.mechanical.R;
import core.settings.PrivacyState;
import java.util.Locale;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(a);

    /**
     * Returns the latest dialog. When PrivacyDialog.show puts up nothing new, that is the previous
     * dialog, and the repeat check below relies on this.
     */
    Dialog show() {
        PrivacyDialog.show(a);
        return ShadowDialog.getLatestDialog();
    }

    @After
    public void reset() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null) d.dismiss();
        PrivacyState.agreed = false;
    }

    @Test // job 6
    public void showsTextWithPolicyLinkThatOpensPage() {
        Dialog d = show();
        assertTrue(d.isShowing());
        TextView tv = d.findViewById(R.id.tv_content);
        Spanned s = (Spanned) tv.getText();
        assertTrue(s.toString().startsWith("Welcome to " + a.getString(R.string.app_name) + ". "));
        // The first clickable span must cover exactly the policy words, and clicking it must start
        // a view intent.
        ClickableSpan[] spans = s.getSpans(0, s.length(), ClickableSpan.class);
        assertEquals("Privacy Policy", s.subSequence(s.getSpanStart(spans[0]), s.getSpanEnd(spans[0])).toString());
        spans[0].onClick(tv);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://www.theme-privacy.example/privacy_emoji_theme_keyboard.html", i.getDataString());
    }

    @Test
    public void eachAnswerOutsideEuClosesForGood() {
        // Indexed by way: 0 is the agree button, 1 the decline button, 2 the back key.
        int[] toasts = {R.string.privacy_agree_toast, R.string.privacy_no_toast, R.string.privacy_no_toast};
        for (int way = 0; way < 3; way++) {
            // Cleared each round so the answer stored in the previous round does not stop the
            // dialog from showing.
            p.edit().clear().commit();
            // Way 1 starts agreed, so the test can see that declining clears the flag.
            PrivacyState.agreed = way == 1;
            Dialog d = show();
            assertEquals(View.VISIBLE, d.findViewById(R.id.btn_no).getVisibility());
            if (way == 2) d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            else d.findViewById(way == 0 ? R.id.btn_agree : R.id.btn_no).performClick();
            assertFalse(d.isShowing());
            assertEquals(way == 0, PrivacyState.agreed);
            assertEquals(a.getString(toasts[way]), ShadowToast.getTextOfLatestToast());
            // Every way stores an answer, so the second show returns the same closed dialog
            // instead of a new one.
            assertTrue(p.getBoolean("isAgree", false));
            assertSame(d, show());
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void euHidesDeclineAndBackKeepsItOpen() {
        Locale old = Locale.getDefault();
        assertFalse(PrivacyDialog.isEuUser(a));
        Locale.setDefault(Locale.GERMANY);
        boolean byLocale = PrivacyDialog.isEuUser(a);
        // The old locale is restored before asserting, so a failing assertion cannot leave the JVM
        // default changed for later tests.
        Locale.setDefault(old);
        assertTrue(byLocale);
        ShadowTelephonyManager tm = shadowOf(a.getApplication().getSystemService(TelephonyManager.class));
        // With a SIM country set, ci gives a non-EU result and hr an EU one.
        tm.setSimCountryIso("ci");
        assertFalse(PrivacyDialog.isEuUser(a));
        tm.setSimCountryIso("hr");
        assertTrue(PrivacyDialog.isEuUser(a));
        tm.setSimCountryIso("de");
        Dialog d = show();
        assertEquals(View.GONE, d.findViewById(R.id.btn_no).getVisibility());
        // An EU user cannot dismiss the dialog with back, and nothing is stored until they agree.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(d.isShowing());
        assertFalse(p.getBoolean("isAgree", false));
    }
}
