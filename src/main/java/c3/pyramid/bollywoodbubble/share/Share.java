/*
 * A single static slot that stays null until a movie row is tapped.
 */
package c3.pyramid.bollywoodbubble.share;

import c3.pyramid.bollywoodbubble.model.MovieInfo;

/**
 * The movie that MovieDetail and VideoPlay show, set when a movie is tapped.
 */
public class Share {
    public static MovieInfo movieinfo;
}
