/*
 * Adds live text search to a SearchFragment whose layout comes from getIdView. It uses the same
 * thresholds as the array variant: empty text sends an empty query, three or more characters send
 * the text, and shorter text is ignored. Any exception thrown while searching is caught inside the
 * watcher and logged under TAG, so it does not propagate out of the text change.
 */
package com.obvodor.footballtracker.ui.searchs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.utils.Utils;

public class StandardSearchFragment extends SearchFragment {
    /**
     * The fully qualified class name serves as the log tag.
     */
    public static final String TAG = StandardSearchFragment.class.getName();
    @BindView(R.id.search_edit_text) EditText searchEditText;

    @Override
    public void onViewCreated(View root, Bundle savedInstance){
        super.onViewCreated(root, savedInstance);
        initSearchTextChanged();
    }

    private void initSearchTextChanged() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String query = editable.toString();
                    // For "ab" nothing is sent; for "abc" search("abc") runs; for "" search("")
                    // runs.
                    if (TextUtils.isEmpty(query)){
                        getListSearchableFragment().search("");
                    } else if (query.length() > 2){
                        getListSearchableFragment().search(query);
                    }
                } catch (Exception e) {
                    // Search failures are logged with the message built here
                    String tag = TAG;
                    // The message has no separator, so an exception message "boom" yields
                    // "afterTextChangedboom", and a null message yields "afterTextChangednull".
                    String message = "afterTextChanged" + e.getMessage();
                    Log.e(tag, message, e);
                }
            }
        });
        Utils.showKeyboard(getLifecycleActivity(), searchEditText);
    }

    @Override
    public void cleanParameters() {
        // Clearing the text goes through the watcher and triggers a search with an empty query.
        searchEditText.setText("");
    }

    @Override
    public int getIdView() {
        return R.layout.search;
    }
}
