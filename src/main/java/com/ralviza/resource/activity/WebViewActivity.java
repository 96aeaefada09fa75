/*
 * Shows either a remote page or an inline HTML string in a WebView, under a blue header with a
 * back arrow and a title. onCreate reads the url, title, content, token and post extras from the
 * launching Intent, binds the views, and only then calls setupWebView, which depends on those
 * fields already being set. A non-empty url is loaded, optionally with the token as an extra
 * request header, and a loading indicator stays up until progress reaches 90. With no url, the
 * content string is rendered as HTML instead.
 */
package com.ralviza.resource.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralviza.resource.R;
import com.ralviza.resource.util.MyLog;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends DefaultStatusBarActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.wb_content)
    WebView wbContent;
    private Dialog dialog;
    private String token;
    private String url;
    private String title;

    private String content;
    /**
     * When true and a url is present, the token is sent as an extra HTTP request header named
     * "token" on the load.
     */
    private boolean post;

    @SuppressLint("NewApi")
    private void setupWebView() {
        // Tapping the back arrow finishes the activity.
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.color_4889F5));

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(title);
        wbContent.getSettings().setBuiltInZoomControls(false);
        wbContent.getSettings().setSupportZoom(true);
        wbContent.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        wbContent.getSettings().setJavaScriptEnabled(true);
        wbContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wbContent.getSettings().setUseWideViewPort(true);
        // Starts the page at 80 percent scale, together with the wide viewport setting above.
        wbContent.setInitialScale(80);
        // A null or empty url falls through to rendering the content extra as HTML.
        if (!TextUtils.isEmpty(url)) {
            if (post) {
                Map<String, String> map = new HashMap<>();
                map.put("token", token);
                wbContent.loadUrl(url, map);
            } else {
                wbContent.loadUrl(url);
            }
            // The loading indicator is shown after the load is started and is hidden only by the
            // chrome client below.
            showLoading();
            wbContent.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // This is integer division, so the indicator hides at 90 or above: 89 / 10 = 8
                    // is not greater than 8, while 90 / 10 = 9 is.
                    if (newProgress / 10 > 8)
                        hideLoading();
                }
            });
        } else {
            // content is null when the extra was absent.
            wbContent.loadData(content, "text/html", "utf-8");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        // Without extras all strings stay null and post stays false, so setupWebView takes the
        // content branch.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("url");
            title = extras.getString("title");
            content = extras.getString("content");
            token = extras.getString("token");
            post = extras.getBoolean("post");
        }
        MyLog.log("TEST---url:" + url);

        // Must run after ButterKnife.bind and after the extras are read, since it uses both the
        // bound views and the fields.
        setupWebView();

    }

}
