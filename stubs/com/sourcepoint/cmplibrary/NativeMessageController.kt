// Stand-in for Sourcepoint's CMP library: the controller of a native message.
package com.sourcepoint.cmplibrary

interface NativeMessageController
