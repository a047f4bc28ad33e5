/*
 * Opened with a title extra, it shows that string in its header and loads one of two bundled HTML
 * pages into a WebView it creates itself; the back button only finishes it.
 */
package com.prireza.util.permission;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows one policy page: the "title" extra is the id of opt_privacy or opt_protocol, and picks
 * privacy_policy.html or user_protocol.html from the assets.
 */
public class PrivacyPolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PrivacyDialog.identifier(this, "activity_privacy_policy", "layout"));
        // Defaults to 0 when the extra is missing; the caller must pass a string resource id,
        // because getString is called with it.
        int title = getIntent().getIntExtra("title", 0);
        ((TextView) findViewById(PrivacyDialog.identifier(this, "text_privacy_title", "id"))).setText(getString(title));
        // Created in code and added to the layout's container, not declared in the layout.
        WebView webView = new WebView(this);
        ((ViewGroup) findViewById(PrivacyDialog.identifier(this, "web_view_container", "id"))).addView(webView);
        // Compares resource ids: only opt_privacy's id picks the privacy page, and any other id, 0
        // included, gets the user protocol.
        if (title == PrivacyDialog.identifier(this, "opt_privacy", "string")) {
            webView.loadUrl("file:///android_asset/privacy_policy.html");
        } else {
            webView.loadUrl("file:///android_asset/user_protocol.html");
        }
        findViewById(PrivacyDialog.identifier(this, "btn_back", "id")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
