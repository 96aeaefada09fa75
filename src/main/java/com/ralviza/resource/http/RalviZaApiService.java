/*
 * Declares, as a Retrofit interface, the server calls the app makes for accounts, favorites,
 * comments, coins, search, home and channel listings, and video detail and playback. Every method
 * is a POST. Its annotation gives the path, and its parameters become either url-encoded form
 * fields or, for the account calls taking a RequestBody, a raw body sent unchanged. Every method
 * returns an RxJava Observable wrapping HttpResult, so the request goes out when something
 * subscribes, and the payload is parsed into the bean class or JsonElement named in the type
 * argument. The methods share no state and impose no call order among themselves.
 */
package com.ralviza.resource.http;

import com.google.gson.JsonElement;
import com.ralviza.resource.bean.Adver;
import com.ralviza.resource.bean.AppConf;
import com.ralviza.resource.bean.CategoryVideoList;
import com.ralviza.resource.bean.CommentListResult;
import com.ralviza.resource.bean.ExploreResult;
import com.ralviza.resource.bean.FavorMovieResult;
import com.ralviza.resource.bean.FavorSubjectListResult;
import com.ralviza.resource.bean.GoldBalance;
import com.ralviza.resource.bean.GoldListResult;
import com.ralviza.resource.bean.HomeBanner;
import com.ralviza.resource.bean.HotSearchBean;
import com.ralviza.resource.bean.InviteListBean;
import com.ralviza.resource.bean.MissionBean;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.bean.MovieChannel;
import com.ralviza.resource.bean.RankCategory;
import com.ralviza.resource.bean.RankCategoryVideoList;
import com.ralviza.resource.bean.SearchHistoryHotBean;
import com.ralviza.resource.bean.SearchMovieResult;
import com.ralviza.resource.bean.ShopCenterBean;
import com.ralviza.resource.bean.SystemMessageResult;
import com.ralviza.resource.bean.UpgradeInfo;
import com.ralviza.resource.bean.User;
import com.ralviza.resource.bean.UserReply;
import com.ralviza.resource.bean.UserReplyMsg;
import com.ralviza.resource.bean.VideoDetail;
import com.ralviza.resource.bean.VideoDetailSource;
import com.ralviza.resource.bean.VideoPlay;
import com.ralviza.resource.bean.VipDomain;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit turns this interface into a working client. Paths that start with a slash resolve
 * against the host root of the base URL, while a path without one, as on exploreAlbumMovieList,
 * resolves relative to the base URL's own path.
 */
public interface RalviZaApiService {

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/api/user/login")
    Observable<HttpResult<JsonElement>> login(
            @Field("phone") String username,
            @Field("password") String password);

    /**
     * 获取个人中心用户信息
     */
    @FormUrlEncoded
    @POST("/api/user/index")
    Observable<HttpResult<User>> getUserInfo(@Field("deviceid") String deviceId);

    /**
     * The caller must already have serialised the JSON into the RequestBody, because Retrofit
     * passes a RequestBody through without any converter. The Content-Type declared here is the
     * one sent with that body.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("/api/user/forget_password")
    Observable<HttpResult<JsonElement>> forgetPassword(@Body RequestBody route);


    /**
     * Uses the same JSON-body pattern as forgetPassword, but against the modify_password path even
     * though the method is named resetPassword.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("/api/user/modify_password")
    Observable<HttpResult<JsonElement>> resetPassword(@Body RequestBody route);

    /**
     * favor, cancelFavor and favorState each send only videoId and return an untyped JsonElement,
     * so callers read the outcome from HttpResult or inspect the raw JSON themselves.
     */
    @FormUrlEncoded
    @POST("/api/user/favorites_index")
    Observable<HttpResult<JsonElement>> favor(@Field("videoId") long videoId);

    @FormUrlEncoded
    @POST("/api/user/favorites_delete")
    Observable<HttpResult<JsonElement>> cancelFavor(@Field("videoId") long videoId);

