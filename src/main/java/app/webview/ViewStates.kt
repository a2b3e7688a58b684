package app.webview

/** The page has no load to show yet (or a new load was asked for); [url] is the page asked for. */
class ViewStateEmpty(@JvmField val url: String?) : ViewState()

/** The page is loading, [progress] in percent. */
class ViewStateLoading(@JvmField val progress: Int, @JvmField val url: String?) : ViewState()

/** The page has loaded. */
class ViewStateContent(@JvmField val url: String?) : ViewState()
