/*
 * MaxAdWrapper.state picks these from isLoaded and loadStartTime, checking READY first.
 */
package app.ads.applovin

/** Where a full-screen ad stands: none loaded, loading, or loaded and ready to show. */
enum class State {
    WAITING,
    LOADING,
    READY,
}
