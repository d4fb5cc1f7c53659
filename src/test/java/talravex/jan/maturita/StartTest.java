/*
 * Follows the app from its launcher entry: the splash logo fades in over the main looper's time,
 * and a timer then starts the main list in a new task, which shows five categories. Because the
 * start happens on another thread, the test polls for the started intent in real time instead of
 * only idling the looper.
 */
package talravex.jan.maturita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import talravex.jan.maturita.activities.MainListActivity;
import talravex.jan.maturita.activities.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // The library's animations are held statically, so clearing them keeps none from another
        // test running into this one.
        ValueAnimator.clearAllAnimations();
    }

    @Test
    public void launcherShowsSplashWhoseAnimationEndsInMainList() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("talravex.jan.maturita");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ImageView logo = splash.findViewById(R.id.imgLogo);
        // The logo starts fully transparent; three seconds of looper time must run the fade to
        // full view alpha and full image alpha.
        assertEquals(0f, logo.getAlpha(), 0f);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1f, logo.getAlpha(), 0f);
        assertEquals(255, logo.getImageAlpha());
        // The splash starts the main list from a timer thread one second after the logo is in.
        Intent next = null;
        // Polls up to 50 times at 100 ms, about five seconds, for the intent the timer thread
        // starts.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainListActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK removes the splash from the task, so back from the main list does not return
        // to it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        MainListActivity main = Robolectric.buildActivity(MainListActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The main list shows five categories, the rows the other tests pick by position from 0 to
        // 4.
        assertEquals(5, list.getAdapter().getItemCount());
    }
}
