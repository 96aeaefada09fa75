/*
 * Binds a MovieAlbum to a section with the album title, a "more" link that opens the album detail
 * screen, and a three-column grid of the album's movies. Each bind builds a new GridLayoutManager
 * and a new MainIndexRecommendMovieAdapter from the album's video list, while the spacing
 * decoration is added to each RecyclerView only once. The adapter built last is kept in a binder
 * field shared by every holder this binder binds.
 */
package com.ralviza.resource.adapter.newviewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MainIndexRecommendMovieAdapter;
import com.ralviza.resource.adapter.viewholder.BaseViewHolder;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.widget.RecyclerHomeItemDecoration;
import com.ralviza.resource.widget.multitype.ItemViewBinder;

import java.util.ArrayList;

/**
 * 首页推荐页中 影片专题的ViewBinder
 */
public class MainIndexRecommendAlbumtemViewBinder extends ItemViewBinder<MovieAlbum, MainIndexRecommendAlbumtemViewBinder.MainIndexMovieItemViewHolder> {

  /**
   * Overwritten on every bind that has movies, so it holds the adapter of whichever holder was
   * bound last, not of any particular row.
   */
  private MainIndexRecommendMovieAdapter movieAdapter;

  @Override
  protected void onBindViewHolder(@NonNull MainIndexMovieItemViewHolder holder, @NonNull final MovieAlbum movieGroup) {
    holder.title.setText(movieGroup.getAlbumTitle());
    // The cast requires the list to be an ArrayList or null; any other List implementation throws
    // ClassCastException here.
    ArrayList<Movie> result = (ArrayList<Movie>) movieGroup.getVideoList();

    // The listener is replaced on each bind so that the captured movieGroup is the album now
    // shown, not one from an earlier bind of this recycled holder.
    holder.moreView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //更多的点击事件
        IntentManager.navAlbumDetail(App.getContext(), movieGroup.getAlbumId(), movieGroup.getAlbumTitle(), movieGroup.getAlbumTitle(), "");
      }
    });

    // With a null or empty list the grid's adapter is cleared so no earlier album's movies remain.
    if (result != null && result.size() != 0) {
      //设置对应的展示效果
      if (result != null && result.size() > 0) {
        // A span count of 3 lays out, for example, 7 movies as rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.getContext(), 3);
        // Without the count check, each rebind of a recycled holder would add one more decoration,
        // and the spacing would grow with every reuse. The last argument, 3, matches the grid's
        // span count.
        if (holder.recyclerView.getItemDecorationCount() == 0) {
          holder.recyclerView.addItemDecoration(new RecyclerHomeItemDecoration(
              DisplayUtil.dpToPx(holder.getContext(), 2), DisplayUtil.dpToPx(holder.getContext(), 1), 3));
        }

        holder.recyclerView.setLayoutManager(gridLayoutManager);
        // A fresh adapter is built on every bind rather than updating the old one, so the grid
        // always shows exactly this album's list.
        movieAdapter = new MainIndexRecommendMovieAdapter(holder.getContext(), result);
        holder.recyclerView.setAdapter(movieAdapter);
      }
    } else {
      holder.recyclerView.setAdapter(null);
    }
  }

  @NonNull
  @Override
  protected MainIndexMovieItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_index_suggest_album, parent, false);
    return new MainIndexMovieItemViewHolder(view);
  }

  public static class MainIndexMovieItemViewHolder extends BaseViewHolder {
    View rootLayout;
    ImageView image;
    TextView title;
    TextView moreView;
    RecyclerView recyclerView;
    TextView header;

    public MainIndexMovieItemViewHolder(View view) {
      super(view, view.getContext());
      rootLayout = view.findViewById(R.id.layout_root);
      image = (ImageView) view.findViewById(R.id.iv_img);
      title = (TextView) view.findViewById(R.id.tv_title);
      moreView = view.findViewById(R.id.tv_more);
      recyclerView = view.findViewById(R.id.recycleView);
    }
  }
}
