/*
 * Binds a list of Actor objects to actor_list_item rows, one row per list entry. Each row shows
 * the name, a rating line and, only for actors whose movie count was set, a movies line. The
 * profile photo is loaded through Picasso behind a placeholder icon. The list is kept by
 * reference, not copied.
 */
package c3.pyramid.bollywoodbubble.share;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import c3.pyramid.bollywoodbubble.R;
import c3.pyramid.bollywoodbubble.model.Actor;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Rows of actors: photo, name, rating and, where a ranking gave one, the movie count.
 */
public class ActorListRecyclerAdapter extends RecyclerView.Adapter<ActorListRecyclerAdapter.Holder> {
    Context context;
    ArrayList<Actor> arr_actor;

    /**
     * Only context and the list are kept; activity and from are never used.
     */
    public ActorListRecyclerAdapter(Context context, ArrayList<Actor> arr_actor, Activity activity, String from) {
        this.context = context;
        this.arr_actor = arr_actor;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.actor_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Actor actor = arr_actor.get(position);
        holder.actorName.setText(actor.getName());
        // An actor built from JSON with no Rating shows "Rating: " with nothing after it, since
        // the field holds "".
        holder.text1.setText("Rating: " + actor.getRating());
        // Visibility is set on every bind because RecyclerView reuses holders. Without it, a
        // reused row that last showed a ranked actor would keep its movies line for an actor with
        // no count. The text is set even when the line is hidden.
        holder.text2.setVisibility(actor.getMovie_count() == null ? View.GONE : View.VISIBLE);
        holder.text2.setText("Movies: " + actor.getMovie_count());
        // Picasso shows icon_movie until the photo arrives, and it swaps the target when a reused
        // holder is bound again.
        Picasso.with(context)
                .load(actor.getProfilePath())
                .placeholder(R.drawable.icon_movie)
                .into(holder.actorImg);
    }

    @Override
    public int getItemCount() {
        return arr_actor.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView actorImg;
        TextView actorName, text1, text2;

        Holder(View v) {
            super(v);
            actorImg = (ImageView) v.findViewById(R.id.actorImg);
            actorName = (TextView) v.findViewById(R.id.actorName);
            text1 = (TextView) v.findViewById(R.id.text1);
            text2 = (TextView) v.findViewById(R.id.text2);
        }
    }
}
