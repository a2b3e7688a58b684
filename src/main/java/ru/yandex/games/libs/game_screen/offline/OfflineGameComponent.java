package ru.yandex.games.libs.game_screen.offline;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

/**
 * Fetches a file by its URL as a streamed response body.
 */
public interface OfflineGameComponent {
    
    @GET
    @Streaming
    Object fetchFile(@Url String url, kotlin.coroutines.Continuation<? super ResponseBody> cont);
    
}
