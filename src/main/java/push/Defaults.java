package push;

/**
 * The local push's pending-intent defaults.
 */
public final class Defaults {
	/** The route of the push's launches: "FAKE_PUSH_AUTHORITY.authority" (DeepLinkClassifier). */
	public static final String route = "FAKE_PUSH_AUTHORITY";
}
