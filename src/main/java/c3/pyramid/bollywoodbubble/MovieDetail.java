/*
 * Shows the movie held in Share.movieinfo: text fields come straight from it, the poster loads
 * through Picasso, and an HTTP request fills the cast line. onCreate sets the layout and toolbar,
 * then calls the no-argument setContentView, which binds views and starts the request. A banner ad
 * then loads only if a network is connected, and the shared interstitial counter advances.
 * Share.movieinfo must be set before this activity starts, since the title and every field read
 * from it. Trailer clicks and menu selections also advance the interstitial counter.
 */
package c3.pyramid.bollywoodbubble;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import c3.pyramid.bollywoodbubble.model.Actor;
import c3.pyramid.bollywoodbubble.share.Share;
import c3.pyramid.bollywoodbubble.share.Urls;
import c3.pyramid.bollywoodbubble.youtube.VideoPlay;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

public class MovieDetail extends AppCompatActivity implements View.OnClickListener  {
    ImageView icon;
    /**
     * Collects cast names joined by " , "; it starts empty and grows as the response is read.
     */
    String cast_name = "";
    Button btnTrailer;
    TextView releasedateValue,censorRatingValue,genreValue;
    TextView story,cast,runtimeValue,countryValue,budgetValue,revenueValue,titledescription;
    LinearLayout lv_adview;
    private AdView mAdView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title comes from the shared movie, so Share.movieinfo must be non-null here.
        getSupportActionBar().setTitle(Share.movieinfo.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This is the class's own no-argument method, not the framework overload above. It calls
        // findViewById, so it must run after the layout is set.
        setContentView();
        lv_adview = (LinearLayout) findViewById(R.id.lv_adview);

        // With no connected network, the banner request is skipped and lv_adview keeps its layout
        // visibility.
        if(isNetworkAvailable()) {
            lv_adview.setVisibility(View.VISIBLE);
            // banner..
            mAdView = (AdView) findViewById(R.id.adView);
            // Emulators receive test ads for this banner.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .build();
            mAdView.loadAd(adRequest);
        }
        GlobalItem.initialAD(this);
        GlobalItem.loadAds();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;
        // Every menu selection counts toward the next interstitial, including the home arrow.
        GlobalItem.loadAds();
        switch(item.getItemId()) {

            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }
    void setContentView(){
        icon=(ImageView)findViewById(R.id.icon);
        btnTrailer = (Button)findViewById(R.id.btnTrailer);
        btnTrailer.setOnClickListener(this);
        story = (TextView)findViewById(R.id.titledescription);
        cast = (TextView)findViewById(R.id.castValue);
        runtimeValue = (TextView)findViewById(R.id.runtimeValue);
        countryValue = (TextView)findViewById(R.id.countryValue);
        releasedateValue = (TextView)findViewById(R.id.releasedateValue);
        genreValue = (TextView)findViewById(R.id.genreValue);
        censorRatingValue = (TextView)findViewById(R.id.censorRatingValue);
        budgetValue = (TextView)findViewById(R.id.budgetValue);
        revenueValue = (TextView)findViewById(R.id.revenueValue);
        titledescription = (TextView)findViewById(R.id.description);

        // The movie id is placed between the base URL and the actors path.
        getData(Urls.main_url+Share.movieinfo.getId()+"/actors/?auth_token=YOUR_AUTH_TOKEN");

        // The placeholder shows until the poster loads, and stays if the load fails.
        Picasso.with(getApplicationContext())
                .load(Share.movieinfo.getPosterPath())
                .placeholder(R.drawable.icon_movie)
                .into(icon);
        // An empty trailer link hides the button, so onClick never starts playback for it.
        if (Share.movieinfo.getTrailerLink().equals(""))
        {
            btnTrailer.setVisibility(View.GONE);
        }
        // A whole number of minutes is shown as hours and minutes; anything else, including an
        // empty string, is shown as it came.
        try {
            runtimeValue.setText(formatHoursAndMinutes(Integer.parseInt(Share.movieinfo.getRuntime())));
        } catch (NumberFormatException e) {
            runtimeValue.setText(Share.movieinfo.getRuntime());
        }
        countryValue.setText(Share.movieinfo.getCountry());
        releasedateValue.setText(Share.movieinfo.getReleaseDate());
        censorRatingValue.setText(Share.movieinfo.getCensorRating());
        revenueValue.setText(Share.movieinfo.getRevenue());
        // An empty description shows "Not Available" instead of a blank field.
        if (Share.movieinfo.getDescription().equals("")){
            titledescription.setText("Not Available");
        }else {
            titledescription.setText(Share.movieinfo.getDescription());
        }
        budgetValue.setText(Share.movieinfo.getBudget());
        genreValue.setText(Share.movieinfo.getGenre());
    }

    /**
     * Splits minutes into hours and a two-digit minute part. For example, 135 gives "2hr 15min",
     * 65 gives "1hr 05min", and 45 gives "0hr 45min".
     */
    public static String formatHoursAndMinutes(int totalMinutes) {
        String minutes = Integer.toString(totalMinutes % 60);
        // Pads only one-character results; -5 % 60 is -5, which is two characters, so -5 becomes
        // "0hr -5min".
        minutes = minutes.length() == 1 ? "0" + minutes : minutes;
        return (totalMinutes / 60) + "hr " + minutes+"min";
    }

    void getData(String url)
    {
        // One dialog per request; onStart shows it and onFinish dismisses it if it is still
        // showing.
        final ProgressDialog dialog = new ProgressDialog(this);
        AsyncHttpClient client = new AsyncHttpClient();
        // the auth token is masked before logging
        Log.e("","url============" +String.valueOf(url).replaceAll("auth_token=[^&]*", "auth_token=***"));
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
                super.onStart();
                dialog.setMessage("Please Wait...");
                dialog.show();
            }
            @Override
            public void onFinish() {
                super.onFinish();
                if(dialog.isShowing())
                    dialog.dismiss();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

                // Each element is parsed separately, so a malformed entry is logged and skipped
                // while the rest still join the cast line.
                for (int i =0;i < response.length();i++){
                    try {
                        Actor actor = new Actor(response.getJSONObject(i));
                        // Only the first name goes in without a separator; names A, B, C give "A ,
                        // B , C".
                        if (cast_name.equals("")){
                            cast_name=actor.getName();
                        }
                        else {
                            cast_name=cast_name+" , "+actor.getName();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Set once after the loop; an empty array leaves the text as whatever cast_name
                // already held.
                cast.setText(cast_name);


            }
            @Override
            public void onFailure(int statusCode, Header[] headers, java.lang.String responseString, java.lang.Throwable throwable) {

                // The message appends the raw response body to "onFailure".
                Toast.makeText(getApplicationContext(), "onFailure"+responseString , Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Any click counts toward the next interstitial, before the button is identified.
        GlobalItem.loadAds();
        switch (v.getId()){
            case R.id.btnTrailer:
                // No extras are attached, so VideoPlay receives only the intent itself.
                Intent intent = new Intent(getApplicationContext(), VideoPlay.class);
                startActivity(intent);
                break;

        }

    }
    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
