/*
 * Lists actors from the "FemaleActorsByHighestMovies" endpoint of Urls.main_url_top in a
 * single-column grid. onCreateView wires the list and starts getData right away. The success
 * handler reads the response as pairs of a movie count followed by an actor object, builds Actor
 * objects into arr_actor, and binds them through getActorList. arr_actor is static, so every
 * instance of this fragment shares one list, and it keeps its contents across views.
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

public class TopFemaleActor extends Fragment {

    View v;
    Context ctx;
    RecyclerView recycler_view;
    /**
     * Shared by all instances; it is cleared only when a non-empty answer arrives.
     */
    public static ArrayList<Actor> arr_actor = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.topactor, null);
        recycler_view = (RecyclerView) v.findViewById(R.id.recycler_view);
        // A single span, so the grid behaves as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        recycler_view.setLayoutManager(gridLayoutManager);
        // A request is sent on every view creation. It runs before ctx is set, which works because
        // getData uses getActivity, not ctx.
        getData(Urls.main_url_top+"FemaleActorsByHighestMovies/"+Urls.apikey);
        ctx = getActivity();
        GlobalItem.initialAD(ctx);
        GlobalItem.loadAds();
        return v;
    }
    void getData(String url) {
        // One dialog per request, captured so onFinish dismisses the one onStart showed.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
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

                // An empty array leaves arr_actor and the adapter as they were.
                if (response.length()> 0) {
                    arr_actor.clear();
                    // entries come in pairs: movie count first, then the actor object
                    for(int i=1;i<response.length();i=i+2){
                        try {
                        JSONObject jsonobject=response.getJSONObject(i);
                            // getString turns a numeric count into its text form, so movie_count
                            // is a string either way.
                            String movie_count=response.getString(i-1);
                            Actor actor=new Actor();
                                // If any of these five keys is missing, getString throws
                                // JSONException, which skips the whole pair, count included.
                                String Id=jsonobject.getString("Id");
                                String Name=jsonobject.getString("Name");
                                String Gender=jsonobject.getString("Gender");
                                String ProfilePath=jsonobject.getString("ProfilePath");
                                String Rating=jsonobject.getString("Rating");
                                actor.setId(Id);
                                actor.setName(Name);
                                actor.setGender(Gender);
                                actor.setProfilePath(ProfilePath);
                                actor.setRating(Rating);
                                actor.setMovie_count(movie_count);
                                arr_actor.add(actor);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Binds after the loop, so the adapter gets every parsed actor.
                    getActorList();
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // getContext is null after detach, so a late failure shows no toast.
                if (getContext() != null)
                    Toast.makeText(getContext(), "onFailure"+responseString, Toast.LENGTH_LONG).show();
            }
        });
    }

    void getActorList() {
        // Builds a new adapter over the static list on each call.
        ActorListRecyclerAdapter mRecyclerAdapter = new ActorListRecyclerAdapter(getActivity(), arr_actor,getActivity(),"NowPlayingMovie/getNowPlaying");
        recycler_view.setAdapter(mRecyclerAdapter);
    }
    /**
     * True only when an active network exists and is connected; a null network info gives false.
     * Reads ctx, which onCreateView sets after sending its request.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
