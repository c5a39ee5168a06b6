// Plain stand-in for the AppLovin ad SDK: ads are not rebuilt, so it initialises nothing.
package com.applovin.sdk

import android.content.Context

object AppLovinSdk {
    /**
     * Does nothing, while AppLovin's SDK starts its initialisation.
     */
    fun initializeSdk(context: Context) {}
}
