// Stand-in for Sourcepoint's CMP library: the privacy manager's tabs.
package com.sourcepoint.cmplibrary.model

enum class PMTab { DEFAULT, PURPOSES, VENDORS, FEATURES }
