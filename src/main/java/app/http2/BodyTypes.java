/*
 * Provides one static attribute key labelled BodyTypeAttributeKey, shared by every user.
 */
package app.http2;

import util.AttributeKey;

public abstract class BodyTypes {

    public static final AttributeKey BODY_TYPE_KEY = new AttributeKey("BodyTypeAttributeKey");
}
