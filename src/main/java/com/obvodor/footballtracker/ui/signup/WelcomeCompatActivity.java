/*
 * Shows the entry screen of the sign-up flow, unless a stored player id lets it skip ahead. The
 * screen is a swipeable carousel of pages, and the first page carries the login and sign-up
 * buttons. onCreate seeds standard data and registers a receiver for the SIGNUP_END broadcast. It
 * then opens the main screen, opens profile onboarding with the stored player, or builds the
 * carousel. startMain and startOnboardingProfile both send SIGNUP_END before leaving, and this
 * activity's own receiver finishes it. onDestroy unregisters that receiver.
 */
package com.obvodor.footballtracker.ui.signup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;
import com.obvodor.footballtracker.ui.views.CustomTypefaceSpan;
import com.viewpagerindicator.CirclePageIndicator;

public class WelcomeCompatActivity extends SignUpBaseCompatActivity {

    @BindView(R.id.welcome_pager)
    ViewPager pager;

    @BindView(R.id.indicator)
    CirclePageIndicator titleIndicator;

    private SignUpEndReceiver signUpEndReceiver = new SignUpEndReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, before any redirect below.
        new DataHelper(this).initStandardInfo();
        // Registered before the early returns so that the broadcast sent by startMain or
        // startOnboardingProfile reaches this activity and finishes it.
        registerReceivers();

        FootballtrackerPreferences preferences = new FootballtrackerPreferences(this);

        // Only an id of 0 or more leads to a redirect; any other id falls through to the carousel.
        if (preferences.getId() > -1) {

            // When getProfileOnboarding() is true, the main screen opens with loadHistory false.
            if (preferences.getProfileOnboarding()) {
                startMain(false);
                return;
            } else {

                // dataHelper comes from the base class; it is not the DataHelper created a few
                // lines above.
                Player player = dataHelper.getPlayerById(preferences.getId());

                // If no player matches the stored id, neither redirect happens and the carousel is
                // built as for a new user.
                if (player != null) {
                    startOnboardingProfile(player);
                    return;
                }

            }

        }

