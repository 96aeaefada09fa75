/*
 * Shows all comments for one video in a full-height bottom sheet, loaded page by page, with a box
 * for posting a new comment or a reply. newInstance stores the video id, and onCreateView binds
 * views, reads it, and sets up the list before requesting page 1. Scrolling to the end calls
 * loadComments again, and the page, isFirstLoad and isLastPage fields decide which page is fetched
 * and how the result is merged into the shared comments list. The adapter reports a chosen comment
 * through onDeleteComment, which arms reply mode, and the send button then posts either a reply or
 * a top-level comment. A successful post updates the list locally instead of reloading it.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonElement;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.VideoDetailCommentAdapter;
import com.ralviza.resource.bean.CommentListResult;
import com.ralviza.resource.bean.VideoDetailComment;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailCommentMoreFragment extends BottomSheetDialogFragment implements VideoDetailCommentAdapter.OnContentClickListener {
    /**
     * Sent as a string with each page request.
     */
    private static final int PAGE_SIZE = 20;
    private View rootView;
    private VideoDetailCommentAdapter commentAdapter;
    /**
     * The adapter gets this same instance and is handed it again after the first successful load,
     * when it is replaced by the server's list.
     */
    private List<VideoDetailComment> comments = new ArrayList<>();

    private String videoId;
    private BottomSheetBehavior<View> bottomSheetBehavior;

    @BindView(R.id.recycleView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.et_send_content)
    EditText etSendContent;
    @BindView(R.id.iv_send_avator)
    ImageView ivSendAvator;

    /**
     * Stays true until the first successful response. It decides whether the total is read,
     * whether load-more advances the page, and whether a failure inserts the fallback notice or
     * steps the page back.
     */
    private boolean isFirstLoad = true;
    /**
     * Pages start at 1. load-more increments page before the request and steps it back if that
     * request fails.
     */
    private int page = 1;
    /**
     * Replaced by the server total on the first successful load and raised by one for each posted
     * comment.
     */
    private int totalCount = 1;

    /**
     * Set by onDeleteComment and cleared when the next send starts. replyPosition is the adapter
     * position redrawn once a reply succeeds.
     */
    boolean isReplying = false;
    VideoDetailComment replyTarget;
    int replyPosition;

    /**
     * Copied from each successful response; once true, load-more returns without a request.
     */
    private boolean isLastPage;

    public static VideoDetailCommentMoreFragment newInstance(String videoId) {

        VideoDetailCommentMoreFragment fragment = new VideoDetailCommentMoreFragment();
        Bundle args = new Bundle();
        // Stored under the key that handleIntent reads back.
        args.putString("videoId", videoId);
        fragment.setArguments(args);
        return fragment;
    }

    // 更新总评论数
    private void updateCommentCount() {
        // Called after a new comment is prepended. For example, a server total of 12 becomes 13
        // and shows "(13)", and the full redraw brings the new first row into view.
        totalCount++;
        tvCommentCount.setText("(" + totalCount + ")");
        commentAdapter.notifyDataSetChanged();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares the comments list, so an in-place change such as add(0, ...) shows
        // after a notify call.
        commentAdapter = new VideoDetailCommentAdapter(getActivity(), comments);
        commentAdapter.setVideoId(videoId);
        commentAdapter.setOnContentClickListener(this);
        recyclerView.setAdapter(commentAdapter);
    }

    private void handleIntent() {
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, videoId stays null and is passed on as is to every request.
            videoId = args.getString("videoId");
        }
    }

    private void initUI() {
        tvName.setText("全部影评");
        // The avatar loads only when a stored value exists; otherwise the view keeps its layout
        // image.
        if (!TextUtils.isEmpty(AppInfoSPManager.getInstance().getUserAvator())) {
            Glide.with(this)
                    .load(AppInfoSPManager.getInstance().getUserAvator()).placeholder(R.drawable.ic_commennt_head)
                    .circleCrop()
                    .into(ivSendAvator);
        }
        
        // Pull-to-refresh is off, so the list only grows through load-more.
        recyclerView.setRefreshable(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isLastPage) {
                    return;
                }

                // While no load has succeeded, load-more asks for page 1 again rather than
                // advancing. After that, each call moves on one page, e.g. 1 to 2.
                if (!isFirstLoad) {
                    page++;
                }
                loadComments();

            }
        });
        setupRecyclerView();
        // Runs after setupRecyclerView, because the response callbacks use commentAdapter.
        loadComments();

    }

    /**
     * Fetches the current page. A failed load-more steps page back and finishes the load-more;
     * otherwise failures only matter during the first load.
     */
    private void loadComments() {
        RalviZaApiProvider.getInstance()
                .provideApiService()
                .movieCommentList(videoId,
                        AppInfoSPManager.getInstance().getUserId(),
                        AppUtil.getAndroidIdOrEmpty(),
                        "" + page,
                        PAGE_SIZE + "")
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<CommentListResult>() {
                    @Override
                    protected void onFail(int code, String message, CommentListResult commentListResult) {
                        // On a first-load failure with an empty list, a single fixed notice item
                        // is shown so the sheet is not blank. isFirstLoad stays true, so the next
                        // load-more retries page 1.
                        if (isFirstLoad) {
                            if (comments == null || comments.size() == 0) {
                                comments.add(new VideoDetailComment(0L, "0", "官方回复", "", "刚刚", "如遇任何APP使用异常，如无法播放、剧集错乱等，请访问\r\nhttps://www.videoapp.example/index.html 下载最新版本。\r\n如浏览器禁止访问，请更换其他浏览器试试。\r\n删除重写安装可解决大部分问题。"));
                            }
                            commentAdapter.setComments(comments);
                        } else {
                            // Undoes the increment from onLoadMore: a failed request for page 3
                            // returns page to 2, so the next scroll asks for 3 again.
                            page--;
                        }
                        recyclerView.finishLoadMore();
                    }

                    @Override
                    protected void onSuccess(CommentListResult commentListResult, String message) {
                        if (isFirstLoad) {
                            // The server total replaces the initial 1 only on the first success;
                            // later pages leave it alone.
                            totalCount = commentListResult.getTotalCount();
                            tvCommentCount.setText("(" + totalCount + ")");
                        }

                        isLastPage = commentListResult.isLast();
                        if (isFirstLoad) {
                            recyclerView.finishRefresh();
                        }
                        recyclerView.finishLoadMore();
                        if (commentListResult != null && commentListResult.getItems() != null && commentListResult.getItems().size() > 0) {
                            if (isFirstLoad) {
                                isFirstLoad = false;
                                // The first page replaces the list outright, dropping any fallback
                                // notice. Later pages append to that list.
                                comments = commentListResult.getItems();
                            }
                            else {
                                comments.addAll(commentListResult.getItems());
                            }
                            commentAdapter.setComments(comments);
                        } else { // 开始加载就一条数据没有
                            // An empty first page clears the list, which removes any fallback
                            // notice, and ends first-load mode, so the next load-more asks for
                            // page 2.
                            if (isFirstLoad) {
                                isFirstLoad = false;
                                comments.clear();
                                commentAdapter.setComments(comments);
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        // Same handling as onFail, for errors raised instead of a failure
                        // response.
                        if (isFirstLoad) {
                            if (comments == null || comments.size() == 0) {
                                comments.add(new VideoDetailComment(0L, "0", "官方回复", "", "刚刚", "如遇任何APP使用异常，如无法播放、剧集错乱等，请访问\r\nhttps://www.videoapp.example/index.html 下载最新版本。\r\n如浏览器禁止访问，请更换其他浏览器试试。\r\n删除重写安装可解决大部分问题。"));
                            }
                            commentAdapter.setComments(comments);
                        } else {
                            page--;
                        }
                        recyclerView.finishLoadMore();
                    }
                });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike SplashFragment, the view is inflated and bound on every call.
        rootView = inflater.inflate(R.layout.fragment_video_detail_comment, container, false);
        ButterKnife.bind(this, rootView);
        // Must come before initUI, since the adapter and the requests use videoId.
        handleIntent();
        initUI();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Attached to the sheet's behavior in onStart; both handlers do nothing.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The Material bottom sheet container is stretched to MATCH_PARENT so the sheet can
            // cover the whole screen height.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        final View view = getView();
        // Deferred until after layout, when the view's parent carries the CoordinatorLayout params
        // that hold the BottomSheetBehavior.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();

                CoordinatorLayout.Behavior behavior = params.getBehavior();

                bottomSheetBehavior = (BottomSheetBehavior) behavior;
                bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);

                getActivity().getWindowManager().getDefaultDisplay();

                // Peek height is screen height minus 200dp. For example, on a 1920px screen at 3x
                // density that gives 1920 − 600 = 1320px visible when collapsed.
                int topDistance =  DisplayUtil.getScreenHeight(getActivity()) - DisplayUtil.dpToPx(getActivity(), 200.0F);
                bottomSheetBehavior.setPeekHeight(topDistance);
            }
        });
    }

    @Override
    public void onDeleteComment(VideoDetailComment comment, int position) {
        // Arms reply mode for this comment: the hint names its author, and the next send posts a
        // reply instead of a new comment. When the author name is empty, a label built from the
        // user id is used.
        isReplying = true;
        replyTarget = comment;
        replyPosition = position;
        String userName = comment.getUser_name();
        if (TextUtils.isEmpty(userName)) {
            userName = "用户" + comment.getUser_id();
        }
        etSendContent.setHint("回复：" + userName);
    }

    @Override
    public void onReplyClick(VideoDetailComment comment) {

    }


    @OnClick({R.id.iv_dismiss})
    public void onClickItemMore() {
        // Dismissing while allowing state loss avoids an exception if the host has already saved
        // its state.
        dismissAllowingStateLoss();
    }

    @OnClick({R.id.btn_send})
    public void onClickSendComment() {
        String inputContent = etSendContent.getText().toString();
        // Empty input shows a toast and sends nothing.
        if (TextUtils.isEmpty(inputContent) || inputContent.length() <= 0) {
            ToastManager.showToast("请输入评论内容");
            return;
        }

        // The 200 limit counts Java chars, so some characters count as two.
        if (inputContent.length() > 200) {
            ToastManager.showToast("评论内容最长不超过200个字符");
            return;
        }

        if (isReplying) {
            // Reply mode is cleared before the request, so the next send is a top-level comment
            // unless another comment is chosen.
            isReplying = false;
            RalviZaApiProvider.getInstance()
                    .provideApiService()
                    .replyComment(videoId,
                            AppInfoSPManager.getInstance().getUserId(),
                            AppUtil.getAndroidIdOrEmpty(),
                            replyTarget.getComment_id() + "",
                            inputContent)
                    .compose(RxUtil.applySchedulers())
                    .subscribe(new ApiResultCallBack<JsonElement>() {
                        @Override
                        protected void onFail(int code, String message, JsonElement jsonElement) {
                            // A failure clears the input and toggles the keyboard, as a success
                            // does.
                            AppUtil.toggleSoftInput(getActivity());
                            etSendContent.setText("");
                            ToastManager.showToast("评论发表失败");
                        }

                        @Override
                        protected void onSuccess(JsonElement jsonElement, String message) {
                            etSendContent.setText("");
                            AppUtil.toggleSoftInput(getActivity());
                            ToastManager.showToast("回复发表成功");

                            String userName = AppInfoSPManager.getInstance().getUsername();
                            String name2Use = userName;
                            if (TextUtils.isEmpty(userName)) {
                                name2Use = "用户" + AppInfoSPManager.getInstance().getUserId();
                            }

                            // The reply goes first in the target's local reply list, and only that
                            // row is redrawn; nothing is refetched.
                            replyTarget.getReplys().add(0, new VideoDetailComment.Reply(AppInfoSPManager.getInstance().getUserId(), name2Use, inputContent));
                            commentAdapter.notifyItemChanged(replyPosition);
                        }

                        @Override
                        protected void onException(Throwable e) {
                            etSendContent.setText("");
                            AppUtil.toggleSoftInput(getActivity());
                            ToastManager.showToast("评论发表失败");

                        }

                    });
        }
        else {
            RalviZaApiProvider.getInstance()
                    .provideApiService()
                    .commentMovie(videoId,
                            AppInfoSPManager.getInstance().getUserId(),
                            AppUtil.getAndroidIdOrEmpty(),
                            inputContent)
                    .compose(RxUtil.applySchedulers())
                    .subscribe(new ApiResultCallBack<JsonElement>() {
                        @Override
                        protected void onFail(int code, String message, JsonElement jsonElement) {
                            AppUtil.toggleSoftInput(getActivity());
                            etSendContent.setText("");
                            ToastManager.showToast("评论发表失败");

                        }

                        @Override
                        protected void onSuccess(JsonElement jsonElement, String message) {
                            etSendContent.setText("");

                            AppUtil.toggleSoftInput(getActivity());
                            ToastManager.showToast("评论发表成功");

                            String userName = AppInfoSPManager.getInstance().getUsername();
                            String name2Use = userName;
                            if (TextUtils.isEmpty(userName)) {
                                name2Use = "用户" + AppInfoSPManager.getInstance().getUserId();
                            }
                            // The new comment is built locally with id 0 and a fixed "just now"
                            // time, then goes first in the list. updateCommentCount then raises
                            // the total by one and redraws.
                            comments.add(0, new VideoDetailComment(0L, AppInfoSPManager.getInstance().getUserId(), name2Use, AppInfoSPManager.getInstance().getUserAvator(), "刚刚", inputContent));
                            updateCommentCount();

                        }

                        @Override
                        protected void onException(Throwable e) {
                            etSendContent.setText("");
                            AppUtil.toggleSoftInput(getActivity());
                            ToastManager.showToast("评论发表失败");

                        }
                    });
        }
    }
}
