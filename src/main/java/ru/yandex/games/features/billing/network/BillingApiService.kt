/*
 * Declares the billing backend calls that Retrofit implements: the currency balance, the Google
 * product list, and posting a purchase for processing.
 */
package ru.yandex.games.features.billing.network;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

/**
 * Retrofit service for the billing endpoints; each method is a Kotlin suspend function.
 */
public interface BillingApiService {
    /**
     * The path is relative to the client's base URL. With a non-2xx reply the call throws instead
     * of returning a body, unlike processPurchase.
     */
    @GET("catalogue/v1/currency/balance")
    suspend fun getBalance(): Balance

    /**
     * The store_type query is fixed in the path, so this only ever asks for the google catalogue.
     */
    @GET("catalogue/v1/purchases/currency/products?store_type=google")
    suspend fun getProducts(): List<Good>

    /**
     * Returns the raw Response, so callers must check the HTTP status and error body themselves.
     */
    @POST("purchases/android/v1/process")
    suspend fun processPurchase(@Body processBody: ProcessBody): Response<PurchaseStatus>
}
