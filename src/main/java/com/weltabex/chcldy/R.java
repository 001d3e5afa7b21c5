package com.weltabex.chcldy;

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
  public static final class drawable {
    private drawable() {
    }

    public static int qk_game_load01 = 0x7f010000;

    public static int qk_game_load02 = 0x7f010001;

    public static int qk_game_load03 = 0x7f010002;

    public static int qk_game_load04 = 0x7f010003;

    public static int qk_game_load05 = 0x7f010004;

    public static int qk_game_load06 = 0x7f010005;

    public static int qk_game_load07 = 0x7f010006;

    public static int qk_game_load08 = 0x7f010007;

    public static int qk_game_loadbg = 0x7f010008;

    public static int qk_game_loading = 0x7f010009;

    public static int shanpin = 0x7f01000a;
  }

  /**
   * Resources used in the application.
   */
  public static final class id {
    private id() {
    }

    public static int qk_img_loading = 0x7f020000;
  }

  /**
   * Resources used in the application.
   */
  public static final class layout {
    private layout() {
    }

    public static int qk_game_view_loading = 0x7f030000;
  }

  /**
   * Resources used in the application.
   */
  public static final class mipmap {
    private mipmap() {
    }

    public static int ic_launcher = 0x7f040000;
  }

  /**
   * Resources used in the application.
   */
  public static final class string {
    private string() {
    }

    public static int app_name = 0x7f050000;
  }

  /**
   * Resources used in the application.
   */
  public static final class style {
    private style() {
    }

    public static int qk_game_style_loading = 0x7f060000;
  }
}
