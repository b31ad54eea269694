/*
 * Tests the plan screen, which shows a monthly mobile-data plan against the month's measured use,
 * and its two input dialogs: one sets the plan size and one calibrates the used amount. Each test
 * writes plan values into the "data" preferences and seeds mobile traffic. It then reaches the
 * screen the way a user does, from the home screen's plan card. The helpers are used in order:
 * open builds the screen, openDialog clicks a button and takes the dialog that appears, enter
 * types a value and confirms it, and percent reads the usage bar. Values are put before open so
 * that the screen starts from them.
 */
package com.galrivia.internetinfo.activity;

import static com.galrivia.internetinfo.Traffic.MB;
import static com.galrivia.internetinfo.activity.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.galrivia.internetinfo.R;
import com.galrivia.internetinfo.Traffic;
import com.galrivia.internetinfo.util.DateUtils;
import com.galrivia.internetinfo.util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlowSettingActivityTest {
    private SharedPreferencesHelper prefs;

    @Before
    public void setUp() {
        Traffic.setUp();
        // The name "data" must match the store the screen uses, or these puts would not reach it
        // and the getInt checks would only see their defaults.
        prefs = new SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "data");
    }

    /** The plan screen as the home screen's plan card opens it, with this month's mobile use. */
    private static FlowSettingActivity open(long monthMobileBytes) {
        // Offset 0 is the current month, so bytes stamped at its first moment count toward this
        // month's use.
        Traffic.mobile(10001, DateUtils.getMonthFirstMillis(0), monthMobileBytes);
        HomeActivity home = HomeActivityTest.open();
        // Under Robolectric the click only records the intent, so the screen is built from that
        // intent to receive whatever the home screen put in it.
        home.findViewById(R.id.set_flow_layout).performClick();
        return Robolectric.buildActivity(FlowSettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static Dialog openDialog(FlowSettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the posted work, so the dialog is already showing when the latest dialog is
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void enter(Dialog dialog, String value) {
        ((EditText) dialog.findViewById(R.id.unit_value)).setText(value);
        // Idling after the confirm lets a toast or the screen's refresh land before the test
        // asserts.
        dialog.findViewById(R.id.yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int percent(FlowSettingActivity activity) {
        // The bar's progress is the used share in percent: 256 MB of a 1024 MB plan gives 25.
        return ((ProgressBar) activity.findViewById(R.id.mobile_progress)).getProgress();
    }

    @Test
    public void planScreenShowsThePlanTheUseWhatIsLeftAndTheDays() {
        // Unit 0 stands for GB and unit 1 for MB, as the "1GB" and "100MB" labels show.
        prefs.put("flow", 1);
        prefs.put("unit", 0);
        FlowSettingActivity activity = open(256 * MB);
        assertEquals("1GB", text(activity, R.id.flow_value));
        assertEquals("256.0 MB", text(activity, R.id.used_data) + " " + text(activity, R.id.used_data_unit));
        // 768 MB left is 1024 MB minus the 256 MB seeded.
        assertEquals("768.0 MB", text(activity, R.id.remain_data) + " " + text(activity, R.id.remain_data_unit));
        // The expected count comes from DateUtils itself, so the test holds on any day of the
        // month.
        assertEquals(String.valueOf(DateUtils.getRemainDaysOfMonth()), text(activity, R.id.remain_day));
        assertEquals(25, percent(activity));
        assertEquals("25%", text(activity, R.id.mobile_used_progress));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPlanUsedPastItsSizeShowsAFullBarAndNothingLeft() {
        prefs.put("flow", 100);
        prefs.put("unit", 1);
        // With 150 MB used on a 100 MB plan, the bar stops at 100 and the remainder reads "0 B"
        // rather than a negative 50 MB.
        FlowSettingActivity activity = open(150 * MB);
        assertEquals("100MB", text(activity, R.id.flow_value));
        assertEquals(100, percent(activity));
        assertEquals("0 B", text(activity, R.id.remain_data) + " " + text(activity, R.id.remain_data_unit));
    }

    @Test
    public void settingThePlanStoresItAndShowsItAtOnce() {
        FlowSettingActivity activity = open(0);
        assertEquals(activity.getString(R.string.set_flow_first), text(activity, R.id.flow_value));
        Dialog dialog = openDialog(activity, R.id.FlowSetting);
        // With nothing stored yet, the dialog starts at 0 with GB.
        assertEquals("0", ((EditText) dialog.findViewById(R.id.unit_value)).getText().toString());
        assertEquals("GB", ((TextView) dialog.findViewById(R.id.units)).getText().toString());
        ((Spinner) dialog.findViewById(R.id.unit)).setSelection(1);
        // Idling delivers the spinner's selection, so the unit label has switched to MB before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("MB", ((TextView) dialog.findViewById(R.id.units)).getText().toString());
        enter(dialog, "500");
        assertFalse(dialog.isShowing());
        // The plan is stored as the raw number together with the unit index, 500 and 1 for MB.
        assertEquals(500, prefs.getInt("flow", 0));
        assertEquals(1, prefs.getInt("unit", 0));
        assertEquals("500MB", text(activity, R.id.flow_value));
    }

    @Test
    public void anEmptyOrTooLargeNumberAsksForANumberAndCancelCloses() {
        FlowSettingActivity activity = open(0);
        // Both dialogs are checked in turn because they share the same number check.
        for (int id : new int[] {R.id.FlowSetting, R.id.jiaozhun}) {
            Dialog dialog = openDialog(activity, id);
            // The empty string has no number, and 99999999999 is larger than the int limit of
            // 2147483647.
            for (String value : new String[] {"", "99999999999"}) {
                enter(dialog, value);
                assertEquals(activity.getString(R.string.input_number), ShadowToast.getTextOfLatestToast());
                // A rejected value leaves the dialog open so that the user can correct it.
                assertTrue(dialog.isShowing());
            }
            dialog.findViewById(R.id.cancel).performClick();
            assertFalse(dialog.isShowing());
        }
        // Reading with -1 as the default proves that no value was stored by either dialog.
        assertEquals(-1, prefs.getInt("flow", -1));
        assertEquals(-1, prefs.getInt("jiaozhun", -1));
    }

    @Test
    public void calibratingStoresTheGapToTheMeasuredUse() {
        prefs.put("flow", 2);
        prefs.put("unit", 0);
        // This is a 2 GB plan with 100 MB measured this month.
        FlowSettingActivity activity = open(100 * MB);
        Dialog dialog = openDialog(activity, R.id.jiaozhun);
        assertEquals(activity.getString(R.string.set_used_flow), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // Typing 1 here means 1 GB used; the raw 1 is kept under "jiaozhun".
        enter(dialog, "1");
        assertEquals(1, prefs.getInt("jiaozhun", 0));
        // The stored gap is in MB: 1024 MB entered minus the 100 MB measured gives 924.
        assertEquals(1024 - 100, prefs.getLong("chaju", 0));
        // The used amount now shows the calibrated 1 GB, the remainder is 2 GB minus 1 GB, and the
        // bar reads 1024 of 2048, which is 50.
        assertEquals("1.0 GB", text(activity, R.id.used_data) + " " + text(activity, R.id.used_data_unit));
        assertEquals("1.0 GB", text(activity, R.id.remain_data) + " " + text(activity, R.id.remain_data_unit));
        assertEquals(50, percent(activity));
    }

    @Test
    public void bannerFollowsThePurchaseFlag() {
        HomeActivityTest.assertBannerFollowsThePurchaseFlag(() -> open(0));
    }
}
