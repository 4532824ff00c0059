/*
 * Loads actors from a bundled JSON text asset, shows them in a one-column list, and narrows that
 * list as the user types. onCreateView reads the asset into buf. getJsonobject then parses buf
 * into the static lists and calls getActorList, which copies every actor into arr_search_actor and
 * binds an adapter over that list. The text watcher refills arr_search_actor in place with filter
 * results and notifies the adapter, so the adapter must exist before the first keystroke. The
 * three lists are static, so every instance of this fragment shares them.
 */
package c3.pyramid.bollywoodbubble;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import c3.pyramid.bollywoodbubble.model.Actor;
import c3.pyramid.bollywoodbubble.share.ActorListRecyclerAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActorSearch extends Fragment implements View.OnClickListener {
    /**
     * Every parsed actor in asset order; this is the source each search filters from.
     */
    public static ArrayList<Actor> arr_actor = new ArrayList<>();
    /**
     * The list the adapter displays. It is cleared and refilled rather than replaced, so the
     * adapter keeps pointing at the same object.
     */
    public static ArrayList<Actor> arr_search_actor = new ArrayList<>();
    /**
     * The Name field of each array entry, in array order; optString gives an empty string when the
     * key is absent.
     */
    public static ArrayList<String> arr_act_name = new ArrayList<>();
    ImageView actorImg;
    TextView text1, text2, actorName;
    RatingBar rating;
    Button btnSearch;
    EditText editSearch;
    RecyclerView  mrecyclerview;
    View v;
    ActorListRecyclerAdapter adapter;
    /**
     * Holds the whole asset text once reading finishes.
     */
    StringBuilder buf;
    Context ctx;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.actor_dashboard,null);
        editSearch = (EditText) v.findViewById(R.id.editSearch);
        mrecyclerview = (RecyclerView) v.findViewById(R.id.recycler_view);
        // A span count of 1 lays the grid out as a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        mrecyclerview.setLayoutManager(gridLayoutManager);
        ctx=getContext();
        buf =new StringBuilder();
        InputStream json = null;
        try {
            json = ctx.getAssets().open("actorjson.txt");
            BufferedReader in =
                    new BufferedReader(new InputStreamReader(json, "UTF-8"));
            String str;

            // readLine drops line terminators, so lines are joined with nothing between them; JSON
            // tolerates this between tokens.
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
            // Parsing also builds the adapter through getActorList, and the search listener below
            // uses that adapter.
            getJsonobject();

            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Builds a new shared interstitial and counts this view creation as one step toward the
        // next ad request.
        GlobalItem.initialAD(ctx);
        GlobalItem.loadAds();
        editSearch.setHint("Type Actor Name");
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Both branches do the same work. An empty query matches every name, because
                // contains("") is true, so clearing the box restores the full list.
                if (editSearch.getText().toString().equals("")) {
                    arr_search_actor.clear();
                    arr_search_actor.addAll(filter(arr_actor, editSearch.getText().toString()));
                    adapter.notifyDataSetChanged();
                } else {
                    arr_search_actor.clear();

                    // Filter the search
                    arr_search_actor.addAll(filter(arr_actor, editSearch.getText().toString()));

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
      return v;

    }
    /**
     * Clears all three lists first, so building the view again does not duplicate entries. A parse
     * error is swallowed; actors added before it stay, and the adapter is built either way.
     */
    void getJsonobject(){
        try {
            arr_actor.clear(); arr_search_actor.clear(); arr_act_name.clear();
            JSONArray jsonArray = new JSONArray(buf.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                arr_act_name.add(jsonObject.optString("Name"));
                Actor actor = new Actor(jsonObject);
                arr_actor.add(actor);
            }
        } catch (Exception e) {
        }
        getActorList(arr_actor);
    }


    /**
     * Case-insensitive substring match that keeps input order and returns a new list. For example,
     * query "AB" becomes "ab" and keeps "Xabc" but not "Axb".
     */
    private ArrayList<Actor> filter(List<Actor> models, String query) {
        query = query.toLowerCase();
        final ArrayList<Actor> filteredModelList = new ArrayList<>();

        for (Actor model : models) {
            final String text = model.getName().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * getJsonobject has just cleared arr_search_actor, so after this append it holds the same
     * actors as arr_actor.
     */
    protected void getActorList(ArrayList<Actor> list)
    {
        arr_search_actor.addAll(list);
        getActorList();
    }
    void getActorList(){


        // The adapter gets arr_search_actor itself, so the watcher's in-place changes plus
        // notifyDataSetChanged redraw the list.
        adapter = new ActorListRecyclerAdapter(getActivity(), arr_search_actor, getActivity(),
                "NowPlayingMovie/getNowPlaying");

        mrecyclerview.setAdapter(adapter);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
