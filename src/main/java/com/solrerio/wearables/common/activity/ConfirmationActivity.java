/*
 * Shows an icon and a message from the launching intent. After the delay extra, or 3000 ms if that
 * extra is absent, it runs ConfirmationFinishRunnable through a handler created on the main thread
 * in onCreate.
 */
package com.solrerio.wearables.common.activity;

import app.resources.AppDrawables;
import app.resources.IdResources;
import app.resources.LayoutIds;
import app.brasaria.ConfirmationFinishRunnable;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

public class ConfirmationActivity extends Activity {

    public Handler handler;

    public ImageView iconView;
    public TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_confirmation);
        iconView = (ImageView) findViewById(IdResources.icon);
        messageView = (TextView) findViewById(IdResources.message);

        int type = getIntent().getIntExtra("type", 0);
        iconView.setImageResource(getIconResource(type));
        messageView.setText(getIntent().getStringExtra("message"));

        handler = new Handler();
        handler.postDelayed(new ConfirmationFinishRunnable(ConfirmationActivity.this), getIntent().getLongExtra("delay", 3000));
    }

    /**
     * Type 1 selects the close icon; 0, a missing extra and every other value select the check
     * icon.
     */
    public int getIconResource(int type) {
        switch (type) {
            case 0:
                return AppDrawables.ic_check;
            case 1:
                return AppDrawables.ic_close;
            default:
                return AppDrawables.ic_check;
        }
    }
}
