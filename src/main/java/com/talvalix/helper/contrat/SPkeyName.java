/*
 * Storage key strings; DOWNLOAD_REPORT and PINGPP_MESSAGE have exactly the same text as the
 * same-named keys in OldSPkeyName.
 */
package com.talvalix.helper.contrat;

public class SPkeyName {

    public static final String PRIVACY_POLICY_HAS_ALLOWED = "privacy_policy_allow";
    public static final String DOWNLOAD_REPORT = "download_report";

    public static final String EROS_LOGIN_INFO = "eros_login_info";
    public static final String PINGPP_MESSAGE = "pingpp_message";

}
