/*
 * Follows a movie from a list tab into MovieDetail and on to VideoPlay, and checks what each
 * screen shows and when ads appear. Before each test, the shared click counter is zeroed, two
 * movies and two actors are served and MainActivity is built. Robolectric only records the Intents
 * an activity starts, so open() and the trailer test build the next activity from the recorded
 * Intent themselves.
 */
package c3.pyramid.bollywoodbubble;

import static c3.pyramid.bollywoodbubble.StandIn.movie;
import static c3.pyramid.bollywoodbubble.StandIn.rows;
import static c3.pyramid.bollywoodbubble.StandIn.serve;
import static c3.pyramid.bollywoodbubble.StandIn.shows;
import static c3.pyramid.bollywoodbubble.StandIn.tab;
import static c3.pyramid.bollywoodbubble.StandIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import c3.pyramid.bollywoodbubble.youtube.VideoPlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A movie tapped in a grid: its detail screen, its trailer, and the ads on the way. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    MainActivity main;

    @Before
    public void serveTwoMovies() throws Exception {
        // total_click is static and lives on between tests in the same JVM. The interstitial test
        // counts on it starting from 0.
        GlobalItem.total_click = 0;
        // m1 fills every field and lists a1 and a2 as cast. m2 has an empty Runtime and
        // Description and no TrailerLink, to exercise the screen's fallbacks.
        serve("{'movies':[" + movie("m1", "Monsoon Express", "2026-12-18", ",'Runtime':'125','Country':'India','CensorRating':'U/A',"
                + "'Revenue':'850','Budget':'400','Genre':'Drama','Description':'Rain.','TrailerLink':'https://trailers.invalid/m1',"
                + "'Cast':['a1','a2']") + "," + movie("m2", "Quiet Film", "2026-12-19", ",'Runtime':'','Description':''")
                + "],'actors':[{'Id':'a1','Name':'Aarav Kapoor'},{'Id':'a2','Name':'Meera Shah'}]}");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps movie i on the Top Grossed tab and opens the detail screen it starts. */
    MovieDetail open(int i) throws Exception {
        View screen = tab(main, 3);
        // Waiting for both titles makes sure the list holds its rows before one is tapped; row 0
        // is Monsoon Express and row 1 is Quiet Film.
        shows("Monsoon Express|Quiet Film", () -> texts(screen, R.id.movie_title));
        // rows binds fresh holders, so this click runs the listener from onBindViewHolder, which
        // sets Share.movieinfo and starts MovieDetail.
        rows(screen).get(i).performClick();
        // getNextStartedActivity removes the Intent it returns, so the second call to open reads
        // the Intent from the second tap.
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MovieDetail.class, next).setup().get();
    }

    static String text(MovieDetail detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheTappedMovieAndItsCast() throws Exception {
        MovieDetail detail = open(0);
        // The cast ids a1 and a2 are looked up among the served actors and joined with " , ". The
        // test waits because the names come in after the screen opens.
        shows("Aarav Kapoor , Meera Shah", () -> text(detail, R.id.castValue));
        assertEquals("Monsoon Express", detail.getSupportActionBar().getTitle());
        // Runtime 125 shows as 2hr 05min, since 125 = 2 × 60 + 5. The other fields show the served
        // strings unchanged.
        assertEquals("2hr 05min|India|2026-12-18|U/A|850|400|Drama|Rain.",
                String.join("|", text(detail, R.id.runtimeValue), text(detail, R.id.countryValue),
                        text(detail, R.id.releasedateValue), text(detail, R.id.censorRatingValue),
                        text(detail, R.id.revenueValue), text(detail, R.id.budgetValue), text(detail, R.id.genreValue),
                        text(detail, R.id.description)));
        assertNotNull(((ImageView) detail.findViewById(R.id.icon)).getDrawable());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnTrailer).getVisibility());
        // The up button finishes the detail screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());

        MovieDetail other = open(1);
        // An empty description shows as "Not Available", but an empty runtime stays "" rather than
        // becoming 0hr 00min. Without a trailer link the trailer button is hidden.
        assertEquals("Not Available", text(other, R.id.description));
        assertEquals("", text(other, R.id.runtimeValue));
        assertEquals(View.GONE, other.findViewById(R.id.btnTrailer).getVisibility());
    }

    @Test
    public void trailerButtonPlaysTheTrailerLink() throws Exception {
        MovieDetail detail = open(0);
        detail.findViewById(R.id.btnTrailer).performClick();
        VideoPlay play = Robolectric.buildActivity(VideoPlay.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // VideoPlay's content view is the WebView itself, the first child of the content frame.
        WebView web = (WebView) ((ViewGroup) play.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://trailers.invalid/m1", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void everyThirdActionShowsAnInterstitialAndTheBannerNeedsANetwork() throws Exception {
        // No interstitial has been shown at launch, and the move to tab 2 is expected to bring the
        // first one.
        assertFalse(ShadowToast.showedToast("Interstitial ad"));
        tab(main, 2);
        assertTrue(ShadowToast.showedToast("Interstitial ad"));

        MovieDetail detail = open(0);
        // With a network the banner row is visible, and the ads AdView shows "Ad" once loadAd
        // runs.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lv_adview).getVisibility());
        assertEquals("Ad", text(detail, R.id.adView));
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, only a newly opened detail screen is checked, and it must hide
        // the banner.
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals(View.GONE, open(0).findViewById(R.id.lv_adview).getVisibility());
    }

    @Test
    public void runtimeIsHoursAndTwoDigitMinutes() {
        // Hours are not padded but minutes always have two digits: 5 gives 0hr 05min, 60 gives 1hr
        // 00min and 130 gives 2hr 10min.
        assertEquals("0hr 05min", MovieDetail.formatHoursAndMinutes(5));
        assertEquals("1hr 00min", MovieDetail.formatHoursAndMinutes(60));
        assertEquals("2hr 10min", MovieDetail.formatHoursAndMinutes(130));
    }
}
