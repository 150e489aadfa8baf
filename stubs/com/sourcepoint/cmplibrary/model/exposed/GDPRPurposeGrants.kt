// Stand-in for Sourcepoint's CMP library: whether a purpose was granted.
package com.sourcepoint.cmplibrary.model.exposed

class GDPRPurposeGrants(val granted: Boolean)
