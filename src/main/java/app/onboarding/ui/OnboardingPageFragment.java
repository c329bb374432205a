/*
 * Shows one onboarding page, built from its fragment arguments. onCreate copies the arguments into
 * fields, and onCreateView reads those fields to fill the inflated layout. The header resource
 * decides the layout: a string resource becomes the visible title and the icon is hidden, while
 * any other resource is set as the icon image. The body comes from an explicit string when one is
 * given, otherwise from a string resource, and it can be upper-cased afterwards.
 */
package app.onboarding.ui;

import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.IdResources;
import app.resources.LayoutIds;
import app.resources.StringRes;
import app.ui.common.SharedPrefsManager;
import app.decomposable.TypefaceCache;

import java.util.Locale;

public class OnboardingPageFragment extends Fragment {

    /**
     * These keep their default values (0, null, false) when the fragment has no arguments.
     */
    public int headerResId;
    public int textResId;
    public String text;
    public boolean allCaps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            headerResId = getArguments().getInt("header");
            textResId = getArguments().getInt("textResId");
            text = getArguments().getString("text");
            allCaps = getArguments().getBoolean("isCaps");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.fragment_onboarding, container, false);

        ImageView header = v.findViewById(IdResources.icon);
        TextView title = v.findViewById(IdResources.title);
        TextView text = v.findViewById(IdResources.text);

        // The body typeface comes from the shared preferences manager and does not depend on
        // locale, unlike the title font below.
        Typeface tf = SharedPrefsManager.getInstance(getContext()).loadOnboardingFont();
        text.setTypeface(tf);
        text.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);

        // Must make sure that the headerResId passed in is a drawable, if a string, then display
        // as text
        String resourceTypeName;

        try {
            resourceTypeName = getResources().getResourceTypeName(headerResId);

        } catch (Resources.NotFoundException e) {
            // An unknown id, including 0 when no arguments were set, hides the icon and falls
            // through to the default branch.
            resourceTypeName = "";
            header.setVisibility(View.GONE);
        }

        switch (resourceTypeName) {
            case "string":
                title.setText(headerResId);
                // load font if needed
                if (Locale.getDefault().getLanguage().equals("en")) {
                    // The title font is replaced only when the default locale's language is
                    // English; for other languages the layout's font stays.
                    Typeface typeface = TypefaceCache.loadTypeface(getContext(), getString(StringRes.microapp_primary_font));
                    title.setTypeface(typeface);
                }
                title.setVisibility(View.VISIBLE);
                header.setVisibility(View.GONE);
                break;
            // might have to check drawable as well here
            default:
                // Any type other than string reaches here, including the empty name set when the
                // resource lookup failed.
                header.setImageResource(headerResId);
                break;
        }

        // An explicit text argument takes priority over textResId.
        if (this.text != null) {
            text.setText(this.text);
        } else {
            text.setText(textResId);
        }
        if (allCaps) {
            // Upper-casing runs after the text is set, so it applies to whichever source was used;
            // the no-argument toUpperCase follows the default locale.
            String textString = text.getText().toString();
            text.setText(textString.toUpperCase());
        }

        return v;
    }
}
