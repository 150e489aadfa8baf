// Stand-in for the AppConsent CMP: the state of a consentable.
package com.sfbx.appconsentv3.ui.model

enum class ACConsentStatus { PENDING, ALLOWED, DISALLOWED }
