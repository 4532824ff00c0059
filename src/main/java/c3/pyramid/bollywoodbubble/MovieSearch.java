/*
 * Shows a two-column grid of movies fetched as JSON from Urls.main_url: first the current year's
 * movies, then whatever the user searches for by year or by title. setConent wires the views and
 * sends the first request. The editor listener and the two radio buttons decide which URL form
 * each later search uses. Every request goes through getData, whose success handler builds
 * MovieInfo objects into arr_movie through getMovieList(JSONArray), which then binds that list to
 * a new adapter through getMovieList(ArrayList).
 */
package c3.pyramid.bollywoodbubble;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import c3.pyramid.bollywoodbubble.model.MovieInfo;
import c3.pyramid.bollywoodbubble.share.MovieListRecyclerAdapter;
import c3.pyramid.bollywoodbubble.share.Urls;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

public class MovieSearch extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; setConent finds every child through it, so it must be
     * assigned first.
     */
    View v;
    EditText editSearch;
    /**
     * Static, so it holds the activity of the most recently created instance and is shared by
     * every instance of this fragment.
     */
    public static Context ctx;
    RecyclerView recycler_view;
    /**
     * Backing list for the grid; getMovieList passes this same list object to each new adapter.
     */
    ArrayList<MovieInfo> arr_movie = new ArrayList<>();
    /**
     * The click listeners set both buttons on every click, which keeps exactly one of them
     * checked; radio_year decides the URL form in the editor listener.
     */
    RadioButton radio_name,radio_year;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.movie_search, null);
        ctx = getActivity();
        // Runs after inflation because setConent looks its views up in v.
        setConent();
        GlobalItem.initialAD(ctx);
        GlobalItem.loadAds();
        return v;
    }

    void setConent() {
        recycler_view = (RecyclerView) v.findViewById(R.id.recycler_view);
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recycler_view.setLayoutManager(gridLayoutManager);
        radio_year= (RadioButton) v.findViewById(R.id.radio_year);
        radio_name= (RadioButton) v.findViewById(R.id.radio_name);
        editSearch = (EditText) v.findViewById(R.id.editSearch);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                GlobalItem.loadAds();
                // Returning false for any other action leaves it to the EditText's default
                // handling.
                boolean handled = false;
                // && binds tighter than ||, so Enter only counts on ACTION_DOWN, while SEARCH or
                // DONE trigger alone; other actions may come with no key event, and then search
                // nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Year mode puts the typed text in the path as is, title mode encodes it into the
                    // value query parameter.
                    if(radio_year.isChecked()){
                        getData(Urls.main_url+"year/"+(editSearch.getText().toString())+"/"+Urls.apikey);
                    }else{
                        // Uri.encode turns spaces and reserved characters into percent escapes, so
                        // a typed title "A B" is sent as "A%20B".
                        getData(Urls.main_url+"title/?value="+Uri.encode(editSearch.getText().toString())+"&auth_token=YOUR_AUTH_TOKEN");
                    }
                    // Returning true marks the action as consumed, so the default editor action is
                    // not run as well.
                    handled = true;
                }
                return handled;
            }
        });
        // Calendar.getInstance reads the current year in the device's default time zone, so the
        // grid is filled before the user searches anything.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        getData(Urls.main_url+"year/"+year+"/"+Urls.apikey);
        radio_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both states are set explicitly, so after this click only radio_year is checked.
                radio_name.setChecked(false);
                radio_year.setChecked(true);
                GlobalItem.loadAds();
                // The number input type asks the keyboard for digits, to match the year path
                // segment.
                editSearch.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
            }
        });

        radio_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalItem.loadAds();
                radio_name.setChecked(true);
                radio_year.setChecked(false);
                // The text input type brings back a full keyboard for titles.
                editSearch.setInputType(EditorInfo.TYPE_CLASS_TEXT);
            }
        });
    }



    @Override
    public void onClick(View v) {

    }



    /**
     * Each response clears arr_movie when it arrives, so it replaces the previous results instead
     * of appending to them, and the shown list never changes under its adapter. The dialog opens
     * in onStart and closes in onFinish, which runs after success or failure.
     */
    void getData(String url) {
        // Each call gets its own dialog, captured by the handler, so onFinish dismisses the same
        // dialog that onStart showed.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        // Each call makes its own client, so a new search does not cancel one still pending.
        AsyncHttpClient client = new AsyncHttpClient();
        Log.e("","url============"+url);
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                dialog.setMessage("Please Wait...");
                dialog.show();
            }
            @Override
            public void onFinish() {
                super.onFinish();
                if (dialog.isShowing())
                    dialog.dismiss();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                arr_movie.clear();
                // An empty array still rebinds the grid, now with the empty list, so the old
                // results go away.
                if (response.length() > 0) {
                    getMovieList(response);
                }else{
                    getMovieList(arr_movie);
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // getContext returns null once the fragment is detached, so a failure that arrives
                // after the user has left shows no toast.
                if (getContext() != null)
                    Toast.makeText(getContext(), "onFailure"+responseString, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Appends one MovieInfo per array element, in order. Any element for which getJSONObject or
     * the MovieInfo constructor throws JSONException is skipped, so the list can end up shorter
     * than the array.
     */
    void getMovieList(JSONArray jsonarray) {

        for (int i = 0; i < jsonarray.length(); i++) {
            try {
                MovieInfo movie = new MovieInfo(jsonarray.getJSONObject(i));
                arr_movie.add(movie);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Appends without clearing; the caller clears arr_movie first.
        getMovieList(arr_movie);
    }

    /**
     * Builds a new adapter on every call instead of updating the old one, so the grid is drawn
     * again from the start of the list.
     */
    protected void getMovieList(ArrayList<MovieInfo> movielist) {
        MovieListRecyclerAdapter mRecyclerAdapter = new MovieListRecyclerAdapter(getActivity(), movielist,getActivity(),"NowPlayingMovie/getNowPlaying");
        recycler_view.setAdapter(mRecyclerAdapter);
    }


    /**
     * True only when an active network exists and reports connected. A null from
     * getActiveNetworkInfo, meaning no network, gives false. Uses the static ctx, so onCreateView
     * must have run.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
