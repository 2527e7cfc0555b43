package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Stand-in for the thing (a page) that a Google app indexing action is about. Nothing is
 * reported, so it holds nothing.
 */
public class Thing {

    public static class Builder {

        public Builder setName(String name) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }

    private Thing() {
    }
}
