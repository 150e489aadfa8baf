package com.zalnenor.android.min;

/**
 * The VAST error code of an error, VAST's [ERRORCODE].
 */
public final class ErrorCodeMacro implements Macro {
    public final Integer errorCode;

    public ErrorCodeMacro(Integer errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public final String getName() {
        return "ERRORCODE";
    }

    @Override
    public final String getValue() {
        // A missing code gives null, so the macro counts as having no value; 405 gives "405".
        return errorCode == null ? null : String.valueOf(errorCode);
    }
}