    @FormUrlEncoded
    @POST("/api/user/favorites_status")
    Observable<HttpResult<JsonElement>> favorState(@Field("videoId") long videoId);

    @FormUrlEncoded
    @POST("/api/user/favorites_list")
    Observable<HttpResult<FavorMovieResult>> favorList(@Field("page") int page,
                                                       @Field("size") int size);

    /**
     * Posts to the same path as favorList and adds a cid field. If cid is null, Retrofit leaves
     * that field out, so the request becomes identical to favorList's for the same page and size.
     */
    @FormUrlEncoded
    @POST("/api/user/favorites_list")
    Observable<HttpResult<FavorMovieResult>> favorListNew(@Field("cid") String cid,
                                                          @Field("page") int page,
                                                          @Field("size") int size);

    /**
     * The phone argument goes out under the key user_id, and every value, pay_time included, is
     * sent as text.
     */
    @FormUrlEncoded
    @POST("/api/video/error")
    Observable<HttpResult<JsonElement>> videoError(@Field("appId") String appId, @Field("user_id") String phone,
                                                   @Field("video_id") String video_id, @Field("title") String title,
                                                   @Field("pay_time") String pay_time);

    /**
     * From here through requestMovie, the calls identify the user by the phone argument, sent as
     * user_id, plus deviceid. The form keys are fixed strings and must match what the server
     * expects exactly.
     */
    @FormUrlEncoded
    @POST("/api/user/vod_comment")
    Observable<HttpResult<JsonElement>> commentMovie(@Field("vod_id") String video_id, @Field("user_id") String phone,
                                                     @Field("deviceid") String device_id, @Field("text") String comment);

    /**
     * page and pageSize are Strings here while some list calls use int. Both become the same
     * decimal text in the form body; for example, page 2 is sent as page=2 either way.
     */
    @FormUrlEncoded
    @POST("/api/user/vod_comment_list")
    Observable<HttpResult<CommentListResult>> movieCommentList(@Field("vod_id") String video_id, @Field("user_id") String phone,
                                                               @Field("deviceid") String device_id, @Field("page") String page, @Field("pageSize") String pageSize);

    @FormUrlEncoded
    @POST("/api/user/vod_comment_delete")
    Observable<HttpResult<JsonElement>> deleteComment(@Field("vod_id") String video_id, @Field("user_id") String phone,
                                                      @Field("deviceid") String device_id, @Field("comment_id") String comment_id);

    /**
     * Sends the same fields as commentMovie plus comment_id.
     */
    @FormUrlEncoded
    @POST("/api/user/vod_comment_reply")
    Observable<HttpResult<JsonElement>> replyComment(@Field("vod_id") String video_id, @Field("user_id") String phone,
                                                     @Field("deviceid") String device_id, @Field("comment_id") String comment_id, @Field("text") String comment);

    @FormUrlEncoded
    @POST("/api/user/vod_comment_report")
    Observable<HttpResult<JsonElement>> reportComment(@Field("vod_id") String video_id, @Field("user_id") String phone,
                                                      @Field("deviceid") String device_id, @Field("comment_id") String comment_id);

    @FormUrlEncoded
    @POST("/api/user/vod_feedback")
    Observable<HttpResult<JsonElement>> reportMovie(@Field("vod_id") String video_id, @Field("user_id") String phone,
                                                    @Field("deviceid") String device_id, @Field("question") String question, @Field("text") String text);

    @FormUrlEncoded
    @POST("/api/user/vod_newgain")
    Observable<HttpResult<JsonElement>> requestMovie(@Field("user_id") String phone,
                                                     @Field("deviceid") String device_id, @Field("vod_name") String vod_name, @Field("vod_keyword") String vod_keyword);

    /**
     * taskType is an int, and Retrofit sends its decimal string form.
     */
    @FormUrlEncoded
    @POST("/api/user/coin_report")
    Observable<HttpResult<JsonElement>> shareReport(@Field("taskType") int taskType);

    @FormUrlEncoded
    @POST("/api/user/coin_list")
    Observable<HttpResult<GoldListResult>> coinList(@Field("page") int page,
                                                    @Field("size") int size);

