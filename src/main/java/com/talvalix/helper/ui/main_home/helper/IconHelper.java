/*
 * Maps category ids 1 to 7 to drawable and color resource ids and to string keys, and maps page or
 * tag titles to analytics event names. All methods are static and keep no state; each one is a
 * single switch. The three id-based methods share one numbering, so id 3 yields message_date,
 * message_date_color and theme_quotations_date together. When adding a category, all three
 * switches must be extended with the same number.
 */
package com.talvalix.helper.ui.main_home.helper;

import com.talvalix.helper.R;

/**
 * 名称处理工具类
 */
public class IconHelper {

	/**
	 * Any cid outside 1 to 7 matches no case and returns 0, which is never a valid Android
	 * resource id.
	 */
	public static int getIcon(int cid){
		int c=0;
		switch (cid) {
			case 1:
				c=R.drawable.message_please;
				break;
			case 2:
				c=R.drawable.message_humor;
				break;
			case 3:
				c=R.drawable.message_date;
				break;
			case 4:
				c=R.drawable.message_gostep;
				break;
			case 5:
				c=R.drawable.message_earth;
				break;
			case 6:
				c=R.drawable.message_firstchat;
				break;
			case 7:
				c=R.drawable.message_open;
				break;
		}
		return c;
	}
	/**
	 * Returns a color resource id, not an ARGB value, so callers must resolve it through Resources
	 * before applying it. Unmatched ids give 0.
	 */
	public static int getIconTextColor(int cid){
		int c=0;
		switch (cid) {
			case 1:
				c=R.color.message_please_color;
				break;
			case 2:
				c=R.color.message_humor_color;
				break;
			case 3:
				c=R.color.message_date_color;
				break;
			case 4:
				c=R.color.message_gostep_color;
				break;
			case 5:
				c=R.color.message_earth_color;
				break;
			case 6:
				c=R.color.message_firstchat_color;
				break;
			case 7:
				c=R.color.message_open_color;
				break;
		}
		return c;
	}
	/**
	 * Key names do not follow the drawable names: id 4 gives the gostep icon here but the
	 * emotional key. Unmatched ids return an empty string.
	 */
	public static String  getAgentId(int cid){
		String a="";
		switch (cid) {
			case 1:
				a="theme_quotations_spun";
				break;
			case 2:
				a="theme_quotations_humor";
				break;
			case 3:
				a="theme_quotations_date";
				break;
			case 4:
				a="theme_quotations_emotional";
				break;
			case 5:
				a="theme_quotations_sweet_words";
				break;
			case 6:
				a="theme_quotations_first_chat";
				break;
			case 7:
				a="theme_quotations_open_words";
				break;
		}
		return a;
	}
	/**
	 * Matching is exact string equality, so a title with extra spaces gets an empty name. A null
	 * title throws NullPointerException, as any switch on a null String does.
	 */
	public static String getStatisticalName(String pageTitle){
		String statisticalName="";
		switch (pageTitle) {
			case "聊天":
				statisticalName="home_tab_chat_click_113";
				break;
			case "脱离单身":
				statisticalName="home_tab_single_click_113";
				break;
			case "挽回":
				statisticalName="home_tab_save_click_113";
				break;
			case "新手恋爱":
				statisticalName="home_tab_first_love_click_113";
				break;
		}
		return statisticalName;
	}
	/**
	 * Matches the same four titles as getStatisticalName but returns lovelearn-prefixed names.
	 * Anything else returns an empty string.
	 */
	public static String getLoveLearnStatisticalName(String pageTitle){
		String statisticalName="";
		switch (pageTitle) {
			case "聊天":
				statisticalName="lovelearn_chat_click_113";
				break;
			case "脱离单身":
				statisticalName="lovelearn_single_click_113";
				break;
			case "挽回":
				statisticalName="lovelearn_save_click_113";
				break;
			case "新手恋爱":
				statisticalName="lovelearn_first_love_click_113";
				break;
		}
		return statisticalName;
	}
	/**
	 * Unlike the two title lookups, any tag outside the four known ones falls to the default
	 * home-search name, so the result is never empty. A null tag still throws.
	 */
	public static String getCategroyOpenMemberStatisticalName(String tag_name){
		String statisticalName="";
		switch (tag_name) {
			case "开场白":
				statisticalName="subjectphrases_opening_open_member_click_113";
				break;
			case "初聊互动":
				statisticalName="subjectphrases_earlychat_open_member_click_113";
				break;
			case "幽默风趣":
				statisticalName="subjectphrases_sensehumor_open_member_click_113";
				break;
			case "土味情话":
				statisticalName="subjectphrases_sweetwords_open_member_click_113";
				break;
			default:
				statisticalName="homesearch_result_open_member_click_113";
				break;
		}
		return statisticalName;
	}
}
