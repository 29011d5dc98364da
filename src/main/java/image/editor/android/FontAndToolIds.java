package image.editor.android;

public final class FontAndToolIds {
  /**
   * A blank final assigned in the static block below, so this value is read at run time rather
   * than copied into callers.
   */
  public static final int photo_editor_emoji;

  public static final int photo_editor_tools;

  /**
   * Certificates for Google to access Fonts
   */
  public static final int com_google_android_gms_fonts_certs = 2130903040;

  public static final int com_google_android_gms_fonts_certs_dev = 2130903041;

  public static final int com_google_android_gms_fonts_certs_prod = 2130903042;

  /**
   * The default set of fonts to preload.
   */
  public static final int preloaded_fonts = 2130903049;

  // Assigned at class initialization, so these values are not inlined by callers
  static {
    // Both values must stay in step with the generated resource table, or lookups will resolve to
    // the wrong array or fail.
    photo_editor_emoji = 2130903043;
    photo_editor_tools = 2130903044;
  }
}
