/*
 * Video ad request type with no members beyond those of AdRequest.
 */
package com.melnoto.sdk.request;

public final class VideoAdRequest extends AdRequest {
}
