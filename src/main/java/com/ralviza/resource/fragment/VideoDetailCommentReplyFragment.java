/*
 * Shows a video's comments in a full-height bottom sheet, loading them page by page from the API
 * and letting the user post a new one. onCreateView binds the views, reads the video id from the
 * arguments, and then initUI builds the list and starts the first load. Later pages come from the
 * list's load-more callback. The fields pageIndex, isFirstPage, isLastPage and comments are shared
 * by the load callbacks, the load-more listener and the send handler, so each page's outcome
 * decides what the next request asks for. onStart sizes the sheet and sets its peek height after
 * layout.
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

public class VideoDetailCommentReplyFragment extends BottomSheetDialogFragment {

    //页数
    private int pageIndex = 1;
    //每页条数
    private static final int PAGE_SIZE = 20;
    /**
     * Stays true until a response reaches onSuccess, which clears it whether or not the page had
     * items. While it is true, load-more asks for page 1 again instead of moving ahead, and
     * failures fall back to the notice entry.
     */
    private boolean isFirstPage = true;

    /**
     * Read only from the first page's response; updateCommentCount shows it again as "(n)" without
     * changing it.
     */
    private int totalCount = 1;
    private View rootView;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.recycleView)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.et_send_content)
    EditText etSendContent;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_send_avator)
    ImageView ivSendAvator;

    private BottomSheetBehavior<View> behavior;
    private VideoDetailCommentAdapter commentAdapter;
    /**
     * Set from each successful response's isLast flag; once it is true, load-more sends no more
     * requests.
     */
    private boolean isLastPage;
    private String videoId;

    /**
     * Shared with the adapter. On the first non-empty page it becomes the server's item list
     * itself, later pages are appended to it, and a sent comment is inserted at index 0.
     */
    private List<VideoDetailComment> comments;

    public VideoDetailCommentReplyFragment() {
    }

    /**
     * Stores the video id in the argument bundle under "videoId", where handleIntent reads it
     * during onCreateView.
     */
    public static VideoDetailCommentReplyFragment newInstance(String videoId) {

        Bundle args = new Bundle();
        VideoDetailCommentReplyFragment fragment = new VideoDetailCommentReplyFragment();
        args.putString("videoId", videoId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows totalCount in the header again and redraws the whole list after a sent comment was put
     * at the top.
     */
    private void updateCommentCount() {
        tvCommentCount.setText("(" + totalCount + ")");
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a vertical list. The adapter gets the current comments reference, which is still null
     * on first creation, and later loads hand it their list through setComments.
     */
    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        commentAdapter = new VideoDetailCommentAdapter(getActivity(), comments);
        commentAdapter.setVideoId(videoId);
        recyclerView.setAdapter(commentAdapter);
    }

    /**
     * Without arguments, videoId stays null.
     */
    private void handleIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoId = bundle.getString("videoId");
        }
    }

    /**
     * Pull-to-refresh is off, so further pages only come through load-more. setupRecyclerView must
     * run before loadComments because every load callback uses commentAdapter.
     */
    private void initUI() {
        tvName.setText("全部影评");
        //设置头像图片
        if (!TextUtils.isEmpty(AppInfoSPManager.getInstance().getUserAvator())) {
            Glide.with(this).load(AppInfoSPManager.getInstance().getUserAvator()).placeholder(R.drawable.ic_commennt_head).circleCrop().into(ivSendAvator);
        }
        recyclerView.setRefreshable(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //已是最后一页时不再加载
                if (isLastPage) return;
                // The page number is raised before the request, unless the first page is still
                // missing. Page and size go to the server as strings, e.g. "2" and "20".
                if (!isFirstPage) pageIndex++;
                loadComments();
            }
        });

        setupRecyclerView();
        loadComments();
    }

    /**
     * Requests page pageIndex of PAGE_SIZE comments for videoId, sending the user id and the
     * Android id, and runs the callbacks on the schedulers applied by RxUtil.
     */
    private void loadComments() {
        RalviZaApiProvider.getInstance().provideApiService()
                .movieCommentList(videoId, AppInfoSPManager.getInstance().getUserId(), AppUtil.getAndroidIdOrEmpty(), pageIndex + "", PAGE_SIZE + "")
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<CommentListResult>() {
                    @Override
                    protected void onFail(int status, String message, CommentListResult data) {
                        // Undoes the increment made by load-more, so the next scroll retries the
                        // same page; for example, a failed page 3 puts pageIndex back to 2, and
                        // the next load-more asks for 3 again.
                        if (!isFirstPage) pageIndex--;
                        recyclerView.finishLoadMore();
                        // With no page loaded yet, an empty list gets one fixed notice entry so
                        // the sheet is not blank; a list that already has entries is kept.
                        if (isFirstPage) {
                            if (comments == null || comments.size() == 0) {
                                if (comments == null) {
                                    comments = new ArrayList<>();
                                }
                                comments.add(new VideoDetailComment(0, "0", "官方回复", "", "刚刚", "如遇任何APP使用异常，如无法播放、剧集错乱等，请访问" + "\r\n" + "https://www.app-download.example/index.html 下载最新版本。" + "\r\n" + "如浏览器禁止访问，请更换其他浏览器试试。" + "\r\n" + "删除重写安装可解决大部分问题。"));
                            }
                            commentAdapter.setComments(comments);
                        }
                    }

                    @Override
                    protected void onSuccess(CommentListResult data, String message) {
                        // The total is taken only from the first page, so later pages cannot
                        // change the header.
                        if (isFirstPage && data != null) {
                            totalCount = data.getTotalCount();
                            tvCommentCount.setText("(" + totalCount + ")");
                        }
                        if (data != null) isLastPage = data.isLast();

                        if (isFirstPage) {
                            recyclerView.finishRefresh();
                            recyclerView.finishLoadMore();
                        } else {
                            recyclerView.finishLoadMore();
                        }
                        // A non-empty first page replaces the list, including a notice entry added
                        // after an earlier failure; later pages append to the shared list.
                        if (data != null && data.getItems() != null && data.getItems().size() > 0) {
                            if (isFirstPage) {
                                isFirstPage = false;
                                comments = data.getItems();
                            } else {
                                comments.addAll(data.getItems());
                            }
                            commentAdapter.setComments(comments);
                        } else {
                            // An empty first page clears any notice entry and still counts as
                            // loaded; an empty later page changes nothing.
                            if ((isFirstPage)) {
                                isFirstPage = false;
                                if (comments == null) {
                                    comments = new ArrayList<>();
                                }
                                comments.clear();
                                commentAdapter.setComments(comments);
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        // Errors thrown by the request get the same recovery as a failed status in
                        // onFail.
                        if (!isFirstPage) pageIndex--;
                        recyclerView.finishLoadMore();
                        if (isFirstPage) {
                            if (comments == null || comments.size() == 0) {
                                if (comments == null) {
                                    comments = new ArrayList<>();
                                }
                                comments.add(new VideoDetailComment(0, "0", "官方回复", "", "刚刚", "如遇任何APP使用异常，如无法播放、剧集错乱等，请访问" + "\r\n" + "https://www.app-download.example/index.html 下载最新版本。" + "\r\n" + "如浏览器禁止访问，请更换其他浏览器试试。" + "\r\n" + "删除重写安装可解决大部分问题。"));
                            }
                            commentAdapter.setComments(comments);
                        }
                    }
                });
    }

    @OnClick(R.id.iv_close)
    public void onClickItemMore() {
        // Dismisses even after state has been saved, so the close tap does not throw.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.iv_send)
    public void onClickSendComment() {
        String content = etSendContent.getText().toString();
        // Input is checked locally. Empty text and anything over 200 characters are refused with a
        // toast and no request is sent; exactly 200 characters is accepted.
        if (TextUtils.isEmpty(content) || content.length() <= 0) {
            ToastManager.showToast("请输入评论内容");
            return;
        }
        if (content.length() > 200) {
            ToastManager.showToast("评论内容最长不超过200个字符");
            return;
        }
        // On every outcome the input is cleared and the soft keyboard is toggled; only success
        // adds the comment to the list.
        RalviZaApiProvider.getInstance().provideApiService()
                .commentMovie(videoId, AppInfoSPManager.getInstance().getUserId(), AppUtil.getAndroidIdOrEmpty(), content)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int status, String message, JsonElement data) {
                        AppUtil.toggleSoftInput(getActivity());
                        etSendContent.setText("");
                        ToastManager.showToast("评论发表失败");
                    }

                    @Override
                    protected void onSuccess(JsonElement data, String message) {
                        etSendContent.setText("");
                        AppUtil.toggleSoftInput(getActivity());
                        ToastManager.showToast("评论发表成功");
                        // Without a stored name, the local entry shows "用户" plus the user id; for
                        // example, id 42 gives "用户42".
                        String username = AppInfoSPManager.getInstance().getUsername();
                        if (TextUtils.isEmpty(username)) {
                            username = "用户" + AppInfoSPManager.getInstance().getUserId();
                        }
                        // If no page has loaded yet, a new list is created and handed to the
                        // adapter, so the inserted entry is the one it shows.
                        if (comments == null) {
                            comments = new ArrayList<>();
                            commentAdapter.setComments(comments);
                        }
                        // The new comment is inserted locally at the top instead of reloading the
                        // list; totalCount is not raised here.
                        comments.add(0, new VideoDetailComment(0, AppInfoSPManager.getInstance().getUserId(), username,
                                AppInfoSPManager.getInstance().getUserAvator(), "刚刚", content));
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_detail_comment, container, false);
        ButterKnife.bind(this, rootView);
        handleIntent();
        initUI();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //BottomSheetBehavior
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        // Registered on the behavior in onStart; both hooks do nothing.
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
        // Sets the sheet container's height to MATCH_PARENT so the sheet can fill the screen.
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        final View view = getView();
        // Posted so it runs after layout, when the fragment view sits in the sheet container whose
        // CoordinatorLayout params carry the BottomSheetBehavior.
        view.post(new Runnable  () {
            @Override
            public void run() {
                View view1 = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view1.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                VideoDetailCommentReplyFragment.this.behavior = (BottomSheetBehavior<View>) behavior;
                VideoDetailCommentReplyFragment.this.behavior.setBottomSheetCallback(bottomSheetCallback);
                getActivity().getWindowManager().getDefaultDisplay();
                // The peek height is the screen height less 200 dp; for example, if 200 dp comes
                // to 600 px on a 2000 px screen, the sheet peeks at 1400 px.
                int peekHeight = DisplayUtil.getScreenHeight(getActivity())
                        - DisplayUtil.dpToPx(getActivity(), 200);
                //init the peek height
                VideoDetailCommentReplyFragment.this.behavior.setPeekHeight(peekHeight);
            }
        });

    }
}
