package com.smartadserver.android.library.coresdkdisplay.components.customerfeedback.remotelogger.node

import com.smartadserver.android.library.coresdkdisplay.components.remotelogger.node.SCSLogNode
import com.smartadserver.android.library.coresdkdisplay.util.SCSUtil
import com.smartadserver.android.library.coresdkdisplay.util.logging.SCSLog
import org.json.JSONException
import org.json.JSONObject

/**
 * A [SCSLogNode] that describes a customer feedback.
 *
 * @property id [Int] identifying the customer feedback.
 * @property message [String] message of the customer feedback.
 */
internal class SCSCustomerFeedbackLogFeedbackNode(
    private val id: Int,
    private val message: String
) : SCSLogNode() {

    /**
     * Node's sorted [JSONObject], null if it is empty or could not be created.
     */
    private var jsonNode: JSONObject? = null

    /**
     * The node is built once here. jsonNode stays null when the sorted object is empty or creation
     * throws, so getJSONObject returns null in those cases.
     */
    init {
        val linkedMap = mutableMapOf<String, Any>()
        linkedMap["id"] = id
        linkedMap["message"] = message

        try {
            val sortedJson: JSONObject = SCSUtil.mapToSortedJSONObject(linkedMap)
            if (sortedJson.length() > 0) {
                jsonNode = sortedJson
            }
        } catch (e: JSONException) {
            // A JSONException is only logged at debug level and not rethrown, so construction
            // still succeeds with jsonNode left null.
            SCSLog.getSharedInstance().logDebug("SCSCustomerFeedbackLogFeedbackNode", "Error while creating the SCSCustomerFeedbackLogFeedbackNode")
        }
    }

    override fun getJSONObject(): JSONObject? = jsonNode

    override fun getName(): String = "feedback"
}
