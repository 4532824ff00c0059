/*
 * Builds the request prefixes once, when the class loads, so cinemalytics.url must be set before
 * Urls is first used. Setting it later changes nothing.
 */
package c3.pyramid.bollywoodbubble.share;

/**
 * Addresses of the Cinemalytics API. The base comes from the system property cinemalytics.url,
 * so a run can point every request at another server.
 */
public class Urls {
    public static String base_url = System.getProperty("cinemalytics.url", "https://api.cinemalytics.com/v1/");
    public static String main_url = base_url + "movie/";
    public static String main_url_top = base_url + "analytics/";
    public static String apikey = "?auth_token=YOUR_AUTH_TOKEN";
}
