/*
 * Tests settings: reaching them by the toolbar item or the menu key, the seven preferences and
 * their actions, the colour dialogs, the fullscreen box and the rate prompt. Each test reads or
 * seeds the shared preferences file maturita_nastavenia through prefs. Values are seeded before an
 * activity is built, so the activity reads them when it starts. The colour test shows that OK
 * stores a #RRGGBB string that theme pages then use; the fullscreen test shows that the flag is
 * applied to screens started later; the rate test counts starts in ohodnotenie.
 */
package talravex.jan.maturita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talravex.jan.maturita.BrowsingTest.open;
import static talravex.jan.maturita.BrowsingTest.openCategory;
import static talravex.jan.maturita.BrowsingTest.openTheme;
import static talravex.jan.maturita.BrowsingTest.page;
import static talravex.jan.maturita.BrowsingTest.row;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import afzkl.development.colorpickerview.view.ColorPickerView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import talravex.jan.maturita.activities.DetailActivity;
import talravex.jan.maturita.activities.MainListActivity;
import talravex.jan.maturita.activities.SettingsActivity;
import talravex.jan.maturita.activities.ThemesActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The same file, opened on the application context, so values written here are the ones the
     * activities read and write.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("maturita_nastavenia", Context.MODE_PRIVATE);

    /**
     * Consumes the next started intent, so each menu action must be checked right after it is
     * fired.
     */
    private static void assertOpensSettings(Activity from) {
        assertEquals(SettingsActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sends the down and up events through the window callback, the path a hardware key takes into
     * the activity; the up is included because the activity may act on either event.
     */
    private static void pressMenuKey(Activity activity) {
        activity.getWindow().getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.getWindow().getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertOpensSettings(activity);
    }

    /**
     * Fires the settings item of the toolbar menu as if the user had picked it, with no flags.
     */
    private static void chooseSettingsItem(Activity activity) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        assertOpensSettings(activity);
    }

    /** Taps the preference with the given key in the settings list. */
    private static void tap(SettingsActivity settings, String key) {
        ListView list = settings.findViewById(android.R.id.list);
        // Clicks each entry whose key matches, so a wrong key clicks nothing and the next asserts
        // fail. Idling afterwards runs what the click posted, such as showing a dialog.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One down, one move and one up, all with the same timestamp. ColorPickerView picks its part
     * on the down event and sets the colour on the move, so a single move reaches the target.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void settingsItemAndMenuKeyOpenSettingsFromEveryScreen() {
        MainListActivity main = Robolectric.buildActivity(MainListActivity.class).setup().get();
        chooseSettingsItem(main);
        pressMenuKey(main);

        row(main, 0).performClick();
        ThemesActivity themes = open(ThemesActivity.class, main);
        chooseSettingsItem(themes);
        DetailActivity detail = openTheme(themes, 0);
        chooseSettingsItem(detail);
        pressMenuKey(detail);
    }

    @Test
    public void settingsShowBarAboveAllPreferencesAndEachFiresItsAction() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = settings.findViewById(android.R.id.list);
        assertEquals(7, list.getAdapter().getCount());
        // Three parents up from the list is the root layout, whose first child must be the app
        // bar; the casts fail if the settings layout nests differently.
        LinearLayout root = (LinearLayout) list.getParent().getParent().getParent();
        AppBarLayout bar = (AppBarLayout) root.getChildAt(0);

        // Other apps opens a view intent, contact a send intent addressed to one mail address, and
        // rate a market URI for this package.
        tap(settings, "prefOtherApps");
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        tap(settings, "prefContact");
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        tap(settings, "prefRate");
        assertEquals("market://details?id=talravex.jan.maturita", shadowOf(settings).getNextStartedActivity().getDataString());

        tap(settings, "prefAbout");
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        about.findViewById(R.id.btnOk).performClick();
        assertFalse(about.isShowing());

        // Clicking every toolbar child includes the navigation arrow, which must finish settings.
        Toolbar toolbar = (Toolbar) bar.getChildAt(0);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            toolbar.getChildAt(i).performClick();
        }
        assertTrue(settings.isFinishing());
    }

    @Test
    public void pickedColourIsStoredOnOkOnlyAndUsedByThemePage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings, "prefColorBg");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View picker = dialog.findViewById(R.id.color_picker_view);
        // Dragged past the square's top right corner: full saturation and value of hue 0.
        drag(picker, picker.getWidth() / 3f, picker.getWidth() / 3f, picker.getWidth() * 2, -100);
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        // OK stores the colour as a #RRGGBB string. The reopened dialog must set the picker from
        // it, giving opaque 0xFFFF0000.
        assertEquals("#FF0000", prefs.getString("FARBA_POZADIA", null));
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(reopened, "prefColorBg");
        assertEquals(0xFFFF0000, ((ColorPickerView) ShadowDialog.getLatestDialog().findViewById(R.id.color_picker_view)).getColor());

        tap(settings, "prefColorTxt");
        dialog = ShadowDialog.getLatestDialog();
        picker = dialog.findViewById(R.id.color_picker_view);
        // Dragging to the bottom left gives saturation 0 and value 0, that is black, but Cancel
        // must leave FARBA_PISMA unset.
        drag(picker, picker.getWidth() / 3f, picker.getWidth() / 3f, -100, picker.getHeight() * 2);
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(prefs.getString("FARBA_PISMA", null));

        // A theme page then uses the stored background colour while the text keeps its default
        // black.
        assertTrue(page(openTheme(openCategory(4), 1)).contains("body{color: #000000; background-color: #FF0000;"));
    }

    @Test
    public void fullscreenCheckboxShowsAndStoresItsValueForLaterScreens() {
        // Seeded true before settings start, so the checkbox must open ticked.
        prefs.edit().putBoolean("fullscreenBoolean", true).apply();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBoxPreference box = (CheckBoxPreference) settings.findPreference("checkboxFullscreen");
        assertTrue(box.isChecked());
        tap(settings, "checkboxFullscreen");
        assertFalse(box.isChecked());
        assertFalse(prefs.getBoolean("fullscreenBoolean", true));
        // A main list started after unticking lacks FLAG_FULLSCREEN, and one started after ticking
        // again has it, so the flag is read as each screen starts.
        assertEquals(0, Robolectric.buildActivity(MainListActivity.class).setup().get().getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        tap(settings, "checkboxFullscreen");
        assertTrue(prefs.getBoolean("fullscreenBoolean", false));
        assertTrue((Robolectric.buildActivity(MainListActivity.class).setup().get().getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void rateDialogShowsOnEveryTenthStartUntilAnswered() {
        // ohodnotenie counts starts: from 8, the next start (the ninth) shows nothing and the
        // tenth shows the dialog, which back cannot cancel. Its Cancel closes it without starting
        // anything.
        prefs.edit().putInt("ohodnotenie", 8).apply();
        MainListActivity ninth = Robolectric.buildActivity(MainListActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());

        MainListActivity tenth = Robolectric.buildActivity(MainListActivity.class).setup().get();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertFalse(shadowOf(rate).isCancelable());
        rate.findViewById(R.id.btnCancel).performClick();
        assertFalse(rate.isShowing());
        assertNull(shadowOf(tenth).getNextStartedActivity());

        // At 19 the next start is the twentieth, yet the latest dialog is still the old one, so
        // answering Cancel already stopped the prompt; clearing ohodnotenieBoolean below brings it
        // back.
        prefs.edit().putInt("ohodnotenie", 19).apply();
        Robolectric.buildActivity(MainListActivity.class).setup();
        assertEquals(rate, ShadowDialog.getLatestDialog());

        prefs.edit().putInt("ohodnotenie", 9).putBoolean("ohodnotenieBoolean", false).apply();
        MainListActivity again = Robolectric.buildActivity(MainListActivity.class).setup().get();
        rate = ShadowDialog.getLatestDialog();
        // OK opens the store page over https and records the answer in ohodnotenieBoolean.
        rate.findViewById(R.id.btnOk).performClick();
        assertFalse(rate.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=talravex.jan.maturita",
                shadowOf(again).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("ohodnotenieBoolean", false));
    }
}
