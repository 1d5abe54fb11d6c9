/*
 * Binds the PanelCommentsFragment's recycler, counter labels, comment field, spinner and send
 * button from the fragment's root view, on top of the bindings made by the base fragment binding.
 * The superclass runs first in the constructor and last in unbind, so base bindings outlive this
 * class's fields during teardown. A second unbind throws because target is set to null on the
 * first.
 */
package com.obvodor.footballtracker.ui.news.comments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class PanelCommentsFragment_ViewBinding extends BaseFragment_ViewBinding
{
	/**
	 * Held until unbind; a null value means the bindings are already cleared.
	 */
	private PanelCommentsFragment target;

	@UiThread
	public PanelCommentsFragment_ViewBinding( PanelCommentsFragment target, View source )
	{
		super( target, source );

		this.target = target;

		// Each lookup throws at bind time, naming the field, when the id is missing or the view
		// has another class.
		target.commentsRecycler = Utils.findRequiredViewAsType( source, R.id.comments_panel_recycler, "field 'commentsRecycler'", RecyclerView.class );
		target.numLikes = Utils.findRequiredViewAsType( source, R.id.panel_news_like_content, "field 'numLikes'", TextView.class );
		target.numDislikes = Utils.findRequiredViewAsType( source, R.id.panel_news_dislike_content, "field 'numDislikes'", TextView.class );
		target.numComments = Utils.findRequiredViewAsType( source, R.id.panel_news_comment_content, "field 'numComments'", TextView.class );
		target.newComment = Utils.findRequiredViewAsType( source, R.id.new_comment_edit_text, "field 'newComment'", EditText.class );
		target.sendCommentSpinner = Utils.findRequiredViewAsType( source, R.id.panel_send_comment_spinner, "field 'sendCommentSpinner'", ProgressBar.class );
		target.sendComment = Utils.findRequiredViewAsType( source, R.id.panel_send_comment, "field 'sendComment'", ImageButton.class );
	}


	@Override
	public void unbind()
	{
		PanelCommentsFragment target = this.target;
		if ( target == null )
		{
			throw new IllegalStateException( "Bindings already cleared." );
		}

		// Cleared before the fields, so any repeated call fails at the check above.
		this.target = null;

		target.commentsRecycler = null;
		target.numLikes = null;
		target.numDislikes = null;
		target.numComments = null;
		target.newComment = null;
		target.sendCommentSpinner = null;
		target.sendComment = null;

		// Base bindings are released only after this class's own fields.
		super.unbind();
	}
}
