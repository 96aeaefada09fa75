/*
 * Lets the user report a problem with a video. The video detail and an optional episode arrive as
 * serializable arguments and are read in onViewCreated. setupContent then prefills the text field
 * with the title and shows six fixed problem options in a two-column grid. Submitting sends the
 * selected option and the text, together with the video id, user id and Android id, through the
 * report API on Rx schedulers. The dialog shows the server message, the exception message or a
 * success toast, and closes only on success.
 */
package com.ralviza.resource.fragment.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MovieFeedbackAdapter;
import com.ralviza.resource.bean.MovieFeedback;
import com.ralviza.resource.bean.VideoDetail;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class MovieFeedbackDialogFragment extends FullSceneBaseDialogFragment {

    /**
     * play may be null, in which case setupContent uses the title alone.
     */
    public static MovieFeedbackDialogFragment newInstance(VideoDetail data, VideoDetailPlay play) {

        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putSerializable("play", play);
        MovieFeedbackDialogFragment fragment = new MovieFeedbackDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_content)
    EditText tvContent;


    private VideoDetail videoDetail;
    private VideoDetailPlay videoDetailPlay;

    List<MovieFeedback> list = new ArrayList<>();

    /**
     * Called from setupWindow before the window is sized, so the flags set here choose the sizing
     * branch. The width computed here is four fifths of the screen, for example 864 for a 1080 px
     * screen.
     */
    @Override
    public int getLayoutId() {
        fullWidth = true;
        keepAspectRatio = false;

        int width = (int) (DisplayUtil.getScreenWidth(getActivity()) * 4 / 5f);
        setDialogWidth(width);

        return R.layout.dialog_movie_feedback;
    }


    /**
     * Runs after onViewCreated reads the arguments. The prefill is the title, followed by a space
     * and the episode name when an episode is given.
     */
    private void setupContent() {
        String title = videoDetail.getTitle();
        if (videoDetailPlay != null) {
            title = title + " " + videoDetailPlay.getEpisodeName();
        }
        // Because the field is prefilled, the content check on submit passes unless the user
        // clears the field.
        tvContent.setText(title);

        list.add(new MovieFeedback("播放卡顿"));
        list.add(new MovieFeedback("片源错误"));
        list.add(new MovieFeedback("弹幕无法显示"));
        list.add(new MovieFeedback("字幕有问题"));
        list.add(new MovieFeedback("音画不同步"));
        list.add(new MovieFeedback("反动涉政"));

        GridLayoutManager gridlayoutmanager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridlayoutmanager);

        // The adapter receives this same list, and onClickSubmit reads the selection flags from
        // these same objects.
        MovieFeedbackAdapter adapter = new MovieFeedbackAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);

    }

    @OnClick(R.id.iv_close)
    void onClickDismiss(View view) {
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_submit_feedback)
    void onClickSubmit(View view) {

        String problem = null;

        // Keeps the content of the last selected item, so if several are selected the later one in
        // the list wins. With none selected, problem stays null and the toast below asks for a
        // choice.
        for (MovieFeedback feedback : list) {
            if (feedback.isSelect()) {
                problem = feedback.getContent();
            }
        }

        if (TextUtils.isEmpty(problem)) {
            ToastManager.showToast("请选择问题");
            return;
        }
        String content = tvContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastManager.showToast("请输入内容");
            return;
        }

        String userId = AppInfoSPManager.getInstance().getUserId();

        // The video id becomes a String by concatenation with an empty string. Only onSuccess
        // dismisses, so after a failure or an exception the dialog stays open with the user's
        // input.
        RalviZaApiProvider.getInstance().provideApiService().reportMovie("" + videoDetail.getVideoId(), userId, AppUtil.getAndroidIdOrEmpty(), problem, content)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int code, String msg, @Nullable JsonElement data) {
                        ToastManager.showToast(msg);
                    }

                    @Override
                    protected void onSuccess(JsonElement data, String msg) {
                        ToastManager.showToast("反馈成功");
                        dismissAllowingStateLoss();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        ToastManager.showToast(e.getMessage());
                    }
                });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Without arguments both fields stay null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            videoDetail = (VideoDetail) arguments.getSerializable("data");
            videoDetailPlay = (VideoDetailPlay) arguments.getSerializable("play");
        }
        setupContent();
    }
}
