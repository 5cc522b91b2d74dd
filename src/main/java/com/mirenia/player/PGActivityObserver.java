package com.mirenia.player;

/**
 * Base that a plugin extends for its activity observer.
 */
public class PGActivityObserver extends DefaultPGActivityObserver {
}
