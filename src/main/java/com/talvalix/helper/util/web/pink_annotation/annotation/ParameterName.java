package com.talvalix.helper.util.web.pink_annotation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Title 说明一个方法参数对应url查询参数中的参数名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface ParameterName {
    /**
     * value必须不为null
     *
     * @return
     */
    String value();
}
