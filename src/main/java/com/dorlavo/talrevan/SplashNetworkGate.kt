package com.dorlavo.talrevan

/** Stages of the splash screen's network gate. */
enum class SplashNetworkGate {
    /**
     * Ordinal follows declaration order, so reordering entries changes ordinal-based comparisons.
     */
    InitialRequest,
    RetryRequest,
    OfflineBlocked,
    Released,
}
