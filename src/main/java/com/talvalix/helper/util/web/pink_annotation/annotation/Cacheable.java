package com.talvalix.helper.util.web.pink_annotation.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Title 说明api接口返回的数据是否需要缓存
 */
@Inherited
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Cacheable {

    /**
     * 缓存名，保持值唯一就行
     * 可以是using_searchword_in_filter_page="/api/info/using_searchword_in_filter_page"
     *
     * @return
     */
    String name() default "";

    /**
     * 缓存时间，单位是秒。
     * 默认一小时
     *
     * @return
     */
    int expireInSeconds() default 60 * 60;


}