    @POST("/api/user/coin_balance")
    Observable<HttpResult<GoldBalance>> coinBalance();

    @FormUrlEncoded
    @POST("/api/user/message_list")
    Observable<HttpResult<SystemMessageResult>> messageList(@Field("page") int page,
                                                            @Field("size") int size);

    /**
     * config and configV2 both decode into AppConf, so switching a caller from one to the other
     * needs no change to how the result is handled.
     */
    @POST("/api/config")
    Observable<HttpResult<AppConf>> config();

    @POST("/api/config/v2")
    Observable<HttpResult<AppConf>> configV2();

    @FormUrlEncoded
    @POST("/api/user/inputInviteCode")
    Observable<HttpResult<JsonElement>> inputInviteCode(@Field("code") String code);

    /**
     * The origin argument is sent as appid in lowercase, while other calls use appId. Form keys
     * are sent verbatim, so each method's spelling must be kept as it is.
     */
    @FormUrlEncoded
    @POST("/api/ad")
    Observable<HttpResult<List<Adver>>> ads(@Field("appid") String origin);

    /**
     * The path carries its own query string, s=/api-tongji-index, which stays in the URL while the
     * five fields go in the form body.
     */
    @FormUrlEncoded
    @POST("/index.php?s=/api-tongji-index")
    Observable<HttpResult<JsonElement>> adClick(@Field("imei") String imei, @Field("androidID") String androidId,
                                                @Field("vodId") String vodId, @Field("adKey") String adKey,
                                                @Field("adId") String adId);

    @FormUrlEncoded
    @POST("/api/version")
    Observable<HttpResult<UpgradeInfo>> appcheck(@Field("appid") String origin);

    /**
     * Results share the SearchMovieResult shape used by searchMovie, but the lookup is keyed by
     * upload_user_id instead of a keyword.
     */
    @FormUrlEncoded
    @POST("/api/user/vod_upload_list")
    Observable<HttpResult<SearchMovieResult>> searchMovieByUser(@Field("upload_user_id") String id, @Field("page") String page, @Field("pageSize") String pageSize);

    /**
     * Like coinBalance, inviteList, taskList and exchangeList take no fields and are therefore not
     * form-encoded. Their list payloads decode straight into a List of the bean type.
     */
    @POST("/api/user/invited_list")
    Observable<HttpResult<List<InviteListBean>>> inviteList();

    @FormUrlEncoded
    @POST("/api/user/update_user_name")
    Observable<HttpResult<JsonElement>> modifyUserName(@Field("user_name") String name);

    @POST("/api/task_list")
    Observable<HttpResult<List<MissionBean>>> taskList();

    @POST("/api/redeem_list")
    Observable<HttpResult<List<ShopCenterBean>>> exchangeList();

    //-----------------------------------影片专辑 来自探索-----------------------------------------
    @FormUrlEncoded
    @POST("index.php?s=/api-discover_del-index")
    Observable<HttpResult<MovieAlbum>> exploreAlbumMovieList(@Field("albumId") long albumId);

    @FormUrlEncoded
    @POST("/api/home_slide")
    Observable<HttpResult<List<HomeBanner>>> exploreBanner(@Field("appid") String originId, @Field("adkey") String adkey);

    /**
     * recommendAlbumMovieList is overloaded, and Java picks the version by argument count. A call
     * with albumId, page and pageSize goes to /api/home_rcmd_list, while the one-argument form
     * below goes to the index.php route.
     */
    @FormUrlEncoded
    @POST("/api/home_rcmd_list")
    Observable<HttpResult<MovieAlbum>> recommendAlbumMovieList(@Field("albumId") long albumId, @Field("page") String page, @Field("pageSize") String pageSize);

    @FormUrlEncoded
    @POST("/index.php?s=/api-recommend_det-index")
    Observable<HttpResult<MovieAlbum>> recommendAlbumMovieList(@Field("albumId") long albumId);

