/*
 * Retrofit interface for three form-encoded POST endpoints. Each call sends its request object as
 * the single form field "request" and returns an RxJava 1 Observable of an HttpResult wrapping the
 * payload. Full paths join the "/chat" prefix with a constant. For example, "/chat" +
 * "/app/newCourseList" becomes "/chat/app/newCourseList".
 */
package com.talvalix.helper.ui.main_learn.api;

import com.talvalix.helper.model.CourseCategroyModel;
import com.talvalix.helper.model.LearnListModel;
import com.talvalix.helper.ui.main_learn.request.LearnRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;
import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit访问地址(POST方式)：
 */

public interface LearnService {
    /**
     * 接口路径
     */
    String APP_COURSE_CATEGROY ="/app/courseCategory";
    String APP_COURSE_LIST="/app/newCourseList";
    String APP_COURSE_LIST_BANNER="/banner";

    /**
     * A leading slash makes Retrofit resolve the path from the host root, replacing any path in
     * the base URL.
     */
    @FormUrlEncoded
    @POST("/chat" + APP_COURSE_CATEGROY)
    Observable<HttpResult<ArrayList<CourseCategroyModel>>> getCourseCategroy(@Field("request") BaseRequest request);

    @FormUrlEncoded
    @POST("/chat" + APP_COURSE_LIST)
    Observable<HttpResult<ArrayList<LearnListModel>>> getCourseList(@Field("request") LearnRequest request);

    @FormUrlEncoded
    @POST("/chat" + APP_COURSE_LIST_BANNER)
    Observable<HttpResult<String>> getCourseListBanner(@Field("request") BaseRequest request);
}
