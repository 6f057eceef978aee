/*
 * Carries an operation's success flag with message and data strings, which start empty rather than
 * null.
 */
package com.LorneTia.Beans;

public final class ResultInfo {
    public String data;
    public String message;
    public boolean success;

    public ResultInfo() {
        this.message = "";
        this.data = "";
    }
}
