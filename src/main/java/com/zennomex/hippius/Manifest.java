package com.zennomex.hippius;

public final class Manifest {
  /**
   * Each permission name starts with the application id "com.zennomex.hippiusSRM.pro", so changing the
   * id changes every name here.
   */
  public static final class permission {
    public static final String ACCS = "com.zennomex.hippiusSRM.pro.ACCS";
    public static final String AGOO = "com.zennomex.hippiusSRM.pro.AGOO";
    public static final String MIPUSH_RECEIVE = "com.zennomex.hippiusSRM.pro.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.zennomex.hippiusSRM.pro.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.zennomex.hippiusSRM.pro.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.zennomex.hippiusSRM.pro.permission.PUSH_WRITE_PROVIDER";
  }
}
