/*
 * Holds one storage key constant, for ad JSON data.
 */
package com.talvalix.helper.contrat.sp;

public class SpKeyName {

    public static final String SP_KEY_AD_JSON = "ad_json";

}
