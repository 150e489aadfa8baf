package com.smartadserver.android.library.coresdkdisplay.components.customerfeedback

/**
 * A customer feedback reason, made of an id and a message.
 */
data class SCSCustomerFeedbackReason(val id: Int, val message: String)
