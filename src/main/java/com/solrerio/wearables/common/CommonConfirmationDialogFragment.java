/*
 * A confirmation prompt, built as a DialogFragment, with a title, an optional body and two round
 * image buttons. Callers put the title and body in the argument bundle through newInstance or
 * initiate. onCreateView inflates the layout and stores its views in the public fields.
 * onViewCreated then styles those views, fills in the texts and shrinks the animated views to
 * scale zero. Each onResume replays a bounce that brings the text block and both buttons back in,
 * and the host activity becomes the listener on attach if it implements ConfirmationListener and
 * no listener was set already.
 */
package com.solrerio.wearables.common;

import app.di.root.WatchFaceUtils;

import app.resources.AppDrawables;
import app.resources.DimenIds;
import app.resources.IdResources;
import app.resources.LayoutIds;
import app.resources.StringRes;
import app.ui.common.CancelClickListener;
import app.ui.common.ConfirmClickListener;
import app.util.AppUtils;
import app.decomposable.TypefaceCache;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonConfirmationDialogFragment extends DialogFragment {

    /**
     * These are the argument keys for the title and body strings; setUpView reads them back.
     */
    public static final String CONFIRMATION_TITLE = "confirmation_title";
    public static final String CONFIRMATION_BODY = "confirmation_body";

    public TextView bodyView;
    public TextView titleView;
    public ImageView confirmButton;
    public ImageView cancelButton;
    public LinearLayout confirmationTextLayout;
    public LinearLayout confirmationTextsLayout;
    public LinearLayout confirmationButtonsLayout;

    /**
     * This is the target for confirm and cancel; if it is assigned before the fragment attaches,
     * onAttach keeps that value.
     */
    public ConfirmationListener listener;

    /**
     * Interface definition for a callback to be invoked when confirmation action is complete.
     */
    public interface ConfirmationListener {
        /**
         * Called when activity needs to perform confirmation-related actions.
         */
        void onConfirm();

        /**
         * Called when activity needs to move back without performing the confirmation
         * action.
         */
        void onCancel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpView();
    }

    /**
     * Builds a fragment whose arguments hold both strings; unlike initiate, it leaves the fragment
     * cancelable.
     */
    public static CommonConfirmationDialogFragment newInstance(String confirmationTitle, String confirmationBody) {
        CommonConfirmationDialogFragment frag = new CommonConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString(CONFIRMATION_TITLE, confirmationTitle);
        args.putString(CONFIRMATION_BODY, confirmationBody);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Replaces the arguments on an existing instance and makes the dialog non-cancelable. It must
     * run before the view is created, because setUpView reads the arguments at that point.
     */
    public void initiate(String confirmationTitle, String confirmationBody) {
        Bundle args = new Bundle();
        args.putString(CONFIRMATION_TITLE, confirmationTitle);
        args.putString(CONFIRMATION_BODY, confirmationBody);
        setArguments(args);
        setCancelable(false);
    }

    /**
     * Runs from onViewCreated, after onCreateView has filled the view fields. getArguments() must
     * be non-null here, so the fragment has to come from newInstance or initiate.
     */
    public void setUpView() {

        Typeface themeFont = TypefaceCache.loadTypeface(getContext(), getString(StringRes.microapp_primary_font));
        Typeface onboardingPageFont =
                TypefaceCache.loadTypeface(getContext(), getString(StringRes.microapp_onboarding_font));

        titleView.setTypeface(themeFont);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.title_text_size));
        // Letter spacing is measured in ems, so 0.05 adds a twentieth of the text size between
        // characters.
        titleView.setLetterSpacing(.05f);
        bodyView.setTypeface(onboardingPageFont);
        titleView.setAllCaps(true);

        cancelButton.setImageResource(AppDrawables.ic_close);
        cancelButton.setBackgroundResource(AppDrawables.circle_white);

        confirmButton.setImageResource(AppDrawables.ic_check);
        confirmButton.setBackgroundResource(AppDrawables.circle_white);

        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));

        // A missing key yields null, and TextView shows null as empty text.
        titleView.setText(getArguments().getString(CONFIRMATION_TITLE));
        bodyView.setText(getArguments().getString(CONFIRMATION_BODY));

        // When there is no body text, whether the string is empty or missing, the body view is
        // removed from layout. The button row then gets the text-only margin dimension as its
        // second margin value, with the other three set to zero.
        if (bodyView.getText() == null || bodyView.getText().toString().isEmpty()) {
            bodyView.setVisibility(View.GONE);
            AppUtils.setViewMargins(confirmationButtonsLayout,
                    0,
                    (int) getResources().getDimension(DimenIds.confirmation_prompt_text_only_margin),
                    0,
                    0);
        }

        // The three animated views start at scale zero so they stay hidden until onResume runs the
        // bounce.
        initAnimation();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a host that implements the interface is adopted, and a listener set before attach
        // takes precedence over the host.
        if (listener == null && context instanceof ConfirmationListener) {
            listener = (ConfirmationListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragment_confirmation_prompt, container, false);

        confirmationTextLayout = (LinearLayout) view.findViewById(IdResources.confirmation_text);
        confirmationTextsLayout = (LinearLayout) view.findViewById(IdResources.confirmation_text_layout);
        titleView = (TextView) view.findViewById(IdResources.confirmation_title);
        bodyView = (TextView) view.findViewById(IdResources.confirmation_body);
        confirmButton = (ImageView) view.findViewById(IdResources.confirm_button);
        cancelButton = (ImageView) view.findViewById(IdResources.cancel_button);
        confirmationButtonsLayout = (LinearLayout) view.findViewById(IdResources.confirmation_buttons_layout);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The animation is skipped if the fragment is no longer added to an activity.
        if (isAdded()) {
            runAnimation();
        }
    }

    public void initAnimation() {
        AppUtils.scaleView(confirmationTextLayout, 0f);
        AppUtils.scaleView(cancelButton, 0f);
        AppUtils.scaleView(confirmButton, 0f);
    }

    /**
     * Copies the three view fields into locals and checks each one for null, so a view missing
     * from the layout simply gets no animator. Each view is reset to scale zero first, so every
     * resume replays the effect from hidden rather than from full size.
     */
    public void runAnimation() {

        LinearLayout confirmationText = confirmationTextLayout;
        ImageView cancelButton = this.cancelButton;
        ImageView confirmButton = this.confirmButton;

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator confirmationTextAnimator = null;
        ObjectAnimator confirmButtonAnimator = null;
        ObjectAnimator cancelButtonAnimator = null;
        if (confirmationText != null) {
            AppUtils.scaleView(confirmationText, 0f);
            confirmationTextAnimator = WatchFaceUtils.createBounceAnimator(confirmationText, 1.2f, 500, 300);
        }

        if (cancelButton != null) {
            AppUtils.scaleView(cancelButton, 0f);
            cancelButtonAnimator = WatchFaceUtils.createBounceAnimator(cancelButton, 1.2f, 500, 550);
        }

        if (confirmButton != null) {
            AppUtils.scaleView(confirmButton, 0f);
            confirmButtonAnimator = WatchFaceUtils.createBounceAnimator(confirmButton, 1.2f, 500, 675);
        }

        // Calling play() without with or after chaining adds each animator on its own, so the set
        // starts them all together. Any offset between them comes from the animators themselves,
        // which differ only in the last argument: 300, 550 and 675 for text, cancel and confirm.
        if (confirmationTextAnimator != null) {
            animatorSet.play(confirmationTextAnimator);
        }

        if (cancelButtonAnimator != null) {
            animatorSet.play(cancelButtonAnimator);
        }

        if (confirmButtonAnimator != null) {
            animatorSet.play(confirmButtonAnimator);
        }

        animatorSet.start();
    }
}
