package com.obvodor.footballtracker.ui.signup;

import com.obvodor.footballtracker.model.Element;

/**
 * Taps on a search result row: the row itself, or its select / unselect button.
 */
public interface SearchElementListener {

    void onElementClicked(Element element);

    /**
     * Returns true when the element was taken as selected.
     */
    boolean onElementSelected(Element element);

    void onElementUnSelected(Element element);
}
