package com.ralviza.resource.activity;

/** Keeps the theme's opaque status bar above the content. */
public abstract class DefaultStatusBarActivity extends BaseActivity {
}
