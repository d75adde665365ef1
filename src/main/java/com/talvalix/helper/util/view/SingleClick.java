package com.talvalix.helper.util.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 防止连点的注解，使用的时候在onClick方法上加上，点击间隔默认为1000。也可直接传入时间
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {

    /** 防止连续点击时间限制为1秒*/
    long value() default 1000L;
}
