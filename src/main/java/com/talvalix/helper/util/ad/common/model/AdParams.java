/*
 * Holds one ad rule from the config as strings plus a show_arg object: source, position, show
 * type, position code and ad type. Every field has a matching getter and setter that keeps the
 * underscore name, and all fields start as null.
 */
package com.talvalix.helper.util.ad.common.model;

import java.io.Serializable;

/** One ad rule of the config: where it shows, how, and from which sources. */
public class AdParams implements Serializable {
    private String source;
    private String position;
    private String show_type;
    /**
     * The only field that is not a string; like the others, it is null until set.
     */
    private AdParamShowArg show_arg;
    private String ad_postion_code;
    private String ad_type;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public AdParamShowArg getShow_arg() {
        return show_arg;
    }

    public void setShow_arg(AdParamShowArg show_arg) {
        this.show_arg = show_arg;
    }

    public String getAd_postion_code() {
        return ad_postion_code;
    }

    public void setAd_postion_code(String ad_postion_code) {
        this.ad_postion_code = ad_postion_code;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }
}
