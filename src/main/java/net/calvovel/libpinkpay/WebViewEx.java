/*
 * Extends WebView so that page JavaScript can call public methods of Java objects registered under
 * a name. regMethod stores each object in a map keyed by that name. appendJsBridgeScript writes
 * JavaScript that defines window.<name> with one function per public method; each function sends a
 * JSON {obj, func, args} message through prompt(), prefixed with "MyApp:". promptOnJsPrompt takes
 * such prompt text, parses it, finds the object in the same map, looks up a method by name and
 * argument types, invokes it, and answers the prompt with the result as a string. Every
 * constructor installs the chrome and view clients, and on API 11 to 16 it also removes built-in
 * interfaces.
 */
package net.calvovel.libpinkpay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewEx extends WebView {
    /**
     * Maps interface names to target objects. regMethod fills it, prompt dispatch reads it, and
     * removeJavascriptInterface drops entries by name.
     */
    private HashMap<String, Object> jsObjects;
    private String pendingInterfaceName;
    /**
     * Object methods left out of the generated script and refused at dispatch, so page code cannot
     * reach getClass, wait and the others through the bridge.
     */
    private static final String[] jsMethods = {"getClass",
            "hashCode", "notify", "notifyAll", "equals", "toString", "wait"};

    /**
     * All three constructors set up the fields the same way before init, so the clients and the
     * security step apply however the view is inflated.
     */
    public WebViewEx(Context context) {
        super(context);
        this.jsObjects = new HashMap();
        this.pendingInterfaceName = null;
        this.init(context);
    }

    public WebViewEx(Context context, AttributeSet attr) {
        super(context, attr);
        this.jsObjects = new HashMap();
        this.pendingInterfaceName = null;
        this.init(context);
    }

    public WebViewEx(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.jsObjects = new HashMap();
        this.pendingInterfaceName = null;
        this.init(context);
    }

    private void init(Context context) {
        super.setWebChromeClient(new BridgeChromeClient());
        super.setWebViewClient(new EXWebViewClient());
        this.setWebviewSecurityConfig();
    }

    /**
     * A null or empty name is ignored. Registering an existing name replaces the earlier object,
     * because HashMap.put overwrites.
     */
    public void regMethod(Object obj, String method) {
        if (!TextUtils.isEmpty(method)) {
            this.jsObjects.put(method, obj);
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void removeJavascriptInterface(String paramString) {
        // The platform removal exists only from API 17. On older devices only the map entry is
        // dropped, so later prompt calls for that name fail the lookup and are cancelled.
        if (this.isSDK17()) {
            super.removeJavascriptInterface(paramString);
        }
        this.jsObjects.remove(paramString);
        this.pendingInterfaceName = null;

    }

    @SuppressLint({"NewApi"})
    private boolean setWebviewSecurityConfig() {
        // Runs only from API 11 up to but not including 17. init ignores the returned flag.
        if (this.isSDK11() && !this.isSDK17()) {
            super.removeJavascriptInterface("searchBoxJavaBridge_");
            super.removeJavascriptInterface("accessibility");
            super.removeJavascriptInterface("accessibilityTraversal");
            return true;
        } else {
            return false;
        }
    }

    private boolean isSDK11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private boolean isSDK17() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Linear, case-sensitive exact match. A null name gives false, because equals(null) is false.
     */
    private boolean inJsMethods(String m) {
        boolean result = false;
        String[] arrayOfString = WebViewEx.jsMethods;
        int i = 0;

        for (int j = arrayOfString.length; i < j; ++i) {
            String str = arrayOfString[i];

            if (str.equals(m)) {
                result = true;
                break;
            }
        }

        return result;
    }

    // Builds a JS object whose methods forward their calls to Java through prompt()
    private void appendJsBridgeScript(String jsInterfaceName, Object jsInterfaceImpl, StringBuilder sb) {
        // Does nothing unless the name is non-empty and both impl and sb are non-null. If
        // window.<name> already exists, the script only logs and keeps the existing object.
        if (!TextUtils.isEmpty(jsInterfaceName) && jsInterfaceImpl != null && sb != null) {
            Class clazz = jsInterfaceImpl.getClass();
            sb.append("if(typeof(window.").append(jsInterfaceName).append(")!='undefined'){");
            sb.append("    console.log(\'window." + jsInterfaceName + "_js_interface_name is exist!!\');");
            sb.append("}else {");
            sb.append("    window.").append(jsInterfaceName).append("={");
            // getMethods includes inherited public methods. Overloads share a name, so they become
            // duplicate keys in the object literal, and in JavaScript the last one wins.
            Method[] arrayOfMethod = clazz.getMethods();
            int i = 0;
            int j = arrayOfMethod.length;

            while (i < j) {
                Method method = arrayOfMethod[i];
                String methodName = method.getName();
                if (this.inJsMethods(methodName)) {
                    ++i;
                    continue;
                }

                // For add(int,int) on "calc", this produces add:function(arg0,arg1) { return
                // prompt('MyApp:'+JSON.stringify({obj:'calc',func:'add',args:[arg0,arg1]})); }.
                sb.append("        ").append(methodName).append(":function(");
                int paramNum = method.getParameterTypes().length;
                int k;
                if (paramNum > 0) {
                    k = paramNum - 1;

                    for (int m = 0; m < k; ++m) {
                        sb.append("arg").append(m).append(",");
                    }

                    sb.append("arg").append(paramNum - 1);
                }

                sb.append(") {");
                // Only non-void methods return the prompt value, so the caller receives the Java
                // result as a string.
                if (method.getReturnType() != Void.TYPE) {
                    sb.append("            return ").append("prompt(\'").append("MyApp:").append("\'+");
                } else {
                    sb.append("            prompt(\'").append("MyApp:").append("\'+");
                }

                sb.append("JSON.stringify({");
                sb.append("obj").append(":\'").append(jsInterfaceName).append("\',");
                sb.append("func").append(":\'").append(methodName).append("\',");
                sb.append("args").append(":[");
                if (paramNum > 0) {
                    k = paramNum - 1;

                    for (int m = 0; m < k; ++m) {
                        sb.append("arg").append(m).append(",");
                    }

                    sb.append("arg").append(k);
                }

                sb.append("]})");
                sb.append(");");
                // Every entry ends with a comma, so the last one is a trailing comma inside the
                // object literal.
                sb.append("        }, ");
                ++i;
            }

            sb.append("    };");
            sb.append("}");
        }
    }

    public boolean promptOnJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        String prefix = "MyApp:";
        // Text without the prefix returns false and leaves result untouched, so the prompt can be
        // handled elsewhere.
        if (!message.startsWith(prefix)) {
            return false;
        } else {
            message = message.substring(prefix.length());

            try {
                JSONObject jsonObj = new JSONObject(message);
                String jsInterfaceName = jsonObj.getString("obj");
                String jsMethodName = jsonObj.getString("func");
                // getJSONArray throws when "args" is missing, and the catch below then cancels the
                // prompt.
                JSONArray jsonArray = jsonObj.getJSONArray("args");
                Object[] jsMethodArgs = null;
                if (jsonArray != null) {
                    int argsLen = jsonArray.length();
                    if (argsLen > 0) {
                        // An empty args array leaves jsMethodArgs null, so dispatch looks up and
                        // invokes a no-argument method.
                        jsMethodArgs = new Object[argsLen];

                        for (int i = 0; i < argsLen; ++i) {
                            jsMethodArgs[i] = jsonArray.get(i);
                        }
                    }
                }

                if (this.promptOnJsPrompt(result, jsInterfaceName, jsMethodName, jsMethodArgs)) {
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Reached after a parse error or a failed dispatch. The prompt is cancelled and false
            // is returned.
            result.cancel();
            return false;
        }
    }

    /**
     * Maps the runtime type of a JSON value to a lookup parameter type. For args [3, true, "x"]
     * the lookup uses (int, boolean, String), so a target declaring long, Integer or double for
     * one of these is never matched.
     */
    private Class<?> getClass(Object obj) {
        Class<?> cls = obj.getClass();
        if (cls == Integer.class) {
            cls = Integer.TYPE;
        } else if (cls == Boolean.class) {
            cls = Boolean.TYPE;
        } else {
            cls = String.class;
        }

        return cls;
    }

    private boolean promptOnJsPrompt(JsPromptResult result, String jsInterfaceName, String jsMethodName, Object[] jsMethodArgs) {
        Object jsInterfaceImpl = this.jsObjects.get(jsInterfaceName);
        // An unknown interface name, a missing method name or an Object method name cancels the
        // prompt at once.
        if (jsInterfaceImpl == null || jsMethodName == null || this.inJsMethods(jsMethodName)) {
            result.cancel();
            return false;
        } else {
            Class[] classes = null;
            int i = 0;
            if (jsMethodArgs != null) {
                i = jsMethodArgs.length;
            }

            if (i > 0) {
                classes = new Class[i];

                for (int j = 0; j < i; ++j) {
                    classes[j] = this.getClass(jsMethodArgs[j]);
                }
            }

            boolean result2 = false;

            try {
                // getMethod matches only public methods with exactly these parameter types. Lookup
                // failures and exceptions thrown by the target are all caught, and the prompt is
                // then cancelled.
                Method javaMethod = jsInterfaceImpl.getClass().getMethod(jsMethodName, classes);
                Object javaResult = javaMethod.invoke(jsInterfaceImpl, jsMethodArgs);
                boolean bVoid = true;
                // invoke returns null for void methods, so those and null results confirm an empty
                // string. Any other result confirms its toString().
                if (javaResult != null && javaResult.getClass() != Void.TYPE) {
                    bVoid = false;
                }

                String promptResult = bVoid ? "" : javaResult.toString();
                result.confirm(promptResult);
                result2 = true;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!result2) {
                result.cancel();
            }
            return result2;
        }
    }
}
