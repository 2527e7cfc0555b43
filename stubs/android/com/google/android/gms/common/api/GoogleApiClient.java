package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for the Google Play services client. There are no Play services here, so connecting
 * reaches nothing and the APIs it was built with do nothing.
 */
public class GoogleApiClient {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }

    private GoogleApiClient() {
    }

    public void connect() {
    }

    public void disconnect() {
    }
}
