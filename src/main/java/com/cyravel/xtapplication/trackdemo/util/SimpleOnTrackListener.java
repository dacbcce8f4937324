/*
 * No-op adapter for the AMap track query listener, covering terminal query and creation, track add
 * and query, and history results.
 */
package com.cyravel.xtapplication.trackdemo.util;

import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackResponse;

/** OnTrackListener with empty callbacks, so callers override only the answer they wait for. */
public class SimpleOnTrackListener implements OnTrackListener {

    @Override
    public void onQueryTerminalCallback(QueryTerminalResponse response) {
    }

    /**
     * This is left empty, so a caller that creates a terminal without overriding it never learns
     * the result.
     */
    @Override
    public void onCreateTerminalCallback(AddTerminalResponse response) {
    }

    @Override
    public void onAddTrackCallback(AddTrackResponse response) {
    }

    @Override
    public void onQueryTrackCallback(QueryTrackResponse response) {
    }

    /**
     * History results are dropped here as well, so a caller that reads history must override this.
     */
    @Override
    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }
}
