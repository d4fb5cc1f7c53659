/*
 * Robolectric tests that walk from the main list to a category's themes and then to a theme's
 * page, checking titles, page HTML, back and next buttons, the ad and the toolbar arrow. The
 * static helpers are also imported by the other test classes. open must follow the click that
 * started the activity, because it consumes that started intent. row must be used to reach list
 * rows, because it lays them out first. text, page and title then read what the screen shows.
 */
package talravex.jan.maturita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.hdodenhof.circleimageview.CircleImageView;
import talravex.jan.maturita.activities.DetailActivity;
import talravex.jan.maturita.activities.MainListActivity;
import talravex.jan.maturita.activities.ThemesActivity;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each started activity
     * can be opened once. The assert fails when the intent names another class; otherwise the
     * activity is built and set up with that very intent, so its extras reach it.
     */
    static <T extends Activity> T open(Class<T> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the category at the given row of a newly started main list. */
    static ThemesActivity openCategory(int position) {
        MainListActivity main = Robolectric.buildActivity(MainListActivity.class).setup().get();
        row(main, position).performClick();
        return open(ThemesActivity.class, main);
    }

    /**
     * Positions count from 0, so position 1 taps the second theme in the list.
     */
    static DetailActivity openTheme(ThemesActivity themes, int position) {
        row(themes, position).performClick();
        return open(DetailActivity.class, themes);
    }

    /**
     * Scrolling only schedules layout; idling the main looper runs it, after which
     * findViewByPosition can return the row's view, or null when there is none at that position.
     */
    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's shadow records the HTML passed to the last loadDataWithBaseURL call, so after
     * back or next this is the page now shown.
     */
    static String page(DetailActivity detail) {
        return shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Reads the toolbar title, which the activities set to the category or theme name.
     */
    static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * Row 1 is Matematika with three themes and a set icon colour; before any visit its
     * last-visited line is hidden.
     */
    @Test
    public void categoryOpensItsThemesAndThemeOpensPageRememberedInMainList() {
        ActivityController<MainListActivity> controller = Robolectric.buildActivity(MainListActivity.class).setup();
        MainListActivity main = controller.get();
        View mat = row(main, 1);
        assertEquals("Matematika", text(mat, R.id.txtTitle));
        assertEquals("Počet tém: 3", text(mat, R.id.txtDesc));
        assertEquals(View.GONE, mat.findViewById(R.id.txtVisited).getVisibility());
        CircleImageView icon = mat.findViewById(R.id.imgIcon);
        assertNotNull(icon.getDrawable());
        assertEquals(0xFF1E88E5, icon.getFillColor());

        mat.performClick();
        ThemesActivity themes = open(ThemesActivity.class, main);
        assertEquals("Matematika", title(themes));
        assertEquals(3, ((RecyclerView) themes.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("2. Kvadratické rovnice", text(row(themes, 1), R.id.txtTitle));

        DetailActivity detail = openTheme(themes, 1);
        assertEquals("Kvadratické rovnice", title(detail));
        // With no colours stored, the page's style uses black text on a white background.
        assertTrue(page(detail).contains("</title><style type=\"text/css\">body{color: #000000; background-color: #FFFFFF;"));
        assertTrue(page(detail).contains("<h2>Kvadratické rovnice</h2>"));

        // Pausing and resuming the main list stands for coming back to it; the test expects it to
        // refill its rows on resume, so only row 1, whose theme was opened, shows the visited
        // line.
        controller.pause().resume();
        View visited = row(main, 1).findViewById(R.id.txtVisited);
        assertEquals(View.VISIBLE, visited.getVisibility());
        assertEquals("Posl. navštívené: Kvadratické rovnice", ((TextView) visited).getText().toString());
        assertEquals(View.GONE, row(main, 0).findViewById(R.id.txtVisited).getVisibility());
    }

    @Test
    public void backAndNextMoveThroughTheCategoryAndHideAtItsEnds() {
        // The first theme of category 0, so there is nothing before it and back is hidden.
        DetailActivity detail = openTheme(openCategory(0), 0);
        View back = detail.findViewById(R.id.fabBtnBack), next = detail.findViewById(R.id.fabBtnNext);
        assertEquals("Slovné druhy", title(detail));
        assertEquals(View.GONE, back.getVisibility());

        next.performClick();
        assertEquals("Vetné členy", title(detail));
        assertTrue(page(detail).contains("<h2>Vetné členy</h2>"));
        assertEquals(View.VISIBLE, back.getVisibility());
        // The third page is the last of this category, so next hides while back stays shown.
        next.performClick();
        assertEquals("Slohové postupy", title(detail));
        assertEquals(View.GONE, next.getVisibility());

        // A page that is not there leaves the page and its number as they were.
        detail.loadPage("sj", 9);
        assertTrue(page(detail).contains("<h2>Slohové postupy</h2>"));
        back.performClick();
        assertEquals("Vetné členy", title(detail));
        assertTrue(page(detail).contains("<h2>Vetné členy</h2>"));
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    @Test
    public void adOpensItsLinkAndToolbarArrowClosesTheScreen() {
        ThemesActivity themes = openCategory(2);
        DetailActivity detail = openTheme(themes, 2);

        // The ad image starts a view intent that carries a data URI.
        detail.findViewById(R.id.imageViewAd).performClick();
        Intent ad = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertNotNull(ad.getData());

        // Toolbar puts its navigation arrow in an ImageButton child, so clicking every such child
        // presses the arrow; each screen must then be finishing.
        for (Activity activity : new Activity[]{detail, themes}) {
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
            assertTrue(activity.isFinishing());
        }
    }
}
