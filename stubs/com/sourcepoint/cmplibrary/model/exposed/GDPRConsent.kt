// Stand-in for Sourcepoint's CMP library: the GDPR consent, per purpose.
package com.sourcepoint.cmplibrary.model.exposed

class GDPRConsent(val grants: Map<String, GDPRPurposeGrants>)
