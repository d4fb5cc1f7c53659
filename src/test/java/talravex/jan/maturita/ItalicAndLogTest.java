/*
 * Checks two small parts: the last-visited line of a category row is a TextView_Italic whose
 * typeface differs from the title's, and LogUtils.saveTextToFile writes to Maturita.txt in
 * external storage. The second test reads the file back after two calls, so it shows that each
 * call appends and that order is kept.
 */
package talravex.jan.maturita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static talravex.jan.maturita.BrowsingTest.row;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import talravex.jan.maturita.activities.MainListActivity;
import talravex.jan.maturita.utils.LogUtils;
import talravex.jan.maturita.views.TextView_Italic;

@RunWith(RobolectricTestRunner.class)
public class ItalicAndLogTest {

    @Test
    public void categoryRowShowsItsLastVisitedLineInTheItalicFont() {
        View row = row(Robolectric.buildActivity(MainListActivity.class).setup().get(), 0);
        TextView visited = row.findViewById(R.id.txtVisited);
        assertTrue(visited instanceof TextView_Italic);
        // Comparing with the title's typeface shows that the italic view sets a font of its own
        // instead of keeping the default one.
        assertNotEquals(((TextView) row.findViewById(R.id.txtTitle)).getTypeface(), visited.getTypeface());
    }

    @Test
    public void logAddsEachTextToMaturitaTxtInOrder() throws Exception {
        LogUtils.saveTextToFile("first line\n");
        LogUtils.saveTextToFile("second line\n");
        File file = new File(Environment.getExternalStorageDirectory(), "Maturita.txt");
        // The exact match also requires the file to hold nothing before the test's first call.
        assertEquals("first line\nsecond line\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }
}
