/*
 * Holds only a success flag set from a boolean, unlike the library's Status, which is built from
 * an int status code.
 */
package com.google.android.gms.common.api;

/** Stand-in for a call's outcome. */
public class Status {

    private final boolean success;

    public Status(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return success ? "SUCCESS" : "ERROR";
    }
}
