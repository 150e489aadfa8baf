package com.zendelia.visx.sdk.mraid.storepicture

/**
 * How a storePicture download ended, with the message for the creative's error event.
 */
enum class StorePictureTaskOutcome(val errorMessage: String?) {
    /**
     * SUCCESS has no message. Every other outcome passes its text to the creative's error event.
     */
    SUCCESS(null),
    ERROR_INVALID_ARGUMENT("Invalid picture URL."),
    ERROR_CONNECTION("The picture could not be downloaded."),
    ERROR_NO_SD_CARD("No external storage is available."),
    ERROR_SAVING("The picture could not be saved."),
    ERROR_IMAGE_TOO_BIG("The picture is too big.")
}
