// Stand-in for Sourcepoint's CMP library: the app's client of the consent library.
package com.sourcepoint.cmplibrary

import android.view.View
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import org.json.JSONObject

interface SpClient {
    fun onAction(view: View, consentAction: ConsentAction): ConsentAction
    fun onError(error: Throwable)
    fun onUIFinished(view: View)
    fun onUIReady(view: View)
    fun onMessageReady(message: JSONObject)
    fun onNativeMessageReady(message: MessageStructure, messageController: NativeMessageController)
    fun onNoIntentActivitiesFound(url: String)
    fun onConsentReady(consent: SPConsents)
    fun onSpFinished(sPConsents: SPConsents)
}
