package com.tencent.bugly.nativecrashreport;

/**
 * Auto-generated file. Stores references to resources provided in your package.
 * It will be regenerated if you add or remove resources; edits to this file
 * will be lost. The resources are referenced by integer IDs, grouped by type in
 * the nested classes below.
 */
public final class R {
  private R() {
  }

  /**
   * Resources used in the application.
   */
  public static final class string {
    private string() {
    }

    public static int app_name = 0x7f050000;
  }
}
