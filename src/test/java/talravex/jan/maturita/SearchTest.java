/*
 * Tests the search dialog opened by the floating button on the main list and on a themes screen.
 * openSearch must run first, since it stores the latest dialog and its list in fields that type
 * and shown read. type sets the query and waits until the list holds the expected count. Tapping a
 * result closes the dialog and starts the detail screen with INTENT_SEARCH set, and the page
 * opened that way still knows its neighbours for back.
 */
package talravex.jan.maturita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talravex.jan.maturita.BrowsingTest.open;
import static talravex.jan.maturita.BrowsingTest.openCategory;
import static talravex.jan.maturita.BrowsingTest.page;
import static talravex.jan.maturita.BrowsingTest.text;
import static talravex.jan.maturita.BrowsingTest.title;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import talravex.jan.maturita.activities.DetailActivity;
import talravex.jan.maturita.activities.MainListActivity;
import talravex.jan.maturita.activities.ThemesActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Replaced on each openSearch, so after dismiss and reopening they point at the new dialog.
     */
    private Dialog dialog;
    private ListView list;

    private void openSearch(Activity activity) {
        activity.findViewById(R.id.fabBtn).performClick();
        dialog = ShadowDialog.getLatestDialog();
        list = dialog.findViewById(R.id.listView);
    }

    /** Types text into the search field and waits for the filter, which runs on its own thread. */
    private void type(String text, int expected) throws InterruptedException {
        ((EditText) dialog.findViewById(R.id.editSearch)).setText(text);
        // Polls up to 100 times at 20 ms, about two seconds, idling the main looper each round so
        // that the filter result posted back to it is applied. The final assert reports the count
        // if it never matched.
        for (int i = 0; i < 100 && list.getAdapter().getCount() != expected; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, list.getAdapter().getCount());
    }

    /**
     * Builds a fresh row from the adapter instead of reading the ListView's children, which need
     * not be laid out in a test.
     */
    private View shown(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsEveryThemeAndFiltersAsTheUserTypes() throws InterruptedException {
        MainListActivity main = Robolectric.buildActivity(MainListActivity.class).setup().get();
        openSearch(main);
        // Fifteen is every theme of every category. Position 5 shows its title, its page path and
        // an id of 5, so ids number themes across the whole list from 0.
        assertEquals(15, list.getAdapter().getCount());
        assertEquals("3. Goniometrické funkcie", text(shown(5), R.id.atribut));
        assertEquals("mat_3", text(shown(5), R.id.cesta));
        assertEquals("5", text(shown(5), R.id.id));

        // cas and Čas both give the single theme titled with čas, so the match ignores case and
        // the háček. ROVNICE finds two themes, and the empty query brings back all fifteen.
        type("cas", 1);
        assertEquals("1. Pohyb a čas", text(shown(0), R.id.atribut));
        type("", 15);
        type("Čas", 1);
        assertEquals("fyz_1", text(shown(0), R.id.cesta));
        type("ROVNICE", 2);
        assertEquals("2. Kvadratické rovnice", text(shown(1), R.id.atribut));
        type("xyz", 0);

        // After dismissing, a new dialog starts with the full list, so the last query does not
        // carry over.
        dialog.dismiss();
        openSearch(main);
        assertEquals(15, list.getAdapter().getCount());
    }

    @Test
    public void tappedThemeOpensItsPageThroughTheSearchPath() throws InterruptedException {
        ThemesActivity themes = openCategory(3);
        openSearch(themes);
        type("newton", 1);
        list.performItemClick(shown(0), 0, 0);
        assertFalse(dialog.isShowing());

        // peek leaves the intent queued, so open can still consume it afterwards.
        Intent intent = shadowOf(themes).peekNextStartedActivity();
        assertTrue(intent.getBooleanExtra("INTENT_SEARCH", false));
        DetailActivity detail = open(DetailActivity.class, themes);
        assertEquals("Newtonove zákony", title(detail));
        assertTrue(page(detail).contains("<h2>Newtonove zákony</h2>"));
        // Back leads to Pohyb a čas, the theme before Newton's in its category, where back is
        // hidden; so a page opened from search knows its category and position, not only its
        // content.
        detail.findViewById(R.id.fabBtnBack).performClick();
        assertEquals("Pohyb a čas", title(detail));
        assertEquals(View.GONE, detail.findViewById(R.id.fabBtnBack).getVisibility());
    }
}
