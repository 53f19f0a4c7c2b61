/*
 * Stand-in for Google Mobile Ads' AdRequest (no ad service here). A request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** The code that the stand-ins report: no ad service answers. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    /** How long an ad request waits before it reports the failure. */
    static final long ANSWER_DELAY_MS = 1000;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
