package com.zalnenor.android.min;

/**
 * Protobuf lite read interface shared by the PlacementGroup message and its builder; a model, as
 * the web config's placement groups are.
 */
public interface PlacementGroupOrBuilder extends ModelOrBuilder {
}
