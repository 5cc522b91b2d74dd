/*
 * A no-op onCreate that PGPlayerActivity calls for each plugin; subclasses override it.
 */
package com.mirenia.player;

import android.app.Activity;

/**
 * Player activity lifecycle hook of a player plugin. The default does nothing.
 */
public class DefaultPGActivityObserver {

    public void onCreate(Activity activity) {
    }
}
