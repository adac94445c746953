/*
 * Retrofit read endpoints for one user's starred dramas and watch history. The watch list returns
 * its own response type instead of ApiResponse.
 */
package com.telvomex.service

import com.telvomex.dao.ApiResponse
import com.telvomex.dao.StarItem
import com.telvomex.dao.WatchListResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface PlayletRecodeService {
    @GET("/playletRecode/starList")
    suspend fun getStarList(@Query("userId") userId: Int): ApiResponse<List<StarItem>>

    @GET("/playletRecode/watchList")
    suspend fun getWatchList(@Query("userId") userId: Int): WatchListResponse
}