    /**
     * The channel argument is sent under the key type, as in homeMovie.
     */
    @FormUrlEncoded
    @POST("/api/home_rcmd_subject")
    Observable<HttpResult<List<MovieAlbum>>> homeLatest(@Field("type") String channel);

    /**
     * homeMovie and exploreMovieNew share /api/home_rcmd but declare different results: a List of
     * MovieAlbum here and ExploreResult there. Which one parses depends on the JSON the server
     * returns for the fields sent.
     */
    @FormUrlEncoded
    @POST("/api/home_rcmd")
    Observable<HttpResult<List<MovieAlbum>>> homeMovie(@Field("type") String channel);

    /**
     * homeBanner matches exploreBanner in path, fields and result type, so both produce the same
     * request for the same arguments.
     */
    @FormUrlEncoded
    @POST("/api/home_slide")
    Observable<HttpResult<List<HomeBanner>>> homeBanner(@Field("appid") String originId, @Field("adkey") String adkey);

    /**
     * This is the single-field play-URL call. getMoviePlayUrlV2 sends videoId and source_type as
     * well, on a separate path.
     */
    @FormUrlEncoded
    @POST("/api/video/sub_url")
    Observable<HttpResult<VideoPlay>> getMoviePlayUrl(@Field("sub_id") long id);

    //-------------------------------影片专辑------------------------------------------------
    @FormUrlEncoded
    @POST("/index.php?s=/api-video_album-index")
    Observable<HttpResult<MovieAlbum>> albumMovieList(@Field("albumId") long id);

    //--------------------------------专辑收藏部分--------------------------------------------------
    @FormUrlEncoded
    @POST("/api/user/favorites_subject_index")
    Observable<HttpResult<JsonElement>> favorSubject(@Field("albumId") long albumId);

    /**
     * In this method and in favorSubjectState, the parameter is named videoId but its value goes
     * out as albumId, the key favorSubject uses.
     */
    @FormUrlEncoded
    @POST("/api/user/favorites_subject_delete")
    Observable<HttpResult<JsonElement>> cancelFavorSubject(@Field("albumId") long videoId);

    @FormUrlEncoded
    @POST("/api/user/favorites_subject_status")
    Observable<HttpResult<JsonElement>> favorSubjectState(@Field("albumId") long videoId);

    /**
     * Paged with int page and size, unlike the String page and pageSize used by the search and
     * channel calls.
     */
    @FormUrlEncoded
    @POST("/api/user/favorites_subject_list")
    Observable<HttpResult<FavorSubjectListResult>> favorSubjectList(@Field("page") int page,
                                                                    @Field("size") int size);

    /**
     * Decodes into the nested HotResult type of SearchHistoryHotBean. hotSearch below is a
     * separate keyword endpoint with its own HotSearchBean result.
     */
    @POST("/index.php?s=/api-search_keyword-index")
    Observable<HttpResult<List<SearchHistoryHotBean.HotResult>>> videoKeywords();

    /**
     * Argument names differ from the form keys: name is sent as keyword and type as cid.
     */
    @FormUrlEncoded
    @POST("/api/video/search")
    Observable<HttpResult<SearchMovieResult>> searchMovie(@Field("appId") String appId, @Field("user_id") String userId,
                                                          @Field("keyword") String name, @Field("cid") String type,
                                                          @Field("page") String page, @Field("pageSize") String pageSize);

    /**
     * Returns the same SearchMovieResult as searchMovie but sends only appId, user_id and keyword,
     * with no paging fields.
     */
    @FormUrlEncoded
    @POST("/api/video/search_auto")
    Observable<HttpResult<SearchMovieResult>> associateSearch(@Field("appId") String appId, @Field("user_id") String userId,
                                                              @Field("keyword") String name);

    @FormUrlEncoded
    @POST("/api/video/search_keyword_index")
    Observable<HttpResult<List<HotSearchBean>>> hotSearch(@Field("appId") String appId);

