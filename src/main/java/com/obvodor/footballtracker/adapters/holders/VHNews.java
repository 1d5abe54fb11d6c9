/*
 * Binds one news card in a timeline: an image or crest, the headline, the flattened HTML body,
 * reaction counters, an embedded comment list and, for unpublished items, a publish button.
 * Tapping the body opens the news screen. The like and dislike icons send toggle requests through
 * ApiInterface, and the comment icon and comment field hand the item to a CommentsListener. Each
 * request captures the News it was sent for and always updates that object, but it refreshes the
 * views only while the holder still shows it. initNews must run before any click, since every
 * handler reads the news field.
 */
package com.obvodor.footballtracker.adapters.holders;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.CommentsAdapter;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.listeners.CommentsListener;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.News;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.news.NewsActivity;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.ui.views.SportsItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class VHNews extends ViewHolderWithClick {

    public News news;
    /**
     * Source of the authentication object attached to every request.
     */
    private final Api api;
    public View newsContainer, newsContentFooter, publishContainer, commentFooter;
    /**
     * Replaced with a fresh adapter on every setFooter call.
     */
    CommentsAdapter adapter;
    /**
     * Set in initNews; it is null until the first bind, which is why the comment handlers check
     * it.
     */
    private CommentsListener commentsListener;
    /**
     * Service proxy created once per holder from ApiClient and used for the goal, card and publish
     * calls.
     */
    private final ApiInterface apiService;
    public ImageView newsImage, crest, like, dislike, comment;
    public TextView headline, content, likeContent, dislikeContent, commentContent, newComment, publishButton;
    public ProgressBar publishProgress;
    public CardView cardView;
    RecyclerView commentsRecyclerView;

    public VHNews(Context context, View itemView, Api api) {
        super(context, itemView, true);
        this.api = api;
        this.apiService = ApiClient.getClient().create(ApiInterface.class);
        cardView = itemView.findViewById(R.id.card_news);
        newsContainer = itemView.findViewById(R.id.news_clickable_content);
        newsImage = itemView.findViewById(R.id.news_image_view);
        crest = itemView.findViewById(R.id.crest_image_view);
        headline = itemView.findViewById(R.id.headline_text_view);
        content = itemView.findViewById(R.id.content_text_view);
        like = itemView.findViewById(R.id.news_like_button);
        dislike = itemView.findViewById(R.id.news_dislike_button);
        comment = itemView.findViewById(R.id.news_comment_button);
        likeContent = itemView.findViewById(R.id.news_like_content);
        dislikeContent = itemView.findViewById(R.id.news_dislike_content);
        commentContent = itemView.findViewById(R.id.news_comment_content);
        newsContentFooter = itemView.findViewById(R.id.news_content_footer);
        newComment = itemView.findViewById(R.id.new_comment_edit_text);
        commentsRecyclerView = itemView.findViewById(R.id.comments_recyclerview);
        publishButton = itemView.findViewById(R.id.publish_text_view);
        commentFooter = itemView.findViewById(R.id.news_comment_footer);
        publishContainer = itemView.findViewById(R.id.publish_container);
        publishProgress = itemView.findViewById(R.id.publish_progress);

        // The body opens the news screen through onClick, while each reaction icon goes to its own
        // handler.
        newsContainer.setOnClickListener(this);
        like.setOnClickListener(view -> addGoal());
        dislike.setOnClickListener(view -> addCard());
        comment.setOnClickListener(view -> openComments());

        // Tapping the new-comment field opens the comments with true as the flag, where the
        // comment icon passes false.
        newComment.setOnClickListener(view -> {
            if (commentsListener != null) {
                commentsListener.onOpenComments(news, true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(context, NewsActivity.class);
        i.putExtra("com.obvodor.footballtracker.NEWS", news);
        context.startActivity(i);
    }

    /**
     * Binds a News to this holder and stores the listener. Because a reused holder is bound again,
     * each branch below sets visibility both ways.
     */
    public void initNews(News news, String logo, Resources resources, CircleTransform transform,
                         CommentsListener listener) {
        this.commentsListener = listener;
        this.news = news;
        // Match-day entries show the logo as a round crest instead of the news image and use a
        // fixed headline from resources. getTimelineType must be non-null, since equals is called
        // on it.
        if (news.getTimelineType().equals("matchDay")) {
            Utils.loadImage(context, logo, crest, -1, transform, null);
            crest.setVisibility(View.VISIBLE);
            newsImage.setVisibility(View.GONE);
            headline.setText(resources.getString(R.string.match_day_headline));
            // Writing the headline back into the News means the NewsActivity opened by onClick,
            // which receives this object, shows the same headline.
            news.setHeadline(resources.getString(R.string.match_day_headline));
        } else {
            crest.setVisibility(View.GONE);
            newsImage.setVisibility(View.VISIBLE);
            // Image choice: with no photo and no logo, the placeholder background is set; with no
            // photo but a logo, the logo is loaded. A photo ending in ".pdf", such as "rules.pdf",
            // gets the PDF icon and is not loaded, and any other photo is loaded with the
            // placeholder passed along.
            if (TextUtils.isEmpty(news.getPhotoUrl())) {
                if (TextUtils.isEmpty(logo)) {
                    newsImage.setBackgroundResource(R.drawable.news_placeholder);
                } else {
                    Utils.loadImage(context, logo, newsImage, R.drawable.news_placeholder, null);
                }
            } else {
                if (news.getPhotoUrl().endsWith(".pdf")) {
                    newsImage.setBackgroundResource(R.drawable.ic_action_pdf);
                } else {
                    Utils.loadImage(context, news.getPhotoUrl(), newsImage, R.drawable.news_placeholder, null);
                }
            }
            headline.setText(news.getHeadline());
        }

        // Unpublished items (published == 0) get the disabled background, hide the comment footer
        // and show the publish button; any other value restores the normal card.
        if (news.getPublished() == 0) {
            commentFooter.setVisibility(View.GONE);
            cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.row_disabled));
            publishContainer.setVisibility(View.VISIBLE);
            publishButton.setVisibility(View.VISIBLE);
            // Add publish listener
            publishButton.setOnClickListener(view -> publishNews());
        } else {
            cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.card_bg_color));
            publishContainer.setVisibility(View.GONE);
            commentFooter.setVisibility(View.VISIBLE);
        }

        // setFooter reads the news field, so it must come after the assignment above.
        setFooter();

        // Flattens the HTML to one line. Newlines and non-breaking spaces become spaces, each
        // bracketed tag is removed non-greedily, object-replacement characters become spaces, and
        // the ends are trimmed. Example: "<p>Hi&nbsp;[img]there</p>" becomes "Hi there".
        String content = Html.fromHtml(news.getContent()).toString();
        content = content.replace('\n', ' ').replace('\u00A0', ' ');
        content = content.replaceAll("\\[.*?\\]", "").replace('\uFFFC', ' ').trim();
        this.content.setText(content);
    }

    /**
     * Rebuilds the embedded comment list from the News and refreshes the three counters. The
     * counter row is then shown only when at least one of goals, cards or comments is positive;
     * for counts 0, 0 and 2 it stays visible.
     */
    public void setFooter() {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
        int spacingInPixels = context.getResources().getDimensionPixelSize(R.dimen.team_items_spacing);
        // A new adapter is made on each bind, so a recycled holder never shows the previous item's
        // comments.
        adapter = new CommentsAdapter(context, news.getPhotoUrl(), news.get_id());
        adapter.refreshTimeline(news.getCommentList());
        // The spacing decoration is added only while the list has none, so rebinding a reused
        // holder does not stack the spacing.
        if (commentsRecyclerView.getItemDecorationCount() == 0) {
            commentsRecyclerView.addItemDecoration(new SportsItemDecoration(spacingInPixels));
        }
        commentsRecyclerView.setLayoutManager(mGridLayoutManager);
        commentsRecyclerView.setAdapter(adapter);
        setGoals();
        setCards();
        setComments();
        newsContentFooter.setVisibility(news.getGoals() > 0 || news.getCards() > 0 || news.getComments() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the goal count only when it is positive and tints the like icon by isActiveGoals;
     * setCards and setComments follow the same pattern for their own icon and count.
     */
    public void setGoals() {
        if (news.getGoals() > 0) {
            likeContent.setText(String.valueOf(news.getGoals()));
            likeContent.setVisibility(View.VISIBLE);
        } else {
            likeContent.setVisibility(View.GONE);
        }
        setActiveIcon(like.getDrawable(), news.isActiveGoals());
    }

    public void setCards() {
        if (news.getCards() > 0) {
            dislikeContent.setText(String.valueOf(news.getCards()));
            dislikeContent.setVisibility(View.VISIBLE);
        } else {
            dislikeContent.setVisibility(View.GONE);
        }
        setActiveIcon(dislike.getDrawable(), news.isActiveCards());
    }

    public void setComments() {
        if (news.getComments() > 0) {
            commentContent.setText(String.valueOf(news.getComments()));
            commentContent.setVisibility(View.VISIBLE);
        } else {
            commentContent.setVisibility(View.GONE);
        }
        setActiveIcon(comment.getDrawable(), news.isActiveComments());
    }

    /**
     * Uses the accent color when active and the default text color otherwise, resolved from the
     * application context. SRC_ATOP keeps the icon's shape and replaces its color.
     */
    public void setActiveIcon(Drawable drawable, boolean active) {
        int color = active ? R.color.button_main_color_bg : R.color.default_text;
        drawable.setColorFilter(ContextCompat.getColor(FootballTrackerApplication.getContext(), color), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Toggles a goal on the server for the bound News, and the reply decides the direction. A 200
     * status with value "insert" adds one and marks the goal active, while a 200 with any other
     * value removes one and clears it, so 3 goals become 4 or 2. Non-200 replies and errors change
     * nothing.
     */
    public void addGoal() {
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(news.get_id());

        // Capturing the News lets the reply update the item it was sent for, even if initNews
        // rebinds this holder before the reply arrives.
        final News target = news;
        Flowable<Status> call = apiService.addNewsGoal(authenticationObject);
        // The request runs on a new thread, and the result is observed on the main thread, where
        // the views may be touched.
        call.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Status>() {
            @Override
            public void onSubscribe(@NonNull Subscription subscription) {
                // A FlowableSubscriber receives nothing until it requests items; Long.MAX_VALUE
                // asks for all of them without limit.
                subscription.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Status status) {
                if (status.status == 200) {
                    if ("insert".equals(status.value)) {
                        target.setGoals(target.getGoals() + 1);
                        target.setActiveGoals(true);
                    } else {
                        target.setGoals(target.getGoals() - 1);
                        target.setActiveGoals(false);
                    }
                    // Views are refreshed only when the holder still shows the same News, so a
                    // late reply never writes one item's counts into another item's row.
                    if (target == news) {
                        setGoals();
                        newsContentFooter.setVisibility(news.getGoals() > 0 || news.getCards() > 0 || news.getComments() > 0 ? View.VISIBLE : View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Works like addGoal but for cards. An "insert" reply adds one and marks cards active, any
     * other value with status 200 removes one, and the dislike counter is redrawn only if the
     * holder still shows the same News.
     */
    public void addCard() {
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(news.get_id());

        final News target = news;
        Flowable<Status> call = apiService.addNewsCard(authenticationObject);
        call.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Status>() {

            @Override
            public void onSubscribe(@NonNull Subscription subscription) {
                subscription.request(Long.MAX_VALUE);
            }


            @Override
            public void onNext(Status status) {
                if (status.status == 200) {
                    if ("insert".equals(status.value)) {
                        target.setCards(target.getCards() + 1);
                        target.setActiveCards(true);
                    } else {
                        target.setCards(target.getCards() - 1);
                        target.setActiveCards(false);
                    }
                    if (target == news) {
                        setCards();
                        newsContentFooter.setVisibility(news.getGoals() > 0 || news.getCards() > 0 || news.getComments() > 0 ? View.VISIBLE : View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Asks the server to set the status of the bound item's event news to 1. The progress bar
     * shows and the button stays disabled while the request is pending, and onError or onComplete
     * restores both.
     */
    public void publishNews() {
        publishProgress.setVisibility(View.VISIBLE);
        publishButton.setEnabled(false);
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(news.get_id());

        HashMap<String, Object> map = new HashMap<>();
        map.put("id_event", news.getIdEvent());
        // The map is passed to getAuthenticationMap on the authentication object, after the news
        // id has been set on it, and the result is what publishEventNews sends.
        map.put("status", 1);

        final News target = news;
        Flowable<Status> call = apiService.publishEventNews(authenticationObject.getAuthenticationMap(map));
        call.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Status>() {

            @Override
            public void onSubscribe(@NonNull Subscription subscription) {
                subscription.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Status status) {
                if (status.status == 200) {
                    // A 200 reply marks the captured News as published whether or not the holder
                    // still shows it, so a later bind draws it as published; the views change here
                    // only while it is still bound.
                    target.setPublished(1);
                }
                if (status.status == 200 && target == news) {
                    publishButton.setVisibility(View.GONE);
                    commentFooter.setVisibility(View.VISIBLE);
                    cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.card_bg_color));
                }
            }

            @Override
            public void onError(Throwable e) {
                publishProgress.setVisibility(View.GONE);
                publishButton.setEnabled(true);
            }

            @Override
            public void onComplete() {
                publishProgress.setVisibility(View.GONE);
                publishButton.setEnabled(true);
            }
        });
    }

    /**
     * Passes false as the flag; nothing happens until initNews has supplied a listener.
     */
    private void openComments() {
        if (commentsListener != null) {
            commentsListener.onOpenComments(news, false);
        }
    }
}
