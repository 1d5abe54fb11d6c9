/*
 * Binds PanelCommentsActivity's recycler, counter labels, comment field, spinner and send button
 * from a root view, and sets them back to null on unbind. The single-argument constructor uses the
 * window's decor view as the root, so the activity's content must already be set. This class
 * implements Unbinder directly, with no superclass, so unbind has nothing to delegate to, and a
 * second call throws.
 */
package com.obvodor.footballtracker.ui.news.comments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.competize.bowlschat.R;

public class PanelCommentsActivity_ViewBinding implements Unbinder
{
	/**
	 * Non-null until unbind; its null state is how a repeated unbind is detected.
	 */
	private PanelCommentsActivity target;

	@UiThread
	public PanelCommentsActivity_ViewBinding( PanelCommentsActivity target )
	{
		// The decor view is the root of the whole window, so the lookups below search every view
		// the activity has set as content.
		this( target, target.getWindow().getDecorView() );
	}


	@UiThread
	public PanelCommentsActivity_ViewBinding( PanelCommentsActivity target, View source )
	{
		this.target = target;

		// Each lookup throws at bind time, naming the field, if the id is absent or the view is
		// not of the stated class.
		target.commentsRecycler = Utils.findRequiredViewAsType( source, R.id.comments_panel_recycler, "field 'commentsRecycler'", RecyclerView.class );
		target.numLikes = Utils.findRequiredViewAsType( source, R.id.panel_news_like_content, "field 'numLikes'", TextView.class );
		target.numDislikes = Utils.findRequiredViewAsType( source, R.id.panel_news_dislike_content, "field 'numDislikes'", TextView.class );
		target.numComments = Utils.findRequiredViewAsType( source, R.id.panel_news_comment_content, "field 'numComments'", TextView.class );
		target.newComment = Utils.findRequiredViewAsType( source, R.id.new_comment_edit_text, "field 'newComment'", EditText.class );
		target.sendCommentSpinner = Utils.findRequiredViewAsType( source, R.id.panel_send_comment_spinner, "field 'sendCommentSpinner'", ProgressBar.class );
		target.sendComment = Utils.findRequiredViewAsType( source, R.id.panel_send_comment, "field 'sendComment'", ImageButton.class );
	}


	@Override
	@CallSuper
	public void unbind()
	{
		PanelCommentsActivity target = this.target;
		if ( target == null )
		{
			throw new IllegalStateException( "Bindings already cleared." );
		}

		// Cleared before the fields, so any later unbind throws at the check above.
		this.target = null;

		target.commentsRecycler = null;
		target.numLikes = null;
		target.numDislikes = null;
		target.numComments = null;
		target.newComment = null;
		target.sendCommentSpinner = null;
		target.sendComment = null;
	}
}
