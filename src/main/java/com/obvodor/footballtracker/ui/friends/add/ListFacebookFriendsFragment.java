/*
 * Screen for Facebook friends that reuses the searchable cursor list, search fragment and search
 * menu setup of the email list. As soon as the view is created, and again on each tap of the
 * show-friends button, loadFriends hides the button and starts a loading animation on the bound
 * loading image. getCursor supplies no rows.
 */
package com.obvodor.footballtracker.ui.friends.add;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.DeleteableCursorAdapter;
import com.obvodor.footballtracker.adapters.FacebookCursorAdapter;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.searchs.SearchFragment;
import com.obvodor.footballtracker.ui.searchs.StandardSearchFragment;
import com.obvodor.footballtracker.ui.tabs.ListSearchableCursorFragment;
import com.obvodor.footballtracker.utils.AnimationLoading;

public class ListFacebookFriendsFragment extends ListSearchableCursorFragment {

  /**
   * Replaced by a new AnimationLoading on each loadFriends call, dropping the previous reference.
   */
  private AnimationLoading animation;

  private BaseCompatActivity parentActivity;
  /**
   * Both views are assigned by ListFacebookFriendsFragment_ViewBinding and must be bound before
   * onViewCreated, which uses them right away.
   */
  @BindView(R.id.loading_image) ImageView loadingImage;
  @BindView(R.id.show_facebook_friends_button) Button showFriendsButton;

  public static ListFacebookFriendsFragment newInstance() {
    return new ListFacebookFriendsFragment();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    parentActivity = (BaseCompatActivity) getLifecycleActivity();
    setHasOptionsMenu(true);
  }

  @Override public void setMenuVisibility(boolean menuVisible) {
    super.setMenuVisibility(menuVisible);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Loading starts as soon as the view exists, so the button is hidden from the start; the click
    // listener repeats the same call.
    loadFriends();

    showFriendsButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        loadFriends();
      }
    });
  }

  /**
   * Hides the button before starting the animation, so a tap cannot be repeated while the
   * animation runs.
   */
  public void loadFriends() {
    showFriendsButton.setVisibility(View.GONE);
    animation = new AnimationLoading(loadingImage, getLifecycleActivity());
    animation.startAnimation();
  }

  @Override public DeleteableCursorAdapter getAdapter() {
    return new FacebookCursorAdapter(getLifecycleActivity());
  }

  @Override public SearchFragment getSearchFragment() {
    return new StandardSearchFragment();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.only_search_menu, menu);
    // initSearch receives the menu only after only_search_menu has been inflated into it.
    initSearch(parentActivity, menu);
  }

  @Override public Cursor getCursor(String text) {
    return null;
  }

  @Override public int getIdView() {
    return R.layout.facebook_list;
  }

  @Override public int resContentFragmentLayout() {
    return R.id.search_facebook_friend_box_fragment;
  }
}
