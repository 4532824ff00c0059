/*
 * Shows this week's releases in a two-column grid, fetched from the "releasedthisweek" endpoint of
 * Urls.main_url. onCreateView inflates the layout and calls setcontent, which wires the grid.
 * setcontent then requests data only when arr_movie is empty; otherwise it binds the movies this
 * fragment instance already holds. On success, getMovieList(JSONArray) turns each element into a
 * MovieInfo appended to arr_movie and passes the list to getMovieList(ArrayList), which sets a new
 * adapter. The static progressBar method switches the bar found in the last created view.
 */
package c3.pyramid.bollywoodbubble;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import c3.pyramid.bollywoodbubble.model.MovieInfo;
import c3.pyramid.bollywoodbubble.share.MovieListRecyclerAdapter;
import c3.pyramid.bollywoodbubble.share.Urls;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

public class NowPlayingMovie extends Fragment {
    View v;
    static public String image_base_path = "";
    Context c;
    AsyncHttpClient client = new AsyncHttpClient();
    RequestParams params = new RequestParams();
    RecyclerView mrecyclerview;
    String ResponseCode;
    /**
     * Held by the fragment instance, so it survives view recreation and lets setcontent skip the
     * request.
     */
    ArrayList<MovieInfo> arr_movie = new ArrayList<>();
    LinearLayout lnr_movie_detail;
    String[] name={"Movies","Account"};
    LayoutInflater linf;
    int i=1;
    /**
     * Static and assigned in setcontent; until then progressBar would find it null.
     */
    public static ProgressBar pd;
    LinearLayout lnr_movie;
    ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.movie_type_fragement, null);
        linf = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        linf = LayoutInflater.from(getActivity());
        c = getActivity();
        GlobalItem.initialAD(c);
        GlobalItem.loadAds();
        setcontent();
        return v;
    }

    private void setcontent() {
        pd = (ProgressBar) v.findViewById(R.id.pd);
        lnr_movie = (LinearLayout) v.findViewById(R.id.lnr_movie);
        mrecyclerview = (RecyclerView) v.findViewById(R.id.recycler_view);
        // Two spans per row; final because the motion listener below reads it.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(c, 2);
        mrecyclerview.setLayoutManager(gridLayoutManager);
        mrecyclerview.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.e("", " msg log down============" + gridLayoutManager.findFirstCompletelyVisibleItemPosition());
                    if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 20) {
                    }
                }
                return false;
            }
        });
        // Only an empty list triggers a request, for example on the first view or after every
        // answer so far was an empty array.
        if (arr_movie.size() == 0) {
            // Urls.apikey is appended directly after the endpoint name, with no separator here.
            getData(Urls.main_url+"releasedthisweek"+Urls.apikey);
        } else {
            getMovieList(arr_movie);
        }
    }

    /**
     * A non-empty answer replaces arr_movie, so a second request made while the first is pending
     * (the view recreated before it answers) leaves no duplicates.
     */
    void getData(String url) {
        // A local dialog that hides the field of the same name; the handler shows and dismisses
        // this one.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        // Each call uses its own client rather than the client field.
        AsyncHttpClient client = new AsyncHttpClient();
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
                // An empty array is ignored, so the current list and adapter remain.
                if (response.length() > 0) {
                    arr_movie.clear();
                    getMovieList(response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Skipped once the fragment is detached, because getContext then returns null.
                if (getContext() != null)
                    Toast.makeText(getContext(), "onFailure", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Walks the array in order and appends each parsed MovieInfo; an element that makes
     * getJSONObject or the MovieInfo constructor throw JSONException is left out, so the list may
     * be shorter than the array.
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
        // Binds once, after the loop, with the full list.
        getMovieList(arr_movie);
    }

    /**
     * Replaces the adapter on each call, using arr_movie itself as its data.
     */
    protected void getMovieList(ArrayList<MovieInfo> movielist) {
        MovieListRecyclerAdapter mRecyclerAdapter = new MovieListRecyclerAdapter(getActivity(), movielist,getActivity(),"NowPlayingMovie/getNowPlaying");
        mrecyclerview.setAdapter(mRecyclerAdapter);
    }

    /**
     * Given 1, the bar is made INVISIBLE and then VISIBLE, with its visibility logged after each
     * step; given any other value, it is hidden. Needs pd from setcontent.
     */
    public static void progressBar(int value) {
        if (value==1) {
            Log.e("","msg is progress bar visible");
            pd.setVisibility(pd.INVISIBLE);
            Log.e("","msg logggggggggg============"+pd.getVisibility());
            pd.setVisibility(pd.VISIBLE);
            Log.e("","msg logggggggggg============"+pd.getVisibility());
        } else {
            pd.setVisibility(pd.INVISIBLE);
        }
    }

    /**
     * Returns true only for an active, connected network; a null network info gives false. Needs c
     * from onCreateView.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
