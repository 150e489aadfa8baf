/*
 * COPPA applicability with numeric values: 0 when not subject, 1 when subject.
 */
package com.melnoto.sdk.params;

import java.io.Serializable;

public enum CoppaStatus implements Serializable {
    NOTSUBJECT_TO_COPPA(0),
    SUBJECT_TO_COPPA(1);

    public final int value;

    CoppaStatus(int value) {
        this.value = value;
    }
}
