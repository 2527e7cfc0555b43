package com.google.android.gms.appindexing;

/**
 * Stand-in for a user action that Google app indexing reports (viewing a page). Nothing is
 * reported, so it holds nothing.
 */
public class Action {

    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

    public static class Builder {

        public Builder(String actionType) {
        }

        public Builder setObject(Thing object) {
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            return this;
        }

        public Action build() {
            return new Action();
        }
    }

    private Action() {
    }
}
