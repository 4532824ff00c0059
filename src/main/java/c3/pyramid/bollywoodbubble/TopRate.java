/*
 * Shows a two-column grid of movies loaded as a JSON array from a remote endpoint. onCreateView
 * calls setcontent, which finds the views. setcontent then either requests data through getData
 * or, when this instance already holds movies from an earlier view, shows them again with no
 * request. A successful non-empty reply clears arr_movie. getMovieList(JSONArray) then parses each
 * element into a MovieInfo and passes the list to getMovieList(ArrayList), which attaches a new
 * adapter. The static pd and progressBar let other code show or hide the bar of the most recently
 * built view.
 */
package c3.pyramid.bollywoodbubble;

import android.app.ProgressDialog;
import android.content.Context;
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

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

public class TopRate extends Fragment {

    View v;
    LayoutInflater linf;
    Context c;
    LinearLayout lnr_movie;
    RecyclerView mrecyclerview;
    //use of json movie data
    ArrayList<MovieInfo> arr_movie = new ArrayList<>();
    /**
     * Static and reassigned in every setcontent, so it points at the newest view's bar and stays
     * null until one has been built.
     */
    public static ProgressBar pd;

    int i = 1 ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.movie_type_fragement, null);
        linf = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        linf = LayoutInflater.from(getActivity());
        c=getActivity();
        //load ads
        GlobalItem.initialAD(c);
        GlobalItem.loadAds();
        setcontent();
        return v;
    }

    private void setcontent() {
        pd=(ProgressBar)v.findViewById(R.id.pd);
        lnr_movie=(LinearLayout)v.findViewById(R.id.lnr_movie);
        mrecyclerview = (RecyclerView) v.findViewById(R.id.recycler_view);
        // Two items per row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(c, 2);
        mrecyclerview.setLayoutManager(gridLayoutManager);
        // On ACTION_DOWN this only logs the first fully visible position; returning false leaves
        // the event unconsumed for other handlers.
        mrecyclerview.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.e("", " msg log down============" + gridLayoutManager.findFirstCompletelyVisibleItemPosition());
                    if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 20) {
                    }

                }

                return false;
            }
        });

        // An empty list means this instance has not yet loaded any movie, so a request is made. A
        // reply whose elements all failed to parse also leaves it empty.
        if(arr_movie.size() == 0){
            getData(Urls.main_url_top + "TopMovies" + Urls.apikey);
        } else {
            getMovieList(arr_movie);
        }

    }

    void getData(String url) {
        // The dialog is local to this request: it is shown in onStart and dismissed in onFinish
        // after success or failure.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        final AsyncHttpClient client = new AsyncHttpClient();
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
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // An empty reply keeps the old list, so the movies already shown stay on screen.
                if (response.length() > 0) {
                    // Cleared first because getMovieList appends; without this a reload would list
                    // every movie twice.
                    arr_movie.clear();
                    getMovieList(response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (getContext() != null)
                    Toast.makeText(getContext(), "onFailure", Toast.LENGTH_LONG).show();
            }
        });
    }

    void getMovieList(JSONArray response) {

        for (int i = 0; i < response.length(); i++) {
            try {
                // Any element that raises a JSONException is dropped alone and the rest still
                // load.
                MovieInfo movie = new MovieInfo(response.getJSONObject(i));
                arr_movie.add(movie);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // This resolves to the ArrayList overload because arr_movie is declared as ArrayList, so
        // the call is not recursive.
        getMovieList(arr_movie);

    }

    /**
     * The parameter shadows the field of the same name; inside this class the callers pass that
     * field.
     */
    protected void getMovieList(ArrayList<MovieInfo> arr_movie) {
        MovieListRecyclerAdapter adapter = new MovieListRecyclerAdapter(getActivity(), arr_movie, getActivity(),"NowPlayingMovie/getNowPlaying");
        mrecyclerview.setAdapter(adapter);
    }

    /**
     * An id of 1 ends with the bar VISIBLE, after a logged INVISIBLE step, and any other id hides
     * it. setcontent must have run first, since pd is null before that.
     */
    public static void progressBar(int id) {
        if (id == 1) {
            Log.e("", "msg is progress bar visible");
            pd.setVisibility(View.INVISIBLE);
            Log.e("", "msg logggggggggg============" + pd.getVisibility());
            pd.setVisibility(View.VISIBLE);
            Log.e("", "msg logggggggggg============" + pd.getVisibility());
        } else {
            pd.setVisibility(View.INVISIBLE);
        }



    }

}
