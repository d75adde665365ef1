/*
 * Maps server error codes given as short strings to the integer codes the app works with, all
 * through one static HashMap filled once when the class loads. Lookups are exact string matches,
 * so a key must match its entry character for character. The constants name a subset of the codes
 * so callers can pass them to errorMap.get rather than typing literals. Many codes in the map have
 * no constant and can be looked up only by string.
 */
package com.talvalix.helper.util.web;

import java.util.HashMap;

/**
 * Marked deprecated, so new code gets a compiler warning when it uses this table.
 */
@Deprecated
public class ErrorCode {
    /**
     * Public, static and mutable: any caller can read or change it. get returns null for a code
     * with no entry, so a caller that unboxes to int must check for null first.
     */
    public static HashMap<String, Integer> errorMap = new HashMap<>();


    /**
     * Each constant equals its own name; for example, errorMap.get(ErrorCode.UC034) returns 5113.
     */
    public static final String UC034 = "UC034";
    public static final String UC035 = "UC035";
    public static final String AUM003 = "AUM003";
    public static final String LGC004 = "LGC004";
    public static final String LGC001 = "LGC001";
    public static final String UC017 = "UC017";
    public static final String DCC007 = "DCC007";
    public static final String DCC005 = "DCC005";
    public static final String DTC002 = "DTC002";
    public static final String DCP004 = "DCP004";
    public static final String DC110 = "DC110";
    public static final String GRC002 = "GRC002";
    public static final String FWM025 = "FWM025";
    public static final String AUM015 = "AUM015";
    public static final String GRC016 = "GRC016";
    public static final String DC011 = "DC011";
    public static final String CSC002 = "CSC002";
    public static final String COC008 = "COC008";
    public static final String SA003 = "SA003";
    public static final String GRC012 = "GRC012";
    public static final String GRC011 = "GRC011";
    public static final String SC009 = "SC009";
    public static final String CSC005 = "CSC005";
    public static final String DC111 = "DC111";
    public static final String GRC004 = "GRC004";
    public static final String TPM003 = "TPM003";
    public static final String LC005 = "LC005";
    public static final String LC004 = "LC004";
    /**
     * The key contains the letter O, not a zero, and matches the map entry further down, which
     * gives 20132; "UC041" would find nothing.
     */
    public static final String UCO41 = "UCO41";

    public static final String DCC008 = "DCC008";
    public static final String DCC009 = "DCC009";

