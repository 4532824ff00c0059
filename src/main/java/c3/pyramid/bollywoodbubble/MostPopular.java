/*
 * Fetches a top-grossing movie list as a JSON array over HTTP and shows it in a two-column grid.
 * onCreateView advances the shared ad counter and then calls setcontent. setcontent binds the
 * views and either starts a request, when arr_movie is empty, or rebinds the list already held. On
 * a non-empty response, getData clears arr_movie and refills it through getMovieList(JSONArray),
 * which passes it to getMovieList(ArrayList) to bind a new adapter. pd is static, so progressBar
 * acts on whichever view last set it.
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

public class MostPopular extends Fragment {
    View v;
    RecyclerView  mrecyclerview;
    AsyncHttpClient client = new AsyncHttpClient();
    RequestParams params = new RequestParams();
    ProgressDialog dialog;
    LayoutInflater linf;
    /**
     * Lives as long as this fragment instance, so a recreated view can reuse the loaded movies
     * without a new request.
     */
    ArrayList<MovieInfo> arr_movie = new ArrayList<>();
    String[] name={"Movies","Account"};
    int i=1;
    public static String image_base_path = "";
    String ResponseCode;
    LinearLayout lnr_movie,lnr_movie_detail;
    public static ProgressBar pd;
    Context c;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v =inflater.inflate(R.layout.movie_type_fragement, null);
        linf = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        mrecyclerview = (RecyclerView) v. findViewById(R.id.recycler_view);
        // A span count of 2 gives two columns.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(c, 2);
        mrecyclerview.setLayoutManager(gridLayoutManager);
        // On ACTION_DOWN this logs the first fully visible position.
        mrecyclerview.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.e("", " msg log down============" +gridLayoutManager.findFirstCompletelyVisibleItemPosition());
                    if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 20){

                    }
                }

                // Returning false leaves the event to any other handler.
                return false;
            }
        });
        // A non-empty list means an earlier response already filled it, so the grid is rebuilt
        // from memory instead.
        if (arr_movie.size() ==0){
            // The three strings are joined with no separator added here.
            getData(Urls.main_url_top+"TopGrossedMovies"+Urls.apikey);
        }
        else
        {
            getMovieList(arr_movie);
        }
    }
    void getData(String url)
    {
        // A new dialog per request, captured by the handler below. onFinish dismisses it whether
        // the request succeeded or failed.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        AsyncHttpClient client = new AsyncHttpClient();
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
                // An empty array leaves the current list and adapter as they were.
                if (response.length() > 0) {
                    arr_movie.clear();
                    getMovieList(response);
                }

            }
            @Override
            public void onFailure(int statusCode, Header[] headers, java.lang.String responseString, java.lang.Throwable throwable) {
                // getContext is null once the fragment is detached, so the toast appears only
                // while it is attached.
                if (getContext() != null)
                    Toast.makeText(getContext(), "onFailure", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Elements are parsed one at a time, so a malformed entry is skipped and the others are kept.
     * Results are appended to arr_movie, which onSuccess clears first.
     */
    void getMovieList(JSONArray jsonArray){
        for (int i =0;i < jsonArray.length();i++){
            try {
                MovieInfo movieinfo = new MovieInfo(jsonArray.getJSONObject(i));
                arr_movie.add(movieinfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Passes the field itself, so the adapter displays arr_movie.
        getMovieList(arr_movie);
    }
    protected void getMovieList(ArrayList<MovieInfo> movielist)
    {

        // Each call builds a new adapter that replaces the previous one on the grid.
        MovieListRecyclerAdapter adapter = new MovieListRecyclerAdapter(getActivity(), movielist, getActivity(),
                "NowPlayingMovie/getNowPlaying");

        mrecyclerview.setAdapter(adapter);

    }
    /**
     * Type 1 leaves pd visible; any other value hides it. setcontent must have set pd first.
     */
    public static void progressBar(int type) {
        if(type == 1) {
            Log.e("","msg is progress bar visible");
            pd.setVisibility(View.INVISIBLE);
            Log.e("","msg logggggggggg============"+ pd.getVisibility());
            pd.setVisibility(View.VISIBLE);
            Log.e("","msg logggggggggg============"+ pd.getVisibility());


        } else {
            pd.setVisibility(View.INVISIBLE);

        }
    }
    /**
     * True only when an active network exists and reports itself connected; it uses the context
     * saved in onCreateView.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
