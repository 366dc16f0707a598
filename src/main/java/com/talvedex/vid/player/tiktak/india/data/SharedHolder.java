/*
 * Holds a single VideoItem in a public static field that any class can set.
 */
package com.talvedex.vid.player.tiktak.india.data;

import com.talvedex.vid.player.data.model.VideoItem;

public class SharedHolder {
    public static VideoItem current;

}
