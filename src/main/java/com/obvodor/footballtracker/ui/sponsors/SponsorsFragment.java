/*
 * Tab that shows an event's sponsors in a grid and lets the user add one. readBundle takes the
 * event and an admin flag from the arguments. The other overrides give ElementTabFragment its
 * adapter, grid layout and spacing. A blinking loading placeholder stays until loadData's response
 * arrives; loadData then either fills the adapter or shows an empty message worded for admins or
 * for others. The add menu item opens AddSponsortActivity with request code 1002, and any result
 * for that code reloads the list.
 */
package com.obvodor.footballtracker.ui.sponsors;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.BaseViewAdapter;
import com.obvodor.footballtracker.adapters.SponsorsArrayAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.SponsorsList;
import com.obvodor.footballtracker.ui.teams.ElementTabFragment;
import com.obvodor.footballtracker.ui.views.GalleryItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class SponsorsFragment extends ElementTabFragment
{

    private Element event;
    private boolean isAdmin;

    /**
     * In this class isAdmin only changes the empty-list message.
     */
    public static SponsorsFragment newInstance(Element event, boolean isAdmin)
    {
        SponsorsFragment fragment = new SponsorsFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.EXTRA_EVENT", event);
        args.putBoolean("com.obvodor.footballtracker.ADMIN",isAdmin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The placeholder starts visible, with loading text and no picture. loadData's onNext
        // later changes it or hides it.
        emptyContainer.setVisibility(View.VISIBLE);
        emptyPicture.setVisibility(View.GONE);
        textPlaceholder.setText(R.string.loading);
        Utils.blinkView(textPlaceholder);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.add_element, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.add_menu)
        {
            // Only the event is passed, with no sponsor. Request code 1002 is matched in
            // onActivityResult.
            Intent intent = new Intent(parentActivity, AddSponsortActivity.class);
            intent.putExtra("com.obvodor.footballtracker.EXTRA_EVENT", event);
            startActivityForResult(intent, 1002);
            return true;
        }

        // Any other item returns false, so the activity or other fragments can still handle it.
        return false;
    }

    @Override
    public void readBundle()
    {
        if (getArguments() != null)
        {
            event = getArguments().getParcelable("com.obvodor.footballtracker.EXTRA_EVENT");
            // Defaults to false when the flag is missing.
            isAdmin = getArguments().getBoolean("com.obvodor.footballtracker.ADMIN",false);
        }
    }


    @Override
    public BaseViewAdapter getAdapter()
    {
        return new SponsorsArrayAdapter(parentActivity,idElement);
    }


    @Override
    protected GridLayoutManager getLayoutManager()
    {
        // The column count comes from a resource and can differ by screen configuration.
        // getDecoration reads the same value, so the spacing matches the grid.
        int columns = getResources().getInteger(R.integer.gallery_columns);
        return new GridLayoutManager(parentActivity, columns, RecyclerView.VERTICAL, false);
    }

    @Override
    protected RecyclerView.ItemDecoration getDecoration()
    {
        int spaceGridCausaljuras = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);
        int columns = getResources().getInteger(R.integer.gallery_columns);
        return new GalleryItemDecoration(spaceGridCausaljuras,columns);
    }

    @Override
    public void loadData(int since)
    {
        // This local ApiInterface hides the base class field, which is still reached as this.api
        // to get the authentication object.
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authenticationObject = this.api.getAuthentication();
        authenticationObject.setId(event.get_id());

        api.getEventSponsors(authenticationObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<SponsorsList>()
                {

            @Override
            public void onSubscribe(Subscription s)
            {
                s.request(Long.MAX_VALUE);
            }


            @Override
            public void onError(Throwable t)
            {
                // An error only changes the placeholder text; the empty container and its blinking
                // text stay as they were.
                textPlaceholder.setText(R.string.error_generic);
            }

            @Override
            public void onComplete()
            {

            }

            @Override
            public void onNext(SponsorsList sponsorsList)
            {
                // Skips the update if the fragment left its activity while the request was
                // running.
                if (!isAdded())
                {
                    return;
                }

                textPlaceholder.clearAnimation();
                if (sponsorsList.getSponsors().isEmpty())
                {
                    // An empty list keeps the empty container, shows the gallery picture, and
                    // picks the admin or non-admin message.
                    textPlaceholder.setText(isAdmin ? R.string.empty_sponsors_admin : R.string.empty_sponsors_message);
                    emptyPicture.setImageResource(R.drawable.ic_empty_gallery);
                    emptyPicture.setVisibility(View.VISIBLE);
                }
                else
                {
                    emptyContainer.setVisibility(View.GONE);
                }
                // cleanElements runs before updateTimeline, so each load replaces what the
                // previous load showed.
                adapter.cleanElements();
                adapter.updateTimeline(sponsorsList.getSponsors());
                setPlaceholderVisibility(adapter.getItemCount()==0);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result of request 1002, including a cancelled add, by fetching the whole
        // list again with since 0.
        if (requestCode == 1002)
        {
            loadData(0);
        }

    }

}
