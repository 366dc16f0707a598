/*
 * Each constant's name() is its preference key, so renaming a constant orphans its stored value.
 */
package com.talvedex.vid.player.tiktak.india.prefs;

/**
 * The keys SecurePrefs stores, each under its own name.
 */
public enum ApiKeyType {
    MYGST_API,
    MYGST_KEY
}
