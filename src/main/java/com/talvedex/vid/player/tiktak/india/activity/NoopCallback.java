/*
 * Shared, stateless g_2 whose a method ignores the int it receives; the private constructor leaves
 * INSTANCE as the only instance.
 */
package com.talvedex.vid.player.tiktak.india.activity;

import com.arthenica.mobileffmpeg.g_2;

public final class NoopCallback implements g_2 {
    public static final NoopCallback INSTANCE = new NoopCallback();

    private NoopCallback() {
    }

    @Override
    public void a(int returnCode) {
    }
}
