/*
 * Nests ClkRes, which holds a reward rule type from AdEnumConst and two lists of condition
 * strings, and and or. Both lists are null until set, and or has only a getter in this class.
 */
package com.talvalix.helper.util.ad;

import com.talvalix.helper.contrat.enumconst.AdEnumConst;

import java.io.Serializable;
import java.util.List;

public class LoveAdNode {

    /** An ad's reward rule: all "and" conditions, or any "or" condition. */
    public static class ClkRes implements Serializable {
        private AdEnumConst.AdRewardRuleType rewardRuleType;
        private List<String> and;
        private List<String> or;

        public AdEnumConst.AdRewardRuleType getRewardRuleType() {
            return rewardRuleType;
        }

        public void setRewardRuleType(AdEnumConst.AdRewardRuleType rewardRuleType) {
            this.rewardRuleType = rewardRuleType;
        }

        public List<String> getAnd() {
            return and;
        }

        public void setAnd(List<String> and) {
            this.and = and;
        }

        public List<String> getOr() {
            return or;
        }
    }
}
