/*
 * Shows a one-column list of actors, each paired with a movie count, fetched as a JSON array from
 * a remote endpoint. onCreateView sets up the list and starts the request through getData. While
 * the request runs, getData shows a progress dialog. On a non-empty reply it rebuilds arr_actor
 * and calls getActorList, which attaches a fresh adapter. Because arr_actor is static, every
 * instance of this fragment and any other class reading it share one list, and its contents
 * outlive the view.
 */
package c3.pyramid.bollywoodbubble;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import c3.pyramid.bollywoodbubble.model.Actor;
import c3.pyramid.bollywoodbubble.share.ActorListRecyclerAdapter;
import c3.pyramid.bollywoodbubble.share.Urls;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopMaleActor extends Fragment {
    View v;
    RecyclerView recycler_view;

    //use of json actor data
    public static ArrayList<Actor> arr_actor = new ArrayList<>();

    //for interstitial ads
    Context ctx;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.topactor, null);
        recycler_view = (RecyclerView) v.findViewById(R.id.recycler_view);
        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        recycler_view.setLayoutManager(gridLayoutManager);
        // The request is asynchronous, so the RecyclerView has no adapter until onSuccess calls
        // getActorList.
        getData(Urls.main_url_top+"MaleActorsByHighestMovies/"+Urls.apikey);

        //for interstitial ads
        ctx=getActivity();
        // ctx is set only in onCreateView, just before this call, so isNetworkAvailable must not
        // run before onCreateView or its getSystemService call has no context.
        GlobalItem.initialAD(ctx);
        GlobalItem.loadAds();
        return v;
    }

    void getData(String url) {
        // Each request gets its own dialog: it is shown in onStart and dismissed in onFinish,
        // which the library calls after both success and failure.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        AsyncHttpClient client = new AsyncHttpClient();
        // the auth token is masked so it never reaches the log
        Log.e("","url============"+(url == null ? null : url.replaceAll("auth_token=[^&]*", "auth_token=***")));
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
                // An empty array leaves the earlier list and adapter as they were.
                if (response.length() > 0) {
                    arr_actor.clear();
                    // the response alternates movie count and actor object
                    for (int i = 1; i < response.length(); i=i+2) {
                        try {

                            // The loop starts at 1 and steps by 2, so index i holds the actor
                            // object and i-1 holds its count. For a six-element reply the pairs
                            // are (0,1), (2,3) and (4,5). In a five-element reply the last count,
                            // at index 4, is never read.
                            JSONObject jsonobject=response.getJSONObject(i);
                            String movie_count=response.getString(i-1);

                            Actor actor=new Actor();
                            String Actor_id=jsonobject.getString("Id");
                            String Actor_name=jsonobject.getString("Name");
                            String Actor_gender=jsonobject.getString("Gender");
                            String Actor_ProfilePath=jsonobject.getString("ProfilePath");
                            String Actor_Rating=jsonobject.getString("Rating");
                            actor.setId(Actor_id);
                            actor.setName(Actor_name);
                            actor.setGender(Actor_gender);
                            actor.setProfilePath(Actor_ProfilePath);
                            actor.setRating(Actor_Rating);
                            actor.setMovie_count(movie_count);
                            // The static list was cleared above, so each successful load
                            // replaces what earlier loads left.
                            arr_actor.add(actor);

                        } catch (JSONException e) {
                            // A malformed pair is skipped and the loop moves on, so the other
                            // actors still load.
                            e.printStackTrace();
                        }
                    }
                    // Runs once after the loop, so the adapter sees every actor that parsed, even
                    // when some pairs failed.
                    getActorList();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // getContext returns null once the fragment is detached, so no toast is shown when
                // the reply arrives after the user has left.
                if (getContext() != null)
                    Toast.makeText(getContext(), "onFailure" + responseString, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * A new adapter is built over the shared static list on every successful load, rather than
     * updating an existing one.
     */
    void getActorList() {
        //call to recycler view
        ActorListRecyclerAdapter adapter = new ActorListRecyclerAdapter(getActivity(), arr_actor, getActivity(), "NowPlayingMovie/getNowPlaying");
        recycler_view.setAdapter(adapter);

    }

    /**
     * Returns true only when the system reports an active network that is also connected, and
     * false when there is no active network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
