/*
 * Holds a public static array of domain suffixes, with a single entry.
 */
package app.config;

public abstract class FeatureBase {

  /* ==== Domains ====================================================== Domains ==== */
  public static final String[] domains = {".gameportal.example"
  };
}
