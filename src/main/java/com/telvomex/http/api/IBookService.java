/*
 * Declares the book endpoints as Retrofit calls, and Retrofit builds the implementation from these
 * annotations. The paths have no leading slash, so they are appended to the base URL's path rather
 * than replacing it.
 */
package com.telvomex.http.api;

import com.telvomex.domain.BookFavorite;
import com.telvomex.domain.BookRecord;
import com.telvomex.domain.BookUnlock;
import com.telvomex.domain.GlobalConfig;
import com.telvomex.domain.NovelBook;
import com.telvomex.domain.PageCount;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Books, shelf, reading records, chapter unlocks and page counts.
 */
public interface IBookService {

    @GET("book/configs")
    Call<List<GlobalConfig>> getGlobalConfig();

    @GET("book/list")
    Call<List<NovelBook>> getBookList();

    /**
     * Query adds the uid to the URL as a uid parameter, and Retrofit leaves out a null value.
     */
    @GET("book/favorites")
    Call<List<BookFavorite>> getBookFavoriteList(@Query("uid") String uid);

    @POST("book/favorites/add")
    Call<BookFavorite> addBookFavorite(@Body BookFavorite bookFavorite);

    @GET("book/records")
    Call<List<BookRecord>> getBookRecordList(@Query("uid") String uid);

    /**
     * The server stamps lastTime and keeps one record per user and book.
     */
    @POST("book/records/add")
    Call<BookRecord> addBookRecord(@Body BookRecord bookRecord);

    /**
     * Only the uid of the body is read.
     */
    @POST("book/unlocks")
    Call<List<BookUnlock>> getUnlockBookList(@Body BookUnlock bookUnlock);

    /**
     * Answers the user's merged unlock state of that book.
     */
    @POST("book/unlocks/add")
    Call<BookUnlock> unlockChapter(@Body BookUnlock bookUnlock);

    /**
     * Sits under app/ rather than book/, but resolves against the same base URL.
     */
    @POST("app/pageCount")
    Call<PageCount> updateAppPageCount(@Body PageCount pageCount);
}
