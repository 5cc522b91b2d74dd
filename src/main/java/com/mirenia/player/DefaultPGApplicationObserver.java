/*
 * A no-op onCreate that PGContentProvider.onCreate calls with the Application; subclasses override
 * it.
 */
package com.mirenia.player;

import android.app.Application;

/**
 * Application lifecycle hook of a player plugin. The default does nothing.
 */
public class DefaultPGApplicationObserver {

    public void onCreate(Application application) {
    }
}
