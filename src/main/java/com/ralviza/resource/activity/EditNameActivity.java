/*
 * Collects a nickname and returns it to the calling screen as an activity result. The layout is
 * inflated and bound with ButterKnife, the header is styled, and the header's right text acts as
 * the submit button.
 */
package com.ralviza.resource.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralviza.resource.R;

public class EditNameActivity extends BaseActivity {

    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_nickname);
        // Binding must follow setContentView because the bound views come from that layout, and
        // initViews needs the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        layoutHeader.setBackground(getResources().getDrawable(R.drawable.bg_my_top));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing here sets no result, so the caller receives the default
                // RESULT_CANCELED.
                finish();
            }
        });
        tvTitle.setText("昵称");
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(getResources().getColor(R.color.white));
        tvRight.setText("确定");
    }

    @OnClick(R.id.tv_right)
    public void onClickSubmit(){
        String nickname=etContent.getText().toString();
        // Only a zero-length entry is rejected, with a toast while the screen stays open; text
        // made only of spaces passes.
        if(TextUtils.isEmpty(nickname)){
            showToast("昵称不能为空");
            return;
        }
        Intent intent = new Intent();
        // The caller reads the value under the "nickname" key when the result code is RESULT_OK.
        intent.putExtra("nickname",nickname);
        setResult(RESULT_OK,intent);
        finish();
    }
}
