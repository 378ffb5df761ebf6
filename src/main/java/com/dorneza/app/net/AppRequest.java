/*
 * Declares the server's HTTP endpoints as a Retrofit interface, turned into a working proxy by
 * RequestEngineHelper against the host configured in Globals, with every call returned as an
 * RxJava Observable. Most endpoints POST a body (a string map, an object map, a RequestMap or a
 * bean) and get back a BaseResponse or a PageResponse wrapping the typed result. A few generic
 * methods take the relative path as an argument instead of a fixed route. Requests carrying the
 * NoAuth header are sent by UserInterceptor without the token header; all others get the token
 * whenever one is stored.
 */
package com.dorneza.app.net;

import com.dorneza.app.module.CircleArticleBean;
import com.dorneza.app.module.CircleTaskBean;
import com.dorneza.app.module.CommentBean;
import com.dorneza.app.module.CompanyBean;
import com.dorneza.app.module.InsertVideoRequest;
import com.dorneza.app.module.PayInfoDetailBean;
import com.dorneza.app.module.RankByShareBean;
import com.dorneza.app.module.RequestMap;
import com.dorneza.app.module.ShareRankBean;
import com.dorneza.app.module.TeacherBean;
import com.dorneza.app.module.circle.CircleProductInfo;
import com.dorneza.app.module.course.CourseBean;
import com.dorneza.app.module.course.CourseComment;
import com.dorneza.app.module.course.CourseDetailBean;
import com.dorneza.app.module.course.LiveBean;
import com.dorneza.app.module.course.RecommendCourseBean;
import com.dorneza.app.module.net.BaseResponse;
import com.dorneza.app.module.net.PageResponse;
import com.dorneza.app.module.news.NewsBean;
import com.dorneza.app.module.user.UserBean;
import com.dorneza.app.module.user.UserInfoBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface AppRequest {
    /**
     * GET to any relative path; the NoAuth header only tells UserInterceptor to skip the token and
     * is removed before the request leaves. The body comes back untyped, so the caller must cast
     * it.
     */
    @GET("{path}")
    @Headers("NoAuth: yes")
    Observable<Object> postNoToken(@Path("path") String path);

    /**
     * Generic POST: the path fills the {path} placeholder and the map is turned into the request
     * body by the converter chain set up in RequestEngineHelper.
     */
    @POST("{path}")
    Observable<BaseResponse<Object>> post(@Path("path") String path, @Body Map<String, String> map);

    //上传图片接口
    @Multipart
    @POST("api/upload/image")
    Observable<BaseResponse<Object>> upload(@Part List<MultipartBody.Part> parts);

    /**
     * Same endpoint and multipart shape as upload; each Part in the list becomes one section of
     * the multipart body.
     */
    @Multipart
    @POST("api/upload/image")
    Observable<BaseResponse<Object>> uploadFiles(@Part List<MultipartBody.Part> files);

    /**
     * Like post, but the data field is decoded as a string-keyed map instead of an untyped object.
     */
    @POST("{path}")
    Observable<BaseResponse<Map<String, Object>>> postMap(@Path("path") String path, @Body Map<String, String> map);

    /**
     * Same generic POST, but the body is a RequestMap, serialized by whichever converter in
     * RequestEngineHelper's chain accepts that type.
     */
    @POST("{path}")
    Observable<BaseResponse<Object>> postWithMap(@Path("path") String path, @Body RequestMap map);

    /**
     * Generic POST that sends no body parameter at all.
     */
    @POST("{path}")
    Observable<BaseResponse<Object>> postWithNoParam(@Path("path") String path);

    /**
     * Takes no parameters and returns one page of news items.
     */
    @POST("api/page/news")
    Observable<PageResponse<List<NewsBean>>> getNews();

    @POST("api/teacher/getTeacherDetails")
    Observable<BaseResponse<TeacherBean>> getTeacherInfo(@Body Map<String, String> params);

    @POST("api/v2/anchor/getAnchorProduct")
    Observable<PageResponse<List<CourseBean>>> getCourse(@Body Map<String, String> params);

    @POST("api/page/index/moreCourse-v2")
    Observable<PageResponse<List<CourseBean>>> getCourseByTeacherId(@Body Map<String, String> params);

    @POST("api/page/index/moreLive-v2")
    Observable<PageResponse<List<LiveBean>>> getLiveByTeacherId(@Body Map<String, String> params);

    @POST("knowledge/details")
    Observable<BaseResponse<CourseDetailBean>> getCourseDetail(@Body Map<String, String> params);

    @POST("v1/Sunburn/clickGive")
    Observable<BaseResponse<Object>> likeComment(@Body Map<String, String> params);

    @POST("knowledge/getDetailPopularRecommendation")
    Observable<BaseResponse<RecommendCourseBean>> getCourseRecommend(@Body Map<String, String> params);

    @POST("comment/getList")
    Observable<BaseResponse<CourseComment>> getComments(@Body Map<String, String> params);

    /**
     * Shares its endpoint with getInviteRankData and getUserInfo; the raw BaseResponse leaves the
     * data field untyped, while those two decode it as Object and UserBean.
     */
    @POST("pelvador/getPelvadorUserDetail")
    Observable<BaseResponse> checkPwd();

    @POST("live/getPelvadorDetail")
    Observable<BaseResponse<Map<String, String>>> getPelvadorDetail(@Body Map<String, String> map);

    @POST("pelvador/getPelvadorUserDetail")
    Observable<BaseResponse<Object>> getInviteRankData();

    @POST("pelvador/getInvitationList")
    Observable<PageResponse<List<ShareRankBean>>> getInvitationList(@Body Map<String, String> params);

    @POST("comment/addComment")
    Observable<BaseResponse> sendComment(@Body Map<String, String> params);

    @POST("api/knowledge/details")
    Observable<BaseResponse<PayInfoDetailBean>> getPayCourseInfoDetail(@Body Map<String, String> params);

    @POST("api/live/details")
    Observable<BaseResponse<Object>> getPayLiveInfoDetail(@Body Map<String, String> params);

    @POST("member/getMemberDetails")
    Observable<BaseResponse<UserInfoBean>> getUser();

    @POST("pelvador/getLivePelvadorShare")
    Observable<PageResponse<List<RankByShareBean>>> getRankByShare(@Body Map<String, String> requestMap);

    @POST("v1/index/logo")
    Observable<BaseResponse<CompanyBean>> getPathWithShare();

    /**
     * The result data is a plain string map, so the caller reads the returned fields by key.
     */
    @POST("order/buyknowledgeNow")
    Observable<BaseResponse<Map<String, String>>> pay(@Body Map<String, String> requestMap);

    @POST("pelvador/getPelvadorUserDetail")
    Observable<BaseResponse<UserBean>> getUserInfo();

    /**
     * The body is an InsertVideoRequest bean instead of a map, so its fields become the JSON keys.
     */
    @POST("video/insertVideo")
    Observable<BaseResponse<Object>> insertVideo(@Body InsertVideoRequest insertVideoRequest);

    @POST("teacher/insertFocus")
    Observable<BaseResponse<Object>> followTeacher(@Body Map<String, String> params);

    /**
     * Circle endpoints take Map<String, Object>, so values may be numbers, lists or nested objects
     * and not only strings.
     */
    @POST("circle/project/projectList")
    Observable<PageResponse<List<CircleTaskBean>>> getCircleTask(@Body Map<String, Object> params);

    @POST("circle/project/projectInfo")
    Observable<BaseResponse<CircleProductInfo>> getCircleProduct(@Body Map<String, Object> params);

    @POST("circle/project/articles")
    Observable<PageResponse<List<CircleArticleBean>>> getCircleInProduct(@Body Map<String, Object> params);

    /**
     * Uses a RequestMap body, unlike the other circle calls, and returns a page of comments.
     */
    @POST("circle/article/articleComments")
    Observable<PageResponse<List<CommentBean>>> getArticleComments(@Body RequestMap params);

    @POST("circle/article/article")
    Observable<BaseResponse<CircleArticleBean>> getCircleDetailInfo(@Body Map<String, String> params);

    /**
     * The server's result comes back as a Boolean in the data field.
     */
    @POST("circle/article/likeOption")
    Observable<BaseResponse<Boolean>> likeArticle(@Body Map<String, String> params);

    @POST("circle/article/add")
    Observable<BaseResponse<Object>> publishCircle(@Body Map<String, Object> params);
}
