/*
 * Holds one actor as strings. They are filled either from an API JSON object or through the
 * setters, and only the name, photo path, rating and movie count can be read back.
 */
package c3.pyramid.bollywoodbubble.model;

import org.json.JSONObject;

/**
 * One actor as the API sends it; movie_count is set only by the ranking screens.
 */
public class Actor {
    /**
     * movie_count stays null unless setMovie_count is called, because the JSON constructor never
     * sets it. ActorListRecyclerAdapter hides the movie line when it is null.
     */
    String id, name, gender, profilePath, rating, movie_count;

    public Actor() {
    }

    /**
     * org.json's optString gives "" for a missing key, so an actor with no Rating reads as ""
     * rather than null.
     */
    public Actor(JSONObject json) {
        id = json.optString("Id");
        name = json.optString("Name");
        gender = json.optString("Gender");
        profilePath = json.optString("ProfilePath");
        rating = json.optString("Rating");
    }

    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setGender(String gender) { this.gender = gender; }
    public void setProfilePath(String profilePath) { this.profilePath = profilePath; }
    public void setRating(String rating) { this.rating = rating; }
    public void setMovie_count(String movie_count) { this.movie_count = movie_count; }

    public String getName() { return name; }
    public String getProfilePath() { return profilePath; }
    public String getRating() { return rating; }
    public String getMovie_count() { return movie_count; }
}
