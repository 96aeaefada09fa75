/*
 * Wires a MovieDetailActivity to its layout through ButterKnife. The constructor looks up each
 * required view by id and stores it in the activity's package-visible fields. It also attaches
 * debounced click listeners that forward taps to the activity's onClick methods. Views that carry
 * a listener are also kept in this object's own fields, because unbind needs them again to detach
 * the listeners. Binding must happen after the activity's content view is set, and unbind may run
 * only once, since a second call throws. Several handlers are reached from two different views:
 * ad, play-ad, back and share clicks.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.outer.StdJzvd;

import com.ralviza.resource.R;

/**
 * Holds the target activity and every view that got a click listener, so that unbind can reverse
 * exactly what the constructor did.
 */
public class MovieDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind checks it to detect a repeated
     * call and then sets it to null.
     */
    private MovieDetailActivity activity;
    /**
     * Each of these view fields pairs with one click binding in the constructor; unbind clears
     * that view's listener and then drops the reference.
     */
    private View favorView;
    private View moreView;
    private View commentView;
    private View adView;
    private View gifAdView;
    private View playAdView;
    private View gifPlayAdView;
    private View uploadInfoView;
    private View sendCommentView;
    private View allCommentView;
    private View playVideoAdView;
    private View playVideoInviteView;
    private View updateView;
    private View backView;
    private View firstBackView;
    private View briefView;
    private View switchSourceView;
    private View downloadView;
    private View feedbackView;
    private View shareView;
    private View playShareView;
    private View rightView;
    private View closeTiepianView;

    /**
     * Convenience entry point that binds against the whole window rather than a given subtree.
     */
    @UiThread
    public MovieDetailActivity_ViewBinding(MovieDetailActivity movieDetailActivity) {
        // The decor view is the window's root, so every id is searched in the full view hierarchy.
        // If the content view has not been set yet, the first required lookup fails and throws.
        this(movieDetailActivity, movieDetailActivity.getWindow().getDecorView());
    }

    @UiThread
    public MovieDetailActivity_ViewBinding(final MovieDetailActivity target, View source) {
        this.activity = target;
        // findRequiredViewAsType both finds the view and casts it. It fails with the same field
        // description if the layout's view is not a StdJzvd.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoPlayer'", StdJzvd.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        // A view that carries both a field and a click method is found once as a plain View and
        // then cast separately. This way the listener and the activity field refer to the same
        // instance.
        View favor = Utils.findRequiredView(source, R.id.tv_favor, "field 'tvFavor' and method 'onClickFavor'");
        target.tvFavor = Utils.castView(favor, R.id.tv_favor, "field 'tvFavor'", ImageView.class);
        // Kept here rather than read back from the activity, because unbind nulls the activity
        // field first and still needs this reference to remove the listener.
        this.favorView = favor;
        // DebouncingOnClickListener drops further clicks from any debounced view until the main
        // thread processes its re-enable post. A fast double tap therefore calls onClickFavor
        // once.
        favor.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickFavor();
            }
        });
        // Same pattern as tv_favor: one lookup, a typed field on the activity, a stored reference
        // here and a forwarding listener.
        View more = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClickItemMore'");
        target.tvMore = Utils.castView(more, R.id.tv_more, "field 'tvMore'", TextView.class);
        this.moreView = more;
        more.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickItemMore();
            }
        });
        target.layoutRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'layoutRecommend'", LinearLayout.class);
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
        target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
        // The list views are only located here; this binding sets no adapters or layout managers
        // on them.
        target.recyclerViewComment = Utils.findRequiredViewAsType(source, R.id.recycleView_comment, "field 'recyclerViewComment'", RecyclerView.class);
        target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layoutComment'", LinearLayout.class);
        target.tvNoComment = Utils.findRequiredViewAsType(source, R.id.tv_no_comment, "field 'tvNoComment'", TextView.class);
        View comment = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClickSelectComment'");
        target.tvComment = Utils.castView(comment, R.id.tv_comment, "field 'tvComment'", TextView.class);
        this.commentView = comment;
        comment.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickSelectComment();
            }
        });
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        target.recyclerViewJi = Utils.findRequiredViewAsType(source, R.id.recycleView_ji, "field 'recyclerViewJi'", RecyclerView.class);
        target.rvSourceList = Utils.findRequiredViewAsType(source, R.id.rv_source_list, "field 'rvSourceList'", RecyclerView.class);
        target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recycleView_recommend, "field 'recyclerViewRecommend'", RecyclerView.class);
        target.layoutCommentTitle = Utils.findRequiredViewAsType(source, R.id.layout_comment_title, "field 'layoutCommentTitle'", RelativeLayout.class);
        target.layoutJi = Utils.findRequiredViewAsType(source, R.id.layout_ji, "field 'layoutJi'", LinearLayout.class);
        target.layoutSource = Utils.findRequiredViewAsType(source, R.id.layout_source, "field 'layoutSource'", LinearLayout.class);
        // ivAd and ivGifAd below both forward to onClickAd, so the call itself does not tell the
        // activity which of the two ad images was tapped.
        View ad = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onClickAd'");
        target.ivAd = Utils.castView(ad, R.id.iv_ad, "field 'ivAd'", ImageView.class);
        this.adView = ad;
        ad.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickAd();
            }
        });
        target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", FrameLayout.class);
        View gifAd = Utils.findRequiredView(source, R.id.iv_gif_ad, "field 'ivGifAd' and method 'onClickAd'");
        target.ivGifAd = Utils.castView(gifAd, R.id.iv_gif_ad, "field 'ivGifAd'", ImageView.class);
        this.gifAdView = gifAd;
        gifAd.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickAd();
            }
        });
        // In the same way, ivAdPlay and ivGifAdPlay share onClickPlayAd.
        View playAd = Utils.findRequiredView(source, R.id.iv_play_ad, "field 'ivAdPlay' and method 'onClickPlayAd'");
        target.ivAdPlay = Utils.castView(playAd, R.id.iv_play_ad, "field 'ivAdPlay'", ImageView.class);
        this.playAdView = playAd;
        playAd.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickPlayAd();
            }
        });
        View gifPlayAd = Utils.findRequiredView(source, R.id.iv_gif_play_ad, "field 'ivGifAdPlay' and method 'onClickPlayAd'");
        target.ivGifAdPlay = Utils.castView(gifPlayAd, R.id.iv_gif_play_ad, "field 'ivGifAdPlay'", ImageView.class);
        this.gifPlayAdView = gifPlayAd;
        gifPlayAd.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickPlayAd();
            }
        });
        target.layoutPlayAd = Utils.findRequiredViewAsType(source, R.id.layout_play_ad, "field 'layoutPlayAd'", FrameLayout.class);
        target.layoutPlayTTAd = Utils.findRequiredViewAsType(source, R.id.layout_play_tt_ad, "field 'layoutPlayTTAd'", FrameLayout.class);
        target.tvJumpTT = Utils.findRequiredViewAsType(source, R.id.tv_jump_tt, "field 'tvJumpTT'", TextView.class);
        target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
        target.layoutPlayVideoFirst = Utils.findRequiredViewAsType(source, R.id.layout_play_video_first, "field 'layoutPlayVideoFirst'", RelativeLayout.class);
        // The upload-info row is bound as a RelativeLayout field, and the row itself is the
        // clickable view, not a child inside it.
        View uploadInfo = Utils.findRequiredView(source, R.id.layout_upload_info, "field 'layoutUploadInfo' and method 'onClickUserUploadInfo'");
        target.layoutUploadInfo = Utils.castView(uploadInfo, R.id.layout_upload_info, "field 'layoutUploadInfo'", RelativeLayout.class);
        this.uploadInfoView = uploadInfo;
        uploadInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickUserUploadInfo();
            }
        });
        target.ivUploadAvator = Utils.findRequiredViewAsType(source, R.id.iv_upload_avator, "field 'ivUploadAvator'", ImageView.class);
        // The id here is tv_update_name although the field is tvUploadName. Renaming one does not
        // rename the other: the id must match the layout and the field name must match the
        // activity.
        target.tvUploadName = Utils.findRequiredViewAsType(source, R.id.tv_update_name, "field 'tvUploadName'", TextView.class);
        target.ivSendAvator = Utils.findRequiredViewAsType(source, R.id.iv_send_avator, "field 'ivSendAvator'", ImageView.class);
        target.etSendContent = Utils.findRequiredViewAsType(source, R.id.et_send_content, "field 'etSendContent'", EditText.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
        // From here on, views are bound only for their click method. The activity gets no field
        // for them, so it cannot reach these views through this binding.
        View sendComment = Utils.findRequiredView(source, R.id.iv_send_comment, "method 'onClickSendComment'");
        this.sendCommentView = sendComment;
        sendComment.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickSendComment();
            }
        });
        View allComment = Utils.findRequiredView(source, R.id.tv_all_comment, "method 'onClickAllComment'");
        this.allCommentView = allComment;
        allComment.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickAllComment();
            }
        });
        // tv_play_video_ad and tv_play_video_invite each get a separate handler, unlike the paired
        // ad images above.
        View playVideoAd = Utils.findRequiredView(source, R.id.tv_play_video_ad, "method 'onClickPlayVideoAd'");
        this.playVideoAdView = playVideoAd;
        playVideoAd.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickPlayVideoAd();
            }
        });
        View playVideoInvite = Utils.findRequiredView(source, R.id.tv_play_video_invite, "method 'onClickPlayVideoInvite'");
        this.playVideoInviteView = playVideoInvite;
        playVideoInvite.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickPlayVideoInvite();
            }
        });
        View update = Utils.findRequiredView(source, R.id.tv_update, "method 'onClickUpdate'");
        this.updateView = update;
        update.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickUpdate();
            }
        });
        // layout_back and layout_first_back below both call onClickBack.
        View back = Utils.findRequiredView(source, R.id.layout_back, "method 'onClickBack'");
        this.backView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        View firstBack = Utils.findRequiredView(source, R.id.layout_first_back, "method 'onClickBack'");
        this.firstBackView = firstBack;
        firstBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        View brief = Utils.findRequiredView(source, R.id.tv_brief, "method 'onClickDesc'");
        this.briefView = brief;
        brief.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickDesc();
            }
        });
        View switchSource = Utils.findRequiredView(source, R.id.tv_switch_source, "method 'onClickSwitchSource'");
        this.switchSourceView = switchSource;
        switchSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickSwitchSource();
            }
        });
        View download = Utils.findRequiredView(source, R.id.tv_download, "method 'onClickDownload'");
        this.downloadView = download;
        download.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickDownload();
            }
        });
        View feedback = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClickFeedback'");
        this.feedbackView = feedback;
        feedback.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickFeedback();
            }
        });
        // tv_share and iv_play_share below both call onClickShare.
        View share = Utils.findRequiredView(source, R.id.tv_share, "method 'onClickShare'");
        this.shareView = share;
        share.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickShare();
            }
        });
        View playShare = Utils.findRequiredView(source, R.id.iv_play_share, "method 'onClickShare'");
        this.playShareView = playShare;
        playShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickShare();
            }
        });
        View right = Utils.findRequiredView(source, R.id.iv_right, "method 'onClickRight'");
        this.rightView = right;
        right.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickRight();
            }
        });
        // closeTiepian is the last click binding. A new click binding needs a field here, a lookup
        // in this constructor and a matching release pair in unbind.
        View closeTiepian = Utils.findRequiredView(source, R.id.tv_close_tiepian, "method 'onClickCloseTiepianAd'");
        this.closeTiepianView = closeTiepian;
        closeTiepian.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClickCloseTiepianAd();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MovieDetailActivity movieDetailActivity = this.activity;
        // A second call finds activity already null and throws, so callers must unbind exactly
        // once per binding.
        if (movieDetailActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so this object holds no reference to the activity once unbind returns.
        this.activity = null;
        // Nulls every activity field the constructor assigned, including fields whose views also
        // carry listeners, such as tvFavor and tvMore.
        movieDetailActivity.videoPlayer = null;
        movieDetailActivity.tvName = null;
        movieDetailActivity.layoutRoot = null;
        movieDetailActivity.tvScore = null;
        movieDetailActivity.tvArea = null;
        movieDetailActivity.tvType = null;
        movieDetailActivity.tvFavor = null;
        movieDetailActivity.tvMore = null;
        movieDetailActivity.layoutRecommend = null;
        movieDetailActivity.tvRecommend = null;
        movieDetailActivity.ivRecommend = null;
        movieDetailActivity.recyclerViewComment = null;
        movieDetailActivity.layoutComment = null;
        movieDetailActivity.tvNoComment = null;
        movieDetailActivity.tvComment = null;
        movieDetailActivity.tvCommentCount = null;
        movieDetailActivity.recyclerViewJi = null;
        movieDetailActivity.rvSourceList = null;
        movieDetailActivity.recyclerViewRecommend = null;
        movieDetailActivity.layoutCommentTitle = null;
        movieDetailActivity.layoutJi = null;
        movieDetailActivity.layoutSource = null;
        movieDetailActivity.ivAd = null;
        movieDetailActivity.layoutAd = null;
        movieDetailActivity.ivGifAd = null;
        movieDetailActivity.ivAdPlay = null;
        movieDetailActivity.ivGifAdPlay = null;
        movieDetailActivity.layoutPlayAd = null;
        movieDetailActivity.layoutPlayTTAd = null;
        movieDetailActivity.tvJumpTT = null;
        movieDetailActivity.tvJump = null;
        movieDetailActivity.layoutPlayVideoFirst = null;
        movieDetailActivity.layoutUploadInfo = null;
        movieDetailActivity.ivUploadAvator = null;
        movieDetailActivity.tvUploadName = null;
        movieDetailActivity.ivSendAvator = null;
        movieDetailActivity.etSendContent = null;
        movieDetailActivity.scrollView = null;
        // Removing each listener breaks the link from the view to its anonymous listener, which
        // holds the target activity. The views released here are the same instances stored in the
        // constructor.
        this.favorView.setOnClickListener(null);
        this.favorView = null;
        this.moreView.setOnClickListener(null);
        this.moreView = null;
        this.commentView.setOnClickListener(null);
        this.commentView = null;
        this.adView.setOnClickListener(null);
        this.adView = null;
        this.gifAdView.setOnClickListener(null);
        this.gifAdView = null;
        this.playAdView.setOnClickListener(null);
        this.playAdView = null;
        this.gifPlayAdView.setOnClickListener(null);
        this.gifPlayAdView = null;
        this.uploadInfoView.setOnClickListener(null);
        this.uploadInfoView = null;
        this.sendCommentView.setOnClickListener(null);
        this.sendCommentView = null;
        this.allCommentView.setOnClickListener(null);
        this.allCommentView = null;
        this.playVideoAdView.setOnClickListener(null);
        this.playVideoAdView = null;
        this.playVideoInviteView.setOnClickListener(null);
        this.playVideoInviteView = null;
        this.updateView.setOnClickListener(null);
        this.updateView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.firstBackView.setOnClickListener(null);
        this.firstBackView = null;
        this.briefView.setOnClickListener(null);
        this.briefView = null;
        this.switchSourceView.setOnClickListener(null);
        this.switchSourceView = null;
        this.downloadView.setOnClickListener(null);
        this.downloadView = null;
        this.feedbackView.setOnClickListener(null);
        this.feedbackView = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.playShareView.setOnClickListener(null);
        this.playShareView = null;
        this.rightView.setOnClickListener(null);
        this.rightView = null;
        this.closeTiepianView.setOnClickListener(null);
        this.closeTiepianView = null;
    }
}
