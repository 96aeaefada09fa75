/*
 * Lists downloads still in progress, binding each DownloadMoviePlay's cover, title, speed or
 * paused label, and stored progress. Run state comes from Aria: a row shows the saved speed only
 * while its Aria task runs and the model's isDownloading flag is 1, and a paused label otherwise.
 * Outside select mode a tap sends DownloadService the task id with type 2 when the task is running
 * and type 1 when it is not; in select mode the tap flips the item's selection. setSelectMode
 * redraws all rows, while setDownloads replaces the list without notifying.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.target.HttpNormalTarget;
import com.jakewharton.rxbinding.view.RxView;
import com.ralviza.resource.R;
import com.ralviza.resource.activity.DownloadService;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.model.DownloadMoviePlay;
import com.ralviza.resource.util.MyLog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class MovieDownloadingListAdapter extends RecyclerView.Adapter<MovieDownloadingListAdapter.ViewHolder> {
    private List<DownloadMoviePlay> downloads ;
    private Context context;
    private boolean selectMode;

    public MovieDownloadingListAdapter(Context context, List<DownloadMoviePlay> items){
        this.context = context;
        this.downloads = items;
    }

    /**
     * Logs the list size for debugging; the list must not be null here.
     */
    public void logItemCount(){
        MyLog.log("TEST-----items size:"+downloads.size());
    }

    /**
     * notifyDataSetChanged rebinds every row, so checkbox visibility and checked state follow the
     * new mode.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
        MyLog.log("TEST----isShow:"+ selectMode);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DownloadMoviePlay movie = downloads.get(position);
        if(downloads ==null)return;
        GlideApp.with(context)
                .load(movie.getImgUrl())
                .placeholder(R.drawable.bg_movie_place_holder)
                .into(holder.image);

        // The title gets the collection name when present; otherwise it gets an episode label from
        // getJishu()+1.
        if(!TextUtils.isEmpty(movie.getCollectName())){
            holder.name.setText(movie.getTitle()+movie.getCollectName());
        }else{
            holder.name.setText(movie.getTitle()+"\u7b2c"+(movie.getJishu()+1)+"\u96c6");
        }
        MyLog.log("TEST----title:"+movie.getTitle());
        // The task is looked up in Aria by id on each bind. A task that is not running shows the
        // paused label whatever isDownloading says.
        if (Aria.download(this).load(movie.getTaskId()).isRunning()) {
            MyLog.log("TEST----isShow:"+ selectMode+";isdownloading:"+  movie.getIsDownloading()+ ";speed:"+movie.getSpeed());
            if(movie.getIsDownloading() == 1) {
                holder.speed.setText(movie.getSpeed());
            }else{
                holder.speed.setText("\u5df2\u6682\u505c");
            }
        } else {
            holder.speed.setText("\u5df2\u6682\u505c");
        }

        // Taps are throttled to one per second, which keeps a double tap from sending the service
        // two requests.
        RxView.clicks(holder.root).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                MyLog.log("TEST----isShow:"+ selectMode + ";isselect:"+movie.isSelect());
                if(selectMode){
                    holder.select.setChecked(!movie.isSelect());
                    movie.setSelect(!movie.isSelect());
                }else{
                    // Task state is read from Aria again at tap time rather than taken from the
                    // bind, so the choice follows the current run state.
                    HttpNormalTarget target = Aria.download(this).load(movie.getTaskId());
                    MyLog.log("TEST----state:"+ target.getTaskState() + ";isrunning:"+target.isRunning()+";task percent:"+ target.getPercent()+";db percent:"+ movie.getDownloadProgress()+";current progress:"+ target.getCurrentProgress());
                    MyLog.log("TEST----entity percent:"+ target.getEntity().getPercent() + ";entity progress:"+target.getEntity().getCurrentProgress()+";iscompete:"+target.getEntity().isComplete() + ";state:"+ target.getEntity().getState());
                    if(target.getPercent() < 99) {
                        movie.getDownloadProgress();
                    }
                    // Type 2 goes with a running task and type 1 with a stopped one. The speed
                    // text is updated at once instead of waiting for a rebind.
                    if(target.isRunning()==true) {
                        Intent starintent = new Intent( context, DownloadService.class );
                        starintent.putExtra("type", 2);
                        starintent.putExtra("taskId", movie.getTaskId());
                        context.startService(starintent);
                        holder.speed.setText(movie.getSpeed());
                    }else{
                        Intent starintent = new Intent( context, DownloadService.class );
                        starintent.putExtra("type", 1);
                        starintent.putExtra("taskId", movie.getTaskId());
                        context.startService(starintent);
                        holder.speed.setText("\u5df2\u6682\u505c");

                    }
                }
            }
        });

        holder.select.setVisibility(View.GONE);

        // The bar takes the stored progress from the model, not Aria's live percentage.
        holder.progressBar.setProgress(movie.getDownloadProgress());
        if(selectMode){
            holder.select.setVisibility(View.VISIBLE);
        }else{
            holder.select.setVisibility(View.GONE);
        }
        // The checked state is restored from the model only in select mode; outside it the
        // checkbox is hidden anyway.
        if(selectMode) {
            holder.select.setChecked(movie.isSelect());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_downloading_list, parent, false);
        return new ViewHolder(view);
    }

    public void setDownloads(List<DownloadMoviePlay> items) {
        this.downloads = items;
    }

    @Override
    public int getItemCount() {
        return downloads == null ? 0 :downloads.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View root;

        ImageView image;

        TextView name;

        CheckBox select;

        ProgressBar progressBar;

        TextView speed;

        TextView total;

        LinearLayout progressLayout;

        public ViewHolder(View view) {
            super(view);
            this.root = view;

            this.image = (ImageView) view.findViewById(R.id.iv_img);
            this.name = (TextView) view.findViewById(R.id.tv_name);
            this.select = (CheckBox) view.findViewById(R.id.cb_select);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            this.speed = (TextView) view.findViewById(R.id.tv_speed);
            this.total = (TextView) view.findViewById(R.id.tv_total);
            this.progressLayout = (LinearLayout)view.findViewById(R.id.layout_progress);
        }
    }
}
