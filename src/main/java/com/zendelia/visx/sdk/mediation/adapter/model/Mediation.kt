package com.zendelia.visx.sdk.mediation.adapter.model

/** One adapter of a backfill answer and the parameters it gets. */
class Mediation(val className: String?, val packageName: String?, val parameters: HashMap<String, String?>)
