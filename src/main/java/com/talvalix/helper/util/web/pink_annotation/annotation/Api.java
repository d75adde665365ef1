package com.talvalix.helper.util.web.pink_annotation.annotation;

import com.talvalix.helper.util.web.pink_annotation.base.HttpMethod;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Title 说明Api方法的annotation
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Api {

    /**
     * api的接口名
     * value必须不为null
     *
     * @return
     */
    String value();

    /**
     * http访问方式。默认是POST
     *
     * @return
     */
    HttpMethod method() default HttpMethod.POST;
}
