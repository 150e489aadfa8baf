// Stand-in for the AppConsent CMP: one purpose the user answered.
package com.sfbx.appconsentv3.ui.model

class Consentable(val status: ACConsentStatus)
