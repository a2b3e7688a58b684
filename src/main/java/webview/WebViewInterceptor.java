/*
 * A pass-through OkHttp interceptor with one shared instance and a private constructor; the
 * response is whatever the rest of the chain returns for the unchanged request.
 */
package webview;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The interceptor that DefinitionDispatcher case 0 adds to the WebView's OkHttp client. The first commit
 * keeps nothing of what it did, so it sends each request on unchanged.
 */
public final class WebViewInterceptor implements Interceptor {
    public static final WebViewInterceptor INSTANCE = new WebViewInterceptor();

    private WebViewInterceptor() {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
