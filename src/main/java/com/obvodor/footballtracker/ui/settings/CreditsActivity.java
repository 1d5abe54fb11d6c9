/*
 * Shows a fixed list of credited libraries in a vertical RecyclerView and opens the tapped entry's
 * link. onCreate lets the base activity set up the screen, then initFields attaches a linear
 * layout manager and the inner adapter, whose constructor fills the list once. Each holder reads
 * its second text view when it is clicked and passes that text to openWebsite, so the link on
 * screen is the link opened.
 */
package com.obvodor.footballtracker.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Credit;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class CreditsActivity extends BaseCompatActivity {
    @BindView(R.id.credits_recycler_view)
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because initFields dereferences recyclerView, which must
        // already be bound by then or this throws a NullPointerException.
        initFields();
    }

    public void initFields() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CreditsRecyclerAdapter());
    }

    @Override
    public int getLayoutId() {
        return R.layout.credits_layout;
    }

    /**
     * Uses the raw RecyclerView.Adapter type, so onBindViewHolder receives a plain ViewHolder and
     * has to cast it back to CreditsHolder.
     */
    private class CreditsRecyclerAdapter extends RecyclerView.Adapter {

        private List<Credit> data = new ArrayList<>();

        /**
         * The list is built once per adapter with twelve entries in insertion order, so
         * getItemCount returns 12 and position 0 is the first entry added.
         */
        CreditsRecyclerAdapter() {
            super();

            data.add(new Credit("Android-crop", "https://github.com/jdamcd/android-crop"));
            data.add(new Credit("AndroidStaggeredGrid", "https://github.com/etsy/AndroidStaggeredGrid"));
            data.add(new Credit("Android-Times-Square", "https://github.com/square/android-times-square"));
            data.add(new Credit("Butterknife", "http://jakewharton.github.io/butterknife/"));
            data.add(new Credit("Dagger", "https://google.github.io/dagger/"));
            data.add(new Credit("Facebook", "https://github.com/facebook/facebook-android-sdk"));
            data.add(new Credit("Jackson", "https://github.com/FasterXML/jackson"));
            data.add(new Credit("Okhttp", "http://square.github.io/okhttp/"));
            data.add(new Credit("Otto", "http://square.github.io/otto/"));
            data.add(new Credit("Picasso", "http://square.github.io/picasso/"));
            data.add(new Credit("PrettyTime", "http://www.ocpsoft.org/prettytime/"));
            data.add(new Credit("ViewPagerIndicator", "https://github.com/JakeWharton/ViewPagerIndicator"));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CreditsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.credits_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates CreditsHolder instances,
            // whatever viewType it is given.
            final CreditsHolder creditsHolder = (CreditsHolder)holder;
            Credit credit = data.get(position);
            creditsHolder.title.setText(credit.title);
            // body carries the link, and onClick reads it back from this view, so rebinding a
            // recycled holder also changes which link it opens.
            creditsHolder.body.setText(credit.body);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class CreditsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView title;
            TextView body;


            CreditsHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title_text_view);
                body = itemView.findViewById(R.id.body_text_view);
                // The listener is attached once per holder rather than on each bind, and it reads
                // the current text on every click, so it stays correct after recycling.
                itemView.setOnClickListener(this);
            }


            @Override
            public void onClick(View v) {
                openWebsite(body.getText().toString());
            }
        }
    }
}
