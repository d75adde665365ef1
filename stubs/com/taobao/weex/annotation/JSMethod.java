// Stand-in for Weex (com.taobao.weex): marks a module method that pages may call by name.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    /**
     * There is no alias element as in Weex, so a method is called only by its Java name.
     */
    boolean uiThread() default true;
}
