/*
 * Welcome screen of sign-up. It builds the terms text with two tappable, colored links and keeps a
 * blocking container visible until the GDPR checkbox is ticked. Register opens SignupEmailActivity
 * and passes the newsletter choice as an intent extra. Social media buttons are set up in
 * onCreate, and the text, checkbox and button wiring in initFields.
 */
package com.obvodor.footballtracker.ui.signup;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.competize.bowlschat.R;

public class SignupActivity extends SignUpBaseCompatActivity {

    @BindView(R.id.gdpr_checkbox)
    AppCompatCheckBox gprdCheckbox;
    @BindView(R.id.newsletter_checkbox)
    AppCompatCheckBox newsletterCheckbox;
    @BindView(R.id.gdpr_text_view)
    TextView grpdTextView;
    @BindView(R.id.disable_buttons_container)
    View disableButtonsContainer;
    @BindView(R.id.newsletter_textview)
    View newsletterTextView;
    @BindView(R.id.register_button)
    Button registerButton;

    /**
     * Ignores its arguments and reads gprdCheckbox directly: the container is hidden while the box
     * is ticked and shown otherwise. It runs only on changes, so the starting visibility comes
     * from the layout.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> {
        disableButtonsContainer.setVisibility(gprdCheckbox.isChecked() ? View.GONE : View.VISIBLE);
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSocialMediaButtons();
    }

    @Override
    public void initFields() {
        initCheckboxText();
    }

    private void initCheckboxText() {

        String str = getString(R.string.terms_info);
        String termsliteral = getString(R.string.terms_conditions);
        String privacyliteral = getString(R.string.privacy_signup);
        // Non-breaking spaces keep the privacy link on one line
        String privacyliteralGraph = privacyliteral.replace(' ', '\u00a0');

        // After this replacement str holds the privacy phrase only in its non-breaking form, which
        // is why its index is later looked up with privacyliteralGraph rather than privacyliteral.
        str = str.replace(privacyliteral, privacyliteralGraph);
        SpannableString text = new SpannableString(str);
        // terms_info must contain terms_conditions verbatim; otherwise indexOf gives -1 and
        // setSpan rejects the negative range.
        int idxTerms = str.indexOf(termsliteral);
        // A URL span and a color span cover the same range, so the phrase both opens a link and
        // takes the button color.
        text.setSpan(new URLSpan("https://www.sportsapp.example/terms"), idxTerms, idxTerms + termsliteral.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.button_main_color_bg)), idxTerms, idxTerms + termsliteral.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int idxPrivacity = str.indexOf(privacyliteralGraph);
        text.setSpan(new URLSpan("https://www.sportsapp.example/privacy"), idxPrivacity, idxPrivacity + privacyliteralGraph.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.button_main_color_bg)), idxPrivacity, idxPrivacity + privacyliteralGraph.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        grpdTextView.setText(text);
        // URLSpans only react to taps when the TextView has LinkMovementMethod; without it the
        // links would show but do nothing.
        grpdTextView.setMovementMethod(LinkMovementMethod.getInstance());

        gprdCheckbox.setOnCheckedChangeListener(checkedChangeListener);

        // The newsletter state is read when the button is clicked, not when the listener is set.
        registerButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, SignupEmailActivity.class);
            intent.putExtra("com.obvodor.footballtracker.EXTRA_NEWSLETTER", isNewsletterChecked());
            startActivity(intent);
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.signup_welcome;
    }

    /**
     * Reports the live state of the newsletter checkbox on this screen.
     */
    @Override
    protected boolean isNewsletterChecked() {
        return newsletterCheckbox.isChecked();
    }
}
