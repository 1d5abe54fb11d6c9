/*
 * Looks up the NewsFragment's title, image, web body, date, download, footer and ad views in a
 * given root view and stores them in the fragment's fields, then clears those fields again on
 * unbind. The superclass constructor runs first, so its bindings are set before these. unbind
 * clears this class's fields before delegating to the superclass, so teardown reverses setup. A
 * second unbind throws because target is set to null on the first.
 */
package com.obvodor.footballtracker.ui.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class NewsFragment_ViewBinding extends BaseFragment_ViewBinding
{
	/**
	 * Held only between construction and unbind; a null value marks the bindings as already
	 * cleared.
	 */
	private NewsFragment target;

	@UiThread
	public NewsFragment_ViewBinding( NewsFragment target, View source )
	{
		super( target, source );

		this.target = target;

		// Each required lookup throws at bind time, quoting the field name, if the id is absent
		// from the layout or, for typed lookups, the view has another class.
		target.titleTextView = Utils.findRequiredViewAsType( source, R.id.news_title_text_view, "field 'titleTextView'", TextView.class );
		target.newsImageView = Utils.findRequiredViewAsType( source, R.id.news_image_view, "field 'newsImageView'", ImageView.class );
		target.webNewsContent = Utils.findRequiredViewAsType( source, R.id.web_news_body, "field 'webNewsContent'", WebView.class );
		target.dateTextView = Utils.findRequiredViewAsType( source, R.id.news_date_text_view, "field 'dateTextView'", TextView.class );
		// Untyped lookups return a plain View, so these fields need only be declared as View.
		target.downloadContainer = Utils.findRequiredView( source, R.id.news_pdf_file, "field 'downloadContainer'" );
		target.newsFooter = Utils.findRequiredView( source, R.id.news_footer, "field 'newsFooter'" );
		target.addContainer = Utils.findRequiredViewAsType( source, R.id.adContainer, "field 'addContainer'", FrameLayout.class );
		target.addPlaceholder = Utils.findRequiredView( source, R.id.ads_placeholder, "field 'addPlaceholder'" );
	}

	@Override
	public void unbind()
	{
		NewsFragment target = this.target;
		if ( target == null )
		{
			throw new IllegalStateException( "Bindings already cleared." );
		}

		// Cleared first, so any later call to unbind reaches the exception above.
		this.target = null;

		target.titleTextView = null;
		target.newsImageView = null;
		target.webNewsContent = null;
		target.dateTextView = null;
		target.downloadContainer = null;
		target.newsFooter = null;
		target.addContainer = null;
		target.addPlaceholder = null;

		// Base bindings are released last, mirroring the constructor, which binds them first.
		super.unbind();
	}
}
