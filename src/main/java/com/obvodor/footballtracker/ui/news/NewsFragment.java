/*
 * Shows one news item taken from its arguments: the headline, the HTML body rendered in a WebView
 * using the theme's text colour, the date when present, and a banner image or PDF link depending
 * on the photo URL. The ad container is always hidden. onViewCreated reads the argument and then
 * fills every view in initFields.
 */
package com.obvodor.footballtracker.ui.news;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.News;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.Utils;

public class NewsFragment extends BaseFragment {

    @BindView(R.id.news_title_text_view)
    protected TextView titleTextView;
    @BindView(R.id.news_image_view)
    protected ImageView newsImageView;
    @BindView(R.id.news_date_text_view)
    protected TextView dateTextView;
    @BindView(R.id.web_news_body)
    protected WebView webNewsContent;
    @BindView(R.id.adContainer)
    protected FrameLayout addContainer;
    @BindView(R.id.ads_placeholder)
    protected View addPlaceholder;
    @BindView(R.id.news_pdf_file)
    protected View downloadContainer;
    @BindView(R.id.news_footer)
    protected View newsFooter;

    /**
     * Read from the arguments in onViewCreated. initFields reads it directly, so newInstance must
     * receive a non-null News.
     */
    private News news;

    public static NewsFragment newInstance(News news) {
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.obvodor.footballtracker.NEWS", news);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getIdView() {
        return R.layout.news_activity;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        news = getArguments().getParcelable("com.obvodor.footballtracker.NEWS");
        initFields();
        initActionbar();
    }

    // =============================================================================================
    // Private
    // =============================================================================================

    private void initFields() {
        titleTextView.setText(news.getHeadline());
        addContainer.setVisibility(View.GONE);

        // Masking drops the alpha byte so the colour prints as six hex digits. For example,
        // 0xFF333333 becomes 0x333333 and is written as #333333.
        int code = ContextCompat.getColor(getContext(), R.color.default_text) & 0x00FFFFFF;

        //Append CSS style for text color and arrange media sizes
        String text = "<html><head>"
                + "<style type='text/css'> body {color: " + String.format("#%06X", code) + ";}</style></head>"
                + news.getContent() + "</html>";
        // Rewrites every width and height attribute so the embedded media fits the WebView. For
        // example, width="640" height="360" becomes width="100%" height="auto".
        text = text.replaceAll("width=\"[^\"]*\"", "width=\"100%\"");
        text = text.replaceAll("height=\"[^\"]*\"", "height=\"auto\"");
        // Removes each bracketed span using the shortest match, so "a [x] b" becomes "a  b". A
        // span that crosses a line break stays, because . does not match newlines.
        text = text.replaceAll("\\[.*?\\]", "");

        // A transparent background lets the layout show behind the text.
        webNewsContent.setBackgroundColor(Color.TRANSPARENT);
        webNewsContent.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");

        // Three cases: an empty URL hides the image, a URL ending in .pdf (case-sensitive) shows a
        // tap target that opens the file with ACTION_VIEW, and any other URL is loaded as an
        // image.
        if (TextUtils.isEmpty(news.getPhotoUrl()))
            newsImageView.setVisibility(View.GONE);
        else if (news.getPhotoUrl().endsWith(".pdf")) {
            newsImageView.setVisibility(View.GONE);
            downloadContainer.setVisibility(View.VISIBLE);

            downloadContainer.setOnClickListener((View v) -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(news.getPhotoUrl()));
                startActivity(intent);
            });
        }
        else
            Utils.loadImage(parentActivity, news.getPhotoUrl(), newsImageView, -1, null);

        // The date is set only when one is present; otherwise the view keeps its text from the
        // layout.
        if (!TextUtils.isEmpty(news.getFormattedDate()))
            dateTextView.setText(news.getFormattedDate());
    }

    // =============================================================================================
    // Life cycle methods
    // =============================================================================================

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
