package com.mirenia.player;

/**
 * Base that a plugin extends for its application observer.
 */
public class PGApplicationObserver extends DefaultPGApplicationObserver {
}
