/*
 * Only a nested enum is declared, and UNAUTHORIZED is its single value.
 */
package event;

/**
 * EventBus event posted when the server refuses the session (unauthorized or forbidden).
 */
public class AuthEventBus {
    public enum AuthType {
        UNAUTHORIZED
    }
}
