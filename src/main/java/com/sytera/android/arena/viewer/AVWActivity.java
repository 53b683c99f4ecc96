package com.sytera.android.arena.viewer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the "more channels" page whose address comes in the "www" extra.
 */
public class AVWActivity extends AppCompatActivity {

	private WebView web = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		web = new WebView(this);
		setContentView(web);
		web.loadUrl(getIntent().getStringExtra("www"));
	}
}
