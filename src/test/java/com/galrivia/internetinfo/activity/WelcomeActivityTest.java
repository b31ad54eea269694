/*
 * Tests WelcomeActivity under Robolectric by clicking its views and checking the text shown, the
 * activity started next, whether the screen finishes, and the "agree" flag kept in the "data"
 * preferences. Each test sets up a fresh activity. The last test starts the screen a second time
 * within the same test, so the flag saved by the first launch is still there.
 */
package com.galrivia.internetinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrivia.internetinfo.R;
import com.galrivia.internetinfo.util.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Takes the next intent the shadow recorded and gives its target class name. If no activity
     * was started, the intent is null and this throws NullPointerException.
     */
    private static String nextStarted(WelcomeActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void tabsSwitchTheContentBetweenPolicyAndAgreement() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        TextView content = activity.findViewById(R.id.content);
        // Clicking xieyi and then yinsi checks that the content switches both ways, ending on
        // yszc.
        activity.findViewById(R.id.xieyi).performClick();
        assertEquals(activity.getString(R.string.yhxy), content.getText().toString());
        activity.findViewById(R.id.yinsi).performClick();
        assertEquals(activity.getString(R.string.yszc), content.getText().toString());
    }

    @Test
    public void moreOpensThePrivacyPolicy() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        activity.findViewById(R.id.text_yhxy_more).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());

        // Builds PrivacyActivity from the very intent that was captured, so whatever
        // WelcomeActivity put in that intent reaches it.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        ViewGroup root = privacy.findViewById(android.R.id.content);
        // Reads the first child of the first child of the content root, so the test depends on
        // PrivacyActivity's view tree putting its text view there.
        TextView text = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertEquals(privacy.getString(R.string.yszc), text.getText().toString());
    }

    @Test
    public void cancelClosesTheScreen() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreeIsStoredAndLaterStartsGoStraightOn() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        activity.findViewById(R.id.tv_enter_app).performClick();
        // Reads "agree" back through a new helper on the same "data" preferences, so the click
        // must have stored it there.
        assertTrue(new SharedPreferencesHelper(activity, "data").getBoolean("agree", false));
        assertEquals(SplashActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());

        // A second launch sees the stored flag and must go straight to SplashActivity and finish,
        // without waiting for a click.
        WelcomeActivity again = Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals(SplashActivity.class.getName(), nextStarted(again));
        assertTrue(again.isFinishing());
    }
}
