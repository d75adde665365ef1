/*
 * Gathers what the home page shows from one response: banners, article sections, article
 * categories, course categories and a course list. A list stays null when it is absent, since
 * nothing here initializes it.
 */
package com.talvalix.helper.model;

import java.util.List;
import java.io.Serializable;

/** The home page: banners, sections, categories and courses. */
public class HomeModel implements Serializable {
    private List<BannerNode> bannerInfo;
    private List<HomeArticle> articleList;
    private List<CategoryModel> category;
    private List<CourseCategory> course_category;
    private List<HomeArtcileItemModel> courseList;

    public List<BannerNode> getBannerInfo() {
        return bannerInfo;
    }

    public List<HomeArticle> getArticleList() {
        return articleList;
    }

    public List<CategoryModel> getCategory() {
        return category;
    }

    public List<CourseCategory> getCourse_category() {
        return course_category;
    }

    public List<HomeArtcileItemModel> getCourseList() {
        return courseList;
    }
}
