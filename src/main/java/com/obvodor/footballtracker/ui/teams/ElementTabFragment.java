/*
 * Base class for the tab list fragments. After the view is created it reads the arguments and
 * builds the layout manager, adapter and decoration through overridable hooks, then requests page
 * 0. Subclasses implement loadData and report results through onDataLoaded or onDataReplaced.
 * Those methods clear isLoading, and onDataLoaded advances currentPage when data arrives. An
 * optional scroll listener requests currentPage again once the user nears the end of the list.
 * showLoading and hideLoading drive the placeholder container that is shown over the list.
 */
package com.obvodor.footballtracker.ui.teams;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.BaseViewAdapter;
import com.obvodor.footballtracker.adapters.TeamViewAdapter;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.views.SpaceItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;

public abstract class ElementTabFragment extends BaseFragment {
    protected BaseViewAdapter adapter;
    private int currentPage;
    /**
     * The binding fields are filled by ElementTabFragment_ViewBinding; tabToolbar may stay null
     * because its lookup is optional.
     */
    @BindView(R.id.recycler_view)
    public RecyclerView elementRecyclerView;
    @BindView(R.id.empty_container)
    public View emptyContainer;
    @BindView(R.id.empty_picture)
    public ImageView emptyPicture;
    protected long idElement;
    private boolean isLoading;
    private GridLayoutManager layoutManager;
    protected String photoUrl;
    private int previousTotal;
    @Nullable
    @BindView(R.id.tab_toolbar_no_actionbar)
    public Toolbar tabToolbar;
    @BindView(R.id.text_placeholder)
    public TextView textPlaceholder;
    /**
     * Reads and writes isLoading, previousTotal and currentPage, which it shares with onDataLoaded
     * and onDataReplaced; all of them run on the main thread.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        int totalItemCount;
        int visibleItemCount;

        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            this.visibleItemCount = recyclerView.getChildCount();
            this.totalItemCount = ElementTabFragment.this.layoutManager.getItemCount();
            int pastVisiblesItems = ElementTabFragment.this.layoutManager.findFirstVisibleItemPosition();
            // While a load is running, previousTotal follows the item count as the count grows.
            if (ElementTabFragment.this.isLoading && this.totalItemCount > ElementTabFragment.this.previousTotal) {
                ElementTabFragment.this.previousTotal = this.totalItemCount;
            }
            // Request the next page once the list is within 5 items of its end
            if (!ElementTabFragment.this.isLoading && this.totalItemCount - this.visibleItemCount <= pastVisiblesItems + 5) {
                // Example: with 40 items, 6 child views and the first visible item at position 29,
                // 40 - 6 = 34 <= 29 + 5 = 34, so a page is requested. isLoading then blocks repeat
                // requests until a result arrives.
                ElementTabFragment.this.getNextPage(ElementTabFragment.this.currentPage);
                ElementTabFragment.this.isLoading = true;
            }
        }
    };

    /**
     * Implementations must end in onDataLoaded or onDataReplaced; isLoading is cleared only there,
     * so otherwise scroll paging stops.
     */
    public abstract void loadData(int page);

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFields();
    }

    /**
     * The order matters: readBundle runs first because getAdapter reads idElement and photoUrl.
     * The adapter must exist before getNextPage, because both showFooter and loadData use it.
     */
    protected void initFields() {
        readBundle();
        initTabActionBar();
        this.layoutManager = getLayoutManager();
        this.adapter = getAdapter();
        addDecoration();
        this.elementRecyclerView.setLayoutManager(this.layoutManager);
        this.elementRecyclerView.setAdapter(this.adapter);
        getNextPage(this.currentPage);
    }

    protected GridLayoutManager getLayoutManager() {
        // One span, vertical, not reversed: a plain single-column list.
        return new GridLayoutManager(this.parentActivity, 1, 1, false);
    }

    protected void addDecoration() {
        this.elementRecyclerView.addItemDecoration(getDecoration());
    }

    protected RecyclerView.ItemDecoration getDecoration() {
        return new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.team_items_spacing));
    }

    public void readBundle() {
        // Without arguments, idElement stays 0 and photoUrl stays null.
        if (getArguments() != null) {
            this.idElement = getArguments().getLong("com.obvodor.footballtracker.ID_TEAM");
            this.photoUrl = getArguments().getString("com.obvodor.footballtracker.PHOTO_URL");
        }
    }

    public BaseViewAdapter getAdapter() {
        return new TeamViewAdapter(this.parentActivity, this.photoUrl, this.idElement, true);
    }

    protected void addPagination() {
        this.elementRecyclerView.addOnScrollListener(this.onScrollListener);
    }

    private void removePagination() {
        this.elementRecyclerView.removeOnScrollListener(this.onScrollListener);
    }

    private void getNextPage(int page) {
        showFooter(page);
        loadData(page);
    }

    private void showFooter(int page) {
        // Only pages after the first show the adapter's loading footer; the first page uses the
        // full placeholder.
        if (page > 0) {
            this.adapter.loadingNewPage();
        }
    }

    protected void onDataLoaded(ArrayList<? extends Element> data) {
        if (isAdded()) {
            // currentPage is not advanced on an empty result, so any later request would ask for
            // the same page again.
            if (data == null || data.isEmpty()) {
                onListEmpty();
            } else {
                this.adapter.onLoadingFinished();
                this.adapter.updateTimeline(data);
                // Counts pages that returned data, so the first successful load makes the next
                // request page 1.
                this.currentPage++;
            }
            this.isLoading = false;
        }
    }

    /**
     * Unlike onDataLoaded, this swaps the adapter's contents and leaves currentPage unchanged.
     */
    protected void onDataReplaced(ArrayList<? extends Element> data) {
        if (isAdded()) {
            if (data == null || data.isEmpty()) {
                onListEmpty();
            } else {
                this.adapter.onLoadingFinished();
                this.adapter.replaceTimeline(data);
            }
            this.isLoading = false;
        }
    }

    protected void onListEmpty() {
        showNoElementsMessage();
        // Removing the listener stops further page requests once a page comes back empty.
        removePagination();
    }

    protected void showNoElementsMessage() {
        setPlaceholderVisibility(false);
        this.adapter.setError(getString(R.string.no_elements));
    }

    protected void setPlaceholderVisibility(boolean isVisible) {
        // 0 and 8 are the values of View.VISIBLE and View.GONE.
        this.emptyContainer.setVisibility(isVisible ? 0 : 8);
    }

    protected void showLoading() {
        this.emptyContainer.setVisibility(View.VISIBLE);
        Utils.blinkView(this.textPlaceholder);
        this.emptyPicture.setVisibility(View.GONE);
        this.textPlaceholder.setText(R.string.loading);
    }

    protected void hideLoading(String message) {
        this.emptyContainer.clearAnimation();
        this.textPlaceholder.clearAnimation();
        // A null or empty message hides the container; any other message keeps it visible and
        // shows the text in place of the loading label.
        if (TextUtils.isEmpty(message)) {
            this.emptyContainer.setVisibility(View.GONE);
            return;
        }
        this.emptyContainer.setVisibility(View.VISIBLE);
        this.textPlaceholder.setText(message);
    }

    @Override
    public int getIdView() {
        return R.layout.team_tab_fragment;
    }
}
