/*
 * Fixed integer ids for data-binding variables, with 0 reserved as _all.
 */
package com.talvalix.helper;

public class BR {
  public static final int _all = 0;

  public static final int privacyPolicyDialog = 1;

  public static final int step = 2;
}
