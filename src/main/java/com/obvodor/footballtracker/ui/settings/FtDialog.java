/*
 * Base dialog fragment whose subclasses supply a layout through getLayout. onCreateView inflates
 * that layout and binds the two buttons and the body text, and both buttons dismiss by default.
 * Subclasses override onPositiveClick or onNegativeClick and call super to keep the dismiss.
 */
package com.obvodor.footballtracker.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.competize.bowlschat.R;

public abstract class FtDialog extends DialogFragment {
    @BindView(R.id.rate_negative)
    TextView negativeTextView;

    @BindView(R.id.rate_positive)
    TextView positiveTextView;

    @BindView(R.id.body_text_view)
    TextView bodyTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // Binding happens here, so the setters below only work once onCreateView has run. Any
        // layout that getLayout returns must contain rate_negative, rate_positive and
        // body_text_view, or binding fails.
        ButterKnife.bind(this, view);
        return view;
    }

    public void setNegativeTitle(int negativeTitle) {
        negativeTextView.setText(negativeTitle);
    }

    public void setPositiveTitle(int positiveTitle) {
        positiveTextView.setText(positiveTitle);
    }

    @OnClick(R.id.rate_positive)
    public void onPositiveClick() {
        dismiss();
    }

    @OnClick(R.id.rate_negative)
    public void onNegativeClick() {
        dismiss();
    }

    public void setBodyText(int bodyText) {
        bodyTextView.setText(bodyText);
    }

    public abstract int getLayout();

    /**
     * Returns null when the fragment is not attached to an activity.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
