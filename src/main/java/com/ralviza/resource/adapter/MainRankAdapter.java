/*
 * Shows a ranked video list in which each row gets a cover, title, a combined year/area/category
 * line, director, actors, update text, score, hot badge and a rank badge. The rank comes purely
 * from the adapter position, so the list order is the ranking. setItems replaces the list and
 * redraws everything, while appendItems adds to the current list in place and notifies only the
 * new range. Tapping a row opens the video detail screen.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.CategoryVideoList;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.util.IntentManager;

import java.util.List;

public class MainRankAdapter extends RecyclerView.Adapter<MainRankAdapter.ViewHolder> {
    private Context context;
    /**
     * Shared by setItems and appendItems. After setItems, appends go into the list that was passed
     * in.
     */
    private List<CategoryVideoList.VideoItem> items;

    /**
     * The list must be non-null and support addAll, since items are appended in place. Example: 10
     * items plus 5 appended calls notifyItemRangeInserted(10, 5).
     */
    public void appendItems(List<CategoryVideoList.VideoItem> items) {
        int curPos = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(curPos, items.size());
    }

    private String filter;

    public MainRankAdapter(Context context, List<CategoryVideoList.VideoItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CategoryVideoList.VideoItem item = items.get(position);
        if (items == null) {
            return;
        }
        // Loads through the project's generated Glide API with a placeholder and no extra
        // transform.
        GlideApp.with(context)
                .load(item.getImgUrl())
                .placeholder(R.drawable.bg_movie_place_holder)
                .into(holder.coverImage);
        holder.nameText.setText(item.getTitle());
        // Joins year, area and category with spaces, skipping empty parts. For example, year Y
        // with a null area gives "Y ", and because that ends in a space, category C is appended
        // directly to give "Y C". An empty year with area A gives "A C". If all are empty, the
        // category alone is shown.
        String yearType = item.getYear();
        if (TextUtils.isEmpty(yearType)){
            yearType = item.getArea();
        }else{
            yearType = yearType + " "+(item.getArea() == null ? "" : item.getArea());
        }
        if(TextUtils.isEmpty(yearType)){
            yearType = item.getCategory();
        }else{
            if(yearType.endsWith(" ") && !TextUtils.isEmpty(item.getCategory())){
                yearType +=item.getCategory();
            }else if(!TextUtils.isEmpty(item.getCategory())){
                yearType += (" "+item.getCategory());
            }
        }
        holder.yearTypeText.setText(yearType);
        // Prefixes the director with a label, or shows the unknown text when the director is
        // empty.
        if (!TextUtils.isEmpty(item.getDirector())) {
            holder.directorText.setText("导演:" + item.getDirector());
        }else if (!TextUtils.isEmpty(item.getDirector())) {
            holder.directorText.setText("导演:" + item.getDirector());
        } else {
            holder.directorText.setText("导演:未知");
        }
        // Only a null actor gets the unknown text; an empty string shows the label alone.
        holder.actorText.setText("主演:" + (item.getActor() == null ? "未知" : item.getActor()));
        // The play count is hidden on every row.
        holder.playCountText.setVisibility(View.GONE);
        if(!TextUtils.isEmpty( items.get(position).getUpdateText())){
            holder.progressText.setVisibility(View.VISIBLE);
            holder.progressText.setText( items.get(position).getUpdateText());
        }else{
            holder.progressText.setVisibility(View.GONE);
        }
        String score = items.get(position).getScore();
        if(!TextUtils.isEmpty(score)){
            holder.scoreText.setVisibility(View.VISIBLE);
            holder.scoreText.setText(score);
        }else{
            holder.scoreText.setVisibility(View.GONE);
        }
        // Positions 0, 1 and 2 get their own badge images, and every later row shares one. All
        // four branches set an image, so recycled holders never keep an old badge.
        if (position == 0) {
            holder.rankImage.setImageResource(R.drawable.ic_rank_item_first);
        } else if (position == 1) {
            holder.rankImage.setImageResource(R.drawable.ic_rank_item_second);
        } else if (position == 2) {
            holder.rankImage.setImageResource(R.drawable.ic_rank_item_three);
        } else {
            holder.rankImage.setImageResource(R.drawable.ic_rank_item_other);
        }
        if(items.get(position).getIshot()==1){
            holder.hotImage.setVisibility(View.VISIBLE);
        }else{
            holder.hotImage.setVisibility(View.GONE);
        }
        // Adds one for display: position 0 shows "1".
        holder.rankText.setText(String.valueOf(position+1));

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the adapter's context and the item captured at bind time.
                IntentManager.openVideoDetail(context,String.valueOf(item.getVideoId()));
            }
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_result, parent, false);
        return new ViewHolder(view);
    }


    /**
     * After this call, the list must stay mutable if appendItems will be used.
     */
    public void setItems(List<CategoryVideoList.VideoItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView coverImage;
        TextView nameText;
        TextView yearTypeText;
        TextView directorText;
        TextView actorText;
        TextView playCountText;
        TextView playText;
        TextView downloadText;
        TextView progressText;
        TextView scoreText;
        ImageView rankImage;
        TextView rankText;
        ImageView hotImage;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            coverImage = itemView.findViewById(R.id.iv_cover);
            nameText = itemView.findViewById(R.id.tv_name);
            yearTypeText = itemView.findViewById(R.id.tv_year_type);
            directorText = itemView.findViewById(R.id.tv_director);
            actorText = itemView.findViewById(R.id.tv_actor);
            playCountText = itemView.findViewById(R.id.tv_playcount);
            playText = itemView.findViewById(R.id.tv_play);
            downloadText = itemView.findViewById(R.id.tv_download);
            progressText = itemView.findViewById(R.id.tv_progress);
            scoreText = itemView.findViewById(R.id.tv_score);
            rankImage = itemView.findViewById(R.id.iv_rank_pos);
            rankText = itemView.findViewById(R.id.tv_rank_pos);
            hotImage = itemView.findViewById(R.id.iv_hot);
        }

    }

}
