package com.ss.android.socialbase.downloader.chain;

import androidx.annotation.NonNull;

import java.io.IOException;

class ChainedListener implements Listener{
    private final Listener delegate;
    private final Listener extra;

    public ChainedListener(final Listener delegate, final Listener extra) {
        this.delegate = delegate;
        this.extra = extra;
    }

    // Hands the extra listener to the payload, then passes it on to the delegate.
    @Override
    public void onEvent(@NonNull final Payload payload) throws IOException {
        // Must run before the delegate call so the delegate sees extra on the payload; any
        // previous listener is overwritten.
        payload.listener = extra;
        delegate.onEvent(payload);
    }
}
