// Stand-in for Sourcepoint's CMP library: a user's action in a message.
package com.sourcepoint.cmplibrary.model

class ConsentAction
