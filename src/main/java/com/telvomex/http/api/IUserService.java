/*
 * Declares the user endpoints as Retrofit POST calls. Each one sends a NovelUser as the JSON body.
 */
package com.telvomex.http.api;

import com.telvomex.domain.HeartbeatPack;
import com.telvomex.domain.NovelUser;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Login and the user's counters. Every call answers the user as the server now holds it.
 */
public interface IUserService {

    /**
     * Logs in by account and password; the first login of an account creates the user.
     */
    @POST("user/login")
    Call<NovelUser> login(@Body NovelUser novelUser);

    @POST("user/registrationId")
    Call<NovelUser> setRegistrationId(@Body NovelUser novelUser);

    /**
     * Unlike the other calls, this one answers a HeartbeatPack rather than a NovelUser.
     */
    @POST("user/heartbeat")
    Call<HeartbeatPack> heartBeat(@Body NovelUser novelUser);

    /**
     * Adds the free reading time of one reward ad; the expiry comes back in headImageTime.
     */
    @POST("user/freeTime")
    Call<NovelUser> addNovelFreeTime(@Body NovelUser novelUser);

    @POST("user/watchAd")
    Call<NovelUser> watchAdRecord(@Body NovelUser novelUser);
}
