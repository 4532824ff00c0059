/*
 * Checks the five movie-list tabs against release dates, revenues and ratings held by the test
 * server. It also covers an empty answer, a call that fails, and calls still running when the
 * screen closes. Release dates are written relative to today, so the expected tab contents don't
 * depend on the day of the run.
 */
package c3.pyramid.bollywoodbubble;

import static c3.pyramid.bollywoodbubble.StandIn.answered;
import static c3.pyramid.bollywoodbubble.StandIn.movie;
import static c3.pyramid.bollywoodbubble.StandIn.serve;
import static c3.pyramid.bollywoodbubble.StandIn.shows;
import static c3.pyramid.bollywoodbubble.StandIn.tab;
import static c3.pyramid.bollywoodbubble.StandIn.texts;
import static c3.pyramid.bollywoodbubble.StandIn.waitUntil;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Now Playing, Next Week, Upcoming, Top Grossed and Top Rated, as MainActivity's tabs show them. */
@RunWith(RobolectricTestRunner.class)
public class MovieListsTest {

    @Test
    public void eachTabListsWhatTheServerComputed() throws Exception {
        // Revenues 900, 500, 0 and 0 give tab 3's order, with the two zero-revenue movies kept in
        // served order. Ratings 4.5, 2.5, 1 and 0 give tab 4's order.
        serve("{'actors':[],'movies':["
                + movie("m1", "Past Hit", "today-60", ",'Revenue':900,'Rating':2.5") + ","
                + movie("m2", "This Week", "today", ",'Revenue':500,'Rating':4.5") + ","
                + movie("m3", "Next Week", "today+7", ",'Revenue':0,'Rating':1") + ","
                + movie("m4", "Far Off", "today+40", ",'Revenue':0,'Rating':0") + "]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shows("This Week", () -> texts(tab(main, 0), R.id.movie_title));
        shows("Next Week", () -> texts(tab(main, 1), R.id.movie_title));
        // Tab 0 lists only the movie out this week and tab 1 only the one a week ahead. Tab 2
        // lists both future movies, the later one first.
        shows("Far Off|Next Week", () -> texts(tab(main, 2), R.id.movie_title));
        shows("Past Hit|This Week|Next Week|Far Off", () -> texts(tab(main, 3), R.id.movie_title));
        shows("This Week|Past Hit|Next Week|Far Off", () -> texts(tab(main, 4), R.id.movie_title));
    }

    @Test
    public void anEmptyAnswerSetsNoListAndAFailedCallSaysSo() throws Exception {
        serve("{'actors':[],'movies':[" + movie("m3", "Next Week", "today+7", "") + "]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At launch the pager loads tabs 0 and 1, so two requests end. Tab 0 gets no movies and is
        // left with no adapter at all, not an empty one.
        answered(2);
        assertNull(((RecyclerView) tab(main, 0).findViewById(R.id.recycler_view)).getAdapter());
        shows("Next Week", () -> texts(tab(main, 1), R.id.movie_title));

        // The server now answers with text that is not JSON. Moving to tab 2 starts a new request,
        // and its failure must show the onFailure toast.
        serve("not json");
        tab(main, 2);
        waitUntil(() -> ShadowToast.showedToast("onFailure"));
        assertTrue(ShadowToast.showedToast("onFailure"));
    }

    @Test
    public void aCallThatFailsAfterTheScreenIsClosedIsDropped() throws Exception {
        serve("not json");
        for (int i : new int[] {2, 5}) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            ((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(i, false);
            // The activity is torn down at once, so the failing answers arrive after it has been
            // destroyed.
            main.pause().stop().destroy();
        }
        answered(8); // tabs 0 to 3, then tabs 0, 1, 4 and 5
    }
}
