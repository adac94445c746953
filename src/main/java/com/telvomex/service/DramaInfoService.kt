/*
 * Retrofit endpoints for fetching a drama's details and starring a drama. Both calls suspend and
 * return ApiResponse wrappers.
 */
package com.telvomex.service

import com.telvomex.dao.ApiResponse
import com.telvomex.dao.DramaDetailData
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 短剧详情接口
 */
interface DramaInfoService {
    /**
     * The autoPlay argument goes out under the query name isSearch.
     */
    @GET("/drama/info")
    suspend fun getDramaInfo(
        @Query("userId") userId: Int,
        @Query("id") skitsId: Int,
        @Query("isSearch") autoPlay: Boolean
    ): ApiResponse<DramaDetailData>

    /**
     * The type argument goes out under the query name watchNum.
     */
    @GET("/playletRecode/addStar")
    suspend fun addStar(
        @Query("userId") userId: Int,
        @Query("dramaId") dramaId: Int,
        @Query("watchNum") type: Int
    ): ApiResponse<Unit>
}
