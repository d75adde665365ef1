package com.talvalix.helper.util.web.pink_annotation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Title 说明一个方法参数对应API路径中通配符的名字
 * 一个api接口中的path中一些路径可以是限死的，一些可以是变化的
 * 如下面的例子：
 * /api/storage/$00100000000002ca/gets
 * /api/storage/$001000000000030a/gets
 * 中的$00100000000002ca是可变的部分
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface PathVariable {
    /**
     * value必须不为null
     *
     * @return
     */
    String value();
}
