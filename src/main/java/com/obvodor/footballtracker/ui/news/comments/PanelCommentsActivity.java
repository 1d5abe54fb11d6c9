/*
 * Shows one news item's goal, card and comment counters, its comment list, and a field for posting
 * a new comment. onCreate reads the News parcel and a keyboard flag from the launching Intent and
 * wires the recycler to a CommentsAdapter. It then fills the header counters, starts the comment
 * download and attaches the footer listeners. Both network calls subscribe on a new thread and
 * deliver on the main thread, so the view updates in their subscribers run on the UI thread. The
 * news object is shared state: a successful post increments its comment count, and pressing back
 * returns the object to the caller.
 */
package com.obvodor.footballtracker.ui.news.comments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.obvodor.footballtracker.model.Comment;
import com.obvodor.footballtracker.model.CommentList;
import com.obvodor.footballtracker.model.News;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.views.VerticalItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class PanelCommentsActivity
		extends BaseCompatActivity
{
	private static final String TAG = PanelCommentsActivity.class.getSimpleName();

	@BindView(R.id.comments_panel_recycler) RecyclerView commentsRecycler;
	@BindView(R.id.panel_news_like_content) TextView     numLikes;
	@BindView(R.id.panel_news_dislike_content) TextView numDislikes;
	@BindView(R.id.panel_news_comment_content) TextView  numComments;
	@BindView(R.id.new_comment_edit_text) EditText       newComment;
	@BindView(R.id.panel_send_comment_spinner) ProgressBar sendCommentSpinner;
	@BindView(R.id.panel_send_comment) ImageButton        sendComment;

	private CommentsAdapter commentsAdapter;
	/**
	 * Parcelled news item from the launching Intent; its counters drive the header, and its id
	 * scopes both requests.
	 */
	private News            news;
	/**
	 * When true, the keyboard opens for the comment field once the comment list has finished
	 * loading.
	 */
	private boolean openKeyboard;


	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// The Intent must carry this extra, since news is dereferenced right below and in every
		// header setter.
		news = getIntent().getParcelableExtra( "com.obvodor.footballtracker.NEWS" );

		openKeyboard = getIntent().getBooleanExtra( "com.obvodor.footballtracker.OPEN_KEYBOARD", false );

		// The adapter is created before the recycler is wired, so the comment download has a
		// target to refresh.
		commentsAdapter = new CommentsAdapter( this, "", news.get_id() );

		int               spacing       = getResources().getDimensionPixelSize( R.dimen.spacing_medium );
		// A one-column vertical grid lays the comments out as a single list, and the decoration
		// adds spacing_medium between items.
		GridLayoutManager gridLayoutManager = new GridLayoutManager( this, 1, GridLayoutManager.VERTICAL, false );

		commentsRecycler.addItemDecoration( new VerticalItemDecoration( spacing ) );
		commentsRecycler.setLayoutManager( gridLayoutManager );
		commentsRecycler.setAdapter( commentsAdapter );

		// The header reads only local counters, so it can be filled before any data arrives;
		// loadComments returns at once and fills the list later.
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
				// The button follows the whole remaining text, so it hides only when the field is empty.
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

		// Taps go through addComment, which ignores an empty field, so a tap with no text does
		// nothing.
		sendComment.setOnClickListener( v -> addComment() );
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
	 * Called again after each successful post, so the label appears as soon as the first comment
	 * is added.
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
	 * requests the comment list; each emitted list replaces the adapter's content through
	 * refreshTimeline.
	 */
	public void loadComments()
	{
		Api          api          = new Api( new FootballtrackerPreferences( this ) );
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
						// Requests an unbounded number of items, so this subscriber never
						// throttles the source.
						s.request( Long.MAX_VALUE );
					}


					@Override
					public void onNext( CommentList commentList )
					{
						commentsAdapter.refreshTimeline( commentList.getComments() );
					}


					// Errors are dropped: the list keeps its previous content, and the keyboard
					// does not open, because that happens only in onComplete.
					@Override
					public void onError( Throwable t )
					{
						// nothing
					}


					@Override
					public void onComplete( )
					{
						// The keyboard opens only after the request completes normally, never
						// after an error.
						if ( openKeyboard )
						{
							Utils.showKeyboard( PanelCommentsActivity.this, newComment );
						}
					}
				} );
	}


	/**
	 * Sends the field text under the "comment" key through getAuthenticationMap. The field is
	 * locked and the send button is swapped for a spinner until the request ends.
	 */
	public void addComment()
	{
		String stringComment = newComment.getText().toString();

		// Empty text returns before any view state changes, so nothing has to be restored.
		if ( TextUtils.isEmpty( stringComment ) )
		{
			return;
		}

		// Disabling the field keeps the text from changing while the request is in flight;
		// INVISIBLE keeps the button's layout space while the spinner shows.
		newComment.setEnabled( false );
		sendCommentSpinner.setVisibility( View.VISIBLE );
		sendComment.setVisibility( View.INVISIBLE );

		HashMap<String, Object> map = new HashMap<>();
		map.put( "comment", stringComment );

		AuthenticationObject authenticationObject = api.getAuthentication();
		authenticationObject.setId( news.get_id() );
		apiService.addNewsComment( authenticationObject.getAuthenticationMap( map ) )
				.subscribeOn( Schedulers.newThread() )
				.observeOn( AndroidSchedulers.mainThread() )
				.subscribe( new FlowableSubscriber<Comment>()
				{
					@Override
					public void onSubscribe( Subscription s )
					{
						s.request( Long.MAX_VALUE );
					}


					@Override
					public void onNext( Comment comment )
					{
						// A null result changes nothing here; the field is still re-enabled in
						// onComplete.
						if ( comment == null )
						{
							return;
						}

						// Clearing the text fires the TextWatcher, which hides the send button.
						// The count is bumped locally, for example from 4 to 5, and setComments
						// redraws it without a reload. The list then scrolls to position 0, the
						// top.
						newComment.setText( "" );
						news.setComments( news.getComments() + 1 );
						commentsAdapter.addElement( comment );
						commentsRecycler.scrollToPosition( 0 );
						setComments();
					}


					// Restores the field, hides the spinner and shows the send button again with
					// the typed text kept, so the user can retry.
					@Override
					public void onError( Throwable t )
					{
						newComment.setEnabled( true );
						sendCommentSpinner.setVisibility( View.GONE );
						sendComment.setVisibility( View.VISIBLE );
					}


					// The button is hidden rather than shown here because a successful post has
					// already emptied the field.
					@Override
					public void onComplete( )
					{
						newComment.setEnabled( true );
						sendCommentSpinner.setVisibility( View.GONE );
						sendComment.setVisibility( View.GONE );
						Utils.hideKeyboard( PanelCommentsActivity.this );
					}
				} );
	}


	@Override
	public void onBackPressed( )
	{
		// The result carries the news object, with any incremented comment count, under the same
		// key the activity was started with.
		Intent intent = new Intent(  );
		intent.putExtra( "com.obvodor.footballtracker.NEWS", news );
		setResult( RESULT_OK, intent );
		super.onBackPressed();
	}


	public int getIdView( )
	{
		return R.layout.comments_panel;
	}


	/**
	 * Overrides the base activity's method; it returns the same layout as getIdView.
	 */
	@Override
	public int getLayoutId( )
	{
		return R.layout.comments_panel;
	}
}