    /**
     * Takes eight fields. A null argument, such as a null qq, is dropped from the body rather than
     * sent as an empty value, and the mobile argument goes out as mobile_model.
     */
    @FormUrlEncoded
    @POST("/api/user/feedback_upload")
    Observable<HttpResult<JsonElement>> feedback(@Field("question") String question,
                                                 @Field("text") String text, @Field("qq") String qq,
                                                 @Field("platform") String platform, @Field("deviceid") String deviceId, @Field("contact") String contact
            , @Field("version") String version, @Field("mobile_model") String mobile);

    /**
     * Returns a UserReply looked up by user_id and deviceid only.
     */
    @FormUrlEncoded
    @POST("/api/user/feedback_reply_list")
    Observable<HttpResult<UserReply>> feedbackLastList(@Field("user_id") String userId, @Field("deviceid") String deviceId);

    @FormUrlEncoded
    @POST("/api/user/feedback_update")
    Observable<HttpResult<JsonElement>> userUpdateMovie(@Field("user_id") String userId, @Field("deviceid") String deviceId,
                                                        @Field("videoId") String videoId, @Field("appid") String appId);

    /**
     * 注册
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("/api/user/register")
    Observable<HttpResult<JsonElement>> register(@Body RequestBody route);

    @FormUrlEncoded
    @POST("/api/video/sub_download")
    Observable<HttpResult<VideoPlay>> getMovieDownloadPlayInfo(@Field("sub_id") long originId);

    /**
     * getMovieDownloadPlayInfo and this V2 variant both decode into VideoPlay, the same type the
     * play-URL calls return. V2 sends videoId and source_type alongside sub_id.
     */
    @FormUrlEncoded
    @POST("/api/video/sub_download_v2")
    Observable<HttpResult<VideoPlay>> getMovieDownloadPlayInfoV2(@Field("videoId") String videoId,@Field("source_type") int source_type,@Field("sub_id") long originId);

    /**
     * Uses the path of homeMovie with paging added. The tag argument is sent under the key appkey.
     */
    @FormUrlEncoded
    @POST("/api/home_rcmd")
    Observable<HttpResult<ExploreResult>> exploreMovieNew(@Field("type") String type,
                                                          @Field("appkey") String tag, @Field("page") String page, @Field("pageSize") String pageSize);

    @FormUrlEncoded
    @POST("/api/type_list_index/v2")
    Observable<HttpResult<List<MovieChannel>>> videoChannelsV2(
            @Field("appId") String appId
    );

    /**
     * All eight filters are Strings. Passing null for an unused filter omits that key, so a call
     * that sets only vodType, page and pageSize sends three fields.
     */
    @FormUrlEncoded
    @POST("/api/video/list_v2")
    Observable<HttpResult<CategoryVideoList>> getVideoListByCategory(
            @Field("vodType") String vodType,
            @Field("vodSubType") String vodSubType,
            @Field("vodArea") String vodArea,
            @Field("vodYear") String vodYear,
            @Field("vodSort") String vodSort,
            @Field("vodTag") String vodTag,
            @Field("page") String page,
            @Field("pageSize") String pageSize);

    /**
     * Both this call and getChannelAlbums end their path in a literal /id segment. The id value
     * itself travels in the form body, not in the URL.
     */
    @FormUrlEncoded
    @POST("/api/home_slide/id")
    Observable<HttpResult<List<HomeBanner>>> getChannelBanners(@Field("id") String id);

    @FormUrlEncoded
    @POST("/api/home_rcmd_subject/id")
    Observable<HttpResult<List<MovieAlbum>>> getChannelAlbums(@Field("id") String id, @Field("page") String page, @Field("pageSize") String pageSize);

    @POST("/api/vod_ranking_column")
    Observable<HttpResult<List<RankCategory>>> rankCategory();

    /**
     * rankCategory takes no fields, while getRankVideoList sends a type string with String paging.
     */
    @FormUrlEncoded
    @POST("/api/vod_ranking_list")
    Observable<HttpResult<RankCategoryVideoList>> getRankVideoList(
            @Field("type") String type,
            @Field("page") String page,
            @Field("pageSize") String pageSize
    );

