/*
 * Builds a result that is already in state 1 from a matched URL and its condition.
 */
package com.talvalix.helper.util.ad;

/** A reward met by a page url that matched the ad's url rule. */
public class AdUrlMatchResult extends AdRewardResult {

    public AdUrlMatchResult(String url, String condition) {
        setState(1);
        setUrl(url);
        setCondition(condition);
    }
}
