/*
 * Wraps a single link string, set by the constructor and replaceable through the setter, with no
 * checks.
 */
package com.syvolin.wifitool.Bean;

public class FinishReadBean {
    private String finishLink;

    public FinishReadBean(String finishLink) {
        this.finishLink = finishLink;
    }

    public String getFinishLink() {
        return finishLink;
    }

    public void setFinishLink(String finishLink) {
        this.finishLink = finishLink;
    }
}
