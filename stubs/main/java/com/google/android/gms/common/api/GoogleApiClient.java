package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' API client (no registry here serves Google Play services):
 * connect() completes on the main thread, as the real sign-in does, and the client is connected
 * from then on, until disconnect().
 */
public class GoogleApiClient {
    private final List<String> apis;
    private volatile boolean connected = false;

    private GoogleApiClient(List<String> apis) {
        this.apis = apis;
    }

    public void connect() {
        // This always succeeds, with no connection callbacks, unlike the real client.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connected = true;
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public String toString() {
        return "GoogleApiClient" + apis + (connected ? " connected" : " not connected");
    }

    public static class Builder {
        private final List<String> apis = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api.name);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
