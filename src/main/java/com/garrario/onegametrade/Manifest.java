/*
 * Groups permission-name string constants under a nested permission class, so code can refer to
 * them by field instead of repeating the literal strings.
 */
package com.garrario.onegametrade;

public final class Manifest {
  public static final class permission {
    /**
     * 个推安全相关权限
     */
    public static final String freeyx = "getui.permission.GetuiService.com.haiwanyouxi.hwyx";
    public static final String PROCESS_PUSH_MSG = "com.haiwanyouxi.hwyx.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.haiwanyouxi.hwyx.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.haiwanyouxi.hwyx.permission.PUSH_WRITE_PROVIDER";
  }
}
