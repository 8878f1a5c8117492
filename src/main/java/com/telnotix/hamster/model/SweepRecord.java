/*
 * Holds one scan-history row as plain getters and setters with no JSON mapping, so the code that
 * reads and writes the local database fills and reads each field itself. All three fields are null
 * until they are set.
 */
package com.telnotix.hamster.model;

/**
 * One row of the scan history. It lives in the local database, not in JSON.
 */
public class SweepRecord {

    /**
     * The scanned text.
     */
    private String content;

    private String type;

    /**
     * When it was scanned; rows with equal text are grouped together.
     */
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
