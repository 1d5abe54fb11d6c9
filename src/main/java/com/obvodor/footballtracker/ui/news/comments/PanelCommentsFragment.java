/*
 * Shows a news item's goal, card and comment counters and its comment list inside a fragment,
 * reading the News parcel from the arguments that newInstance stores. onViewCreated builds the
 * adapter and recycler, fills the header, starts the comment download and attaches a watcher to
 * the comment field. The download subscribes on a new thread and delivers on the main thread. Its
 * onNext skips the update once the fragment is no longer added. The footer only toggles the send
 * button's visibility; this class attaches no click action to that button.
 */
package com.obvodor.footballtracker.ui.news.comments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.adapters.CommentsAdapter;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.CommentList;
import com.obvodor.footballtracker.model.News;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.views.VerticalItemDecoration;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class PanelCommentsFragment
		extends BaseFragment
{
	@BindView(R.id.comments_panel_recycler) RecyclerView commentsRecycler;
	@BindView(R.id.panel_news_like_content) TextView     numLikes;
	@BindView(R.id.panel_news_dislike_content) TextView  numDislikes;
	@BindView(R.id.panel_news_comment_content) TextView  numComments;
	@BindView(R.id.new_comment_edit_text) EditText       newComment;
	@BindView(R.id.panel_send_comment_spinner) ProgressBar sendCommentSpinner;
	@BindView(R.id.panel_send_comment) ImageButton        sendComment;

	private CommentsAdapter commentsAdapter;
	/**
	 * Set from the arguments in onViewCreated; the header setters and loadComments read it, so
	 * they must run after that assignment.
	 */
	private News            news;


	/**
	 * Bundles the news item under the key that onViewCreated reads, so the fragment can be
	 * recreated from its arguments.
	 */
	public static PanelCommentsFragment newInstance( News news )
	{
		PanelCommentsFragment fragment = new PanelCommentsFragment();
		Bundle                args     = new Bundle();
		args.putParcelable( "com.obvodor.footballtracker.NEWS", news );
		fragment.setArguments( args );
		return fragment;
	}


	@Override
	public void onViewCreated( View view, Bundle savedInstanceState )
	{
		super.onViewCreated( view, savedInstanceState );
		// Arguments exist only if they were set, as newInstance does. The news entry must also be
		// present, because get_id is called right away.
		News news = getArguments().getParcelable( "com.obvodor.footballtracker.NEWS" );
		this.news = news;
		// parentActivity is inherited from the base fragment and serves as the adapter's context;
		// the adapter is scoped to this news id.
		commentsAdapter = new CommentsAdapter( parentActivity, "", news.get_id() );

		int               spacing       = getResources().getDimensionPixelSize( R.dimen.spacing_medium );
		GridLayoutManager gridLayoutManager = new GridLayoutManager( getContext(), 1, GridLayoutManager.VERTICAL, false );

		commentsRecycler.addItemDecoration( new VerticalItemDecoration( spacing ) );
		commentsRecycler.setLayoutManager( gridLayoutManager );
		commentsRecycler.setAdapter( commentsAdapter );

		// Filling the header reads only local counters; loadComments returns immediately and fills
		// the list later.
		loadHeader();
		loadComments();
		loadFooter();
	}


	private void loadHeader()
	{
		setGoals();
		setCards();
		setComments();
	}


	private void loadFooter()
	{
		newComment.addTextChangedListener( new TextWatcher()
		{
			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count )
			{
				// Visibility follows the text remaining in the field, not the inserted count.
				sendComment.setVisibility( s.length() == 0 ? View.GONE : View.VISIBLE );
			}


			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after )
			{
				// nothing
			}


			@Override
			public void afterTextChanged( Editable s )
			{
				// nothing
			}
		} );
	}


	/**
	 * Shows the goals count in the likes label only when it is positive; zero or less hides the
	 * label instead of showing "0".
	 */
	public void setGoals()
	{
		if ( news.getGoals() > 0 )
		{
			numLikes.setText( String.valueOf( news.getGoals() ) );
			numLikes.setVisibility( View.VISIBLE );
		}
		else
		{
			numLikes.setVisibility( View.GONE );
		}
	}


	/**
	 * Applies the same rule to the card count in the dislikes label.
	 */
	public void setCards()
	{
		if ( news.getCards() > 0 )
		{
			numDislikes.setText( String.valueOf( news.getCards() ) );
			numDislikes.setVisibility( View.VISIBLE );
		}
		else
		{
			numDislikes.setVisibility( View.GONE );
		}
	}


	/**
	 * Applies the same rule to the comment count; nothing in this class changes that count after
	 * the header is filled.
	 */
	public void setComments()
	{
		if ( news.getComments() > 0 )
		{
			numComments.setText( String.valueOf( news.getComments() ) );
			numComments.setVisibility( View.VISIBLE );
		}
		else
		{
			numComments.setVisibility( View.GONE );
		}
	}


	/**
	 * Builds an authentication object from stored preferences, scopes it to this news id and
	 * requests the comment list; each emitted list replaces the adapter's content.
	 */
	public void loadComments()
	{
		Api          api          = new Api( new FootballtrackerPreferences( parentActivity ) );
		ApiInterface apiInterface = ApiClient.getClient().create( ApiInterface.class );
		AuthenticationObject authenticationObject = api.getAuthentication();
		authenticationObject.setId( news.get_id() );

		apiInterface.getEventNewsComments( authenticationObject )
				.subscribeOn( Schedulers.newThread() )
				.observeOn( AndroidSchedulers.mainThread() )
				.subscribe( new FlowableSubscriber<CommentList>()
				{
					@Override
					public void onSubscribe( Subscription s )
					{
						// Unbounded demand, so this subscriber never throttles the source.
						s.request( Long.MAX_VALUE );
					}


					@Override
					public void onNext( CommentList commentList )
					{
						// A result can arrive after the fragment is removed; this check drops it
						// then instead of updating a detached adapter.
						if ( !isAdded() )
						{
							return;
						}

						commentsAdapter.refreshTimeline( commentList.getComments() );
					}


					@Override
					public void onError( Throwable t )
					{
						// Failures are only logged under this class's name, and the list keeps its
						// previous content.
						Log.e( "PanelCommentsFragment", "Failed to load comments", t );
					}


					@Override
					public void onComplete( )
					{
						// nothing
					}
				} );
	}


	/**
	 * Supplies the comments_panel layout, the same one the activity variant uses.
	 */
	@Override
	public int getIdView( )
	{
		return R.layout.comments_panel;
	}
}
