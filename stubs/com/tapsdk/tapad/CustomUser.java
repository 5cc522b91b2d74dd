// Stand-in for the TapTap ad SDK, an ad service: no network, nothing drawn.
package com.tapsdk.tapad;

public class CustomUser {

    public static class Builder {

        public CustomUser build() {
            return new CustomUser();
        }
    }
}