    /**
     * Sends six fields, password included, in the url-encoded body. Null values, such as an absent
     * inviteCode, are left out.
     */
    @FormUrlEncoded
    @POST("/api/user/login_device")
    Observable<HttpResult<JsonElement>> loginDevice(
            @Field("deviceid") String deviceId,
            @Field("user_name") String userName,
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("inviteCode") String inviteCode,
            @Field("appId") String appid
    );

    @POST("/api/user/logout_device")
    Observable<HttpResult<JsonElement>> logoutDevice();

    /**
     * getRegisterPhoneCode and getForgetPwdPhoneCode build identical requests to /api/sms/send.
     * The request depends only on the arguments, so the type value the caller passes is the only
     * thing that differs between the two uses.
     */
    @FormUrlEncoded
    @POST("/api/sms/send")
    Observable<HttpResult<JsonElement>> getRegisterPhoneCode(@Field("phone") String phone,@Field("appId") String appId,@Field("type")int type);

    @FormUrlEncoded
    @POST("/api/sms/send")
    Observable<HttpResult<JsonElement>> getForgetPwdPhoneCode(@Field("phone") String phone,@Field("appId") String appId,@Field("type")int type);

    /**
     * sign and userReplyMessage take no parameters and post an empty body.
     */
    @POST("/api/user/sign")
    Observable<HttpResult<JsonElement>> sign();

    @POST("/api/user/message_last")
    Observable<HttpResult<UserReplyMsg>> userReplyMessage();

    /**
     * message_id is a String and is sent exactly as passed.
     */
    @FormUrlEncoded
    @POST("/api/user/message_read")
    Observable<HttpResult<JsonElement>> userReplyMessageSetRead(@Field("message_id") String message_id);

    /**
     * Sends service_id and user_id and decodes the reply into VipDomain.
     */
    @FormUrlEncoded
    @POST("/api/user/duy_vip")
    Observable<HttpResult<VipDomain>> buyVip(
            @Field("service_id") String service_id,
            @Field("user_id") String user_id
    );

    /**
     * Four video-detail variants follow, and all decode into VideoDetail. Only detail_v4 sends a
     * second field, phoneType, passed as a long.
     */
    @FormUrlEncoded
    @POST("/api/video/detail_v4")
    Observable<HttpResult<VideoDetail>> getMovieNewV4(@Field("videoId") long videoId,@Field("phoneType") long phoneType);

    @FormUrlEncoded
    @POST("/api/video/detail_v2")
    Observable<HttpResult<VideoDetail>> getMovieNewV2(@Field("videoId") long videoId);

    @FormUrlEncoded
    @POST("/api/video/detail_v3")
    Observable<HttpResult<VideoDetail>> getMovieNewV3(@Field("videoId") long videoId);

    @FormUrlEncoded
    @POST("/api/video/detail")
    Observable<HttpResult<VideoDetail>> getMovieNew(@Field("videoId") long videoId);

    /**
     * Here videoId is a String, although the detail calls take it as a long; as form text both
     * look the same. source_type and sub_id are sent alongside it.
     */
    @FormUrlEncoded
    @POST("/api/video/sub_url_v2")
    Observable<HttpResult<VideoPlay>> getMoviePlayUrlV2(@Field("videoId") String videoId,@Field("source_type") int source_type,@Field("sub_id") long subId);

    /**
     * Returns VideoDetailSource for one videoId and source_type, with no sub_id sent.
     */
    @FormUrlEncoded
    @POST("/api/video/sub_url/source")
    Observable<HttpResult<VideoDetailSource>> getPlayersBySource(@Field("videoId") String videoId, @Field("source_type") int source_type);

    /**
     * Suggestions for the given videoId come back as a plain List of Movie.
     */
    @FormUrlEncoded
    @POST("/api/video/suggest")
    Observable<HttpResult<List<Movie>>> videoSuggest(@Field("videoId") String videoId);
}
