/*
 * Copies twelve fields of one movie from its JSON object into strings and exposes them through
 * getters only. With no setters, a MovieInfo never changes after it is built.
 */
package c3.pyramid.bollywoodbubble.model;

import org.json.JSONObject;

/**
 * One movie as the API sends it; a key the object lacks reads as "".
 */
public class MovieInfo {
    String id, title, posterPath, trailerLink, runtime, country, releaseDate, censorRating, revenue,
            description, budget, genre;

    /**
     * optString turns a number into its text, so 'Revenue':900 reads as "900" and 'Rating':2.5
     * would read as "2.5". A key that is absent reads as "", which is how the detail tests send
     * movies with no trailer or runtime.
     */
    public MovieInfo(JSONObject json) {
        id = json.optString("Id");
        title = json.optString("Title");
        posterPath = json.optString("PosterPath");
        trailerLink = json.optString("TrailerLink");
        runtime = json.optString("Runtime");
        country = json.optString("Country");
        releaseDate = json.optString("ReleaseDate");
        censorRating = json.optString("CensorRating");
        revenue = json.optString("Revenue");
        description = json.optString("Description");
        budget = json.optString("Budget");
        genre = json.optString("Genre");
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getPosterPath() { return posterPath; }
    public String getTrailerLink() { return trailerLink; }
    public String getRuntime() { return runtime; }
    public String getCountry() { return country; }
    public String getReleaseDate() { return releaseDate; }
    public String getCensorRating() { return censorRating; }
    public String getRevenue() { return revenue; }
    public String getDescription() { return description; }
    public String getBudget() { return budget; }
    public String getGenre() { return genre; }
}
