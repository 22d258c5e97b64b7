/*
 * Reads a playlist response body as text, parses it with the HLS track parser and appends the
 * result to the top player fragment's segment list. It then hands that list to the player
 * controller.
 */
package app.miniplay.callbacks;

import android.text.TextUtils;

import app.text.ReactiveUtils;

import com.jalrolix.tv360.ui.miniplay.AlticastTopPlayerFragmentBase;

import okhttp3.ResponseBody;

import app.reactive.ResultConsumer;

public final class PlaylistResponseConsumer implements ResultConsumer {
    public final AlticastTopPlayerFragmentBase fragment;

    public PlaylistResponseConsumer(AlticastTopPlayerFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) throws Exception {
        // string() reads the whole body into memory; empty text adds nothing.
        String content = ((ResponseBody) o).string();
        if (!TextUtils.isEmpty(content)) {
            // If either field is null, the parsed tracks are dropped. Segments accumulate across
            // calls instead of being replaced.
            if (fragment.segments != null && fragment.playerController != null) {
                fragment.segments.addAll(ReactiveUtils.parseHlsTracks(content));
                fragment.playerController.segments = fragment.segments;
            }
        }
    }
}
