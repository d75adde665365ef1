/*
 * Names of the preference stores that keys are grouped under: common data, ad data, the privacy
 * policy and ad show limits.
 */
package com.talvalix.helper.contrat.sp;

public class SpFormName {

    public static final String SP_FORM_COMMON = "sp_form_common";//写入任何通用信息，建议都添加到这里
    public final static String SP_FORM_AD = "ad";//广告相关数据
    public static final String PRIVACY_POLICY_FORM = "privacy_policy";

    public static final String AD_SHOW_LIMIT = "ad_show_limit";

}
