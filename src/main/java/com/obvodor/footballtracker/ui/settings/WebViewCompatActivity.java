/*
 * Shows one of three fixed web pages inside an embedded WebView, chosen by an integer passed in
 * the launching intent. onCreate configures the view, reads the extra, maps 1, 2 or 3 to a page
 * path and loads that address. It then keeps later link navigation inside the same WebView.
 * Missing extras or any other number close the screen.
 */
package com.obvodor.footballtracker.ui.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

public class WebViewCompatActivity extends BaseCompatActivity {

    @BindView(R.id.web_view)
    WebView web;

    @Override
    public int getLayoutId() {
        return R.layout.web_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        web.setBackgroundColor(Color.TRANSPARENT);
        web.setVerticalScrollBarEnabled(false);
        web.setHorizontalScrollBarEnabled(false);
        web.getSettings().setDomStorageEnabled(true);

        web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        Bundle extra = getIntent().getExtras();

        if(extra == null)
            finish();

        else {
            // The extra is unboxed to int, so a bundle without this key, or holding a non-Integer
            // value, throws here instead of reaching finish.
            int type = (int) extra.get("com.obvodor.footballtracker.url");

            String url;
            // For example, type 2 yields the base address followed by "contact".
            if (type == 1)
                url = getLocaleUrl("privacy");
            else if (type == 2)
                url = getLocaleUrl("contact");
            else if(type == 3)
                url = getLocaleUrl("terms");
            else {
                // Returning here skips loading and the client setup, since no address was chosen.
                finish();
                return;
            }

            web.loadUrl(url);
            web.setWebViewClient(new WebViewClient() {
                // Loading the new address in the same view and returning true keeps link taps
                // inside this WebView.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }

    private String getLocaleUrl(String subUrl) {
        // Only concatenation happens here and the device locale is not consulted; for example,
        // "terms" becomes the base address followed by terms.
        return String.format("%s%s", "https://www.clubapp.example/", subUrl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        finish();
        // Every menu item closes the screen and is reported as handled.
        return true;
    }
}
