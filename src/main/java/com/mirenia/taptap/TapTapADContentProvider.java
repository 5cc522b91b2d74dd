/*
 * Hooks the TapTap ad code into the player's lifecycle observers. The application observer adds
 * nothing to its parent's onCreate. When the activity is created, the stored data is loaded and
 * then the splash ad is requested. That order matters because the first Init writes to the
 * preferences that LoadTapTapData opens.
 */
package com.mirenia.taptap;

import android.app.Activity;
import android.app.Application;

import com.mirenia.player.DefaultPGActivityObserver;
import com.mirenia.player.DefaultPGApplicationObserver;
import com.mirenia.player.PGActivityObserver;
import com.mirenia.player.PGApplicationObserver;
import com.mirenia.player.PGContentProvider;

public class TapTapADContentProvider extends PGContentProvider {

    @Override
    public DefaultPGApplicationObserver getApplicationObserver() {
        return new PGApplicationObserver() {
            @Override
            public void onCreate(Application application) {
                super.onCreate(application);
            }
        };
    }

    @Override
    public DefaultPGActivityObserver getActivityObserver() {
        return new PGActivityObserver() {

            @Override
            public void onCreate(Activity activity) {
                super.onCreate(activity);
                TapTapADContentPlugin.instance().LoadTapTapData();
                TapTapADContentPlugin.instance().ShowSplashAD();
            }
        };
    }
}
