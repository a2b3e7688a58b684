package encoding.protobuf;

import config.ConfiguratorRegistry;
import encoders.TaggedEncoder;

/**
 * Holds the default fallback encoder for protobuf encoding.
 */
public abstract class ProtobufDefaults implements ConfiguratorRegistry {
    /** Default fallback encoder. */
    public static final TaggedEncoder defaultConfig = new TaggedEncoder(2);
}
