// Stand-in for the Google Mobile Ads SDK's AdRequest: an empty request, built the way
// BaseActivity builds it. Nothing is sent anywhere.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
