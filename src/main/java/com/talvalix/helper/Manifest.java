/*
 * Holds one custom permission name as a string constant for lookups in code.
 */
package com.talvalix.helper;

public final class Manifest {
  public static final class permission {
    public static final String helper="getui.permission.GetuiService.com.talvalix.helper";
  }
}
