/*
 * Enums for ad actions, generic change operations, ad unit categories, advertisers and ad
 * positions. AdPosition ties each position code string to the ad unit category that position uses.
 */
package com.talvalix.helper.contrat.enumconst;

public class EnumConst {

    public enum AdAction {
        SHOW, CLICK, QUERY_SUC, QUERY_FAIL ;
    }

    public enum CommonAction {

        ADD, UPDATE, DELETE
    }


    public enum AdUnitIdType {
        SCREEN, BANNER, FEED, ICON, OTHER
    }

    public enum AdvertiserType {
        toutiao, gdt
    }

    public enum AdPosition {
        WELCOME("welcome", AdUnitIdType.SCREEN),
        WELCOME_RESUME("welcome_resume", AdUnitIdType.SCREEN),
        ;
        private String code;
        private AdUnitIdType adunitid;

        AdPosition(String code, AdUnitIdType adunitid) {
            this.code = code;
            this.adunitid = adunitid;
        }

        /**
         * Matches on the lowercase code string, not on the constant name. codeOf("welcome_resume")
         * gives WELCOME_RESUME, while codeOf("WELCOME") gives null. A null code also gives null.
         */
        public static AdPosition codeOf(String code) {
            for (AdPosition adPositions : AdPosition.values()) {
                if (adPositions.getCode().equals(code)) {
                    return adPositions;
                }
            }
            return null;
        }

        public String getCode() {
            return code;
        }

        public AdUnitIdType getAdunitid() {
            return adunitid;
        }
    }

}
