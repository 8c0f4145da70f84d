package com.brarotra.mm.rest;

import com.brarotra.mm.callback.CallbackPost;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The Blogger API v3 calls, relative to the blog's base URL. A null query value is left out of the
 * request, so a null pageToken asks for the first page.
 */
public interface ApiInterface {

    @GET("posts")
    Call<CallbackPost> getPosts(@Query("orderBy") String orderBy,
                                @Query("key") String key,
                                @Query("maxResults") int maxResults,
                                @Query("pageToken") String pageToken);

    /**
     * Same as getPosts, narrowed to the posts carrying the given label.
     */
    @GET("posts")
    Call<CallbackPost> getCategoryWisePosts(@Query("labels") String labels,
                                            @Query("orderBy") String orderBy,
                                            @Query("key") String key,
                                            @Query("maxResults") int maxResults,
                                            @Query("pageToken") String pageToken);

    /**
     * The search answer is not paged.
     */
    @GET("posts/search")
    Call<CallbackPost> getSearchPosts(@Query("q") String q,
                                      @Query("key") String key);
}
