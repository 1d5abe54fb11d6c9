/*
 * Shows one of three localized help pages in a WebView, chosen by an integer extra, and keeps
 * followed links inside the view. web is used right after super.onCreate, so it relies on the base
 * activity setting the getLayoutId layout and binding views. The page URL combines a fixed site,
 * the device language and the page name.
 */
package com.obvodor.footballtracker.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.competize.bowlschat.R;

import java.util.Locale;

public class WebViewCompatActivity extends BaseCompatActivity {

    @BindView(R.id.web_view)
    WebView web;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        web.setBackgroundColor(0x00000000);
        web.setVerticalScrollBarEnabled(false);
        web.setHorizontalScrollBarEnabled(false);
        web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Without extras there is no page to show, so the activity closes.
        Bundle params = getIntent().getExtras();
        if (params == null) {
            finish();
            return;
        }

        String urlToLoad;
        // Codes 0, 1 and 2 map to faq, privacy and contact; any other value closes the activity
        // without loading anything.
        Integer intExtra = (Integer) params.get("com.obvodor.footballtracker.url");
        if (intExtra == 0) {
            urlToLoad = getLocaleUrl("faq");
        } else if (intExtra == 1) {
            urlToLoad = getLocaleUrl("privacy");
        } else if (intExtra == 2) {
            urlToLoad = getLocaleUrl("contact");
        } else {
            finish();
            return;
        }

        web.loadUrl(urlToLoad);
        // Loading the URL in the same view and returning true keeps followed links inside this
        // WebView instead of handing them to another app.
        web.setWebViewClient((new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        }));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * For example, a French default locale and "faq" give "<site>/fr/faq".
     */
    private String getLocaleUrl(String htmlPageName) {
        return String.format("%s/%s/%s", "http://www.help-site.example", Locale.getDefault().getLanguage(), htmlPageName);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every menu item, home or not, ends up closing the activity.
        finish();
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_layout;
    }
}
