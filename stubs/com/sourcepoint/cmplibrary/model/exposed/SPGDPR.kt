// Stand-in for Sourcepoint's CMP library: the GDPR campaign's consent.
package com.sourcepoint.cmplibrary.model.exposed

class SPGDPR(val consent: GDPRConsent)
