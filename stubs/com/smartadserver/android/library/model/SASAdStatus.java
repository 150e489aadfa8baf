// Stand-in for SmartAdServer's ad states.
package com.smartadserver.android.library.model;

public enum SASAdStatus {
    NOT_AVAILABLE, READY, SHOWING, EXPIRED
}
