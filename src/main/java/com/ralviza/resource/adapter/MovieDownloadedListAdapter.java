/*
 * Lists finished downloads, showing each DownloadMoviePlay's cover, title with episode, size on
 * disk and watch progress. A tap toggles the item's selection when select mode is on; otherwise it
 * turns the stored file path into a URL on the local M3U8Server and opens the player with it.
 * setSelectMode redraws every row so the checkboxes appear or hide, while setDownloads swaps the
 * list without notifying. buildProxyUrl also records the directory of the last built path in the
 * public baseDir field.
 */
package com.ralviza.resource.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.util.CommonUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.ralviza.resource.R;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.model.DownloadMoviePlay;
import com.ralviza.resource.server.M3U8Server;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class MovieDownloadedListAdapter extends RecyclerView.Adapter<MovieDownloadedListAdapter.ViewHolder> {
    private List<DownloadMoviePlay> downloads ;
    private Context context;
    private boolean selectMode;
    public String baseDir = null;

    public MovieDownloadedListAdapter(Context context,List<DownloadMoviePlay>  items){
        this.context = context;
        this.downloads = items;
    }
    
    public String buildProxyUrl( String path) {
        Uri uri = Uri.parse(path);
        String urlPath = uri.getScheme()!=null ? uri.toString() : uri.getPath();
        if( urlPath != null ) {
            int lastIdx = urlPath.lastIndexOf("/");
            baseDir = urlPath.substring(0, lastIdx+1 );
            AppUtil.getIpAddress(context);
            return String.format("http://127.0.0.1:%d%s", M3U8Server.PORT, urlPath);
        }
        return null;
    }
    
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }
    
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DownloadMoviePlay movie = downloads.get(position);
        if(downloads ==null)return;
        GlideApp.with(context)
                .load(movie.getImgUrl())
                .placeholder(R.drawable.bg_movie_place_holder)
                .into(holder.image);
        
        // The title gets the collection name when there is one; otherwise it gets an episode label
        // built from getJishu()+1, so a stored 0 shows as episode 1.
        if(!TextUtils.isEmpty(movie.getCollectName())){
            holder.name.setText(movie.getTitle()+movie.getCollectName());
        }else{
            holder.name.setText(movie.getTitle()+"\u7b2c"+(movie.getJishu()+1)+"\u96c6");
        }

        // The size is cleared first, so a recycled row shows nothing when the data directory is
        // missing or parsing the path throws.
        holder.total.setText("");
        try {
            // The data directory is a hidden sibling named after the file: for "/sdcard/dl/a.m3u8"
            // it is "/sdcard/dl/.a.m3u8_0", and its total size is what gets shown.
            String dir = movie.getFilePath().substring(0,movie.getFilePath().lastIndexOf("/") +1 );
            File videoDir;
            String url = movie.getFilePath().substring( movie.getFilePath().lastIndexOf("/")+1);
            videoDir = new File(dir+"." + url + "_0");

            if (videoDir.exists()) {
                long fileSize = AppUtil.getDirSize(videoDir);
                String fileSizeStr = CommonUtil.formatFileSize(fileSize);
                holder.total.setText(fileSizeStr);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        
        // Watch progress is shown as a whole percentage after a fixed label.
        int progress = movie.getLastViewProgress();
        holder.progress.setText("\u89c2\u770b " + progress +"%");

        // throttleFirst drops repeat taps within one second, so a double tap does not open the
        // player twice. In select mode the tap flips both the checkbox and the model's flag.
        RxView.clicks(holder.root).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(selectMode){
                    holder.select.setChecked(!movie.isSelect());
                    movie.setSelect(!movie.isSelect());
                }else{
                    String path =  buildProxyUrl(movie.getFilePath());
                    MyLog.log("TEST---isKeyMovie:"+ movie.getIsKeyMovie()+";key:"+ movie.getM3u8KeyName());
                    IntentManager.openPlay(context,String.valueOf(movie.getVideoId()),path,movie.getTitle()+"\u7b2c"+(movie.getJishu()+1)+"\u96c6",movie.getJishu() );
                }
            }
        });

        // Checkbox visibility follows selectMode on every bind, and the checked state is restored
        // from the model only in select mode.
        holder.select.setVisibility(View.GONE);
        if(selectMode){
            holder.select.setVisibility(View.VISIBLE);
        }else{
            holder.select.setVisibility(View.GONE);
        }
        if(selectMode) {
            holder.select.setChecked(movie.isSelect());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_downloaded_list, parent, false);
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
        
        TextView progress;

        TextView total;
        
        public ViewHolder(View view) {
            super(view);
            this.root = view;

            this.image = (ImageView) view.findViewById(R.id.iv_img);
            this.name = (TextView) view.findViewById(R.id.tv_name);
            this.select = (CheckBox) view.findViewById(R.id.cb_select);
            this.progress = (TextView) view.findViewById(R.id.tv_progress);
            this.total = (TextView) view.findViewById(R.id.tv_total);
        }
    }
}
