/*
 * A Robolectric shadow whose static getInstance always returns one Recording controller, so the
 * client the app registers stays readable from tests through controller.client. Its settings
 * object stores each value set and returns it, starting at cache mode 0, content access on, file
 * access off and network loads unblocked.
 */
package testing

import android.webkit.ServiceWorkerClient
import android.webkit.ServiceWorkerController
import android.webkit.ServiceWorkerWebSettings
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric has no WebView provider: its service-worker controller keeps the client it is given
 * (every test and the start runner use it, from robolectric.properties).
 */
@Implements(ServiceWorkerController::class)
class ShadowServiceWorkerController {
    class Recording : ServiceWorkerController() {
        var client: ServiceWorkerClient? = null
        private val settings = object : ServiceWorkerWebSettings() {
            var cache = 0
            var content = true
            var file = false
            var block = false
            override fun setCacheMode(mode: Int) { cache = mode }
            override fun getCacheMode() = cache
            override fun setAllowContentAccess(allow: Boolean) { content = allow }
            override fun getAllowContentAccess() = content
            override fun setAllowFileAccess(allow: Boolean) { file = allow }
            override fun getAllowFileAccess() = file
            override fun setBlockNetworkLoads(flag: Boolean) { block = flag }
            override fun getBlockNetworkLoads() = block
        }

        override fun getServiceWorkerWebSettings(): ServiceWorkerWebSettings = settings
        override fun setServiceWorkerClient(client: ServiceWorkerClient?) {
            this.client = client
        }
    }

    companion object {
        /**
         * One instance for the whole run, shared by every test, so a client set in one test stays
         * until it is replaced.
         */
        val controller = Recording()

        @JvmStatic
        @Implementation
        fun getInstance(): ServiceWorkerController = controller
    }
}
