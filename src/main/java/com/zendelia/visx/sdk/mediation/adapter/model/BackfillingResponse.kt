package com.zendelia.visx.sdk.mediation.adapter.model

import java.util.LinkedList

/** The adapters of a backfill answer, in the order to try them. */
class BackfillingResponse(val mediations: LinkedList<Mediation?>?)