        initFields();
    }

    private void initCarousel() {

        pager.setAdapter(new WelcomeAdapter());
        // Passing true reverses the pager's drawing order; the transformer moves each page's parts
        // while swiping.
        pager.setPageTransformer(true, new WelcomePageTransformer());
        titleIndicator.setViewPager(pager);
    }


    private void registerReceivers() {
        // startMain and startOnboardingProfile send the same action string, so either one finishes
        // this activity.
        IntentFilter filter = new IntentFilter("com.obvodor.footballtracker.SIGNUP_END");
        registerReceiver(signUpEndReceiver, filter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.welcome;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, which happens on every path, including the
        // early returns.
        unregisterReceiver(signUpEndReceiver);
    }

    public void startMain(boolean loadHistory) {
        // Sent before the next screen starts, so SignUpEndReceiver finishes this activity and
        // removes it from the back stack.
        sendBroadcast(new Intent("com.obvodor.footballtracker.SIGNUP_END"));
        Intent startMainIntent = new Intent(this, MainCompatActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainCompatActivity in
        // the task and reuses that instance.
        startMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (loadHistory) {
            // Added only when loadHistory is true; onCreate always passes false.
            startMainIntent.putExtra("com.obvodor.footballtracker.LOAD_HISTORY", true);
        }
        startActivity(startMainIntent);
    }

    private void startOnboardingProfile(Player player) {
        sendBroadcast(new Intent("com.obvodor.footballtracker.SIGNUP_END"));
        Intent intent = new Intent(this, ProfileOnboardingActivity.class);
        // Passing the player as an extra requires Player to be Parcelable or Serializable.
        intent.putExtra("com.obvodor.footballtracker.player", player);
        startActivity(intent);
    }

    @Override
    public void initFields() {
        initCarousel();

    }

    /**
     * Only page 0 calls this, so the buttons on the other pages get no listeners; they are
     * invisible there.
     */
    public void initLoginButtons(View contentView) {
        TextView loginButton = (TextView) contentView.findViewById(R.id.login_button);
        TextView signUpButton = (TextView) contentView.findViewById(R.id.signup_button);
        signUpButton.setOnClickListener(v -> startSignUpNoFb());
        loginButton.setOnClickListener(v -> startLogin());
    }

    /**
     * Neither this method nor startSignUpNoFb sends SIGNUP_END, so the welcome screen stays below
     * the login or sign-up screen.
     */
    public void startLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    public void startSignUpNoFb() {
        startActivity(new Intent(this, SignupActivity.class));
    }

    @Override
    public void initActionBar() {

    }



    private class WelcomeAdapter extends PagerAdapter {

        /**
         * Pages are indexed into this array, so welcome_body may have at most four entries; a
         * fifth would make instantiateItem throw ArrayIndexOutOfBoundsException.
         */
        private int[] imageResources = new int[] {R.drawable.onboarding1, R.drawable.onboarding2, R.drawable.onboarding3, R.drawable.onboarding4};
        private final String[] descriptions;

        WelcomeAdapter() {
            descriptions = getResources().getStringArray(R.array.welcome_body);
        }

        @Override
        public int getCount() {
            return descriptions.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup group, int position) {


            LayoutInflater inflater = LayoutInflater.from(WelcomeCompatActivity.this);
            // Inflated with the pager as parent to get its layout params, but not attached;
            // addView below attaches it.
            final View v = inflater.inflate(R.layout.welcome_page, group, false);
            View borderTop = v.findViewById(R.id.welcome_border_top);
            View borderBottom = v.findViewById(R.id.welcome_border_bottom);
            View loginButtonsContainer = v.findViewById(R.id.login_container);

            TextView bodyTextView = (TextView) v.findViewById(R.id.body_text_view);
            RelativeLayout.LayoutParams bodyParams = (RelativeLayout.LayoutParams) bodyTextView.getLayoutParams();

            int margin = getResources().getDimensionPixelSize(R.dimen.welcome_margin);
            // Two thirds of the image height, multiplied before dividing: 300 px gives 200 px.
            // Only page 0 uses it, as the body text's top and bottom margin.
            int scrollViewMargin = getResources().getDimensionPixelSize(R.dimen.welcome_image_view_height)*2/3;

            // Only page 0 gets working buttons, a styled title and a square photo; the other pages
            // hide the buttons and show plain text.
            if (position == 0) {
                initLoginButtons(v);
                loginButtonsContainer.setVisibility(View.VISIBLE);
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/welcomefont.ttf");

                String wholeString = descriptions[position];

                // The title inside the first description gets the logo size and font
                String boldString = getString(R.string.welcome_title);
                // The description must contain welcome_title; otherwise startIndex is -1 and
                // setSpan throws. Example: a 5-character title found at index 11 spans 11 to 16.
                int startIndex = wholeString.indexOf(boldString);
                int endIndex = startIndex + boldString.length();

                Resources res = getResources();
                int textSize = res.getDimensionPixelSize(R.dimen.welcome_text_logo_text_size);
                int spacing = res.getDimensionPixelSize(R.dimen.welcome_text_logo_text_spacing);

                SpannableStringBuilder options_name = new SpannableStringBuilder(descriptions[position]);
                options_name.setSpan(new AbsoluteSizeSpan(textSize), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                options_name.setSpan(new CustomTypefaceSpan("", typeface), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // Adds the spacing dimension in pixels between lines and keeps a multiplier of
                // 1.0.
                bodyTextView.setLineSpacing(spacing, 1.0f);
                bodyTextView.setText(options_name);

                // The page is not attached yet, so changed params take effect at its first layout
                // without requestLayout.
                bodyParams.setMargins(margin, scrollViewMargin, margin, scrollViewMargin);
                final View container = v.findViewById(R.id.photo_image_container);
                RelativeLayout.LayoutParams photoParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                // The photo container is stretched between the two border views.
                photoParams.addRule(RelativeLayout.BELOW, borderTop.getId());
                photoParams.addRule(RelativeLayout.ABOVE, borderBottom.getId());

                // Subject 0 removes the ALIGN_PARENT_TOP rule so that it cannot conflict with the
                // BELOW rule.
                photoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                // Once laid out, make the photo a square as tall as its container
                container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the listener runs only once, because the resize below
                        // triggers another layout pass.
                        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        container.getHeight();
                        View photoImageView = v.findViewById(R.id.photo_image_view);
                        photoImageView.getLayoutParams().height = container.getHeight();

                        // Setting the width to the container's height makes the photo square: a
                        // 480 px tall container gives 480×480.
                        photoImageView.getLayoutParams().width = container.getHeight();
                        // Requests a new layout pass so the new photo size takes effect.
                        container.requestLayout();

                    }
                });



            } else {

                loginButtonsContainer.setVisibility(View.INVISIBLE);
                bodyTextView.setText(descriptions[position]);
            }

            ImageView imageView = (ImageView) v.findViewById(R.id.photo_image_view);
            // Set as the background rather than the image source, so the drawable is stretched to
            // the view's bounds.
            imageView.setBackgroundResource(imageResources[position]);

            // Index 0 places the page first in the pager's child order.
            group.addView(v, 0);

            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, since that view was returned as the
            // key.
            container.removeView((View) object);
        }

    }


    private class WelcomePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(@NonNull View view, float position) {

            int top = view.getHeight();
            int left = view.getWidth();

            // position is the page's offset in page widths: 0 is centred and 1 is one page to the
            // right. Example: at 0.5 on a 1080×1920 page, the photo shifts 270 px right and the
            // text drops 480 px at alpha 0.5. The top border rises 480 px and the bottom border
            // drops 480 px.
            if (position <= 1) {
                view.setAlpha(1);
                View bodyTextView = view.findViewById(R.id.body_text_view);
                View photoImageView = view.findViewById(R.id.photo_image_view);
                View borderTop = view.findViewById(R.id.welcome_border_top);
                View borderBottom = view.findViewById(R.id.welcome_border_bottom);

                photoImageView.setTranslationX((left / 2) * position);
                bodyTextView.setTranslationY(Math.abs(position)*(top / 2));
                bodyTextView.setAlpha(1 - Math.abs(position));

                borderTop.setTranslationY(-Math.abs(position)*(top / 2));
                borderBottom.setTranslationY(Math.abs(position)*(top / 2));


            } else {
                // Pages more than one width to the right are fully transparent.
                view.setAlpha(0);
            }
        }

    }

    private final class SignUpEndReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes on every SIGNUP_END, including the broadcast this activity sends itself.
            finish();
        }

    }



}
