/*
 * Feedback screen: the user picks one or more problem categories from a three-column grid, writes
 * a message, optionally adds a contact and an email, and submits. onCreate binds the views, then
 * sets up the blue header and the fixed category list held by QuestionAdapter. onClickSubmit
 * checks that at least one category is selected and that the message is not empty. It then joins
 * the selected titles with commas and sends them with the other fields through the feedback API.
 * On success the screen closes.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.QuestionAdapter;
import com.ralviza.resource.bean.FeebackQuestionBean;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.SpacesItemBottomDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SuggestActivity extends DefaultStatusBarActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.et_email)
    EditText etEmail;

    /**
     * Created in initQuestionList. onClickSubmit reads the selection from it and refuses to submit
     * while it is null.
     */
    private QuestionAdapter questionAdapter;

    /**
     * Builds the six categories with their numeric ids and titles, and only the titles are sent on
     * submit. They are laid out three per row with a 12dp bottom spacing decoration.
     */
    private void initQuestionList() {
        List<FeebackQuestionBean> questions = new ArrayList<>();
        questions.add(new FeebackQuestionBean(3, "搜索不准"));
        questions.add(new FeebackQuestionBean(4, "分类错误"));
        questions.add(new FeebackQuestionBean(5, "忘记密码"));
        questions.add(new FeebackQuestionBean(6, "播放卡顿"));
        questions.add(new FeebackQuestionBean(7, "无法播放"));
        questions.add(new FeebackQuestionBean(9, "其他问题"));
        questionAdapter = new QuestionAdapter(SuggestActivity.this, questions);
        GridLayoutManager manager = new GridLayoutManager(SuggestActivity.this, 3);
        recyclerView.addItemDecoration(new SpacesItemBottomDecoration(DisplayUtil.dpToPx(SuggestActivity.this, 12)));
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(questionAdapter);
    }

    private void initHeader() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.color_4889F5));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuggestActivity.this.finish();
            }
        });
        tvTitle.setText(R.string.title_feedback);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Validation runs in a fixed order: categories first, then the message text. Contact and email
     * may be left empty.
     */
    @OnClick(R.id.layout_submit)
    public void onClickSubmit() {
        if (questionAdapter == null) {
            ToastManager.showToast("数据错误");
            return;
        }
        // Appends a comma after each selected title, and the last comma is cut off with
        // substring(0, length - 1) when sending. Example: two selected titles A and B give "A,B,"
        // and "A,B" is sent. The length check below guarantees the buffer is not empty when it is
        // cut.
        StringBuffer questions = new StringBuffer();
        for (FeebackQuestionBean bean : questionAdapter.getSelectedQuestions()) {
            questions.append(bean.getTitle());
            questions.append(",");
        }
        if (questions.length() == 0) {
            ToastManager.showToast("请选择您遇到的问题");
            return;
        }
        String content = etContent.getText().toString();
        String contact = etContact.getText().toString();
        String email = etEmail.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("question", questions.substring(0, questions.length() - 1));
        params.put("text", content);
        params.put("qq", contact);
        params.put("platform", "Android");
        params.put("deviceid", AppUtil.getAndroidIdOrEmpty());
        params.put("contact", email);
        params.put("version", "3.0.5");
        Gson gson = new Gson();
        String strEntity = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);

        // Shows the loading indicator, and every callback path hides it again.
        showLoading();
        // On success it shows a toast and closes the screen. On failure the screen stays open with
        // the entered text intact, so the user can submit again.
        RalviZaApiProvider.getInstance().provideApiService().feedback(questions.substring(0, questions.length() - 1), content, contact, "Android", AppUtil.getAndroidIdOrEmpty(), email, "3.0.5", AppUtil.getDeviceInfo())
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int code, String message, JsonElement data) {
                        hideLoading();
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(JsonElement data, String message) {
                        hideLoading();
                        showToast("反馈成功");
                        SuggestActivity.this.finish();
                    }

                    @Override
                    protected void onException(Throwable t) {
                        t.printStackTrace();
                        hideLoading();
                        showToast(t.getMessage());
                        Toast.makeText(SuggestActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * initHeader and initQuestionList use the bound views, so ButterKnife.bind must run first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        ButterKnife.bind(this);
        initHeader();
        initQuestionList();
    }
}
