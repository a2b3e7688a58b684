/*
 * The paths are relative to the Retrofit base URL. getAppSet sends platform "android_other" unless
 * told otherwise, and leaves out int when it is null.
 */
package ru.yandex.games.libs.core.network

import retrofit2.http.GET
import retrofit2.http.Query

interface AppSetsApiService {
    @GET("catalogue/v1/config")
    suspend fun getConfig(
        @Query("config_name") config: String,
    ): Config


    @GET("catalogue/v1/app_set")
    suspend fun getAppSet(
        @Query("name") appCollection: String,
        @Query("lang") language: String,
        @Query("platform") platform: String = "android_other",
        @Query("int") int: Boolean? = null,
    ): AppSet
}
