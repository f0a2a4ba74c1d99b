package com.quavovo.event.payload;

/**
 * Event carrying one token string, stored as given without checks.
 */
public class TokenEvent extends Event {
    public String token;

    public TokenEvent(String token) {
        this.token = token;
    }
}
