// Stand-in for the TapTap ad SDK, an ad service: no network, nothing drawn.
package com.tapsdk.tapad;

public class AdRequest {

    final long spaceId;

    private AdRequest(long spaceId) {
        this.spaceId = spaceId;
    }

    public static class Builder {

        private long spaceId;

        public Builder withSpaceId(long spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(spaceId);
        }
    }
}
