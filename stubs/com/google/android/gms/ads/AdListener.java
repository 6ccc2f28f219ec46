// Stand-in for the ad service's listener: not the real ad SDK, only what MainActivity calls.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
