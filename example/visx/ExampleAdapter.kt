package example.visx

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.TextView

import com.zendelia.visx.sdk.mediation.VISXMediationEventListener
import com.zendelia.visx.sdk.mediation.adapter.VisxMediationAdapter

/**
 * The app's mediation adapter, which the SDK loads by the class name a backfill answer gives. Its
 * "network" is a text view that loads a moment after it is asked.
 */
class ExampleAdapter : VisxMediationAdapter {
    override fun loadAd(parameters: HashMap<String, String?>?, context: Context?, listener: VISXMediationEventListener) {
        println("[adapter] loadAd $parameters")
        // The callback is posted to the main looper, so the listener hears of the ad only after
        // loadAd has returned and the looper runs.
        Handler(Looper.getMainLooper()).post { listener.onAdLoaded(TextView(context).apply { text = "Backfill ad" }) }
    }

    override fun show() = println("[adapter] show")

    override fun destroy() = println("[adapter] destroy")
}
