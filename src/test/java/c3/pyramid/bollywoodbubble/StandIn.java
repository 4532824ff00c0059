/*
 * Shared by all the tests. serve starts one CinemalyticsServer per JVM on a temp file, points Urls
 * at it through system properties, and rewrites that file for each test. The wait helpers run
 * main-looper work while answers arrive from other threads. tab, rows and texts read a screen by
 * binding its adapter directly, without depending on what RecyclerView has laid out.
 */
package c3.pyramid.bollywoodbubble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cinemalytics.CinemalyticsServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.shadows.ShadowDialog;

/** Test helper: one Cinemalytics stand-in per JVM, the app pointed at it, and ways to read the screens. */
final class StandIn {

    /** Writes the stand-in's data ('quotes' stand for "quotes") before the app makes any request. */
    static void serve(String json) throws IOException {
        // The url property also marks that the server has started, so later calls only rewrite the
        // data file. The first call must come before Urls is loaded, because Urls reads the
        // property only once.
        if (System.getProperty("cinemalytics.url") == null) {
            File data = File.createTempFile("cinemalytics", ".json");
            data.deleteOnExit();
            // The file's path is kept in a property so later calls can find the same file.
            System.setProperty("cinemalytics.data", data.getPath());
            System.setProperty("cinemalytics.url", new CinemalyticsServer(data, 0).url());
        }
        // Every single quote becomes a double quote: {'a':'b'} is written as {"a":"b"}. A value
        // can therefore never contain an apostrophe.
        Files.write(new File(System.getProperty("cinemalytics.data")).toPath(),
                json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    /**
     * more is appended as it is, so it must be "" or start with a comma.
     */
    static String movie(String id, String title, String date, String more) {
        return "{'Id':'" + id + "','Title':'" + title + "','ReleaseDate':'" + date + "','PosterPath':'https://posters.invalid/"
                + id + ".jpg'" + more + "}";
    }

    /**
     * Tries up to 500 rounds 20 ms apart, about 10 seconds, and returns silently when time runs
     * out. Callers must check the result themselves afterwards.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // idle first runs the main-thread work that is queued, such as answers handed back
            // from other threads, before the condition is tested.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /** Waits until the screen shows what is expected, as answers come back. */
    static void shows(String expected, Supplier<String> actual) throws InterruptedException {
        waitUntil(() -> expected.equals(actual.get()));
        // The value is read again so that a timeout fails showing both what was expected and what
        // was shown.
        assertEquals(expected, actual.get());
    }

    /**
     * Waits until n requests have ended (each shows its "Please Wait..." dialog until then), then a
     * little longer: the library parses an answer on a thread of its own and may hand it on later.
     */
    static void answered(int n) throws InterruptedException {
        waitUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Counts every dialog shown so far in the JVM's Robolectric state, so n includes any
            // dialogs from earlier requests. The wait ends once at least n have been shown and
            // none is still open.
            return shown.size() >= n && shown.stream().noneMatch(Dialog::isShowing);
        });
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Shows tab i of MainActivity and returns its screen. */
    static View tab(MainActivity main, int i) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(i, false);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each fragment "android:switcher:" plus the pager id, a colon
        // and the position. This looks up the fragment for page i and returns its view.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
    }

    /** Binds every row of the screen's list and returns it, row by row. */
    static List<View> rows(View screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        // A list with no adapter gives no rows, so texts gives "" for it.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // New holders are built and bound for every position, so items that are not laid out
            // are read too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The text of view id in each row, as "a|b|c". */
    static String texts(View screen, int id) {
        StringBuilder out = new StringBuilder();
        for (View row : rows(screen)) {
            out.append(out.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
        }
        return out.toString();
    }
}
