/*
 * Stand-in for ConnectionBuddy's network check callback (the library is not served here).
 */
package com.zplesac.connectionbuddy.interfaces;

public interface NetworkRequestCheckListener {
    void onResponseObtained();

    void onNoResponse();
}
