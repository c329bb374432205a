/*
 * Lists three onboarding pages in declaration order, each pairing a layout resource id with a
 * status value; only the third page sets a status.
 */
package app.onboarding;

import app.resources.LayoutIds;
import app.ids.StatusIds;

public enum OnboardingPage {
    PAGE_ONE(LayoutIds.activity_page_one),
    PAGE_TWO(LayoutIds.activity_page_two),
    PAGE_THREE(LayoutIds.activity_page_three, StatusIds.complete);
    /**
     * The initializer runs before either constructor body, so pages built with the one-argument
     * constructor keep status 0, while the two-argument one overwrites it.
     */
    public int status = 0;
    public int layoutRes;

    OnboardingPage(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    OnboardingPage(int layoutRes, int status) {
        this.layoutRes = layoutRes;
        this.status = status;
    }

}
