// Stand-in for the Cinemalytics web API, which can't be reached from here: a small HTTP server on
// this machine that answers the calls the app makes, computed on each request from a JSON data
// file {"movies": [...], "actors": [...]}. A movie has the keys the app reads (a PosterPath among
// them), a Rating, and its cast's actor ids under "Cast"; its ReleaseDate is yyyy-MM-dd, or today,
// today+N or today-N days. The auth token is not checked. How to start it: README.md.
package cinemalytics;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CinemalyticsServer {
    static final Pattern RELATIVE = Pattern.compile("today(?:([+-])(\\d+))?");
    final File data;
    final HttpServer server;

    public CinemalyticsServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/", this::handle);
        server.start();
    }

    /** The base address that the app's cinemalytics.url setting takes. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/v1/";
    }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : "stubs/cinemalytics/sample.json");
        CinemalyticsServer server = new CinemalyticsServer(data, args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        System.out.println("Cinemalytics stand-in on " + data + ": -Dcinemalytics.url=" + server.url());
    }

    void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int status;
        try {
            JSONObject db = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
            String path = exchange.getRequestURI().getPath().substring("/v1/".length()).replaceAll("/+$", "");
            JSONArray answer = answer(path, exchange.getRequestURI().getQuery(), db);
            status = answer == null ? 404 : 200;
            body = (answer == null ? "Not found: " + path : answer.toString()).getBytes(StandardCharsets.UTF_8);
        } catch (JSONException | RuntimeException e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JSONArray answer(String path, String query, JSONObject db) throws JSONException {
        List<JSONObject> movies = new ArrayList<>();
        JSONArray list = db.getJSONArray("movies");
        for (int i = 0; i < list.length(); i++) {
            JSONObject movie = new JSONObject(list.getJSONObject(i).toString());
            movie.put("ReleaseDate", date(movie.optString("ReleaseDate")).toString());
            movies.add(movie);
        }
        Map<String, JSONObject> actors = new LinkedHashMap<>();
        list = db.getJSONArray("actors");
        for (int i = 0; i < list.length(); i++) {
            actors.put(list.getJSONObject(i).getString("Id"), list.getJSONObject(i));
        }
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        String[] parts = path.split("/");
        switch (path) {
            case "movie/releasedthisweek":
                return released(movies, d -> !d.isBefore(monday) && d.isBefore(monday.plusDays(7)));
            case "movie/nextchange":
                return released(movies, d -> !d.isBefore(monday.plusDays(7)) && d.isBefore(monday.plusDays(14)));
            case "movie/upcoming":
                return released(movies, d -> d.isAfter(today));
            case "analytics/TopGrossedMovies":
                return highestFirst(movies, "Revenue");
            case "analytics/TopMovies":
                return highestFirst(movies, "Rating");
            case "analytics/MaleActorsByHighestMovies":
                return byMovieCount(movies, actors, "Male");
            case "analytics/FemaleActorsByHighestMovies":
                return byMovieCount(movies, actors, "Female");
            case "movie/title":
                String value = query == null ? "" : query.replaceAll("(^|.*&)value=([^&]*).*", "$2").toLowerCase();
                JSONArray found = new JSONArray();
                for (JSONObject movie : movies) {
                    if (movie.optString("Title").toLowerCase().contains(value)) {
                        found.put(movie);
                    }
                }
                return found;
        }
        if (parts.length == 3 && parts[1].equals("year")) {
            return released(movies, d -> String.valueOf(d.getYear()).equals(parts[2]));
        }
        if (parts.length == 3 && parts[2].equals("actors")) {
            for (JSONObject movie : movies) {
                if (movie.optString("Id").equals(parts[1])) {
                    JSONArray cast = new JSONArray();
                    JSONArray ids = movie.optJSONArray("Cast");
                    for (int i = 0; ids != null && i < ids.length(); i++) {
                        if (actors.containsKey(ids.getString(i))) {
                            cast.put(actors.get(ids.getString(i)));
                        }
                    }
                    return cast;
                }
            }
        }
        return null;
    }

    static LocalDate date(String text) {
        Matcher relative = RELATIVE.matcher(text);
        if (!relative.matches()) {
            return LocalDate.parse(text);
        }
        long days = relative.group(2) == null ? 0 : Long.parseLong(relative.group(2));
        return LocalDate.now().plusDays("-".equals(relative.group(1)) ? -days : days);
    }

    static JSONArray released(List<JSONObject> movies, Predicate<LocalDate> when) {
        JSONArray out = new JSONArray();
        for (JSONObject movie : movies) {
            if (when.test(LocalDate.parse(movie.optString("ReleaseDate")))) {
                out.put(movie);
            }
        }
        return out;
    }

    static JSONArray highestFirst(List<JSONObject> movies, String key) {
        List<JSONObject> sorted = new ArrayList<>(movies);
        sorted.sort(Comparator.comparingDouble((JSONObject m) -> m.optDouble(key, 0)).reversed());
        return new JSONArray(sorted);
    }

    /** Pairs of movie count and actor object, most movies first, for the actors of one gender. */
    static JSONArray byMovieCount(List<JSONObject> movies, Map<String, JSONObject> actors, String gender) throws JSONException {
        Map<String, Integer> counts = new HashMap<>();
        for (JSONObject movie : movies) {
            JSONArray ids = movie.optJSONArray("Cast");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                counts.merge(ids.getString(i), 1, Integer::sum);
            }
        }
        List<JSONObject> ranked = new ArrayList<>();
        for (JSONObject actor : actors.values()) {
            if (actor.optString("Gender").equalsIgnoreCase(gender)) {
                ranked.add(actor);
            }
        }
        ranked.sort(Comparator.comparingInt((JSONObject a) -> counts.getOrDefault(a.optString("Id"), 0)).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject actor : ranked) {
            out.put(counts.getOrDefault(actor.optString("Id"), 0));
            out.put(actor);
        }
        return out;
    }
}
