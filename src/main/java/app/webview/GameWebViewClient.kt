/*
 * Drives a game WebView's page lifecycle. When a page starts, it injects a JavaScript bridge that
 * maps window.yandex, navigator and screen calls onto native objects such as ADVERT_KIT,
 * BILLING_KIT and APPMETRICA_KIT, and every call passes the same app id string. Every network
 * request goes through shouldInterceptRequest, which reports the URL to the host and then picks
 * the network, OfflineAssetLoader or OfflineRequestInterceptor according to the shared
 * GamePageState's connection mode. Main-frame connection failures and page progress are written to
 * that page state. When the renderer process dies, the WebView is detached and destroyed, and the
 * page state is flagged to reload.
 */
package app.webview

import android.graphics.Bitmap
import android.os.Build
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.analytics.AppMetricaReporter
import app.dispatch.WebViewRunnable
import ru.yandex.games.libs.core.utils.FocusSetting
import ru.yandex.games.libs.core.utils.ScriptSource
import ru.yandex.games.libs.game_screen.offline.OfflineAssetLoader
import ru.yandex.games.libs.game_screen.offline.OfflineRequestInterceptor

/**
 * The WebViewClient for one game page. host decides URL overriding and sees every requested URL.
 * pageState is read for its connection mode and written with progress, errors and reload flags.
 * focusSetting gates focus on page start, and scriptSource supplies the app id text built into the
 * bridge. offlineLoader and the nullable offlineInterceptor serve requests when the page is not
 * online. host is a JvmField, so Java callers read it as a plain field.
 */
