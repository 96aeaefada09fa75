/*
 * Shows one movie album as a three-column grid and lets the user share it. onCreate reads albumId,
 * name and type from the intent extras, styles the header with that name, and then requests the
 * album from one of three endpoints chosen by type. A successful response can replace the header
 * title with the album's own title, and it fills the grid with the album's video list. The share
 * button builds a web link from the stored share URL, using the intent's name as the title.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.DiscoverMovieAlbumAdapter;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.bean.RalviZaCoinDetailBean;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.ImageUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.RecyclerHomeItemDecoration;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ExplorerDetailActivity extends DefaultStatusBarActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.iv_right2)
    ImageView ivRight;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.view_movie_list)
    RecyclerView viewMovieList;

    private long albumId;
    private String albumName;
    private ArrayList<Movie> movies;

    // 0: recommend album, 1: explore album, 2: plain album
    private int albumType = 0;

    private static List<RalviZaCoinDetailBean> coinDetailList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_explore_detail);
        ButterKnife.bind(this);

        readIntentExtras();
        setupHeader();

        loadMovieAlbum();
    }

    /**
     * The three endpoints take the same albumId and return the same MovieAlbum type, so one
     * callback serves them all. type comes from the intent and is 0 when the extra or the whole
     * bundle is missing, which selects the recommend endpoint.
     */
    private void loadMovieAlbum() {
        int type = albumType;
        (type == 0 ? RalviZaApiProvider.getInstance().provideApiService().recommendAlbumMovieList(albumId)
                : type == 1 ? RalviZaApiProvider.getInstance().provideApiService().exploreAlbumMovieList(albumId)
                : type == 2 ? RalviZaApiProvider.getInstance().provideApiService().albumMovieList(albumId) : null)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<MovieAlbum>() {
                    @Override
                    protected void onFail(int code, String error, MovieAlbum result) {
                        showToast(error);
                    }

                    @Override
                    protected void onSuccess(MovieAlbum result, String msg) {
                        // The title from the intent stays when the response title is empty, so the
                        // header changes only when the server supplies a non-empty title.
                        MyLog.log("TEST---data:" + result.getAlbumTitle());
                        if (!TextUtils.isEmpty(result.getAlbumTitle())) {
                            tvTitle.setText(result.getAlbumTitle());
                        }
                        movies = (ArrayList<Movie>) result.getVideoList();
                        // The grid is built only after data arrives. The failure and exception
                        // paths show a toast and leave the grid without an adapter.
                        setupMovieGrid();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        showToast("加载失败");
                    }
                });
    }

    /**
     * Missing keys give 0 for albumId and type and null for name. With no bundle at all, the
     * fields keep those same starting values.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            albumId = bundle.getLong("albumId");
            albumName = bundle.getString("name");
            albumType = bundle.getInt("type");
        }
    }

    private void setupHeader() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.color_4889F5));

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // An empty or null name falls back to a fixed title until the response from loadMovieAlbum
        // can replace it.
        if (TextUtils.isEmpty(albumName)) {
            tvTitle.setText("发现");
        } else {
            tvTitle.setText(albumName);
        }

        tvTitle.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Each call adds another item decoration. This runs once per screen because only the success
     * callback of the single album load calls it.
     */
    private void setupMovieGrid() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // The spacing values are given in dp and converted to pixels for the current screen
        // density. The last argument, 3, matches the grid's span count.
        viewMovieList.addItemDecoration(new RecyclerHomeItemDecoration(DisplayUtil.dpToPx(this, 2.0F), DisplayUtil.dpToPx(this, 1.0F), 3));
        viewMovieList.setLayoutManager(layoutManager);
        DiscoverMovieAlbumAdapter adapter = new DiscoverMovieAlbumAdapter(this, movies);
        viewMovieList.setAdapter(adapter);
    }

    /**
     * Opens the share SDK's panel, limited to the two WEIXIN targets. The link title is albumName
     * from the intent, not the title returned by the server.
     */
    @OnClick(R.id.iv_right2)
    public void onClickShare() {
        UMImage image = new UMImage(this, R.drawable.ic_launcher);
        UMWeb web = new UMWeb(AppInfoSPManager.getInstance().getShareUrl());//连接地址
        web.setTitle(albumName);//标题
        web.setThumb(image);  //缩略图
        web.setDescription("虫虫影视-高清影视大全");//描述

        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Only a completed share is reported through ImageUtil.reportShare. The
                        // start and error callbacks do nothing, and a cancel only shows a toast.
                        ToastManager.showToast("分享成功");

                        ImageUtil.reportShare(4);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastManager.showToast("取消分享");
                    }
                })
                .open();
    }
}
