/*
 * Robolectric tests drive MainActivity the way a user would and check the numbers and messages
 * that come back. start builds an activity, tap picks a bottom-navigation item and lets the main
 * looper run so the fragment appears, compute fills that fragment's fields and presses its Compute
 * button, and result reads a result view back as a double. assertRefusesEmpty relies on an earlier
 * successful compute, because it compares against the value that run left behind. The About test
 * follows the intent that MainActivity starts, and the rating test clears the library's static
 * state and stored preferences before counting launches.
 */
package com.example.koalaalex.myrfkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hotchemi.android.rate.AppRate;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so the views exist and can be
     * clicked as soon as this returns.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps one item of the bottom navigation. */
    private static MainActivity tap(MainActivity activity, int item) {
        activity.findViewById(item).performClick();
        // The fragment transaction started by the click is posted to the main looper; without
        // idling, the container would still hold the previous fragment, or none at all.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Types the values into the fields, in order, and presses the fragment's button. */
    private static void compute(MainActivity activity, int[] fields, String... values) {
        // Fields and values pair up by index, so values must be at least as long as fields, or the
        // loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        // The search for the button is limited to the fragment container, so it only finds the
        // button of the fragment now shown.
        find(activity.findViewById(R.id.fragment_container), "Compute").performClick();
    }

    private static double result(MainActivity activity, int id) {
        // The result view must hold a plain parseable number; any unit or label in its text would
        // throw NumberFormatException and fail the test.
        return Double.parseDouble(((TextView) activity.findViewById(id)).getText().toString());
    }

    /** Empties one field and computes again: a message comes and the last result stays. */
    private static void assertRefusesEmpty(MainActivity activity, int field, int result) {
        // This reads the value from the earlier compute, so a successful compute on the same
        // fragment must come first.
        double before = result(activity, result);
        compute(activity, new int[] {field}, "");
        assertEquals("Enter a number in each field", ShadowToast.getTextOfLatestToast());
        // A delta of 0 asks for exactly the same value, so even a rounded recomputation would
        // fail.
        assertEquals(before, result(activity, result), 0);
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Several views can match, and the first one in traversal order is used.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The searched text is the failure message, so a missing label is named in the report.
        assertFalse(text, found.isEmpty());
        return found.get(0);
    }

    @Test
    public void startShowsFourTabsAndAboutButtonButNoFragment() {
        MainActivity activity = start();
        assertEquals(4, ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu().size());
        assertTrue(activity.findViewById(R.id.about).isShown());
        // An empty container shows that nothing is added until a tab is tapped.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildCount());
    }

    @Test
    public void eachTabPutsItsFragmentIntoTheContainer() {
        int[] items = {R.id.coaxial, R.id.microstrip, R.id.stripline, R.id.wavelength};
        Class<?>[] kinds = {CoaxialFragment.class, MicrostripFragment.class, StriplineFragment.class, WavelengthFragment.class};
        MainActivity activity = start();
        for (int i = 0; i < items.length; i++) {
            // One activity is reused, so each tap must replace the fragment before the next one is
            // checked.
            assertEquals(kinds[i], tap(activity, items[i]).getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        }
    }

    @Test
    public void coaxialGivesImpedanceInductanceAndCapacitance() {
        MainActivity activity = tap(start(), R.id.coaxial);
        compute(activity, new int[] {R.id.coaxial_D, R.id.coaxial_d, R.id.coaxial_epsr}, "3.5", "1", "2.25");
        assertEquals(50.054, result(activity, R.id.result_coaxial_impedance), 1e-3);
        assertEquals(76.387, result(activity, R.id.result_coaxial_inductance), 1e-3);
        assertEquals(30.413, result(activity, R.id.result_coaxial_capacitance), 1e-3);
        assertRefusesEmpty(activity, R.id.coaxial_D, R.id.result_coaxial_impedance);
    }

    @Test
    public void microstripTakesNarrowExpressionsUpToWOverHOneAndWideOnesAbove() {
        MainActivity activity = tap(start(), R.id.microstrip);
        int[] fields = {R.id.microstrip_w, R.id.microstrip_h, R.id.microstrip_epsr};
        String[] widths = {"0.5", "1", "2"};
        // Each row is {effective permittivity, impedance} for widths 0.5, 1 and 2; with h fixed at
        // 1, w/h equals the width, so the rows fall on both sides of w/h = 1 and on the boundary
        // itself.
        double[][] expected = {{3.0570, 95.413}, {3.17150, 71.096}, {3.34254, 48.888}};
        for (int i = 0; i < widths.length; i++) {
            compute(activity, fields, widths[i], "1", "4.4");
            assertEquals(expected[i][0], result(activity, R.id.result_microstrip_eff), 1e-3);
            assertEquals(expected[i][1], result(activity, R.id.result_microstrip_impedance), 1e-3);
        }
        assertRefusesEmpty(activity, R.id.microstrip_w, R.id.result_microstrip_impedance);
    }

    @Test
    public void striplineGivesImpedance() {
        MainActivity activity = tap(start(), R.id.stripline);
        // Values follow the field order h, w, t, epsr, which is not the order of the other
        // fragments.
        compute(activity, new int[] {R.id.stripline_h, R.id.stripline_w, R.id.stripline_t, R.id.stripline_epsr}, "1", "1", "0.035", "4.4");
        assertEquals(43.840, result(activity, R.id.result_stripline_impedance), 1e-3);
        assertRefusesEmpty(activity, R.id.stripline_h, R.id.result_stripline_impedance);
    }

    @Test
    public void wavelengthGivesCentimetresFromMegahertz() {
        MainActivity activity = tap(start(), R.id.wavelength);
        compute(activity, new int[] {R.id.wave_frequency_input}, "1000");
        // 1000 MHz is 1e9 Hz, and 299792458 m/s divided by that gives 0.299792458 m, which is
        // 29.9792458 cm; the 1e-9 tolerance allows only floating-point error.
        assertEquals(29.9792458, result(activity, R.id.result_wave), 1e-9);
        assertRefusesEmpty(activity, R.id.wave_frequency_input, R.id.result_wave);
    }

    @Test
    public void aboutButtonOpensThePageWhoseCopyrightItemShowsAToast() {
        MainActivity main = start();
        main.findViewById(R.id.about).performClick();
        // The intent MainActivity fired is handed to a new About activity, so the test checks what
        // the button actually starts.
        View page = Robolectric.buildActivity(About.class, shadowOf(main).getNextStartedActivity()).setup().get()
                .findViewById(android.R.id.content);
        for (String text : new String[] {"Information about MyRFkit", "Lite Version", "Advertise here", "Connect with me",
                "Contact us", "Visit our website", "Rate us on the Play Store"}) {
            find(page, text);
        }
        String copyright = "Copyright " + Calendar.getInstance().get(Calendar.YEAR) + " by Sample Studio";
        ViewGroup item = (ViewGroup) find(page, copyright).getParent();
        // The row's first child must be an ImageView created from the launcher mipmap.
        assertEquals(R.mipmap.ic_launcher, shadowOf(((ImageView) item.getChildAt(0)).getDrawable()).getCreatedFromResId());
        item.performClick();
        assertEquals(copyright, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratePromptComesOnceLaunchedThreeTimesAndInstalledADay() throws Exception {
        // android-rate keeps its first context in a static singleton: drop it so it takes this test's.
        java.lang.reflect.Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // The receiver is null because the field is static.
        singleton.set(null, null);
        // Mode 0 is MODE_PRIVATE; this must be the file the library reads, or the edits below
        // would have no effect.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", 0);

        // Two days old before the second and the fourth launch, reset to today before the third.
        int[] daysOld = {0, 2, 0, 2};
        for (int launch = 0; launch < daysOld.length; launch++) {
            // The first launch is left alone so that the library records its own install date.
            if (launch > 0) {
                prefs.edit().putLong("android_rate_install_date", System.currentTimeMillis() - daysOld[launch] * 86400000L).commit();
            }
            start();
            // The count grows by one per start, so launch index i leaves i + 1.
            assertEquals(launch + 1, prefs.getInt("android_rate_launch_times", 0));
            // Launch index 1 is two days old with count 2, and index 2 has count 3 but today's
            // date, so only index 3 (count 4, two days old) may show the prompt.
            assertEquals(launch == 3, ShadowDialog.getLatestDialog() != null);
        }
    }
}