class GameWebViewClient(
    @JvmField val host: GameHost,
    private val focusSetting: FocusSetting,
    private val pageState: GamePageState,
    private val scriptSource: ScriptSource,
    private val offlineLoader: OfflineAssetLoader,
    private val offlineInterceptor: OfflineRequestInterceptor?,
) : WebViewClient() {

    /**
     * Rebuilds and injects the bridge on every page start, because window properties do not
     * survive navigation. Besides the API stubs, the script polls every 300 ms for the
     * contentWindow of the first .game-player element and installs passport hooks there. It stops
     * on success or after 3000 ms, which is roughly ten attempts at most. isPopupShowing resolves
     * the const selector list declared further down only when it is called, after the whole script
     * has run. removeBanned runs once at the end and deletes each div whose data-testid value,
     * with its first nine characters dropped, is in the banned list.
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // The bytes are decoded with the platform default charset and pasted unescaped into
        // double-quoted JavaScript string literals by Kotlin templating. The value must therefore
        // contain no double quote, backslash or line break for the script to parse. Every native
        // bridge call receives it as its first argument, so the native side can tell which app
        // made the call.
        val appId = String(scriptSource.bytes)
        // JS bridge API injected into every page on start
        val script = """
window.yandex = {}
window.yandex.app = {}
window.yandex.app.removeBanned = {}
window.yandex.ads = {}
window.yandex.passport = {}
window.yandex.device = {}
window.yandex.secure = {}
window.yandex.private = {}
window.yandex.private.push = {}
window.yandex.billing = {}
let frame = {}

window.yandex.private.push.getPushToken = () => {
    let params = {
        "method": "getPushToken"
    }
    APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
    return new Promise((resolve, reject) => {
        let token = DEVICE_KIT.getPushToken("$appId")
        let tokens = {
            "gcmToken" : token,
            "fcmToken" : token
        }
        resolve(tokens)
    })
}

window.navigator.clipboard.writeText = (text) => {
    return new Promise((resolve, reject) => {
        console.log("Copied to clipboard: " + text)
        DEVICE_KIT.copyToClipboard("$appId", text)
        resolve(text)
    })
}

window.navigator.share = (props) => {
    return new Promise((resolve, reject) => {
        MENU_KIT.share("$appId", props.url, props.title)
        resolve(props.url)
    })
}

window.yandex.device.getDeviceInfo = (callback) => {
    callback(DEVICE_KIT.getDeviceInfo("$appId"))
}

window.yandex.app.setGameData = (title, iconUrl) => {
    GAME_KIT.setGameData("$appId", title, iconUrl)
}

window.yandex.app.installShortcut = () => {
    GAME_KIT.installShortcut("$appId")
}

window.yandex.app.requestFullscreen = (value) => {
    return new Promise((resolve, reject) => {
        SCREEN_KIT.requestFullScreen("$appId")
        resolve(value)
    })
}

window.yandex.app.exitFullscreen = () => {
    return new Promise((resolve, reject) => {
        SCREEN_KIT.exitFullScreen("$appId")
        resolve()
    })
}

window.yandex.app.isFullscreen = () => {
    return new Promise((resolve, reject) => {
        resolve(SCREEN_KIT.isFullScreen("$appId"))
    })
}

window.yandex.app.onfullscreenchange = (event) => {
    return new Promise((resolve, reject) => {
        SCREEN_KIT.onFullScreenChange("$appId")
        resolve(event)
    })
}

window.screen.orientation.lock = (value) => {
    let params = {
        "method": "orientation.lock",
        "value": value,
    }
    APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
    return new Promise((resolve, reject) => {
        SCREEN_KIT.changeScreenOrientation("$appId", value)
        resolve(value)
    })
}

window.yandex.app.isPopupShowing = () => {
    return document.querySelector(ANY_POPUP_SELECTOR) !== null ? true : false
}

window.yandex.app.reportRevenue = (revenueData) => {
    let params = {
        "method": "reportRevenue",
        "revenueData": JSON.stringify(revenueData),
    }
    APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
    return new Promise((resolve, reject) => {
        let revenue = revenueData.revenue
        let currency = revenueData.currency
        let adjustToken = revenueData.adjustToken
        console.log("reportRevenue promise pending")
        REVENUEKIT.reportRevenue("$appId", revenue, currency, adjustToken)
        resolve()
    }).then(
        result => {
            APPMETRICA_KIT.reportEvent("$appId", "js api promise resolved", JSON.stringify(params))
            console.log("reportRevenue promise fulfilled")
            return result
        },
        error => {
            params.error = error
            APPMETRICA_KIT.reportEvent("$appId", "js api promise rejected", JSON.stringify(params))
            console.log("reportRevenue promise rejected: " + error)
            throw new DOMException(error)
        }
    )
}

window.yandex.app.reportGoalReached = (name, data) => {
    let params = {
        "method": "reportGoalReached",
        "revenueData": JSON.stringify(data),
    }
    APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
    return new Promise((resolve, reject) => {
        console.log("reportGoalReached promise pending")
        GOALREACHEDKIT.reportGoalReached("$appId", name, JSON.stringify(data))
        resolve()
    }).then(
        result => {
            APPMETRICA_KIT.reportEvent("$appId", "js api promise resolved", JSON.stringify(params))
            console.log("reportGoalReached promise fulfilled")
            return result
        },
        error => {
            params.error = error
            APPMETRICA_KIT.reportEvent("$appId", "js api promise rejected", JSON.stringify(params))
            console.log("reportGoalReached promise rejected: " + error)
            throw new DOMException(error)
        }
    )
}

window.yandex.ads.preloadFullscreenAdvResolve = null
window.yandex.ads.preloadFullscreenAdvReject = null
window.yandex.ads.showFullscreenAdvResolve = null
window.yandex.ads.showFullscreenAdvReject = null
window.yandex.ads.preloadRewardedVideoResolve = null
window.yandex.ads.preloadRewardedVideoReject = null
window.yandex.ads.showRewardedVideoResolve = null
window.yandex.ads.showRewardedVideoReject = null

window.yandex.ads.preloadFullscreenAdv = (adBlockId, library) => {
    let params = {
        "method": "preloadFullscreenAdv",
        "adBlockId": adBlockId,
        "library": library,
    }
    APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
    return new Promise((resolve, reject) => {
        window.yandex.ads.preloadFullscreenAdvResolve = resolve
        window.yandex.ads.preloadFullscreenAdvReject = reject
        console.log("preloadFullscreenAdv promise pending")
        ADVERT_KIT.preloadFullscreenAdv("$appId", adBlockId, library)
    }).then(
        result => {
            APPMETRICA_KIT.reportEvent("$appId", "js api promise resolved", JSON.stringify(params))
            console.log("preloadFullscreenAdv promise fulfilled")
            return result
        },
        error => {
            params.error = error
            APPMETRICA_KIT.reportEvent("$appId", "js api promise rejected", JSON.stringify(params))
            console.log("preloadFullscreenAdv promise rejected: " + error)
            throw new DOMException(error)
        }
    )
}

window.yandex.ads.showFullscreenAdv = (adBlockId, library, revenueData) => {
    let params = {
        "method": "showFullscreenAdv",
        "adBlockId": adBlockId,
        "library": library,
        "revenueData": JSON.stringify(revenueData),
    }
    APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
    return new Promise((resolve, reject) => {
        window.yandex.ads.showFullscreenAdvResolve = resolve
        window.yandex.ads.showFullscreenAdvReject = reject
        console.log("showFullscreenAdv promise pending")
        ADVERT_KIT.showFullscreenAdv("$appId", adBlockId, library, JSON.stringify(revenueData))
    }).then(
        result => {
            APPMETRICA_KIT.reportEvent("$appId", "js api promise resolved", JSON.stringify(params))
            console.log("showFullscreenAdv promise fulfilled")
            return result
        },
        error => {
            params.error = error
            APPMETRICA_KIT.reportEvent("$appId", "js api promise rejected", JSON.stringify(params))
            console.log("showFullscreenAdv promise rejected: " + error)
            throw new DOMException(error)
        }
    )
}

window.yandex.ads.preloadRewardedVideo = (adBlockId, library) => {
    let params = {
        "method": "preloadRewardedVideo",
        "adBlockId": adBlockId,
        "library": library,
    }
    APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
    return new Promise((resolve, reject) => {
        window.yandex.ads.preloadRewardedVideoResolve = resolve
        window.yandex.ads.preloadRewardedVideoReject = reject
        console.log("preloadRewardedVideo promise pending");
        ADVERT_KIT.preloadRewardedVideo("$appId", adBlockId, library)
    }).then(
        result => {
            APPMETRICA_KIT.reportEvent("$appId", "js api promise resolved", JSON.stringify(params))
            console.log("preloadRewardedVideo promise fulfilled")
            return result
        },
        error => {
            params.error = error
            APPMETRICA_KIT.reportEvent("$appId", "js api promise rejected", JSON.stringify(params))
            console.log("preloadRewardedVideo promise rejected: " + error)
            throw new DOMException(error)
        }
    )
}

window.yandex.ads.showRewardedVideo = (adBlockId, library, revenueData) => {
    let params = {
        "method": "showRewardedVideo",
        "adBlockId": adBlockId,
        "library": library,
        "revenueData": JSON.stringify(revenueData),
    }
    APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
    return new Promise((resolve, reject) => {
        window.yandex.ads.showRewardedVideoResolve = resolve
        window.yandex.ads.showRewardedVideoReject = reject
        console.log("showRewardedVideo promise pending");
        ADVERT_KIT.showRewardedVideo("$appId", adBlockId, library, JSON.stringify(revenueData))
    }).then(
        result => {
            APPMETRICA_KIT.reportEvent("$appId", "js api promise resolved", JSON.stringify(params))
            console.log("showRewardedVideo promise fulfilled");
            return result
        },
        error => {
            params.error = error
            APPMETRICA_KIT.reportEvent("$appId", "js api promise rejected", JSON.stringify(params))
            console.log("showRewardedVideo promise rejected: " + error)
            throw new DOMException(error)
        }
    )
}

window.yandex.ads.showStickyBanner = (adBlockId, library, position, orientation, size, revenueData) => {
    let params = {
        "method": "showStickyBanner",
        "adBlockId": adBlockId,
        "library": library,
        "position": position,
        "orientation": orientation,
        "size": size,
        "revenueData": JSON.stringify(revenueData),
    }
    APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
    return new Promise((resolve, reject) => {
        window.yandex.ads.showStickyBannerResolve = resolve
        window.yandex.ads.showStickyBannerReject = reject
        ADVERT_KIT.showStickyBanner("$appId", adBlockId, library, position, orientation, size, JSON.stringify(revenueData))
    }).then(
        result => {
            APPMETRICA_KIT.reportEvent("$appId", "js api promise resolved", JSON.stringify(params))
            console.log("showStickyBanner promise fulfilled");
            return result
        },
        error => {
            params.error = error
            APPMETRICA_KIT.reportEvent("$appId", "js api promise rejected", JSON.stringify(params))
            console.log("showStickyBanner promise rejected: " + error)
            throw new DOMException(error)
        }
    )
}

window.yandex.ads.hideStickyBanner = () => {
    let params = {
        "method": "hideStickyBanner",
    }
    APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
    return new Promise((resolve, reject) => {
        window.yandex.ads.hideStickyBannerResolve = resolve
        window.yandex.ads.hideStickyBannerReject = reject
        ADVERT_KIT.hideStickyBanner("$appId")
    }).then(
        result => {
            APPMETRICA_KIT.reportEvent("$appId", "js api promise resolved", JSON.stringify(params))
            console.log("hideStickyBanner promise fulfilled");
            return result
        },
        error => {
            params.error = error
            APPMETRICA_KIT.reportEvent("$appId", "js api promise rejected", JSON.stringify(params))
            console.log("hideStickyBanner promise rejected: " + error)
            throw new DOMException(error)
        }
    )
}

window.yandex.ads.refreshStickyBanner = () => {
    let params = {
        "method": "refreshStickyBanner",
    }
    APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
    return new Promise((resolve, reject) => {
        window.yandex.ads.refreshStickyBannerResolve = resolve
        window.yandex.ads.refreshStickyBannerReject = reject
        ADVERT_KIT.refreshStickyBanner("$appId")
    }).then(
        result => {
            APPMETRICA_KIT.reportEvent("$appId", "js api promise resolved", JSON.stringify(params))
            console.log("refreshStickyBanner promise fulfilled");
            return result
        },
        error => {
            params.error = error
            APPMETRICA_KIT.reportEvent("$appId", "js api promise rejected", JSON.stringify(params))
            console.log("refreshStickyBanner promise rejected: " + error)
            throw new DOMException(error)
        }
    )
}

window.yandex.ads.stickyBannerIsShowing = () => {
    let params = {
        "method": "stickyBannerIsShowing",
    }
    APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
    return new Promise((resolve, reject) => {
        window.yandex.ads.stickyBannerIsShowingResolve = resolve
        window.yandex.ads.stickyBannerIsShowingReject = reject
        ADVERT_KIT.stickyBannerIsShowing("$appId", "")
    }).then(
        result => {
            params.result = result
            APPMETRICA_KIT.reportEvent("$appId", "js api promise resolved", JSON.stringify(params))
            console.log("stickyBannerIsShowing promise fulfilled: " + result)
            return result
        },
        error => {
            params.error = error
            APPMETRICA_KIT.reportEvent("$appId", "js api promise rejected", JSON.stringify(params))
            console.log("stickyBannerIsShowing promise rejected: " + error)
            throw new DOMException(error)
        }
    )
}

window.yandex.secure.onSensitiveDataShown = () => {
    let params = {
        "method": "onSensitiveDataShown",
    }
    APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
    return new Promise((resolve, reject) => {
        SECURE_KIT.onSensitiveDataShown("$appId")
        resolve()
    }).then(
        result => {
            APPMETRICA_KIT.reportEvent("$appId", "js api promise resolved", JSON.stringify(params))
            console.log("onSensitiveDataShown promise fulfilled")
            return result
        }
    )
}

window.yandex.secure.onSensitiveDataHidden = () => {
    let params = {
        "method": "onSensitiveDataShown",
    }
    APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
    return new Promise((resolve, reject) => {
        SECURE_KIT.onSensitiveDataHidden("$appId")
        resolve()
    }).then(
        result => {
            APPMETRICA_KIT.reportEvent("$appId", "js api promise resolved", JSON.stringify(params))
            console.log("onSensitiveDataHidden promise fulfilled")
            return result
        }
    )
}

window.yandex.passport.openAuthDialog = (theme, app) => {
    PASSPORT_KIT.openDialog("$appId", theme)
    let params = {
        "method": "openDialog",
        "fromGameFrame": "false",
        "theme": theme,
    }
    APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
}

window.yandex.passport.on = (event, method) => {
    PASSPORT_KIT.setMethodName("$appId", method)
    let params = {
        "method": "setMethodName",
        "fromGameFrame": "false",
        "method": method,
    }
    APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
}

window.yandex.passport.forceRegistration = () => {
    PASSPORT_KIT.forceRegistration("$appId")
    let params = {
        "method": "forceRegistration",
    }
    APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
}

let interval = setInterval(() => {
    frame = document.querySelector('.game-player')?.contentWindow
    if (frame != null) {
        frame.yandex = {}
        frame.yandex.passport = {}
        frame.yandex.passport.openAuthDialog = (theme, app) => {
            PASSPORT_KIT.openDialog("$appId", theme)
            let params = {
                "method": "openDialog",
                "fromGameFrame": "true",
                "theme": theme,
            }
            APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
        }
        frame.yandex.passport.on = (event, method) => {
            PASSPORT_KIT.setMethodName("$appId", method)
            let params = {
                "method": "setMethodName",
                "fromGameFrame": "true",
                "method": method,
            }
            APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
        }
        clearInterval(interval)
    }
}, 300)

setTimeout(() => {
    clearInterval(interval)
}, 3000)

const ANY_POPUP_SELECTOR = [
    '.Drawer_visible',
    '.Popup2_visible',
    '.drawer_visible',
    '.guard-enabled',
    '.modal-wrapper_visible',
    '.promo_visible',
    '.sdk-popups_enabled',
    '.user-activity-popup',
    '.game-page-modal',
    '.left-panel__wrapper_open',
    '.search-popup__suggest',
    '.user-popup__content',
    '.balance-popup__drawer-body',
    '.balance-refill__drawer-content',
    '.purchase-dialog__content',
    '.purchase-dialog__drawer-content',
    '.left-panel__wrapper_open',
    '.YndxBug-Body',
].join(', ');

window.yandex.billing.showTopUpDialogResolve = null
window.yandex.billing.showTopUpDialogReject = null
window.yandex.billing.showBuyItemDialogResolve = null
window.yandex.billing.showBuyItemDialogReject = null
window.yandex.billing.showBuyDisableAdDialogResolve = null
window.yandex.billing.showBuyDisableAdDialogReject = null
window.yandex.billing.isBillingSupportedResolve = null
window.yandex.billing.isBillingSupportedReject = null

window.yandex.billing.showTopUpDialog = () => {
    let params = {
        "method": "showTopUpDialog"
    }
    APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
    return new Promise((resolve, reject) => {
        window.yandex.billing.showTopUpDialogResolve = resolve
        window.yandex.billing.showTopUpDialogReject = reject
        console.log("showTopUpDialog promise pending");
        BILLING_KIT.showTopUpDialog("$appId")
    }).then(
        result => {
            APPMETRICA_KIT.reportEvent("$appId", "js api promise resolved", JSON.stringify(params))
            console.log("showTopUpDialog promise fulfilled");
            return result
        },
        error => {
            params.error = error
            APPMETRICA_KIT.reportEvent("$appId", "js api promise rejected", JSON.stringify(params))
            console.log("showTopUpDialog promise rejected: " + error)
            throw new DOMException(error)
        }
    )
}

window.yandex.billing.showBuyItemDialog = (price, name, description, imageUrl) => {
    let params = {
        "method": "showBuyItemDialog",
        "price": price,
        "name": name,
        "description": description,
        "imageUrl": imageUrl
    }
    APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
    return new Promise((resolve, reject) => {
        window.yandex.billing.showBuyItemDialogResolve = resolve
        window.yandex.billing.showBuyItemDialogReject = reject
        console.log("showBuyItemDialog promise pending");
        BILLING_KIT.showBuyItemDialog("$appId", price, name, description, imageUrl)
    }).then(
        result => {
            APPMETRICA_KIT.reportEvent("$appId", "js api promise resolved", JSON.stringify(params))
            console.log("showBuyItemDialog promise fulfilled");
            return result
        },
        error => {
            params.error = error
            APPMETRICA_KIT.reportEvent("$appId", "js api promise rejected", JSON.stringify(params))
            console.log("showBuyItemDialog promise rejected: " + error)
            throw new DOMException(error)
        }
    )
}

window.yandex.billing.showBuyDisableAdDialog = (price) => {
    let params = {
        "method": "showBuyDisableAdDialog",
        "price": price
    }
    APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
    return new Promise((resolve, reject) => {
        window.yandex.billing.showBuyDisableAdDialogResolve = resolve
        window.yandex.billing.showBuyDisableAdDialogReject = reject
        console.log("showBuyDisableAdDialog promise pending");
        BILLING_KIT.showBuyDisableAdDialog("$appId", price)
    }).then(
        result => {
            APPMETRICA_KIT.reportEvent("$appId", "js api promise resolved", JSON.stringify(params))
            console.log("showBuyDisableAdDialog promise fulfilled");
            return result
        },
        error => {
            params.error = error
            APPMETRICA_KIT.reportEvent("$appId", "js api promise rejected", JSON.stringify(params))
            console.log("showBuyDisableAdDialog promise rejected: " + error)
            throw new DOMException(error)
        }
    )
}

window.yandex.billing.isBillingSupported = () => {
    let params = {
        "method": "isBillingSupported"
    }
    APPMETRICA_KIT.reportEvent("$appId", "js api call", JSON.stringify(params))
    return new Promise((resolve, reject) => {
        window.yandex.billing.isBillingSupportedResolve = resolve
        window.yandex.billing.isBillingSupportedReject = reject
        console.log("isBillingSupported promise pending");
        BILLING_KIT.isBillingSupported("$appId")
    }).then(
        result => {
            APPMETRICA_KIT.reportEvent("$appId", "js api promise resolved", JSON.stringify(params))
            console.log("isBillingSupported promise fulfilled with result = " + result);
            return result
        },
        error => {
            params.error = error
            APPMETRICA_KIT.reportEvent("$appId", "js api promise rejected", JSON.stringify(params))
            console.log("isBillingSupported promise rejected: " + error)
            throw new DOMException(error)
        }
    )
}
${"\n"}
    banned = ['96303', '96506', '96669', '98718', '99025', '170091', '174897', '178543', '195340',
        '201684', '210849', '218054', '224535', '243276', '248178', '262628', '343240', '346603', '351650', '353657', '355556', '360130',
        '361055', '364610', '367318', '370060', '374241', '374529', '380832']
    window.yandex.app.removeBanned = () => {
        console.log("removing...")
        console.log(banned)
        document.querySelectorAll('div[data-testid]').forEach((el) => banned.includes(el.getAttributeNode("data-testid").value.substring(9)) ? el.remove() : 0)
    }
    window.yandex.app.removeBanned()
${"\n"}
"""
        // evaluateJavascript runs the script asynchronously in the current document and passes its
        // result to PageStartedCallback along with this client and the url. Methods that wait on
        // native work (ads, sticky banners, billing) store their resolve and reject on
        // window.yandex.ads or window.yandex.billing. Their promise settles only when native code
        // later calls those stored functions, and a second call before then overwrites the stored
        // pair. Most calls log a 'js api call' event first and a resolved or rejected event
        // afterwards. Rejections are rethrown wrapped in a DOMException.
        view.evaluateJavascript(script, PageStartedCallback(this, url))
        // The setting's value is read on each page start, so a change to it takes effect from the
        // next navigation. Focus is requested only while the value is true.
        if (focusSetting.enabled.value) {
            view.requestFocus()
        }
        // The base class is called last, after the script is queued and focus is handled.
        super.onPageStarted(view, url, favicon)
    }

    /**
     * Reports completion to the page state and adds no handling of its own.
     */
    override fun onPageFinished(view: WebView, url: String) {
        // The raw WebView progress, in the range 0 to 100, is published together with the finished
        // url. Consumers therefore get the actual value rather than an assumed 100.
        pageState.publishProgress(view.progress, url)
        super.onPageFinished(view, url)
    }

    /**
     * The whole decision belongs to host. Returning true cancels the WebView's own load of the
     * URL, and false lets the load proceed.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url
        // This callback covers navigations and redirects, not subresources. Subresources reach
        // host through onNavigated in shouldInterceptRequest instead.
        return host.shouldOverrideUrl(url)
    }

    /**
     * Records a retryable network failure on the page state so that other code can react to it.
     */
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // A LoadError is stored only when the failure is for the main frame and the page is not
        // already in OFFLINE mode. The error must also be ERROR_HOST_LOOKUP, or ERROR_CONNECT
        // whose description contains ERR_CONNECTION_ABORTED. Because && binds tighter than ||, a
        // host-lookup failure qualifies whatever its description. ERROR_CONNECT with
        // net::ERR_CONNECTION_REFUSED, for example, does not qualify, and neither does any
        // subframe or image failure.
        if (request.isForMainFrame && pageState.connectionMode != ConnectionState.OFFLINE && (
                error.errorCode == WebViewClient.ERROR_HOST_LOOKUP || error.errorCode == WebViewClient.ERROR_CONNECT && error.description.toString()
                    .contains("ERR_CONNECTION_ABORTED")
            )) {
            // The WebView's current url is stored rather than request.url. The two can differ
            // after redirects, and the current url can also be null.
            pageState.pendingError = LoadError(view.url)
        }
        // The base class is called whether or not an error was recorded.
        super.onReceivedError(view, request, error)
    }

    /**
     * WebView calls this on a background thread for every request, subresources included, so the
     * only view access here goes through view.post to reach the UI thread.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
        // Matches only when the host equals this literal exactly, so subdomains do not match, and
        // the path begins with the given prefix. A null path makes the safe call yield null, which
        // fails the == true check.
        if (request.url.host == "games.playhop.com" && request.url.path?.startsWith("/games/api/game-show") == true) {
            // Nothing is posted when view is null. The runnable runs later on the UI thread, after
            // this method has returned.
            view?.post(WebViewRunnable(view, 1))
        }

        // Every request URL is reported to host on this background thread before the response is
        // chosen.
        host.onNavigated(request.url)

        // A TerminalPageState always gets default handling, and that check comes first, so its
        // connection mode is never consulted.
        return when (pageState) {
            is TerminalPageState -> super.shouldInterceptRequest(view, request)
            else -> when (pageState.connectionMode) {
                // The default returns null, which lets the WebView fetch the resource from the
                // network.
                ConnectionState.ONLINE -> super.shouldInterceptRequest(view, request)
                // In OFFLINE mode every request is handed to offlineLoader, and its response is
                // returned as is.
                ConnectionState.OFFLINE -> offlineLoader.handleRequest(request)
                // In STORED_OFFLINE mode the interceptor is tried first. When the interceptor is
                // absent or returns null, the request falls back to default handling, which means
                // the network.
                ConnectionState.STORED_OFFLINE -> offlineInterceptor?.intercept(request) ?: super.shouldInterceptRequest(view, request)
            }
        }
    }

    /**
     * Returning true tells the WebView that the app has handled the lost renderer. Returning false
     * would let the app process be terminated as well.
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // The url is read first, because the view is destroyed a few steps later.
        val url = view?.url
        // didCrash is only called from API 26 upward, so on older levels crashed stays null, as it
        // does when detail is null. Where it is read, true means the renderer crashed and false
        // means the system killed it.
        val crashed = detail?.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.O }?.didCrash()
        if (view != null) {
            // A WebView whose renderer is gone cannot be reused. It is removed from its parent
            // when that parent is a ViewGroup, and it is destroyed in every case.
            view.parent.let { parent -> if (parent is ViewGroup) parent else null }?.removeView(view)
            view.destroy()
        }
        // gameUrl, reloading and reloadEvent are pageState members reached through apply. The
        // order is: report the event, report the error, set the flag, then post the event.
        pageState.apply {
            // didCrash and url may be null in this map, as traced above.
            AppMetricaReporter.reportEventWithParams(
                "webview render process gone", mapOf(
                    "tag" to gameUrl,
                    "didCrash" to crashed,
                    "url" to url,
                )
            )
            // Uses gameUrl as the error's identifier and attaches no throwable.
            AppMetricaReporter.reportError(gameUrl, "webview render process gone", null)
            // The flag is set before the event is posted, so an observer reacting to reloadEvent
            // already sees reloading as true.
            reloading = true
            reloadEvent.postValue(Unit)
        }
        // Always true, including when view or detail is null.
        return true
    }

    companion object {
        /**
         * A compile-time constant with the value 0, inlined wherever it is referenced.
         */
        const val DEFAULT_FLAGS = 0
    }
}
