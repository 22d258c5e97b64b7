/*
 * Declares the HTTP contract between the app and its video, live TV, account, payment and logging
 * backend as a Retrofit interface: each method stands for one request, and its annotations set the
 * verb, the relative path and how the arguments are encoded. Retrofit builds the implementation
 * and resolves every path against the base URL given when the interface is created. Calling a
 * method sends nothing yet; it returns a Call that must be executed or enqueued, and a Call runs
 * only once, so a retry needs clone(). Arguments travel as JSON bodies, query strings, url-encoded
 * forms or multipart parts. Most results come wrapped in ResponseDTO, and some arrive as raw
 * JsonElement trees, raw ResponseBody streams or types such as HomeBox.
 */
package com.seltevo.tv360.network;

import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.AuthRequestBody;
import com.seltevo.tv360.network.dto.LogoutBody;
import com.seltevo.tv360.network.dto.AuthenData;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.BuyItemRequestBody;
import com.seltevo.tv360.network.dto.ClientWatchingInfo;
import com.seltevo.tv360.network.dto.CommentItem;
import com.seltevo.tv360.network.dto.CommonPayReqResponse;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.CreateCommentBody;
import com.seltevo.tv360.network.dto.CreateCommentResponse;
import com.seltevo.tv360.network.dto.DataStream;
import com.seltevo.tv360.network.dto.DeviceInfo;
import com.seltevo.tv360.network.dto.DeviceInfoBody;
import com.seltevo.tv360.network.dto.DonationInfo;
import com.seltevo.tv360.network.dto.FilmDetail;
import com.seltevo.tv360.network.dto.GetInfoReminderBody;
import com.seltevo.tv360.network.dto.GetOtpBody;
import com.seltevo.tv360.network.dto.GiftInfo;
import com.seltevo.tv360.network.dto.HomeBox;
import com.seltevo.tv360.network.dto.KeywordHistory;
import com.seltevo.tv360.network.dto.LikeComment;
import com.seltevo.tv360.network.dto.ListContentFilter;
import com.seltevo.tv360.network.dto.LiveDetail;
import com.seltevo.tv360.network.dto.LiveSchedule;
import com.seltevo.tv360.network.dto.MapAccount;
import com.seltevo.tv360.network.dto.NotificationDataItem;
import com.seltevo.tv360.network.dto.NotificationRegisterDeviceRequest;
import com.seltevo.tv360.network.dto.PackageGroup;
import com.seltevo.tv360.network.dto.PackagePaymentGroup;
import com.seltevo.tv360.network.dto.PackagePaymentGroupCategory;
import com.seltevo.tv360.network.dto.PackagePaymentSuccess;
import com.seltevo.tv360.network.dto.PackageSubInfo;
import com.seltevo.tv360.network.dto.Profile;
import com.seltevo.tv360.network.dto.RecordInfo;
import com.seltevo.tv360.network.dto.RefreshTokenBody;
import com.seltevo.tv360.network.dto.RegisterRequestBody;
import com.seltevo.tv360.network.dto.ReminderEventBody;
import com.seltevo.tv360.network.dto.RemoveHistoryBody;
import com.seltevo.tv360.network.dto.RequestCommonPayBody;
import com.seltevo.tv360.network.dto.RequestPaymentVtPayResponse;
import com.seltevo.tv360.network.dto.ResponseDTO;
import com.seltevo.tv360.network.dto.ResponseListComments;
import com.seltevo.tv360.network.dto.SearchHistory;
import com.seltevo.tv360.network.dto.Streams;
import com.seltevo.tv360.network.dto.TrackWiinRequestBody;
import com.seltevo.tv360.network.dto.UpdateLikeBody;
import com.seltevo.tv360.network.dto.UpdateProfileResponse;
import com.seltevo.tv360.network.dto.UploadFile;
import com.seltevo.tv360.network.dto.VerifyTransactionBody;
import com.seltevo.tv360.network.dto.VerifyTransactionCommonPayBody;
import com.seltevo.tv360.network.dto.VerifyTransactionCommonPayResponse;
import com.seltevo.tv360.network.dto.VideoDetail;
import com.seltevo.tv360.network.dto.WatchLogRequestBody;
import com.seltevo.tv360.network.dto.WiinRequestBody;
import com.google.gson.JsonElement;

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

