/*
 * Stand-in for ExoPlayer 2's ExoPlayerFactory, which 2.14.2 (the ExoPlayer 2 the registry serves)
 * no longer has: it hands on to SimpleExoPlayer.Builder.
 */
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {
    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer.Builder(context).build();
    }
}
