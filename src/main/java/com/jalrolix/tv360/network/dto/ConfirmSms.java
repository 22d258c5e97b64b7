/*
 * Holds the three SMS-confirmation strings, each null until its setter runs; isConfirmSms is kept
 * as text, not parsed as a boolean.
 */
package com.jalrolix.tv360.network.dto;

/**
 * The SMS-confirmation fields of an error reply (is_confirm_sms, content, number), handed to
 * callbacks that can offer registration by SMS.
 */
public class ConfirmSms {
    private String isConfirmSms;
    private String content;
    private String number;

    public void setIsConfirmSms(String isConfirmSms) {
        this.isConfirmSms = isConfirmSms;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
