/*
 * Declares the Retrofit HTTP endpoints the app uses to reach its video backend. The areas covered
 * are notifications, home and catalog pages, content details, sign-in, packages and payments,
 * search, device lists, ad tracking, logging, comments and profiles. Each method only describes
 * one request; Retrofit builds the implementation, and nothing is sent until the returned Call is
 * executed or enqueued. A Call can run once, so a retry needs clone(). Some methods take the
 * Authorization header as an argument, while most declare no header at all. Paths starting without
 * a slash resolve against the base URL given to Retrofit.
 */
package com.jalrolix.tv360.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.network.dto.AcceptPolicyBody;
import com.jalrolix.tv360.network.dto.AcceptPolicyInfo;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.AuthRequestBody;
import com.jalrolix.tv360.network.dto.LogoutBody;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.BuyItemRequestBody;
import com.jalrolix.tv360.network.dto.CheckAcceptPolicyBody;
import com.jalrolix.tv360.network.dto.ClientWatchingInfo;
import com.jalrolix.tv360.network.dto.CommentItem;
import com.jalrolix.tv360.network.dto.CommonPayReqResponse;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.CreateCommentBody;
import com.jalrolix.tv360.network.dto.CreateCommentResponse;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.DeviceInfo;
import com.jalrolix.tv360.network.dto.DeviceInfoBody;
import com.jalrolix.tv360.network.dto.DonationInfo;
import com.jalrolix.tv360.network.dto.DownloadResponse;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.GetInfoReminderBody;
import com.jalrolix.tv360.network.dto.GetOtpBody;
import com.jalrolix.tv360.network.dto.GiftInfo;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.network.dto.KeywordHistory;
import com.jalrolix.tv360.network.dto.LikeComment;
import com.jalrolix.tv360.network.dto.ListContentFilter;
import com.jalrolix.tv360.network.dto.LiveDetail;
import com.jalrolix.tv360.network.dto.LiveSchedule;
import com.jalrolix.tv360.network.dto.MapAccount;
import com.jalrolix.tv360.network.dto.NotificationDataItem;
import com.jalrolix.tv360.network.dto.NotificationRegisterDeviceRequest;
import com.jalrolix.tv360.network.dto.PackageGroup;
import com.jalrolix.tv360.network.dto.PackagePaymentGroup;
import com.jalrolix.tv360.network.dto.PackagePaymentGroupCategory;
import com.jalrolix.tv360.network.dto.PackagePaymentSuccess;
import com.jalrolix.tv360.network.dto.PackageSubInfo;
import com.jalrolix.tv360.network.dto.Profile;
import com.jalrolix.tv360.network.dto.RecordInfo;
import com.jalrolix.tv360.network.dto.RefreshTokenBody;
import com.jalrolix.tv360.network.dto.RegisterRequestBody;
import com.jalrolix.tv360.network.dto.ReminderEventBody;
import com.jalrolix.tv360.network.dto.RemoveHistoryBody;
import com.jalrolix.tv360.network.dto.RequestCommonPayBody;
import com.jalrolix.tv360.network.dto.RequestPaymentVtPayResponse;
import com.jalrolix.tv360.network.dto.ResponseDTO;
import com.jalrolix.tv360.network.dto.ResponseListComments;
import com.jalrolix.tv360.network.dto.SearchHistory;
import com.jalrolix.tv360.network.dto.Streams;
import com.jalrolix.tv360.network.dto.TrackWiinRequestBody;
import com.jalrolix.tv360.network.dto.UpdateLikeBody;
import com.jalrolix.tv360.network.dto.UpdateProfileResponse;
import com.jalrolix.tv360.network.dto.UploadFile;
import com.jalrolix.tv360.network.dto.VerifyTransactionBody;
import com.jalrolix.tv360.network.dto.VerifyTransactionCommonPayBody;
import com.jalrolix.tv360.network.dto.VerifyTransactionCommonPayResponse;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.network.dto.WatchLogRequestBody;
import com.jalrolix.tv360.network.dto.WiinInfo;
import com.jalrolix.tv360.network.dto.WiinRequestBody;
import com.jalrolix.tv360.network.dto.notification.NotificationResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface OttVideoService {

    /**
     * The token is passed in by the caller on every call, not added here. Retrofit drops a header
     * whose value is null, so a null auth sends the request with no Authorization header.
     */
    @GET("account/get-notification")
    Call<ResponseDTO<NotificationResponse>> getListNotification(@Header("Authorization") String auth);

    @FormUrlEncoded
    @POST("account/kpi-upload-start")
    Call<ResponseDTO<JsonElement>> kpiUploadStart(@Header("Authorization") String auth
            , @Field("session_id") String sessionId);

    /**
     * A GET, so the OTP travels in the query string together with msisdn and the OS details. Any
     * null String argument is left out of the URL rather than sent empty.
     */
    @GET("account/map-account")
    Call<ResponseDTO<MapAccount>> mappingAccount(@Header("Authorization") String auth
            , @Query("msisdn") String msisdn
            , @Query("otp") String otpCode
            , @Query("os_type") String os_type
            , @Query("os_version_code") String os_version_code
    );

    /**
     * Marks one notification by sending id as a form field, with no Authorization parameter. The
     * newer markRead below sends its id as a query parameter instead.
     */
    @FormUrlEncoded
    @POST("account/mark-notification")
    Call<ResponseDTO<Object>> markNotification(@Field("id") String id);

    @POST("api/v1/notifications/mark-read")
    Call<ResponseDTO<NotificationDataItem>> markRead(@Query("id") String id);

    /**
     * limit and offset are primitive ints, so both are always sent. For example, limit 20 and
     * offset 40 produce "?limit=20&offset=40".
     */
    @GET("public/v1/notifications/get-list")
    Call<ResponseDTO<List<NotificationDataItem>>> getNotifications(@Query("limit") int limit, @Query("offset") int offset);

    @GET("public/v1/notifications/count-unread")
    Call<ResponseDTO<Integer>> getCountNotificationUnread();

    @GET("public/v1/common/get-setting")
    Call<ResponseDTO<AppSettings>> getSetting(@Query("id") String id);

    /**
     * The type argument is a Content.Type enum. Without a matching converter, Retrofit
     * form-encodes it through toString(), so renaming its constants or overriding toString changes
     * the value sent.
     */
    @FormUrlEncoded
    @POST("account/buy")
    Call<ResponseDTO<Object>> buyRetail(@Header("Authorization") String auth
            , @Field("item_id") String itemId
            , @Field("type") Content.Type type
    );

    /**
     * The home-page endpoints up to getHomeBoxFilm share the reqId/limit/offset shape and differ
     * only in path. Their HomeBox result is decoded directly, not wrapped in ResponseDTO.
     */
    @GET("public/v1/composite/get-home")
    Call<HomeBox> getHomeBox(@Query("reqId") String requestId
            , @Query("limit") int limit
            , @Query("offset") int offset
    );

    /**
     * Adds isBoxPlaying as an int. It is a primitive, so it is always present in the URL, unlike
     * the String arguments.
     */
    @GET("public/v1/composite/get-home-live")
    Call<HomeBox> getHomeBoxLive(@Query("reqId") String requestId
            , @Query("limit") int limit
            , @Query("offset") int offset
            , @Query("isBoxPlaying") int isBoxPlaying
    );

    @GET("public/v1/composite/get-home-vod")
    Call<HomeBox> getHomeBoxVod(@Query("reqId") String requestId
            , @Query("limit") int limit
            , @Query("offset") int offset
    );

    @GET("public/v1/composite/get-home-hbo")
    Call<HomeBox> getHomeBoxHbo(@Query("reqId") String requestId
            , @Query("limit") int limit
            , @Query("offset") int offset
    );

    @GET("public/v1/composite/film/get-home")
    Call<HomeBox> getHomeBoxFilm(@Query("reqId") String requestId
            , @Query("limit") int limit
            , @Query("offset") int offset
    );

    /**
     * Here limit is a String while offset is an int. A null limit is dropped from the URL, but
     * offset is always sent, for example "?type=...&offset=0" when limit is null.
     */
    @GET("public/v1/composite/history/get-history")
    Call<HomeBox> getHomeBoxHistory(@Query("type") String itemType
            , @Query("limit") String limit
            , @Query("offset") int offset
    );

    /**
     * Uses the same path as getHomeBoxWatchedLike further down. This variant takes limit as an
     * int, so limit is always sent; the other takes a String that may be omitted by passing null.
     */
    @GET("api/v1/composite/get-list-watch-like")
    Call<HomeBox> getListWatchedLike(@Query("requestId") String requestId
            , @Query("itemType") String itemType
            , @Query("getType") String getType
            , @Query("limit") int limit
            , @Query("offset") int offset
    );

    @GET("api/v1/composite/get-retail-items")
    Call<HomeBox> getListBoxRetailContent(@Query("itemType") String itemType
            , @Query("limit") String limit
            , @Query("offset") int offset
            , @Query("requestId") String requestId
    );

    /**
     * Unlike the home endpoints, this result is decoded as ResponseDTO<Box>. The continue-watching
     * response is therefore parsed with the wrapper shape, not as a bare HomeBox.
     */
    @GET("public/v1/composite/get-continues")
    Call<ResponseDTO<Box>> getListContinues(@Query("reqId") String requestId
            , @Query("limit") String limit
            , @Query("offset") int offset
    );

    /**
     * Same request as getListWatchedLike except that limit is a String, which lets a caller leave
     * limit off by passing null.
     */
    @GET("api/v1/composite/get-list-watch-like")
    Call<HomeBox> getHomeBoxWatchedLike(@Query("requestId") String requestId
            , @Query("itemType") String itemType
            , @Query("getType") String getType
            , @Query("limit") String limit
            , @Query("offset") int offset
    );


    /**
     * Like state and watch state are both sent as an UpdateLikeBody. The endpoint path alone
     * decides which list the body updates.
     */
    @POST("api/v1/personal/update-like")
    Call<ResponseDTO<Object>> updateLike(@Body UpdateLikeBody like);

    @POST("api/v1/personal/update-watch")
    Call<ResponseDTO<Object>> updateWatch(@Body UpdateLikeBody watch);

    /**
     * Form-encoded. Because id is an int and time a long, both are always sent, and type is
     * written through the enum's string form as in buyRetail.
     */
    @FormUrlEncoded
    @POST("account/watch-time")
    Call<ResponseDTO<Object>> updateWatchTime(@Header("Authorization") String auth
            , @Field("type") Content.Type type
            , @Field("id") int id
            , @Field("time") long time);

    @Multipart
    @POST("account/upload-file")
    Call<ResponseDTO<UploadFile>> uploadVideo(@Header("Authorization") String auth
            , @Part MultipartBody.Part f
            , @Part("mode") RequestBody mode
            , @Part("title") RequestBody title
            , @Part("description") RequestBody description
            , @Part MultipartBody.Part thumbnail
            , @Part("session_id") RequestBody session
    );

    /**
     * The path already carries a fixed query string, and Retrofit appends the dynamic parameters
     * after it. For example, itemId 42 with every String null gives
     * "get-vod-detail?&exclude=related&itemId=42". itemId is a long and is always sent.
     */
    @GET("public/v1/composite/get-vod-detail?&exclude=related")
    Call<ResponseDTO<VideoDetail>> getVideoDetail(@Query("itemId") long itemId,
                                                  @Query("deviceid") String deviceid,
                                                  @Query("devicetype") String devicetype,
                                                  @Query("bannerId") String bannerId,
                                                  @Query("programId") String programId,
                                                  @Query("vtPage") String vtPage,
                                                  @Query("vtZone") String vtZone,
                                                  @Query("col") String col,
                                                  @Query("preId") String preId,
                                                  @Query("vtTab") String vtTab,
                                                  @Query("ref") String ref,
                                                  @Query("keyword") String keyword
    );

    /**
     * Same pattern as getVideoDetail, with isGetRelated=0 fixed in the path. Here id is a String,
     * so a null id would leave it out of the request.
     */
    @GET("public/v1/composite/film/get-detail?&isGetRelated=0")
    Call<ResponseDTO<FilmDetail>> getFilmDetail(@Query("id") String id,
                                                @Query("childId") String childId,
                                                @Query("bannerId") String bannerId,
                                                @Query("programId") String programId,
                                                @Query("vtPage") String vtPage,
                                                @Query("vtZone") String vtZone,
                                                @Query("col") String col,
                                                @Query("preId") String preId,
                                                @Query("vtTab") String vtTab,
                                                @Query("ref") String ref,
                                                @Query("keyword") String keyword
    );

    /**
     * Has the same path as the overload below. Java picks between them by argument count: twelve
     * Strings call this one and thirteen call the other. Adding or dropping an argument at a call
     * site can therefore silently switch which one runs.
     */
    @GET("public/v1/composite/get-live-detail")
    Call<ResponseDTO<LiveDetail>> getLiveDetail(@Query("id") String channelId,
                                                @Query("type") String type,
                                                @Query("scheduleId") String scheduleId,
                                                @Query("bannerId") String bannerId,
                                                @Query("programId") String programId,
                                                @Query("vtPage") String vtPage,
                                                @Query("vtZone") String vtZone,
                                                @Query("col") String col,
                                                @Query("preId") String preId,
                                                @Query("vtTab") String vtTab,
                                                @Query("ref") String ref,
                                                @Query("keyword") String keyword
    );

    /**
     * This overload adds eventStatus between vtTab and ref. Argument order matters, because every
     * parameter is a String and a swap would not be caught by the compiler.
     */
    @GET("public/v1/composite/get-live-detail")
    Call<ResponseDTO<LiveDetail>> getLiveDetail(@Query("id") String channelId,
                                                @Query("type") String type,
                                                @Query("scheduleId") String scheduleId,
                                                @Query("bannerId") String bannerId,
                                                @Query("programId") String programId,
                                                @Query("vtPage") String vtPage,
                                                @Query("vtZone") String vtZone,
                                                @Query("col") String col,
                                                @Query("preId") String preId,
                                                @Query("vtTab") String vtTab,
                                                @Query("eventStatus") String eventStatus,
                                                @Query("ref") String ref,
                                                @Query("keyword") String keyword
    );

    /**
     * These three login variants send the same AuthRequestBody type and decode the same
     * AuthenData. Only the path differs by sign-in method.
     */
    @POST("public/v1/auth/login")
    Call<ResponseDTO<AuthenData>> login(@Body AuthRequestBody body);

    @POST("public/v1/auth/login/google")
    Call<ResponseDTO<AuthenData>> loginGoogle(@Body AuthRequestBody body);

    @POST("public/v1/auth/login/facebook")
    Call<ResponseDTO<AuthenData>> loginFacebook(@Body AuthRequestBody body);

    /**
     * Returns a bare JsonElement instead of ResponseDTO, so the caller reads status and data
     * fields from the raw JSON itself.
     */
    @POST("public/v1/qr/login")
    Call<JsonElement> loginByQr(@Body AuthRequestBody body);

    @POST("api/v1/user/logout")
    Call<JsonElement> doLogout(@Body LogoutBody logout);

    /**
     * This getMoreContent overload differs from the two at the vod path by taking a String id and
     * an auth header. Java therefore resolves it by argument types, and it calls the "default/"
     * path.
     */
    @GET("default/get-more-content")
    Call<ResponseDTO<Box>> getMoreContent(@Header("Authorization") String auth
            , @Query("id") String id
            , @Query("offset") int offset
            , @Query("limit") int limit);

    @GET("public/v1/game/get-game")
    Call<ResponseDTO<String>> getLinkGame();

    /**
     * This overload has six fields and posts to auto-login-http. The eight-field overload below
     * posts to auth/login instead. Fields passed as null are omitted, so a refresh-token grant can
     * send only grant_type and refresh_token.
     */
    @FormUrlEncoded
    @POST("public/v1/auth/auto-login-http")
    Call<ResponseDTO<AuthenData>> authorize(@Field("grant_type") String type
            , @Field("msisdn") String msisdn
            , @Field("username") String username
            , @Field("password") String password
            , @Field("refresh_token") String refreshToken
            , @Field("captcha") String captcha
    );

    /**
     * Two more fields than the auto-login overload, os_type and os_version_code. Passing eight
     * arguments selects this path instead of auto-login-http.
     */
    @FormUrlEncoded
    @POST("public/v1/auth/login")
    Call<ResponseDTO<AuthenData>> authorize(@Field("grant_type") String type
            , @Field("msisdn") String msisdn
            , @Field("username") String username
            , @Field("password") String password
            , @Field("refresh_token") String refreshToken
            , @Field("captcha") String captcha
            , @Field("os_type") String osType
            , @Field("os_version_code") String osVersionCode
    );

    @POST("public/v1/auth/validate-login-user")
    Call<ResponseDTO<AuthenData>> loginValidation(@Body AuthRequestBody body);

    @POST("public/v1/auth/refresh-token")
    Call<ResponseDTO<AuthenData>> refreshToken(@Body RefreshTokenBody body);

    @POST("public/v1/auth/auto-login-http")
    Call<ResponseDTO<AuthenData>> autoLogin(@Body DeviceInfoBody body);

    /**
     * Returns the raw OkHttp ResponseBody without decoding it. The caller reads the bytes and must
     * close the body, or the connection is not released.
     */
    @POST("public/v1/auth/get-captcha")
    Call<ResponseBody> getCaptcha(@Body DeviceInfoBody body);

    @GET("public/v1/auth/exist-credential")
    Call<JsonElement> checkExistPassword(@Query("msisdn") String msisdn);

    /**
     * This changePassword is the form-encoded overload, taking a header and posting to
     * "auth/change-password". The JSON-body overload further down uses
     * "api/v1/user/change-password" and carries no header argument.
     */
    @FormUrlEncoded
    @POST("auth/change-password")
    Call<ResponseDTO<Object>> changePassword(@Header("Authorization") String auth
            , @Field("password") String password
            , @Field("new_password") String newPassword
            , @Field("repeat_password") String repeatPassword
            , @Field("captcha") String captcha);

    /**
     * Both package lookups take only an int limit, which is always sent.
     */
    @GET("api/v1/sub/get-sub-info")
    Call<ResponseDTO<PackageSubInfo>> getSubInfo(@Query("limit") int limit);

    @GET("public/v1/sub/get-list-package")
    Call<ResponseDTO<List<PackageGroup>>> getListPackage(@Query("limit") int limit);

    @GET("api/v1/user/check-credential")
    Call<ResponseDTO<JsonElement>> checkMapping();

    @POST("api/v1/user/validate-mapping")
    Call<JsonElement> doValidateMapping(@Body AuthRequestBody body);

    @POST("api/v1/user/get-otp-mapping")
    Call<JsonElement> getOptMapping(@Body AuthRequestBody body);

    @POST("api/v1/composite/register")
    Call<JsonElement> registerPackage(@Body RegisterRequestBody body);

    @POST("api/v1/composite/buy-item")
    Call<JsonElement> buyItem(@Body BuyItemRequestBody body);

    @POST("api/v1/user/create-password")
    Call<JsonElement> createPassword(@Body AuthRequestBody body);

    @POST("api/v1/user/change-password")
    Call<JsonElement> changePassword(@Body AuthRequestBody body);

    /**
     * keepChangePassword and ignoreChangePassword build the same request. Both are a POST to the
     * same path with an empty body, so they differ only in name.
     */
    @POST("api/v1/user/skip-change-password")
    Call<JsonElement> keepChangePassword();

    @POST("api/v1/user/skip-change-password")
    Call<JsonElement> ignoreChangePassword();

    @POST("public/v1/auth/get-otp-login")
    Call<JsonElement> getOtp(@Body GetOtpBody body);

    @POST("api/v1/sub/recover-cancel-extend")
    Call<JsonElement> recoverCancelExtend(@Body RegisterRequestBody body);

    @POST("api/v1/composite/register-cancel")
    Call<JsonElement> cancelPackage(@Body RegisterRequestBody body);

    /**
     * The path fixes type=live_now and page=home. Only id, limit and offset are dynamic, and all
     * three are Strings, so each can be omitted with null.
     */
    @GET("public/v1/watch-log/get-recommend?type=live_now&page=home")
    Call<ResponseDTO<Box>> getRecommendLiveNowHome(@Query("id") String contentId
            , @Query("limit") String limit
            , @Query("offset") String offset
    );

    /**
     * The live recommendation variants here differ only in the fixed page value in the path, and
     * each takes just the content id.
     */
    @GET("public/v1/watch-log/get-recommend?type=live&page=live")
    Call<ResponseDTO<Box>> getRecommendLive(@Query("id") String contentId);

    @GET("public/v1/watch-log/get-recommend?type=live&page=home")
    Call<ResponseDTO<Box>> getRecommendLiveHome(@Query("id") String contentId);

    /**
     * type is fixed in the path and page is a dynamic String, so the caller decides which page the
     * recommendation is for. The film variant below has the same shape.
     */
    @GET("public/v1/watch-log/get-recommend?type=vod")
    Call<ResponseDTO<Box>> getRecommendVodHome(@Query("id") String contentId
            , @Query("limit") String limit
            , @Query("offset") String offset
            , @Query("page") String page);

    @GET("public/v1/watch-log/get-recommend?type=film")
    Call<ResponseDTO<Box>> getRecommendFilmHome(@Query("id") String contentId
            , @Query("limit") String limit
            , @Query("offset") String offset
            , @Query("page") String page);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path segment
     * in the base URL is dropped here, unlike the relative paths elsewhere. limit is fixed at 12,
     * so paging moves offset by 12: 0, 12, 24.
     */
    @GET("/public/v1/watch-log/get-related?key=video_related&limit=12")
    Call<ResponseDTO<Box>> getRelatedVideos(@Query("id") long id
            , @Query("offset") int offset
            , @Query("preId") String preId
            , @Query("col") String col
    );

    /**
     * Same root-relative resolution and fixed limit of 12 as getRelatedVideos, but with
     * key=film_related.
     */
    @GET("/public/v1/watch-log/get-related?key=film_related&limit=12")
    Call<ResponseDTO<Box>> getRelatedFilms(@Query("id") long id
            , @Query("offset") int offset
            , @Query("preId") String preId
            , @Query("col") String col
    );

    /**
     * Resolves a playable stream link. The download variant below uses the same path, drops
     * bannerId and programId, and adds the dl flag.
     */
    @GET("public/v1/composite/get-link")
    Call<ResponseDTO<DataStream>> getLinkStream(@Query("id") String id
            , @Query("type") String type
            , @Query("profileId") String profileId
            , @Query("childId") String childId
            , @Query("mod") String mod
            , @Query("t") String t
            , @Query("vtPage") String vtPage
            , @Query("vtTab") String vtTab
            , @Query("bannerId") String bannerId
            , @Query("programId") String programId
    );

    /**
     * download is an int and so is always sent as dl. This is the only parameter that separates
     * this request from a playback link request with the same other arguments.
     */
    @GET("public/v1/composite/get-link")
    Call<ResponseDTO<DataStream>> getLinkStreamForDownload(@Query("id") String id
            , @Query("type") String type
            , @Query("profileId") String profileId
            , @Query("childId") String childId
            , @Query("mod") String mod
            , @Query("t") String t
            , @Query("vtPage") String vtPage
            , @Query("vtTab") String vtTab
            , @Query("dl") int download
    );

    @GET("public/v1/vod/get-list-category")
    Call<HomeBox> getCategoryVod(@Query("id") int id
            , @Query("limit") int limit
            , @Query("offset") int offset
    );

    /**
     * The four-argument overload pages with limit and offset. The two-argument one below sends
     * only id and key, leaving paging to the server.
     */
    @GET("public/v1/vod/get-more-content")
    Call<ResponseDTO<Box>> getMoreContent(@Query("id") int id
            , @Query("key") String key
            , @Query("limit") int limit
            , @Query("offset") int offset
    );

    @GET("public/v1/vod/get-more-content")
    Call<ResponseDTO<Box>> getMoreContent(@Query("id") int id
            , @Query("key") String key
    );

    @GET("public/v1/live/get-more-content")
    Call<ResponseDTO<Box>> getMoreLiveRecommendContent(@Query("id") String id
            , @Query("limit") int limit
            , @Query("offset") int offset
    );

    /**
     * key=film_category is fixed in the path after "?&". id, limit and offset are appended after
     * it.
     */
    @GET("public/v1/vod/get-more-content?&key=film_category")
    Call<ResponseDTO<Box>> getMoreFilmCategory(@Query("id") String id
            , @Query("limit") int limit
            , @Query("offset") int offset
    );

    /**
     * Pages by a single int page instead of limit and offset.
     */
    @GET("public/v1/vod/get-more-content?key=film_parts")
    Call<ResponseDTO<Box>> getMoreFilmParts(@Query("id") String id
            , @Query("page") int page
    );

    @GET("public/v1/vod/get-list-video-category")
    Call<ResponseDTO<Box>> getChildCategoryDetail(@Query("id") String id
            , @Query("limit") int limit
            , @Query("offset") int offset
    );

    @GET("public/v1/live/get-detail-category")
    Call<HomeBox> getCategoryLive(@Query("id") int id
            , @Query("limit") int limit
            , @Query("offset") int offset
    );

    @GET("public/v1/vod/get-list-item-collection")
    Call<ResponseDTO<Box>> getCollectionDetail(@Query("id") String id
            , @Query("limit") int limit
            , @Query("offset") int offset
    );

    /**
     * The two reminder calls send JSON bodies. getInfoReminder decodes its data as a list of
     * strings.
     */
    @POST("public/v1/default/reminder-event")
    Call<ResponseDTO<JsonElement>> reminderEvent(@Body ReminderEventBody body);

    @POST("public/v1/default/get-info-reminder")
    Call<ResponseDTO<List<String>>> getInfoReminder(@Body GetInfoReminderBody body);

    /**
     * The path fixes type=4, and only the int id varies.
     */
    @GET("public/v1/default/get-client-watch?type=4")
    Call<ResponseDTO<ClientWatchingInfo>> getClientWatching(@Query("id") int id);

    /**
     * The two getLiveSchedule overloads decode different types. With id and datetime the data is a
     * ContentLiveSchedule; with no arguments the path fixes id=channel_schedule and the data is a
     * LiveSchedule.
     */
    @GET("public/v1/live/get-live-schedule")
    Call<ResponseDTO<LiveSchedule.ContentLiveSchedule>> getLiveSchedule(@Query("id") String id
            , @Query("datetime") String dateTime
    );

    @GET("public/v1/live/get-more-content?id=channel_schedule")
    Call<ResponseDTO<LiveSchedule>> getLiveSchedule();

    @GET("public/v1/live/get-event")
    Call<ResponseDTO<Box>> getListEvent(@Query("id") String id
            , @Query("limit") int limit
            , @Query("offset") int offset
    );

    /**
     * The three search methods hit the same endpoint with the same parameters but decode the body
     * as different types. A caller has to use the method whose result type matches the response
     * produced for the type and searchType it sends.
     */
    @GET("public/v1/search/search")
    Call<HomeBox> search(@Query("keyword") String keyword,
                         @Query("limit") String limit,
                         @Query("offset") int offset,
                         @Query("type") String type,
                         @Query("searchType") String searchType);

    @GET("public/v1/search/search")
    Call<ResponseDTO<List<Content>>> searchContentSuggestion(@Query("keyword") String keyword,
                                                             @Query("limit") String limit,
                                                             @Query("offset") int offset,
                                                             @Query("type") String type,
                                                             @Query("searchType") String searchType);

    @GET("public/v1/search/search")
    Call<ResponseDTO<List<SearchHistory>>> searchKeywordHistory(@Query("keyword") String keyword,
                                                 @Query("limit") String limit,
                                                 @Query("offset") int offset,
                                                 @Query("type") String type,
                                                 @Query("searchType") String searchType);

    @POST("public/v1/search/remove")
    Call<ResponseDTO<SearchHistory>> searchRemoveHistory(@Body KeywordHistory body);

    @GET("public/v1/auth/list-content-filter")
    Call<ResponseDTO<List<ListContentFilter>>> getListContentFilter();

    /**
     * Lists devices through the public auth path with a DeviceInfoBody. getListDevicesManager
     * below uses the api path with no body.
     */
    @POST("public/v1/auth/get-list-devices")
    Call<ResponseDTO<List<DeviceInfo>>> getListDevices(@Body DeviceInfoBody deviceInfo);

    @GET("api/v1/user/get-list-devices")
    Call<ResponseDTO<List<DeviceInfo>>> getListDevicesManager();

    /**
     * The Streams result is decoded directly, not wrapped. The long id is always sent.
     */
    @GET("public/v1/live/get-url-streaming")
    Call<Streams> getLiveStream(@Query("id") long itemId
            , @Query("action") String action);

    /**
     * The three device-removal calls differ only in path, and all send a DeviceInfoBody. The
     * composite one is followed by confirmRemoveRegDevices, which submits the OTP as form fields.
     */
    @POST("public/v1/auth/remove-device")
    Call<ResponseDTO<JsonElement>> removeDevices(@Body DeviceInfoBody body);

    @POST("api/v1/user/remove-device")
    Call<ResponseDTO<JsonElement>> removeDevicesManager(@Body DeviceInfoBody body);

    @POST("public/v1/composite/remove-device")
    Call<ResponseDTO<JsonElement>> removeRegDevices(@Body DeviceInfoBody body);

    @FormUrlEncoded
    @POST("public/v1/composite/confirm-remove-device")
    Call<ResponseDTO<JsonElement>> confirmRemoveRegDevices(@Field("otp") String otp, @Field("subServiceName") String subServiceName);

    @POST("api/v1/promotion/gift-code")
    Call<ResponseDTO<JsonElement>> checkGiftCode(@Body GiftInfo gift);

    /**
     * Both ad tracking calls send a WiinRequestBody. The first decodes WiinInfo, and the second
     * decodes a DataStream.Overlay.
     */
    @POST("public/v1/tracking/ads")
    Call<ResponseDTO<WiinInfo>> getWiinInfo(@Body WiinRequestBody body);

    @POST("public/v1/tracking/show-adv")
    Call<ResponseDTO<DataStream.Overlay>> getWiinEvent(@Body WiinRequestBody body);

    /**
     * Sends the JSON body and also puts t in the query string. A null t leaves the query parameter
     * out.
     */
    @POST("public/v1/log/watchlog")
    Call<ResponseDTO<JsonElement>> sendWatchLog(@Body WatchLogRequestBody body,
                                                @Query("t") String t);

    @POST("public/v1/tracking/event-adv")
    Call<ResponseDTO<JsonElement>> TrackWiinvent(
            @Body TrackWiinRequestBody body,
            @Query("t") String t
    );

    @POST("api/v1/user/accept-policy")
    Call<ResponseDTO<JsonElement>> acceptPolicy(@Body AcceptPolicyBody body);

    @POST("api/v1/user/check-accept-policy")
    Call<ResponseDTO<AcceptPolicyInfo>> checkAcceptPolicy(@Body CheckAcceptPolicyBody body);

    /**
     * All four parameters are Strings, so any null one is left out of the check-download URL.
     */
    @GET("public/v1/composite/check-download")
    Call<ResponseDTO<DownloadResponse>> checkContentDownload(@Query("id") String id
            , @Query("type") String type, @Query("parentId") String parentId, @Query("quality") String quality);

    /**
     * The body is a raw Gson JsonObject, so the caller builds the JSON fields itself and no DTO
     * defines its shape.
     */
    @POST("public/v1/composite/get-last-update")
    Call<ResponseDTO<List<DownloadResponse>>> checkExpireDownload(@Body JsonObject body);

    @POST("api/v1/inApp/verifyTransaction")
    Call<ResponseDTO<PackagePaymentSuccess>> verifyTransaction(@Body VerifyTransactionBody body);

    /**
     * requestPaymentVtPay and ReqCommonPay send the same body type to the same path. They differ
     * only in the type the response data is decoded into.
     */
    @POST("api/v1/payment/request-v2")
    Call<ResponseDTO<RequestPaymentVtPayResponse>> requestPaymentVtPay(@Body RequestCommonPayBody body);

    @POST("api/v1/payment/request-v2")
    Call<ResponseDTO<CommonPayReqResponse>> ReqCommonPay(@Body RequestCommonPayBody body);

    @GET("public/v1/sub/get-list-package-group")
    Call<ResponseDTO<List<PackagePaymentGroupCategory>>> getListPackageGroup();

    @GET("api/v1/sub/get-detail-package-group")
    Call<ResponseDTO<PackagePaymentGroup>> getDetailPackageGroup(@Query("packageGroupId") int packageGroupId);

    @POST("api/v1/payment/verifyTransaction")
    Call<ResponseDTO<VerifyTransactionCommonPayResponse>> verifyTransactionCommonPay(@Body VerifyTransactionCommonPayBody body);

    @GET("public/v1/donations/1400")
    Call<ResponseDTO<DonationInfo>> getDonationInfo();

    /**
     * getListCommentsAndTotal and getListComments send identical queries. The first decodes into
     * ResponseListComments, and the second into ResponseDTO of a CommentItem list.
     */
    @GET("public/v1/comments/list")
    Call<ResponseListComments> getListCommentsAndTotal(@Query("contentId") int contentId,
                                                       @Query("contentType") String contentType,
                                                       @Query("parentId") String parentId,
                                                       @Query("limit") int limit,
                                                       @Query("offset") int offset);

    @GET("public/v1/comments/list")
    Call<ResponseDTO<List<CommentItem>>> getListComments(@Query("contentId") int contentId,
                                                         @Query("contentType") String contentType,
                                                         @Query("parentId") String parentId,
                                                         @Query("limit") int limit,
                                                         @Query("offset") int offset);

    @POST("api/v1/comments/add")
    Call<ResponseDTO<CreateCommentResponse>> addComment(@Body CreateCommentBody body
    );

    /**
     * key=film_season is fixed in the path, and id, limit and offset are ints that are always
     * sent.
     */
    @GET("public/v1/vod/get-more-content?key=film_season")
    Call<ResponseDTO<List<Content>>> getFilmsBySeason(@Query("id") int id
            , @Query("limit") int limit
            , @Query("offset") int offset);

    @POST("api/v1/user/create-profile")
    @Multipart
    Call<ResponseDTO<Profile>> createProfile(@Part MultipartBody.Part f,
                                             @Part("name") RequestBody name,
                                             @Part("contentFilter") RequestBody contentFilter
    );

    @GET("api/v1/user/get-list-profile")
    Call<ResponseDTO<List<Profile>>> getListProfile();

    /**
     * Same multipart layout as createProfile, plus a profileId part that identifies which profile
     * to update.
     */
    @POST("api/v1/user/update-profile")
    @Multipart
    Call<ResponseDTO<UpdateProfileResponse>> updateProfile(@Part MultipartBody.Part f,
                                                           @Part("profileId") RequestBody profileId,
                                                           @Part("name") RequestBody name,
                                                           @Part("contentFilter") RequestBody contentFilter
    );

    @POST("public/v1/notifications/register-device")
    Call<ResponseDTO<Object>> registerDeviceNotification(
        @Body NotificationRegisterDeviceRequest bodyRequest
    );

    /**
     * The three logging calls share one shape: a named id part and an unnamed body part that
     * carries its own headers. Each returns the raw ResponseBody, which the caller must close.
     */
    @POST("api/v1/logging/request-api")
    @Multipart
    Call<ResponseBody> logRequestApi(
            @Part("id") RequestBody id,
            @Part MultipartBody.Part body);

    @POST("api/v1/logging/user-action")
    @Multipart
    Call<ResponseBody> logUserAction(
            @Part("id") RequestBody id,
            @Part MultipartBody.Part body);

    @POST("api/v1/logging/player-detail")
    @Multipart
    Call<ResponseBody> logPlayerDetail(
            @Part("id") RequestBody id,
            @Part MultipartBody.Part body);

    /**
     * Sends type as a query parameter alongside a JSON body, so the same body can be posted for
     * different history types.
     */
    @POST("public/v1/log/remove-history")
    Call<ResponseDTO<JsonElement>> removeDataHistory(@Query("type") String type, @Body RemoveHistoryBody body);

    /**
     * Recording and fetching the intro result send the same RecordInfo type, and both decode a
     * String.
     */
    @POST("api/v1/reference/record")
    Call<ResponseDTO<String>> doRecordIntro(@Body RecordInfo request);

    @POST("api/v1/reference/result")
    Call<ResponseDTO<String>> getResultIntro(@Body RecordInfo request);

    /**
     * Like and unlike send the same LikeComment body and decode an Integer.
     */
    @POST("api/v1/comments/like")
    Call<ResponseDTO<Integer>> likeComment(@Body LikeComment body);

    @POST("api/v1/comments/unlike")
    Call<ResponseDTO<Integer>> unlikeComment(@Body LikeComment body);

}