/**
 * The interface holds no state. Several method names are Java overloads, and Retrofit tells them
 * apart only by their own annotations, so two overloads can hit different paths or send different
 * parameters. On the wire, query, field and part names come from the annotations, not from the
 * Java parameter names.
 */
public interface OttVideoService {
    /**
     * The body is serialized by the configured converter. The list of strings comes back inside
     * ResponseDTO, so callers read it through that wrapper.
     */
    @POST("public/v1/default/get-info-reminder")
    Call<ResponseDTO<List<String>>> getInfoReminder(@Body GetInfoReminderBody body);

    /**
     * The live variant adds isBoxPlaying. Being an int, it is always present in the query, like
     * limit and offset, while a null deviceID drops reqId from the URL.
     */
    @GET("public/v1/composite/get-home-live")
    Call<HomeBox> getHomeBoxLive(@Query("reqId") String deviceID, @Query("limit") int limit, @Query("offset") int offset, @Query("isBoxPlaying") int isBoxPlaying);

    @GET("public/v1/composite/get-home-hbo")
    Call<HomeBox> getHomeBoxHbo(@Query("reqId") String deviceID, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Example trace: getHomeBox("d1", 10, 20) requests
     * public/v1/composite/get-home?reqId=d1&limit=10&offset=20; getHomeBox(null, 10, 0) requests
     * the same path with only limit=10&offset=0.
     */
    @GET("public/v1/composite/get-home")
    Call<HomeBox> getHomeBox(@Query("reqId") String deviceID, @Query("limit") int limit, @Query("offset") int offset);

    @GET("public/v1/composite/get-home-vod")
    Call<HomeBox> getHomeBoxVod(@Query("reqId") String deviceID, @Query("limit") int limit, @Query("offset") int offset);

    @GET("public/v1/composite/film/get-home")
    Call<HomeBox> getHomeBoxFilm(@Query("reqId") String deviceID, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * The log goes in the JSON body and t goes in the query string; a null timestamp is left out
     * of the URL.
     */
    @POST("public/v1/log/watchlog")
    Call<ResponseDTO<JsonElement>> sendWatchLog(@Body WatchLogRequestBody body, @Query("t") String timestamp);

    /**
     * The history type goes in the query string, while the items to remove go in the JSON body.
     */
    @POST("public/v1/log/remove-history")
    Call<ResponseDTO<JsonElement>> removeDataHistory(@Query("type") String type, @Body RemoveHistoryBody body);

    /**
     * This and the next method reach the same endpoint. Here limit is an int, so it is always
     * sent. Note the device id is named requestId here, not reqId as on the home endpoints.
     */
    @GET("api/v1/composite/get-list-watch-like")
    Call<HomeBox> getListWatchedLike(@Query("requestId") String deviceID, @Query("itemType") String type, @Query("getType") String getType, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Limit is a String here, so passing null leaves limit out of the request entirely; the int
     * form above can't do that.
     */
    @GET("api/v1/composite/get-list-watch-like")
    Call<HomeBox> getHomeBoxWatchedLike(@Query("requestId") String deviceID, @Query("itemType") String type, @Query("getType") String getType, @Query("limit") String limit, @Query("offset") int offset);

    /**
     * No device id is sent, unlike the home box calls. A null type or limit is dropped from the
     * query.
     */
    @GET("public/v1/composite/history/get-history")
    Call<HomeBox> getHomeBoxHistory(@Query("type") String type, @Query("limit") String limit, @Query("offset") int offset);

    /**
     * Returns one Box wrapped in ResponseDTO rather than a HomeBox, so callers unwrap it
     * differently from the home calls.
     */
    @GET("public/v1/composite/get-continues")
    Call<ResponseDTO<Box>> getListContinues(@Query("reqId") String deviceID, @Query("limit") String limit, @Query("offset") int offset);

    /**
     * The Java parameter order here is type, limit, offset, deviceID, which differs from the other
     * list calls. Callers must follow this order even though the query names are fixed.
     */
    @GET("api/v1/composite/get-retail-items")
    Call<HomeBox> getListBoxRetailContent(@Query("itemType") String type, @Query("limit") String limit, @Query("offset") int offset, @Query("requestId") String deviceID);

    // Retail pakage list
    @GET("api/v1/sub/get-sub-info")
    Call<ResponseDTO<PackageSubInfo>> getSubInfo(@Query("limit") int limit);

    @GET("public/v1/sub/get-list-package-group")
    Call<ResponseDTO<List<PackagePaymentGroupCategory>>> getListPackageGroup();

    /**
     * Returns the package list for the given limit, wrapped in ResponseDTO. The group categories
     * come from the parameterless call above.
     */
    @GET("public/v1/sub/get-list-package")
    Call<ResponseDTO<List<PackageGroup>>> getListPackage(@Query("limit") int limit);

    /**
     * The reply stays a generic JsonElement tree, so callers pick out the fields themselves.
     * Cancelling uses the same body type on a different path.
     */
    @POST("api/v1/composite/register")
    Call<JsonElement> registerPackage(@Body RegisterRequestBody requestBody);

    @POST("api/v1/composite/register-cancel")
    Call<JsonElement> cancelPackage(@Body RegisterRequestBody requestBody);

    @GET("api/v1/sub/get-detail-package-group")
    Call<ResponseDTO<PackagePaymentGroup>> getDetailPackageGroup(@Query("packageGroupId") int id);

    /**
     * This and verifyTransactionCommonPay are not interchangeable. Each uses its own path, body
     * type and response type.
     */
    @POST("api/v1/inApp/verifyTransaction")
    Call<ResponseDTO<PackagePaymentSuccess>> verifyTransaction(@Body VerifyTransactionBody body);

    @POST("api/v1/payment/verifyTransaction")
    Call<ResponseDTO<VerifyTransactionCommonPayResponse>> verifyTransactionCommonPay(@Body VerifyTransactionCommonPayBody body);

    /**
     * The purchase reply is returned as an unconverted JsonElement tree.
     */
    @POST("api/v1/composite/buy-item")
    Call<JsonElement> buyItem(@Body BuyItemRequestBody requestBody);

    @GET("public/v1/common/get-setting")
    Call<ResponseDTO<AppSettings>> getSetting(@Query("id") String id);

    /**
     * The file is a ready-made MultipartBody.Part that carries its own form name and filename. The
     * name and contentFilter parts take their names from the annotations. Retrofit skips a null
     * part, so the request can go out without a file.
     */
    @Multipart
    @POST("api/v1/user/create-profile")
    Call<ResponseDTO<Profile>> createProfile(@Part MultipartBody.Part file, @Part("name") RequestBody name, @Part("contentFilter") RequestBody contentFilter);

    @GET("api/v1/user/get-list-profile")
    Call<ResponseDTO<List<Profile>>> getListProfile();

    /**
     * The QR login reply is left as a JsonElement, unlike the other login calls that return
     * ResponseDTO<AuthenData>.
     */
    @POST("public/v1/qr/login")
    Call<JsonElement> loginByQr(@Body AuthRequestBody body);

    @POST("api/v1/comments/add")
    Call<ResponseDTO<CreateCommentResponse>> addComment(@Body CreateCommentBody body);

    /**
     * This and the next method query the same comment list endpoint. Here the result is parsed as
     * a bare list, while the next keeps the whole ResponseListComments shape. A null parentId
     * drops parentId from the query.
     */
    @GET("public/v1/comments/list")
    Call<ResponseDTO<List<CommentItem>>> getListComments(@Query("contentId") int contentId, @Query("contentType") String contentType, @Query("parentId") String parentId, @Query("limit") int limit, @Query("offset") int offset);

    @GET("public/v1/comments/list")
    Call<ResponseListComments> getListCommentsAndTotal(@Query("contentId") int contentId, @Query("contentType") String contentType, @Query("parentId") String parentId, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Like and unlike share the LikeComment body and both return an Integer inside ResponseDTO.
     */
    @POST("api/v1/comments/like")
    Call<ResponseDTO<Integer>> likeComment(@Body LikeComment body);

    @POST("api/v1/comments/unlike")
    Call<ResponseDTO<Integer>> unlikeComment(@Body LikeComment body);

    /**
     * updateLike and updateWatch post the same UpdateLikeBody type to different personal paths.
     */
    @POST("api/v1/personal/update-like")
    Call<ResponseDTO<Object>> updateLike(@Body UpdateLikeBody body);

    @POST("api/v1/personal/update-watch")
    Call<ResponseDTO<Object>> updateWatch(@Body UpdateLikeBody body);

    @GET("public/v1/notifications/get-list")
    Call<ResponseDTO<List<NotificationDataItem>>> getNotifications(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * ResponseBody is handed over raw, without conversion, and holds an open stream. The caller
     * must read it and then close it, or the connection leaks.
     */
    @POST("public/v1/auth/get-captcha")
    Call<ResponseBody> getCaptcha(@Body DeviceInfoBody body);

    /**
     * The msisdn goes in the URL query string of a GET, not in a body.
     */
    @GET("public/v1/auth/exist-credential")
    Call<JsonElement> checkExistPassword(@Query("msisdn") String msisdn);

    @POST("public/v1/auth/get-otp-login")
    Call<JsonElement> getOtp(@Body GetOtpBody body);

    @POST("public/v1/auth/validate-login-user")
    Call<ResponseDTO<AuthenData>> loginValidation(@Body AuthRequestBody body);

    @POST("api/v1/user/create-password")
    Call<JsonElement> createPassword(@Body AuthRequestBody body);

    /**
     * Sends a url-encoded form to auto-login-http. Retrofit drops null fields from the form, so
     * authorize(g, m, u, p, null, null) sends only grant_type, msisdn, username and password.
     */
    @FormUrlEncoded
    @POST("public/v1/auth/auto-login-http")
    Call<ResponseDTO<AuthenData>> authorize(
            @Field("grant_type") String grantType,
            @Field("msisdn") String msisdn,
            @Field("username") String username,
            @Field("password") String password,
            @Field("refresh_token") String refreshToken,
            @Field("captcha") String captcha
    );

    /**
     * This overload posts the same six fields to public/v1/auth/login instead, and adds os_type
     * and os_version_code. Java chooses the overload by argument count.
     */
    @FormUrlEncoded
    @POST("public/v1/auth/login")
    Call<ResponseDTO<AuthenData>> authorize(
            @Field("grant_type") String grantType,
            @Field("msisdn") String msisdn,
            @Field("username") String username,
            @Field("password") String password,
            @Field("refresh_token") String refreshToken,
            @Field("captcha") String captcha,
            @Field("os_type") String osType,
            @Field("os_version_code") String osVersionCode
    );

    @POST("public/v1/auth/refresh-token")
    Call<ResponseDTO<AuthenData>> refreshToken(@Body RefreshTokenBody body);

    @POST("public/v1/notifications/register-device")
    Call<ResponseDTO<Object>> registerDeviceNotification(@Body NotificationRegisterDeviceRequest body);

    /**
     * A POST with no body: the notification id goes only in the query string.
     */
    @POST("api/v1/notifications/mark-read")
    Call<ResponseDTO<NotificationDataItem>> markRead(@Query("id") String id);

    @GET("public/v1/notifications/count-unread")
    Call<ResponseDTO<Integer>> getCountNotificationUnread();

    @POST("public/v1/auth/login/google")
    Call<ResponseDTO<AuthenData>> loginGoogle(@Body AuthRequestBody body);

    @POST("public/v1/auth/login/facebook")
    Call<ResponseDTO<AuthenData>> loginFacebook(@Body AuthRequestBody body);

    /**
     * Uses the same path as the six-argument authorize, but sends a JSON DeviceInfoBody instead of
     * form fields.
     */
    @POST("public/v1/auth/auto-login-http")
    Call<ResponseDTO<AuthenData>> autoLogin(@Body DeviceInfoBody body);

    /**
     * Uses the same path as the eight-argument authorize, but sends a JSON AuthRequestBody instead
     * of form fields.
     */
    @POST("public/v1/auth/login")
    Call<ResponseDTO<AuthenData>> login(@Body AuthRequestBody body);

    /**
     * All twelve arguments are Strings, so any null is left out of the query. This makes every
     * filter optional.
     */
    @GET("public/v1/composite/get-live-detail")
    Call<ResponseDTO<LiveDetail>> getLiveDetail(
            @Query("id") String id,
            @Query("type") String type,
            @Query("scheduleId") String scheduleId,
            @Query("bannerId") String bannerId,
            @Query("programId") String programId,
            @Query("vtPage") String vtPage,
            @Query("vtZone") String vtZone,
            @Query("col") String col,
            @Query("preId") String pre_id,
            @Query("vtTab") String vtTab,
            @Query("ref") String ref,
            @Query("keyword") String keyword);

    /**
     * This overload adds eventStatus as the eleventh argument, before ref. Moving a call from the
     * other overload without adding an argument shifts values, so ref would be sent as eventStatus
     * and keyword as ref.
     */
    @GET("public/v1/composite/get-live-detail")
    Call<ResponseDTO<LiveDetail>> getLiveDetail(
            @Query("id") String id,
            @Query("type") String type,
            @Query("scheduleId") String scheduleId,
            @Query("bannerId") String bannerId,
            @Query("programId") String programId,
            @Query("vtPage") String vtPage,
            @Query("vtZone") String vtZone,
            @Query("col") String col,
            @Query("preId") String pre_id,
            @Query("vtTab") String vtTab,
            @Query("eventStatus") String eventStatus,
            @Query("ref") String ref,
            @Query("keyword") String keyword);

    /**
     * The fixed key stays in the path and Retrofit appends the rest: getFilmsBySeason(12, 10, 0)
     * requests public/v1/vod/get-more-content?key=film_season&id=12&limit=10&offset=0.
     */
    @GET("public/v1/vod/get-more-content?key=film_season")
    Call<ResponseDTO<List<Content>>> getFilmsBySeason(@Query("id") int id, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * The key is fixed to film_related. id, limit and offset are ints, so they are always sent,
     * while a null preId or col is dropped.
     */
    @GET("public/v1/vod/get-more-content?&key=film_related")
    Call<ResponseDTO<Box>> getMoreFilmRelated(@Query("id") int id, @Query("limit") int limit, @Query("offset") int offset, @Query("preId") String preId, @Query("col") String col);

    /**
     * The film_parts key pages with a single page number instead of limit and offset.
     */
    @GET("public/v1/vod/get-more-content?key=film_parts")
    Call<ResponseDTO<Box>> getMoreFilmParts(@Query("id") String id, @Query("page") int page);

    @GET("public/v1/vod/get-more-content?&key=film_category")
    Call<ResponseDTO<Box>> getMoreFilmCategory(@Query("id") String id, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * The caller chooses the key here. The overload below sends only id and key, with no paging
     * values.
     */
    @GET("public/v1/vod/get-more-content")
    Call<ResponseDTO<Box>> getMoreContent(@Query("id") int id, @Query("key") String key, @Query("limit") int limit, @Query("offset") int offset);

    @GET("public/v1/vod/get-more-content")
    Call<ResponseDTO<Box>> getMoreContent(@Query("id") int id, @Query("key") String key);

    /**
     * itemId is always sent because it is an int. The other eleven arguments are Strings and are
     * left out when null. Note the lowercase deviceid and devicetype query names.
     */
    @GET("public/v1/composite/get-vod-detail")
    Call<ResponseDTO<VideoDetail>> getVideoDetail(
            @Query("itemId") int videoId,
            @Query("deviceid") String deviceId,
            @Query("devicetype") String type,
            @Query("bannerId") String bannerId,
            @Query("programId") String programId,
            @Query("vtPage") String vtPage,
            @Query("vtZone") String vtZone,
            @Query("col") String col,
            @Query("preId") String preId,
            @Query("vtTab") String vtTab,
            @Query("ref") String ref,
            @Query("keyword") String keyword);

    /**
     * The category and collection lookups take a String id with limit and offset paging, and each
     * returns a Box.
     */
    @GET("public/v1/vod/get-list-video-category")
    Call<ResponseDTO<Box>> getChildCategoryDetail(@Query("id") String id, @Query("limit") int limit, @Query("offset") int offset);

    @GET("public/v1/vod/get-list-item-collection")
    Call<ResponseDTO<Box>> getCollectionDetail(@Query("id") String id, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Every argument is a String, so any one set to null is left out of the stream link query.
     */
    @GET("public/v1/composite/get-link")
    Call<ResponseDTO<DataStream>> getLinkStream(
            @Query("id") String id,
            @Query("type") String type,
            @Query("profileId") String profileId,
            @Query("childId") String childId,
            @Query("mod") String mod,
            @Query("t") String t,
            @Query("vtPage") String vtPage,
            @Query("vtTab") String vtTab);

    /**
     * Hits the same get-link path, but omits vtPage and vtTab and types the result as a plain
     * String, not ResponseDTO<DataStream>.
     */
    @GET("public/v1/composite/get-link")
    Call<String> getLinkStream2(
            @Query("id") String id,
            @Query("type") String type,
            @Query("profileId") String profileId,
            @Query("childId") String childId,
            @Query("mod") String mod,
            @Query("t") String t);

    /**
     * Takes no arguments; the whole request is set by the fixed path.
     */
    @GET("public/v1/donations/1400")
    Call<ResponseDTO<DonationInfo>> getDonationInfo();

    // Live TV
    @GET("public/v1/live/get-url-streaming")
    Call<Streams> getLiveStream(@Query("id") int id, @Query("action") String device);

    /**
     * Returns the events for a String id, paged by limit and offset, inside ResponseDTO<Box>.
     */
    @GET("public/v1/live/get-event")
    Call<ResponseDTO<Box>> getListEvent(@Query("id") String id, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * This getMoreContent overload uses a different path, default/get-more-content. It sends the
     * Authorization header exactly as given and takes a String id. Its parameters are ordered
     * offset before limit, unlike the other overloads.
     */
    @GET("default/get-more-content")
    Call<ResponseDTO<Box>> getMoreContent(@Header("Authorization") String bearer, @Query("id") String id, @Query("offset") int offset, @Query("limit") int limit);

    @GET("public/v1/vod/get-list-video-related")
    Call<ResponseDTO<Box>> getMoreVideoRelated(@Query("id") int id, @Query("limit") int limit, @Query("offset") int offset, @Query("preId") String preId);

    @GET("public/v1/live/get-more-content")
    Call<ResponseDTO<Box>> getMoreLiveRecommendContent(@Query("id") String id, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Posts the reminder body as JSON. The reply data is left as a JsonElement.
     */
    @POST("public/v1/default/reminder-event")
    Call<ResponseDTO<JsonElement>> reminderEvent(@Body ReminderEventBody body);

    //iWIN API
    @POST("public/v1/tracking/show-adv")
    Call<ResponseDTO<DataStream.Overlay>> getWiinEvent(@Body WiinRequestBody body);

    /**
     * The tracking body goes as JSON with t in the query string, matching how the watch log is
     * sent.
     */
    @POST("public/v1/tracking/event-adv")
    Call<ResponseDTO<JsonElement>> TrackWiinEvent(@Body TrackWiinRequestBody body, @Query("t") String t);

    /**
     * With arguments, this reads one schedule for an id and datetime from get-live-schedule. A
     * null datetime is left out of the query.
     */
    @GET("public/v1/live/get-live-schedule")
    Call<ResponseDTO<LiveSchedule.ContentLiveSchedule>> getLiveSchedule(@Query("id") String id, @Query("datetime") String datetime);

    /**
     * The parameterless overload calls a different path, with the id fixed in the URL, and parses
     * the result as a whole LiveSchedule.
     */
    @GET("public/v1/live/get-more-content?id=channel_schedule")
    Call<ResponseDTO<LiveSchedule>> getLiveSchedule();

    /**
     * The type value is fixed in the path, and Retrofit appends the channel as id, giving
     * ...?type=4&id=<channel_id>.
     */
    @GET("public/v1/default/get-client-watch?type=4")
    Call<ResponseDTO<ClientWatchingInfo>> getClientWatching(@Query("id") int channel_id);

    /**
     * This GET under api/v1/user takes no arguments. The POST below under public/v1/auth needs a
     * DeviceInfoBody. Both return the same list type.
     */
    @GET("api/v1/user/get-list-devices")
    Call<ResponseDTO<List<DeviceInfo>>> getListDevicesManager();

    @POST("public/v1/auth/get-list-devices")
    Call<ResponseDTO<List<DeviceInfo>>> getListDevices(@Body DeviceInfoBody body);

    /**
     * Device removal likewise has a public/v1/auth form and an api/v1/user form, and both take a
     * DeviceInfoBody.
     */
    @POST("public/v1/auth/remove-device")
    Call<ResponseDTO<JsonElement>> removeDevices(@Body DeviceInfoBody body);

    @POST("api/v1/user/remove-device")
    Call<ResponseDTO<JsonElement>> removeDevicesManager(@Body DeviceInfoBody body);

    /**
     * The logout reply is left as a raw JsonElement.
     */
    @POST("api/v1/user/logout")
    Call<JsonElement> doLogout(@Body LogoutBody loginRequest);

    @GET("public/v1/game/get-game")
    Call<ResponseDTO<String>> getLinkGame();

    @POST("api/v1/user/validate-mapping")
    Call<JsonElement> doValidateMapping(@Body AuthRequestBody loginRequest);

    /**
     * Both mapping calls send AuthRequestBody as JSON and leave the reply as a JsonElement.
     */
    @POST("api/v1/user/get-otp-mapping")
    Call<JsonElement> getOptMapping(@Body AuthRequestBody loginRequest);

    @GET("api/v1/user/check-credential")
    Call<ResponseDTO<JsonElement>> checkMapping();

    /**
     * This and ignoreChangePassword post with no body to the same path, so on the wire the two
     * calls are identical.
     */
    @POST("api/v1/user/skip-change-password")
    Call<JsonElement> keepChangePassword();

    @POST("api/v1/user/skip-change-password")
    Call<JsonElement> ignoreChangePassword();

    /**
     * This JSON-body changePassword differs from the form-encoded overload at the end of the
     * interface, which uses another path and an explicit Authorization header.
     */
    @POST("api/v1/user/change-password")
    Call<JsonElement> changePassword(@Body AuthRequestBody loginRequest);

    /**
     * This and ReqCommonPay send the same body to the same path. They differ only in the response
     * type the reply is parsed into.
     */
    @POST("api/v1/payment/request-v2")
    Call<ResponseDTO<RequestPaymentVtPayResponse>> requestPaymentVtPay(@Body RequestCommonPayBody body);

    @POST("api/v1/payment/request-v2")
    Call<ResponseDTO<CommonPayReqResponse>> ReqCommonPay(@Body RequestCommonPayBody body);

    /**
     * Parts are named by annotation, not by Java name: the second argument goes as profileId, the
     * third as name and the fourth as contentFilter. A null file part is skipped.
     */
    @Multipart
    @POST("api/v1/user/update-profile")
    Call<ResponseDTO<UpdateProfileResponse>> updateProfile(@Part MultipartBody.Part file, @Part("profileId") RequestBody name, @Part("name") RequestBody email, @Part("contentFilter") RequestBody contentFilter);

    // Record INTRO
    @POST("api/v1/promotion/gift-code")
    Call<ResponseDTO<JsonElement>> checkGiftCode(@Body GiftInfo giftInfo);

    /**
     * Recording and fetching the result share the RecordInfo body and both return a String inside
     * ResponseDTO.
     */
    @POST("api/v1/reference/record")
    Call<ResponseDTO<String>> doRecordIntro(@Body RecordInfo recordInfo);

    @POST("api/v1/reference/result")
    Call<ResponseDTO<String>> getResultIntro(@Body RecordInfo recordInfo);

    //    search
    @GET("public/v1/search/search")
    Call<HomeBox> search(@Query("keyword") String key, @Query("limit") String limit, @Query("offset") int offset, @Query("type") String type, @Query("searchType") String searchType);

    /**
     * These search methods share one endpoint and its five query parameters, but parse the reply
     * as List<Content>, List<SearchHistory> or HomeBox. The caller must pick the method whose
     * result type matches what its type and searchType produce.
     */
    @GET("public/v1/search/search")
    Call<ResponseDTO<List<Content>>> searchContentSuggestion(@Query("keyword") String key, @Query("limit") String limit, @Query("offset") int offset, @Query("type") String type, @Query("searchType") String searchType);

    @GET("public/v1/search/search")
    Call<ResponseDTO<List<SearchHistory>>> searchKeywordHistory(@Query("keyword") String key, @Query("limit") String limit, @Query("offset") int offset, @Query("type") String type, @Query("searchType") String searchType);

    /**
     * Removal posts a KeywordHistory as JSON and gets a SearchHistory back inside ResponseDTO.
     */
    @POST("public/v1/search/remove")
    Call<ResponseDTO<SearchHistory>> searchRemoveHistory(@Body KeywordHistory keywordHistory);

    @GET("public/v1/auth/list-content-filter")
    Call<ResponseDTO<List<ListContentFilter>>> getListContentFilter();

    /**
     * The first argument is sent as the Authorization header, whatever its Java name. msisdn, otp
     * and the OS fields all go in the query string of a GET.
     */
    @GET("account/map-account")
    Call<ResponseDTO<MapAccount>> mappingAccount(@Header("Authorization") String versionNumber, @Query("msisdn") String msisdn, @Query("otp") String otp, @Query("os_type") String os_type, @Query("os_version_code") String os_version_code);

    /**
     * On the wire the first argument is the form field otp and the second is subServiceName.
     */
    @FormUrlEncoded
    @POST("public/v1/composite/confirm-remove-device")
    Call<ResponseDTO<JsonElement>> confirmRemoveRegDevices(@Field("otp") String msisdn, @Field("subServiceName") String ip);

    @POST("public/v1/composite/remove-device")
    Call<ResponseDTO<JsonElement>> removeRegDevices(@Body DeviceInfoBody body);

    /**
     * The three logging calls share one shape: an id part and a prebuilt file part. Each returns a
     * raw ResponseBody, which must be closed after use.
     */
    @POST("api/v1/logging/user-action")
    @Multipart
    Call<ResponseBody> logUserAction(@Part("id") RequestBody id, @Part MultipartBody.Part actionFile);

    @POST("api/v1/logging/request-api")
    @Multipart
    Call<ResponseBody> logRequestApi(@Part("id") RequestBody id, @Part MultipartBody.Part actionFile);

    @POST("api/v1/logging/player-detail")
    @Multipart
    Call<ResponseBody> logPlayerDetail(@Part("id") RequestBody id, @Part MultipartBody.Part actionFile);

    /**
     * Unlike markRead, which uses a query, this sends the id as a url-encoded form field to the
     * account path.
     */
    @FormUrlEncoded
    @POST("account/mark-notification")
    Call<ResponseDTO<Object>> markNotification(@Field("id") String id);

    // Upload Video
    @FormUrlEncoded
    @POST("account/kpi-upload-start")
    Call<ResponseDTO<JsonElement>> kpiUploadStart(@Header("Authorization") String token, @Field("session_id") String sessionId);

    /**
     * The Content.Type enum is turned into a form value by Retrofit's string conversion, which
     * uses its toString. The token goes in the Authorization header exactly as given.
     */
    @FormUrlEncoded
    @POST("account/buy")
    Call<ResponseDTO<Object>> buyRetail(@Header("Authorization") String token, @Field("item_id") String itemId, @Field("type") Content.Type contentType);

    /**
     * id and time are primitives, so they are always in the form. Only the token and contentType
     * can be dropped, when they are null.
     */
    @FormUrlEncoded
    @POST("account/watch-time")
    Call<ResponseDTO<Object>> updateWatchTime(@Header("Authorization") String token, @Field("type") Content.Type contentType, @Field("id") int itemId, @Field("time") long second);

    /**
     * file and tags are prebuilt parts that carry their own names. mode, title, description and
     * the pd5 argument, sent as session_id, are named by annotation.
     */
    @Multipart
    @POST("account/upload-file")
    Call<ResponseDTO<UploadFile>> uploadVideo(@Header("Authorization") String token, @Part MultipartBody.Part file, @Part("mode") RequestBody mode, @Part("title") RequestBody title, @Part("description") RequestBody description, @Part MultipartBody.Part tags, @Part("session_id") RequestBody pd5);

    /**
     * The fourth argument is sent as repeat_password and the fifth, named repeatPassword2, as the
     * captcha field.
     */
    @FormUrlEncoded
    @POST("auth/change-password")
    Call<ResponseDTO<Object>> changePassword(@Header("Authorization") String token, @Field("password") String password, @Field("new_password") String newPassword, @Field("repeat_password") String repeatPassword, @Field("captcha") String repeatPassword2);
}
