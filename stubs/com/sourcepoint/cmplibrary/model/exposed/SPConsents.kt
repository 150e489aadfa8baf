// Stand-in for Sourcepoint's CMP library: the consents of the campaigns.
package com.sourcepoint.cmplibrary.model.exposed

class SPConsents(val gdpr: SPGDPR?)
