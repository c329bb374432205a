/*
 * Confirmation prompt that adds a fade-in enter transition to the shared base prompt activity.
 */
package com.solrerio.wearables.myfaces.fs.activity;

import android.os.Bundle;
import android.transition.Fade;

import app.ui.common.ConfirmationPromptActivity2;

public class ConfirmationPromptActivity extends ConfirmationPromptActivity2 {

    private void setUpTransitions(){
        Fade mEnterFade = new Fade(Fade.IN);
        getWindow().setEnterTransition(mEnterFade);
        // With overlap disallowed, the fade begins only after the calling activity's exit
        // transition has finished.
        getWindow().setAllowEnterTransitionOverlap(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpTransitions();
    }

}
