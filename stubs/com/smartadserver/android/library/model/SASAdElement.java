// Stand-in for SmartAdServer's loaded ad.
package com.smartadserver.android.library.model;

public class SASAdElement {
}
