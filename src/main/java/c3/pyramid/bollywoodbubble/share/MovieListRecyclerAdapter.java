/*
 * Binds MovieInfo objects to movie_list_item rows with the title and a poster loaded by Picasso.
 * Each row opens MovieDetail when tapped. The tapped movie reaches MovieDetail through the static
 * Share.movieinfo, not through the Intent, so it is set just before startActivity and replaced by
 * the next tap.
 */
package c3.pyramid.bollywoodbubble.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import c3.pyramid.bollywoodbubble.MovieDetail;
import c3.pyramid.bollywoodbubble.R;
import c3.pyramid.bollywoodbubble.model.MovieInfo;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of movie posters with their titles; tapping one opens MovieDetail on it.
 */
public class MovieListRecyclerAdapter extends RecyclerView.Adapter<MovieListRecyclerAdapter.Holder> {
    Context context;
    ArrayList<MovieInfo> arr_movie;
    Activity activity;

    /**
     * from is never used. activity must not be null, because every tap starts MovieDetail from it.
     */
    public MovieListRecyclerAdapter(Context context, ArrayList<MovieInfo> arr_movie, Activity activity, String from) {
        this.context = context;
        this.arr_movie = arr_movie;
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.movie_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // This is final so the click listener captures this row's movie. The listener is set again
        // on every bind, so a reused holder opens the movie it shows now and not the one it showed
        // before.
        final MovieInfo movie = arr_movie.get(position);
        holder.title.setText(movie.getTitle());
        Picasso.with(context)
                .load(movie.getPosterPath())
                .placeholder(R.drawable.icon_movie)
                .into(holder.poster);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share.movieinfo = movie;
                // The Intent carries no extras, so MovieDetail can only find the movie in Share.
                activity.startActivity(new Intent(activity, MovieDetail.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return arr_movie.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView poster;
        TextView title;

        Holder(View v) {
            super(v);
            poster = (ImageView) v.findViewById(R.id.movie_poster);
            title = (TextView) v.findViewById(R.id.movie_title);
        }
    }
}
