/*
 * Opens a full-screen WebView with JavaScript enabled and loads the trailer link of the movie last
 * tapped.
 */
package c3.pyramid.bollywoodbubble.youtube;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import c3.pyramid.bollywoodbubble.share.Share;

/**
 * Plays the trailer of Share.movieinfo in a WebView.
 */
public class VideoPlay extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        web.setWebViewClient(new WebViewClient());
        setContentView(web);
        // Share.movieinfo must already be set by a tap; started without one, this line fails.
        web.loadUrl(Share.movieinfo.getTrailerLink());
    }
}
