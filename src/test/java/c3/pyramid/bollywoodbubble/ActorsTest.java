/*
 * Checks the actor screens through the whole app under Robolectric. Each test writes data for the
 * test server, builds MainActivity, switches tabs and reads the rows' texts. Actor Search must
 * list the bundled names even when the server sends no actors, and the rankings come from the
 * server's movies and actors.
 */
package c3.pyramid.bollywoodbubble;

import static c3.pyramid.bollywoodbubble.StandIn.movie;
import static c3.pyramid.bollywoodbubble.StandIn.serve;
import static c3.pyramid.bollywoodbubble.StandIn.shows;
import static c3.pyramid.bollywoodbubble.StandIn.tab;
import static c3.pyramid.bollywoodbubble.StandIn.texts;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Actor Search on the bundled asset, and the Top Male and Top Female rankings from the server. */
@RunWith(RobolectricTestRunner.class)
public class ActorsTest {
    /**
     * The five bundled names in the order Actor Search lists them, joined as texts returns them.
     */
    static final String ALL = "Aarav Kapoor|Meera Shah|Rohan Mehta|Isha Verma|Kabir Singh Rathore";

    @Test
    public void actorSearchNarrowsByAnyCaseOfAPieceOfTheName() throws Exception {
        // Empty lists, so only the bundled asset can supply the names.
        serve("{'actors':[],'movies':[]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = tab(main, 6);
        assertEquals(ALL, texts(screen, R.id.actorName));
        EditText box = (EditText) screen.findViewById(R.id.editSearch);
        // "SHA" is found inside Meera Shah and Isha Verma whatever the case. The other three names
        // don't contain it, so they drop out.
        box.setText("SHA");
        assertEquals("Meera Shah|Isha Verma", texts(screen, R.id.actorName));
        box.setText("");
        assertEquals(ALL, texts(screen, R.id.actorName));
        // Moving to tab 0 and back may destroy and rebuild tab 6's view, and the full list must
        // still be shown.
        tab(main, 0);
        assertEquals(ALL, texts(tab(main, 6), R.id.actorName));
    }

    @Test
    public void rankingsCountMoviesSkipABadPairAndShowEachActorOnce() throws Exception {
        // Movie One casts m, f and m2, and movie Two casts m again. That gives First Man 2 movies,
        // Second Man 1 and Only Woman 1. Actor x has no Rating and is in no movie, so neither
        // ranking may list it.
        String cast = ",'Cast':['m','f','m2']";
        serve("{'movies':[" + movie("1", "One", "2001-01-01", cast) + "," + movie("2", "Two", "2001-02-01", ",'Cast':['m']")
                + "],'actors':[{'Id':'m2','Name':'Second Man','Gender':'Male','ProfilePath':'p','Rating':'3'},"
                + "{'Id':'m','Name':'First Man','Gender':'Male','ProfilePath':'p','Rating':'4'},"
                + "{'Id':'x','Name':'No Rating','Gender':'Male','ProfilePath':'p'},"
                + "{'Id':'f','Name':'Only Woman','Gender':'Female','ProfilePath':'p','Rating':'5'}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View male = tab(main, 7);
        // First Man comes before Second Man. His 2 movies and rating 4 both outrank 1 movie and
        // rating 3, so this data doesn't tell which of the two decides the order.
        shows("First Man|Second Man", () -> texts(male, R.id.actorName));
        assertEquals("Movies: 2|Movies: 1", texts(male, R.id.text2));
        shows("Only Woman", () -> texts(tab(main, 8), R.id.actorName));

        // Coming back to tab 7 must still list each actor once, not twice after a second load.
        tab(main, 0);
        View again = tab(main, 7);
        shows("First Man|Second Man", () -> texts(again, R.id.actorName));
    }
}
