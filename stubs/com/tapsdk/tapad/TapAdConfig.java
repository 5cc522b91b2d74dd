// Stand-in for the TapTap ad SDK, an ad service: no network, nothing drawn.
package com.tapsdk.tapad;

/**
 * Each builder setter writes one field of one config object and returns the builder; build()
 * returns that same object, not a copy.
 */
public class TapAdConfig {

    long mediaId;
    String mediaName;
    String mediaKey;
    String mediaVersion;
    String clientId;
    String channel;
    boolean debug;
    TapAdCustomController controller;

    public static class Builder {

        private final TapAdConfig config = new TapAdConfig();

        public Builder withMediaId(long mediaId) {
            config.mediaId = mediaId;
            return this;
        }

        public Builder withMediaName(String mediaName) {
            config.mediaName = mediaName;
            return this;
        }

        public Builder withMediaKey(String mediaKey) {
            config.mediaKey = mediaKey;
            return this;
        }

        public Builder withMediaVersion(String mediaVersion) {
            config.mediaVersion = mediaVersion;
            return this;
        }

        public Builder withTapClientId(String clientId) {
            config.clientId = clientId;
            return this;
        }

        public Builder enableDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder withGameChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder withCustomController(TapAdCustomController controller) {
            config.controller = controller;
            return this;
        }

        public TapAdConfig build() {
            return config;
        }
    }
}
