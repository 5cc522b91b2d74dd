// Stand-in for the TapTap ad SDK, an ad service: no network, nothing drawn.
package com.tapsdk.tapad;

public class TapAdLocation {
}
