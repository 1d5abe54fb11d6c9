/*
 * Adds live text search to a SearchArrayFragment, and inflates its own layout in onCreateView. A
 * watcher on the search field sends a query as the user types. An emptied field sends an empty
 * query, three or more characters send the text, and one or two characters send nothing, so the
 * last results stay in place. The keyboard opens for the field once the view is set up.
 */
package com.obvodor.footballtracker.ui.searchs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.utils.Utils;

public class StandardArraySearchFragment extends SearchArrayFragment {
    @BindView(R.id.search_edit_text) EditText searchEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.search, container, false);
    }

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
                String query = editable.toString();
                // Example as the user types: "a" and "ab" make no call, "abc" calls search("abc"),
                // and deleting back to "" calls search("") to reset the list.
                if (TextUtils.isEmpty(query)){
                    getListSearchableFragment().search("");
                } else if (query.length() > 2){
                    getListSearchableFragment().search(query);
                }
            }
        });
        Utils.showKeyboard(getLifecycleActivity(), searchEditText);
    }

    @Override
    public void cleanParameters() {
        // setText runs the watcher attached above, so clearing the field also sends an empty
        // search.
        searchEditText.setText("");
    }

    @Override
    public int getIdView() {
        return R.layout.search;
    }
}
