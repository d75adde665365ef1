/*
 * Declares a static helper that builds an Intent from a context and a class argument.
 */
package com.talvalix.helper.util.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityUtil {

	public static void startActivityForResult(Context context, Class activity, Bundle bundle){
		Intent intent = new Intent(context, activity.getClass());
	}
}
