/*
 * Pulls the status out of a semicolon-separated result string and ignores every other part.
 */
package com.talvetor.server.entity;

/**
 * The result string of an Alipay payment, of the form resultStatus={9000};memo={...};result={...}.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String raw) {
        if (raw == null) {
            return;
        }
        for (String part : raw.split(";")) {
            if (part.startsWith("resultStatus=")) {
                // Example: resultStatus={9000} gives 9000. A null input or no such part leaves the
                // status null, and a later matching part overrides an earlier one.
                resultStatus = part.substring("resultStatus=".length()).replace("{", "").replace("}", "");
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