    static {
        // Runs once when the class is initialised. Entries run in order and put replaces an
        // existing value, so when a key appears twice the later line decides.
        errorMap.put("UC034", 5113);

        errorMap.put("UC035", 5112);

        errorMap.put("AUM003", 5091);

        errorMap.put("LGC004", 19004);

        errorMap.put("LGC001", 19007);

        errorMap.put("LGC005", 19008);

        errorMap.put("LGC006", 19021);

        errorMap.put("LGC008", 19010);

        errorMap.put("LGC012", 19025);

        errorMap.put("LGC013", 19011);

        errorMap.put("LGC011", 19014);

        errorMap.put("LGC015", 19026);

        errorMap.put("LGC017", 19019);

        errorMap.put("LGC020", 19027);

        errorMap.put("LGC021", 19022);

        errorMap.put("LGC019", 19020);

        // UB022, UB023 and UB024 are put again further down, so these three values never survive
        // the static block.
        errorMap.put("UB022", 21001);

        errorMap.put("UB033", 21004);

        errorMap.put("UB023", 21002);

        errorMap.put("UB024", 21003);

        errorMap.put("DC110", 5105);

        errorMap.put("DC011", 5106);

        errorMap.put("FWM025", 5080);

        errorMap.put("AUM015", 5111);

        errorMap.put("DCC007", 5172);

        errorMap.put("DCC005", 5173);

        errorMap.put("DTC002", 5222);

        errorMap.put("DCP004", 5175);

        errorMap.put("GRC002", 12018);

        errorMap.put("GRC016", 12019);

        errorMap.put("COC008", 5110);

        errorMap.put("GRC012", 12020);

        errorMap.put("GRC011", 12022);

        errorMap.put("DC111", 5191);

        errorMap.put("FWM017", 5002);

        errorMap.put("FWM016", 5004);

        errorMap.put("TPM003", 5066);

        errorMap.put("ULM004", 5051);

        // Distinct codes may share a value; LIM003 and LIM010 both give 5074, so the integer alone
        // cannot recover which string was sent.
        errorMap.put("LIM003", 5074);

        errorMap.put("LIM010", 5074);

        errorMap.put("LC005", 5076);

        errorMap.put("LC004", 5077);

        errorMap.put("AUM002", 5078);

        errorMap.put("UC008", 5090);

        errorMap.put("FWM010", 5034);

        errorMap.put("FOC009", 5032);

        errorMap.put("FWM013", 5035);

        errorMap.put("FWM014", 5033);

        errorMap.put("COC007", 5018);

        errorMap.put("ULM014", 5087);

        errorMap.put("ULM008", 5086);

        errorMap.put("CR001", 5196);

        errorMap.put("CR002", 5197);

        errorMap.put("CR003", 5198);

        errorMap.put("CR006", 5205);

        errorMap.put("CR012", 5202);

        errorMap.put("CR004", 5199);

        errorMap.put("CR013", 5203);

        errorMap.put("CR010", 5204);

        errorMap.put("CR005", 5200);

        errorMap.put("GRC010", 12038);

        errorMap.put("GRC005", 12039);

        errorMap.put("GRC006", 12040);

        errorMap.put("UC020", 5207);

        errorMap.put("AUM005", 5208);

        errorMap.put("AUM008", 5208);

        errorMap.put("UB027", 5209);

        errorMap.put("UC026", 5211);

        errorMap.put("UC027", 5212);

        errorMap.put("GRC013", 12041);

        errorMap.put("UC029", 5213);

        errorMap.put("UC028", 5213);

        errorMap.put("ULM012", 5220);

        errorMap.put("FOC010", 5224);

        errorMap.put("DTC003", 5225);

        errorMap.put("DCC009", 12043);
        errorMap.put("DCC008", 12042);

        errorMap.put("GC044", 5226);

        errorMap.put("UC039", 5227);

        errorMap.put("GC055", 5228);

        errorMap.put("UCL001", 5229);

        // This overrides the earlier UB022 entry, so errorMap.get("UB022") returns 5230, not
        // 21001; UB023 and UB024 below follow the same rule.
        errorMap.put("UB022", 5230);

        errorMap.put("UB023", 5231);

        errorMap.put("UB024", 5232);

        errorMap.put("UB025", 5233);

        errorMap.put("UB026", 5234);

        errorMap.put("CSC005", 5235);

        errorMap.put("SC009", 5246);

        errorMap.put("AYS002", 35002);

        errorMap.put("AYS007", 35003);

        errorMap.put("VIP004", 36000);

        errorMap.put("VIP002", 36002);

        errorMap.put("DTC020", 20130);

        errorMap.put("UCO41", 20132);

        errorMap.put("VIP005", 20134);

        errorMap.put("DCC004", 5173);

        errorMap.put("GFT001", 5262);

        errorMap.put("GFT002", 5263);

        errorMap.put("GFT003", 5264);

        errorMap.put("GFT010", 5080);

        errorMap.put("DCC010", 5266);

        errorMap.put("GRC003", 38405);

        errorMap.put("GRC004", 38420);

        errorMap.put("GRM007", 38406);

        errorMap.put("GRM002", 38407);

        // GRC012 was already put as 12020; this later put leaves 38408, which is what the GRC012
        // constant now resolves to.
        errorMap.put("GRC012", 38408);

        errorMap.put("GRC014", 38409);

        errorMap.put("GRC015", 38411);

        errorMap.put("GRC017", 38412);

        errorMap.put("GRC018", 38413);

        errorMap.put("GRC019", 38428);

        errorMap.put("GRC024", 38410);

        errorMap.put("GRC027", 38429);

        errorMap.put("GRC028", 38414);

        errorMap.put("GRC031", 38421);

        errorMap.put("GRC032", 38436);

        errorMap.put("GRC033", 38434);

        errorMap.put("GRC036", 38435);

        errorMap.put("GRC042", 38432);

        errorMap.put("GRC029", 38437);

        errorMap.put("AYS003", 35013);

        errorMap.put("AYS006", 35015);

        errorMap.put("UBM001", 5268);

        errorMap.put("DNT001", 7019);

        errorMap.put("DNT002", 7020);

        errorMap.put("DNT003", 7021);

        errorMap.put("DNT004", 7022);

        errorMap.put("DNT005", 7023);

        errorMap.put("DNT006", 7024);

        errorMap.put("DNT007", 7025);

        errorMap.put("DNT008", 7026);

        errorMap.put("DNT009", 7027);

        // The key is taken literally, extra zero included; a lookup of "DNT010" finds nothing.
        errorMap.put("DNT0010", 7028);

        // These entries run in sequence from 500000 to 500011, one per URP code, and UC052 and
        // UC055 continue the same range.
        errorMap.put("URP001", 500000);
        errorMap.put("URP002", 500001);
        errorMap.put("URP003", 500002);
        errorMap.put("URP004", 500003);
        errorMap.put("URP005", 500004);
        errorMap.put("URP006", 500005);
        errorMap.put("URP007", 500006);
        errorMap.put("URP008", 500007);
        errorMap.put("URP009", 500008);
        errorMap.put("URP0010", 500009);
        errorMap.put("URP0011", 500010);
        errorMap.put("URP0012", 500011);
        errorMap.put("UC052", 500012);
        errorMap.put("UC055", 500013);

    }
}
