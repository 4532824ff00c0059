/*
 * Drives the movie search tab. With an empty box it lists the server's current movie. A search
 * action with the year option finds movies by release year, and with the name option by a piece of
 * the title in any case.
 */
package c3.pyramid.bollywoodbubble;

import static c3.pyramid.bollywoodbubble.StandIn.movie;
import static c3.pyramid.bollywoodbubble.StandIn.serve;
import static c3.pyramid.bollywoodbubble.StandIn.shows;
import static c3.pyramid.bollywoodbubble.StandIn.tab;
import static c3.pyramid.bollywoodbubble.StandIn.texts;
import static c3.pyramid.bollywoodbubble.StandIn.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MovieSearchTest {

    @Test
    public void searchesByYearThenByTitle() throws Exception {
        serve("{'actors':[],'movies':[" + movie("m1", "Now Showing", "today", "") + ","
                + movie("m2", "Old Gold", "2001-05-04", "") + "," + movie("m3", "Gold Rush", "1999-01-02", "") + "]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = tab(main, 5);
        // Before any search, only the movie dated today is listed.
        shows("Now Showing", () -> texts(screen, R.id.movie_title));

        EditText box = (EditText) screen.findViewById(R.id.editSearch);
        box.onEditorAction(EditorInfo.IME_ACTION_NEXT); // comes with no key event, and searches nothing
        box.setText("2001");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shows("Old Gold", () -> texts(screen, R.id.movie_title));

        screen.findViewById(R.id.radio_name).performClick();
        box.setText("GOLD");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "GOLD" matches Old Gold and Gold Rush whatever the case, listed in the order served.
        shows("Old Gold|Gold Rush", () -> texts(screen, R.id.movie_title));

        screen.findViewById(R.id.radio_year).performClick();
        box.setText("1888");
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // A search with no hits still installs a new adapter, so the old one is kept to tell when
        // the answer has arrived.
        RecyclerView.Adapter before = list.getAdapter();
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getAdapter() != before);
        // No movie is from 1888, so the new adapter holds zero rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
