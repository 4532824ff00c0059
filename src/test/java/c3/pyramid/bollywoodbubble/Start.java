/*
 * Launches the app for a person to watch rather than to check anything. It sets cinemalytics.url
 * itself instead of calling StandIn.serve, so the data file is read as given and never rewritten.
 * It then follows the splash screen to MainActivity, waits for the first two requests and prints
 * the first tab's titles joined by commas.
 */
package c3.pyramid.bollywoodbubble;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cinemalytics.CinemalyticsServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start command, not part of the tests: mvn -q test -Pstart [-Ddata=file.json]. Starts the
 * Cinemalytics stand-in on the sample data or the named file, launches the splash screen under
 * Robolectric, follows it to MainActivity and prints what the first tab lists.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // A relative path is resolved against the working directory of the run.
        File data = new File(System.getProperty("data", "stubs/cinemalytics/sample.json"));
        System.setProperty("cinemalytics.url", new CinemalyticsServer(data, 0).url());
        ShadowActivity splash = shadowOf(Robolectric.buildActivity(Splesh_Activity.class).setup().get());
        Intent next = null;
        // Polls every 100 ms with no time limit until the splash screen starts its next activity.
        while (next == null) {
            Thread.sleep(100);
            next = splash.getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Two requests, because tabs 0 and 1 load at launch.
        StandIn.answered(2);
        System.out.println(main.getResources().getStringArray(R.array.tabs)[0] + ": "
                + StandIn.texts(StandIn.tab(main, 0), R.id.movie_title).replace("|", ", "));
    }
}
