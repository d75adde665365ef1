/*
 * Process-wide mutable holders: the references are final, but the array slots and the map entries
 * can change at any time.
 */
package com.talvalix.helper.contrat;

import com.talvalix.helper.util.ad.common.AdStdNode;

import java.util.HashMap;
import java.util.Map;

public class StaticValues {

    public static final int[] SCREEN_WH = new int[2]; //screenWidth-[0];  screenHeight-[1]

    public static final Map<String, AdStdNode> weexH5AdStdNodeMap = new HashMap<>();

}
