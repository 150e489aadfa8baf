// Stand-in for Sourcepoint's CMP library: a native message.
package com.sourcepoint.cmplibrary.core.nativemessage

class MessageStructure
