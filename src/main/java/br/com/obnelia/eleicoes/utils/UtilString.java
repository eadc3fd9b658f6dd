package br.com.obnelia.eleicoes.utils;

/**
 * This class have useful methods for handling Strings.
 */
public final class UtilString {

  private UtilString() {

  }

  /**
   * Replace the accented characters of the text by their unaccented equivalents.
   *
   * @param text the text to clear.
   * @return the text without the special characters.
   */
  public static String clearString(String text) {
    // Each replaceAll walks the whole string again. Characters not listed, such as other
    // diacritics, pass through unchanged, and a null text throws.
    String t = text.replaceAll("[ÂÀÁÄÃ]", "A");
    t = t.replaceAll("[âãàáä]", "a");
    t = t.replaceAll("[ÊÈÉË]", "E");
    t = t.replaceAll("[êèéë]", "e");
    t = t.replaceAll("[ÎÍÌÏ]", "I");
    t = t.replaceAll("[îíìï]", "i");
    t = t.replaceAll("[ÔÕÒÓÖ]", "O");
    t = t.replaceAll("[ôõòóö]", "o");
    t = t.replaceAll("[ÛÙÚÜ]", "U");
    t = t.replaceAll("[ûúùü]", "u");
    t = t.replaceAll("Ç", "C");
    t = t.replaceAll("ç", "c");
    t = t.replaceAll("[ýÿ]","y");
    t = t.replaceAll("Ý","Y");
    t = t.replaceAll("ñ","n");
    t = t.replaceAll("Ñ","N");
    return t;
  }

  /**
   * Returns <code>true</code> if only if the given String is not null, not blank and
   * not equal to "null", "{}" or "[]".
   *
   * @param text String to check if is empty.
   * @return <code>true</code> if the given String is not null and not empty.
   */
  public static boolean isStringNotEmpty(String text) {
    // The "null" check compares the untrimmed text, so " null" counts as not empty while " {} "
    // counts as empty.
    return text != null && text.trim().length() > 0 && !text.equals("null")
        && !text.trim().equals("{}") && !text.trim().equals("[]");
  }
}
